/*
 * Pins Android resource ids to the values that hand-written R classes in the source tree already
 * carry, in one of two modes picked by the first argument. Both modes read R sources with regular
 * expressions through parse, which turns every int and int[] field into a decimal string keyed by
 * inner class and field name. The public mode maps R field names back to real resource names from
 * the names file, rejects ids that clash, and writes public.xml and ids.xml for aapt. The check
 * mode compares each hand R with the R that aapt generated and removes the generated copies that
 * the hand ones replace.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps the resource ids of R classes that live in the source tree (fixed numbers the code was built with).
 * Run with the JDK's source launcher, no build step:
 *   java RIds.java public <names file> <out values dir> <hand R.java>...
 *       writes public.xml (+ ids.xml) fixing every type/name of the hand R classes that the resources define;
 *       names file: one "type/name" a line, the real resource names (style/Theme.AppCompat, R has Theme_AppCompat),
 *       as android-build.sh makes it from "aapt dump resources" of a first aapt run
 *   java RIds.java check <aapt -J dir> <app package> <hand R.java>...
 *       compares every int / int[] of the hand R classes with what aapt generated (the same package's R,
 *       else the app's R), exits 1 on a mismatch, and deletes generated R.java files that a hand R.java
 *       replaces (else javac stops on "duplicate class").
 */
public class RIds {
    /**
     * Takes the first package declaration; a file without one gets an empty package, so check then
     * looks for R.java directly under the aapt dir.
     */
    static final Pattern PKG = Pattern.compile("^\\s*package\\s+([\\w.]+)\\s*;", Pattern.MULTILINE);
    /**
     * Matches only up to the opening brace of each class, and typeAt compares field positions with
     * that brace's end offset.
     */
    static final Pattern CLASS = Pattern.compile("class\\s+(\\w+)\\s*\\{");
    /**
     * Accepts hex or optionally negative decimal literals; int[] fields never match, since a
     * bracket rather than whitespace follows int.
     */
    static final Pattern INT = Pattern.compile("\\bint\\s+(\\w+)\\s*=\\s*(0[xX][0-9a-fA-F]+|-?\\d+)\\s*;");
    static final Pattern ARR = Pattern.compile("\\bint\\s*\\[\\]\\s*(\\w+)\\s*=\\s*(?:new\\s+int\\s*\\[\\]\\s*)?\\{([^}]*)\\}");

    /** type -> name -> value (int[] values as their string form) */
    static final class RFile {
        String pkg;
        final Map<String, Map<String, String>> fields = new TreeMap<>();
    }

    static int parseInt(String s) {
        s = s.trim();
        // Hex goes through Long, so literals from 0x80000000 up still parse, and the cast wraps
        // them to the same negative int that Java gives the literal; 0x7f010001 becomes
        // 2130771969.
        return s.startsWith("0x") || s.startsWith("0X") ? (int) Long.parseLong(s.substring(2), 16) : Integer.parseInt(s);
    }

    static RFile parse(Path file) throws IOException {
        // Comments are removed first, so commented-out fields and the word class inside comments
        // are not matched.
        String text = Files.readString(file).replaceAll("(?s)/\\*.*?\\*/", " ").replaceAll("//[^\n]*", " ");
        RFile r = new RFile();
        Matcher pm = PKG.matcher(text);
        r.pkg = pm.find() ? pm.group(1) : "";
        List<int[]> spans = new ArrayList<>();
        List<String> names = new ArrayList<>();
        Matcher cm = CLASS.matcher(text);
        while (cm.find()) {
            // Only the brace end is kept and closing braces are not tracked, so a field belongs to
            // the class opened nearest before it.
            spans.add(new int[] {cm.end()});
            names.add(cm.group(1));
        }
        Matcher im = INT.matcher(text);
        while (im.find()) {
            // Storing the decimal form makes 0x7f010001 in one file equal 2130771969 in another.
            put(r, typeAt(spans, names, im.start()), im.group(1), Integer.toString(parseInt(im.group(2))));
        }
        Matcher am = ARR.matcher(text);
        while (am.find()) {
            StringBuilder sb = new StringBuilder("[");
            for (String v : am.group(2).split(",")) {
                // Blank pieces, as from a trailing comma or an empty array, are skipped;
                // {0x7f010000, 5,} becomes [2130771968,5].
                if (!v.isBlank()) sb.append(sb.length() > 1 ? "," : "").append(parseInt(v));
            }
            put(r, typeAt(spans, names, am.start()), am.group(1), sb.append(']').toString());
        }
        return r;
    }

