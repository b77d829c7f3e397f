#!/usr/bin/env bash
# Android steps Maven has no plugin for. Run by exec-maven-plugin in generate-sources:
#   android-build.sh <basedir> <build dir> <framework-res.apk>
# 1. unpack every AAR listed by dependency:build-classpath (target/aars-*.txt) under target/aar/<name>/, and
#    the classes.jar (+ libs/*.jar) of each, compile- and test-scope (androidx.test:monitor ...), into
#    target/classes: on javac's, kotlinc's and surefire's class path (kotlinc writes to target/kotlin-classes)
# 2. aapt: src/main/res + the AARs' res -> R.java for the app and every AAR package (target/generated-sources/aapt),
#    and the resource apk target/resources.ap_ that Robolectric loads
# 3. R classes kept in the source tree (fixed ids): a public.xml is derived from them (beside
#    src/main/res/values/public.xml, which pins the numbers written in code); after aapt, scripts/RIds.java
#    checks they agree and drops aapt's copy of those packages
set -euo pipefail
base=$1; out=$2; fw=$3
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "$fw not found: apt-get install android-framework-res" >&2; exit 1; }
manifest="$base/src/main/AndroidManifest.xml"
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n1)

read_list() { tr ':' '\n' < "$1" | sed '/^$/d'; }
mapfile -t main_aars < <(read_list "$out/aars-main.txt")
mapfile -t all_aars  < <(read_list "$out/aars-all.txt")

unpack() {  # $1 = aar file, $2 = dir collecting classes; prints the unpack dir
  local aar=$1 dest=$2 name dir j
  name=$(basename "$aar" .aar)
  dir="$out/aar/$name"
  rm -rf "$dir"; mkdir -p "$dir" "$dest"
  (cd "$dir" && jar xf "$aar")
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$j" ]; then (cd "$dest" && jar xf "$j"); fi
  done
  echo "$dir"
}

# app res first: with aapt v1 the first -S wins, so the app overrides libraries,
# and a library overrides its dependencies (resolution order lists dependents first)
res_args=(-S "$base/src/main/res")
assets=()
if [ -d "$base/src/main/assets" ]; then assets+=(-A "$base/src/main/assets"); fi
pkgs=()
for aar in "${main_aars[@]}"; do
  dir=$(unpack "$aar" "$out/classes")
  if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
  if [ -d "$dir/assets" ] && [ -n "$(ls -A "$dir/assets")" ]; then assets+=(-A "$dir/assets"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
  if [ -n "$pkg" ]; then pkgs+=("$pkg"); fi
done
for aar in "${all_aars[@]}"; do   # test-only AARs: classes only, their res stays out of the app
  case " ${main_aars[*]} " in *" $aar "*) continue;; esac
  unpack "$aar" "$out/classes" >/dev/null
done
rm -f "$out/classes/META-INF/MANIFEST.MF"

# the app's own R packages besides $app_pkg (library modules merged into the app): one resource table, one numbering
pkgs+=(com.selravo.wjz.basicres com.selravo.usercenter com.soltabex.share
  com.android.wacai.webview com.android.wacai.webview.library com.android.lanrovan.webview
  com.android.lanrovan.webview.library com.jalvotra.tdfinancesdk com.lanrovan.android.SDKManager
  com.lanrovan.android.rxpermission com.lanrovan.android.auth com.lanrovan.android.middleware.ex.contacts
  com.lanrovan.android.middleware.ex.gallery com.lanrovan.android.rn.bridge com.lanrovan.android.wind
  com.lanrovan.lib.common com.lanrovan.lib.imagepicker com.iflytek.voiceads.sdk_jar dao.wjz.wacai.com.suitlineslib)
extra=$(IFS=:; echo "${pkgs[*]}")

run_aapt() {  # $1 = R.java dir, $2 = apk, more -S dirs after
  local gen=$1 apk=$2; shift 2
  rm -rf "$gen"; mkdir -p "$gen"
  aapt package -f -m --auto-add-overlay \
    -M "$manifest" -I "$fw" \
    "${res_args[@]}" "$@" "${assets[@]}" \
    -J "$gen" --extra-packages "$extra" \
    -F "$apk"
}

gen="$out/generated-sources/aapt"
mapfile -t hand_r < <(find "$base/src/main/java" "$base/src/main/kotlin" -name R.java 2>/dev/null | sort)
more=()
if [ ${#hand_r[@]} -gt 0 ]; then
  run_aapt "$out/aapt/pass1" "$out/aapt/pass1.ap_"
  aapt dump resources "$out/aapt/pass1.ap_" | sed -n 's/.*spec resource 0x[0-9a-f]* [^:]*:\([^:]*\):.*/\1/p' > "$out/aapt/names.txt"
  java "$base/scripts/RIds.java" public "$out/aapt/names.txt" "$out/aapt/public-res/values" "${hand_r[@]}"
  more=(-S "$out/aapt/public-res")
fi
run_aapt "$gen" "$out/resources.ap_" "${more[@]}"
if [ ${#hand_r[@]} -gt 0 ]; then
  java "$base/scripts/RIds.java" check "$gen" "$app_pkg" "${hand_r[@]}"
fi
echo "android-build: ${#all_aars[@]} AARs unpacked; aapt: R for $app_pkg + ${#pkgs[@]} library packages, $out/resources.ap_"
