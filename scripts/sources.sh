#!/usr/bin/env bash
# The source tree that javac and kotlinc compile, run by exec-maven-plugin in generate-sources:
#   sources.sh <basedir> <build dir>
# Links every .java and .kt file of src/main/java and of each stubs/<library>/ folder into
# <build dir>/src-main, less the files named (relative to <basedir>) on
#   exclude/not-compiling.txt  files that do not compile yet; the list only shrinks
#   exclude/left-out.txt       old copies and classes left out of the build for good (the README says why)
set -euo pipefail
base=$1; out=$2
dest="$out/src-main"
rm -rf "$dest"; mkdir -p "$dest"
skip=$(mktemp)
{ cat "$base"/exclude/*.txt 2>/dev/null || true; } | sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' | sort -u > "$skip"
for root in "$base/src/main/java" "$base"/stubs/*/; do
  [ -d "$root" ] || continue
  root=${root%/}
  cp -rs "$root"/. "$dest"/
  sed -n "s|^${root#"$base"/}/||p" "$skip" | (cd "$dest" && xargs -r rm -f)
done
rm -f "$skip"
find "$dest" -type l ! \( -name '*.java' -o -name '*.kt' \) -delete
echo "sources: $(find "$dest" -type l | wc -l) files in $dest"