    static String typeAt(List<int[]> spans, List<String> names, int pos) {
        String type = "?";
        // Keeps the last class opened before pos: in R { class attr { int a = ... } } the field
        // gets type attr, not R; a field before any class gets ?.
        for (int i = 0; i < spans.size(); i++) if (spans.get(i)[0] <= pos) type = names.get(i);
        return type;
    }

    static void put(RFile r, String type, String name, String value) {
        r.fields.computeIfAbsent(type, k -> new TreeMap<>()).put(name, value);
    }

    public static void main(String[] args) throws IOException {
        // Fewer than three arguments or an unknown mode falls through to the usage message and
        // exit code 2.
        if (args.length >= 3 && args[0].equals("public")) publicXml(args);
        else if (args.length >= 3 && args[0].equals("check")) check(args);
        else {
            System.err.println("usage: RIds public <generated app R.java> <out values dir> <R.java>... | check <gen dir> <app pkg> <R.java>...");
            System.exit(2);
        }
    }

    static void publicXml(String[] args) throws IOException {
        Map<String, Map<String, String>> known = new TreeMap<>();      // type -> R field name -> resource name
        for (String line : Files.readAllLines(Paths.get(args[1]))) {
            int slash = line.indexOf('/');
            if (slash < 0) continue;
            String type = line.substring(0, slash).trim(), name = line.substring(slash + 1).trim();
            // Dots, colons and hyphens become underscores as in R field names, so the field
            // Theme_AppCompat maps back to Theme.AppCompat; two names that fold to the same field
            // keep the later line.
            known.computeIfAbsent(type, k -> new TreeMap<>()).put(name.replaceAll("[.:-]", "_"), name);
        }
        Map<String, Map<String, Integer>> ids = new TreeMap<>();       // type -> name -> id
        Map<String, String> owner = new LinkedHashMap<>();              // type/name -> file that set it
        Map<Integer, String> byId = new TreeMap<>();
        int conflicts = 0, undefined = 0;
        for (int i = 3; i < args.length; i++) {
            RFile r = parse(Paths.get(args[i]));
            for (var t : r.fields.entrySet()) {
                // Styleable entries and, below, int[] values are never written as fixed ids; only
                // single ints reach public.xml.
                if (t.getKey().equals("styleable")) continue;
                for (var f : t.getValue().entrySet()) {
                    if (f.getValue().startsWith("[")) continue;
                    int id = Integer.parseInt(f.getValue());
                    String key = t.getKey() + "/" + f.getKey();
                    // Looks up the id already fixed for the same resource, under its real name
                    // when the names file knows it, so the same field in two hand R files must
                    // agree.
                    Integer old = ids.computeIfAbsent(t.getKey(), k -> new TreeMap<>()).get(known.getOrDefault(t.getKey(), Map.of()).getOrDefault(f.getKey(), f.getKey()));
                    if (old != null && old != id) {
                        System.err.printf("CONFLICT %s: 0x%08x in %s, 0x%08x in %s%n", key, old, owner.get(key), id, args[i]);
                        conflicts++;
                        continue;
                    }
                    String other = byId.get(id);
                    // A second type/name claiming an id that is already taken is rejected; the
                    // same key seen again with the same id passes both checks and is simply
                    // recorded again.
                    if (other != null && !other.equals(key)) {
                        System.err.printf("CONFLICT 0x%08x: %s and %s (%s)%n", id, other, key, args[i]);
                        conflicts++;
                        continue;
                    }
                    String resName = known.getOrDefault(t.getKey(), Map.of()).get(f.getKey());
                    if (resName == null) {
                        undefined++;
                        continue;   // aapt: "Public symbol ... declared here is not defined"
                    }
                    ids.get(t.getKey()).put(resName, id);
                    owner.put(key, args[i]);
                    byId.put(id, key);
                }
            }
        }
        Map<String, Integer> attr = ids.getOrDefault("attr", Map.of());
        // Only the attr entry that comes first in name order is inspected; 0x7f010005 gives type
        // byte 0x01 and no note.
        if (!attr.isEmpty() && ((attr.values().iterator().next() >> 16) & 0xff) != 1) {
            System.err.println("NOTE: attr ids use type byte 0x" + Integer.toHexString((attr.values().iterator().next() >> 16) & 0xff)
                + ": aapt v1 aborts ('First type is not attr!') unless attr is type 0x01; build with -Daapt.tool=aapt2");
        }
        Path dir = Paths.get(args[2]);
        Files.createDirectories(dir);
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- generated by RIds.java from R classes in the source tree -->\n<resources>\n");
        StringBuilder idx = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        int n = 0;
        // Entries come out grouped by type and sorted by name from the TreeMaps; only type id also
        // gets an item in ids.xml.
        for (var t : ids.entrySet()) {
            for (var f : t.getValue().entrySet()) {
                pub.append(String.format("    <public type=\"%s\" name=\"%s\" id=\"0x%08x\" />%n", t.getKey(), f.getKey(), f.getValue()));
                if (t.getKey().equals("id")) idx.append(String.format("    <item type=\"id\" name=\"%s\" />%n", f.getKey()));
                n++;
            }
        }
        // Both files are written before the conflict exit, so a run with conflicts still leaves
        // its output.
        Files.writeString(dir.resolve("public.xml"), pub.append("</resources>\n"));
        Files.writeString(dir.resolve("ids.xml"), idx.append("</resources>\n"));
        System.out.printf("RIds: %d fixed ids -> %s (%d names not defined by the resources, %d conflicts)%n", n, dir.resolve("public.xml"), undefined, conflicts);
        if (conflicts > 0) System.exit(1);
    }

    static void check(String[] args) throws IOException {
        Path gen = Paths.get(args[1]);
        String appPkg = args[2];
        int mismatches = 0, missing = 0, compared = 0;
        List<Path> replaced = new ArrayList<>();
        for (int i = 3; i < args.length; i++) {
            Path hand = Paths.get(args[i]);
            RFile h = parse(hand);
            Path same = gen.resolve(h.pkg.replace('.', '/')).resolve("R.java");
            // Package a.b maps to a/b/R.java under the aapt dir; when that file is absent, the app
            // package's R becomes the reference.
            Path ref = Files.exists(same) ? same : gen.resolve(appPkg.replace('.', '/')).resolve("R.java");
            RFile g = parse(ref);
            for (var t : h.fields.entrySet()) {
                for (var f : t.getValue().entrySet()) {
                    String want = f.getValue();
                    // Arrays compare by their string form, so the order and every element must
                    // match.
                    String got = g.fields.getOrDefault(t.getKey(), Map.of()).get(f.getKey());
                    if (got == null) {
                        // The counters rise on every case, but only the first 20 missing and the
                        // first 50 mismatched fields are printed; missing fields do not fail the
                        // run.
                        if (missing++ < 20) System.err.printf("MISSING %s %s.%s (not in the resources)%n", h.pkg, t.getKey(), f.getKey());
                    } else if (!got.equals(want)) {
                        if (mismatches++ < 50) System.err.printf("MISMATCH %s R.%s.%s: source %s, aapt %s%n", h.pkg, t.getKey(), f.getKey(), want, got);
                    } else {
                        compared++;
                    }
                }
            }
            // Only a generated R of the hand R's own package is reported on and deleted; the app's
            // R used as a fallback stays.
            if (ref.equals(same)) {
                int lacking = 0;
                for (var t : g.fields.entrySet())
                    for (String name : t.getValue().keySet())
                        if (!h.fields.getOrDefault(t.getKey(), Map.of()).containsKey(name)) lacking++;
                if (lacking > 0) System.err.printf("NOTE %s: the source R lacks %d fields aapt generated (NoSuchFieldError if code uses them)%n", h.pkg, lacking);
                replaced.add(same);
            }
        }
        // Deleting only after every file is compared keeps the app's R readable for later hand R
        // files that fall back to it, even when the app's own hand R replaces it.
        for (Path p : replaced) Files.delete(p);   // the hand R.java replaces aapt's
        System.out.printf("RIds: %d hand R fields agree with aapt, %d differ, %d not in the resources%n", compared, mismatches, missing);
        if (mismatches > 0) System.exit(1);
    }
}
