/*
 * Turns the AAR dependencies into things a plain JVM build can use: each AAR is unpacked once, its
 * jars are unzipped into the main or test class output, and its res folder is rewritten by
 * ResFilter before one aapt run compiles the app together with every library. The map built from
 * aapt's R.txt is what ties that run to writeLibraryR, which gives each library package an R class
 * numbered with the app's ids. The static target, aarDir and frameworkAttrs are shared state: main
 * sets them before explode, frameworkAttrs or any ResFilter uses them. Marker files (.done,
 * .aar-classes, framework-attrs.txt) let a repeated build skip work already done.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by exec-maven-plugin at generate-sources (see pom.xml): puts the classes of the
 * AAR libraries on the class paths, filters their resources so that Debian's aapt 1 accepts them,
 * merges the library manifests into the app's, runs aapt (R of the app and of the project's own
 * R packages), writes each library's R class from its R.txt with the app's ids, and writes the
 * properties through which Robolectric finds the resources.
 *
 * usage: java AndroidBuild.java TARGET_DIR FRAMEWORK_RES_APK EXTRA_R_PACKAGES
 */
public class AndroidBuild {
    /**
     * Set at the start of main; explode builds unpacked folders under aarDir, and the framework
     * attribute cache is kept under target.
     */
    static Path target, aarDir;
    /**
     * Framework attribute names without the android: prefix; ResFilter drops or renames any
     * android: attribute missing here, so main loads it before the first ResFilter runs.
     */
    static Set<String> frameworkAttrs = new HashSet<>();

    public static void main(String[] args) throws Exception {
        target = Paths.get(args[0]).toAbsolutePath();
        String framework = args[1];
        String extraPackages = args[2];
        aarDir = target.resolve("aars");
        List<Path> mainAars = readList(target.resolve("aars-main.txt"));
        List<Path> testAars = readList(target.resolve("aars-test.txt"));
        // A library on both lists counts as main only, so its classes go to classes and are not
        // unzipped a second time into test-classes.
        testAars.removeAll(mainAars);

        // Each AAR is extracted only while its folder lacks a .done marker, so a replaced AAR with
        // the same file name is reused until its folder is deleted.
        List<Path> mainDirs = explode(mainAars);
        List<Path> testDirs = explode(testAars);
        copyClasses(mainDirs, target.resolve("classes"));
        copyClasses(testDirs, target.resolve("test-classes"));

        // Relative path, so the build must run with the project root as working directory.
        Path app = Paths.get("src/main");
        String appManifest = read(app.resolve("AndroidManifest.xml"));
        String appPackage = attr(appManifest, "package");

        frameworkAttrs = frameworkAttrs(framework);
        Path resOut = target.resolve("aar-res");
        List<Path> resDirs = new ArrayList<>();
        List<String[]> libraries = new ArrayList<>(); // {package, R.txt path}
        for (Path d : mainDirs) {
            String pkg = attr(read(d.resolve("AndroidManifest.xml")), "package");
            // Libraries without a non-empty R.txt get no generated R class.
            if (Files.exists(d.resolve("R.txt")) && Files.size(d.resolve("R.txt")) > 0) {
                libraries.add(new String[]{pkg, d.resolve("R.txt").toString()});
            }
            if (Files.isDirectory(d.resolve("res"))) {
                Path out = resOut.resolve(d.getFileName());
                // The filtered copy is reused while its .done marker exists; the marker is written
                // only after ResFilter finishes, so an interrupted run starts again from an empty
                // folder.
                if (!Files.exists(out.resolve(".done"))) {
                    deleteTree(out);
                    new ResFilter(d.resolve("res"), out.resolve("res")).run();
                    Files.writeString(out.resolve(".done"), "");
                }
                resDirs.add(out.resolve("res"));
            }
        }

        Path merged = target.resolve("merged");
        Files.createDirectories(merged);
        // The main manifest is the one aapt compiles; the second one also takes in test-only
        // libraries and is what the test properties below point at.
        String mainManifest = mergeManifests(appManifest, mainDirs, appPackage);
        Files.writeString(merged.resolve("AndroidManifest.xml"), mainManifest);
        List<Path> all = new ArrayList<>(mainDirs);
        all.addAll(testDirs);
        Files.writeString(merged.resolve("AndroidManifest-test.xml"), mergeManifests(appManifest, all, appPackage));

        Path gen = target.resolve("generated-sources/r");
        // Generated sources are wiped each run, so R classes of libraries no longer listed do not
        // remain.
        deleteTree(gen);
        Files.createDirectories(gen);
        Path symbols = target.resolve("r-symbols");
        Files.createDirectories(symbols);
        // -m puts R.java under package folders in gen, --auto-add-overlay lets later -S folders
        // add new resources instead of only overriding, and -I links against the framework APK
        // given as args[1].
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", merged.resolve("AndroidManifest.xml").toString(), "-I", framework));
        if (Files.isDirectory(app.resolve("res"))) {
            cmd.add("-S");
            cmd.add(app.resolve("res").toString());
        }
        for (Path r : resDirs) {
            cmd.add("-S");
            cmd.add(r.toString());
        }
        if (Files.isDirectory(app.resolve("assets"))) {
            cmd.add("-A");
            cmd.add(app.resolve("assets").toString());
            // The firmware image is opened by file descriptor, so it is stored uncompressed.
            cmd.addAll(List.of("-0", "ota"));
        }
        // --output-text-symbols writes R.txt into r-symbols, which is read back below to number
        // the library R classes.
        cmd.addAll(List.of("-J", gen.toString(), "-F", target.resolve("resources.ap_").toString(),
                "--output-text-symbols", symbols.toString()));
        // The colon-separated args[2] minus blanks and the app package; e.g. "a.b::app.pkg" with
        // app package app.pkg leaves only a.b, and aapt writes the same R class into each listed
        // package.
        List<String> extras = Arrays.stream(extraPackages.split(":")).filter(p -> !p.isBlank() && !p.equals(appPackage)).collect(Collectors.toList());
        if (!extras.isEmpty()) {
            cmd.add("--extra-packages");
            cmd.add(String.join(":", extras));
        }
        // inheritIO shows aapt's messages in the build log; a non-zero exit stops the build before
        // any library R class is written.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Map<String, String> ids = new HashMap<>();
        List<String> appSymbols = Files.readAllLines(symbols.resolve("R.txt"));
        for (String line : appSymbols) {
            // Each line reads "javaType resType name value", e.g. "int string app_name 0x7f0e0001"
            // gives key "string app_name" and value "0x7f0e0001"; the limit of 4 keeps the spaces
            // of a styleable array inside the value.
            String[] f = line.split(" ", 4);
            ids.put(f[1] + " " + f[2], f[3]);
        }
        // Packages aapt already wrote (the app and the extras) are pre-marked, and add returns
        // false for any package seen before, so each package gets one R.java and the first library
        // in list order wins.
        Set<String> done = new HashSet<>(extras);
        done.add(appPackage);
        for (String[] lib : libraries) {
            if (!done.add(lib[0])) continue;
            writeLibraryR(lib[0], Files.readAllLines(Paths.get(lib[1])), ids, gen);
        }

        Properties props = new Properties();
        props.setProperty("android_merged_manifest", merged.resolve("AndroidManifest-test.xml").toString());
        props.setProperty("android_resource_apk", target.resolve("resources.ap_").toString());
        props.setProperty("android_custom_package", appPackage);
        if (Files.isDirectory(app.resolve("assets"))) {
            props.setProperty("android_merged_assets", app.resolve("assets").toAbsolutePath().toString());
        }
        // Written under test-classes so the file sits on the test class path under this fixed
        // resource name.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        try (Writer w = Files.newBufferedWriter(config)) {
            props.store(w, null);
        }
    }

    // ---- AARs and their classes ----

    static List<Path> readList(Path file) throws IOException {
        List<Path> out = new ArrayList<>();
        if (!Files.exists(file)) return out;
        // A missing list file gives an empty list; entries are split on the platform path
        // separator and blanks are dropped, so a trailing separator does no harm.
        for (String s : read(file).trim().split(File.pathSeparator)) {
            if (!s.isBlank()) out.add(Paths.get(s.trim()));
        }
        return out;
    }

    static List<Path> explode(List<Path> aars) throws IOException {
        List<Path> out = new ArrayList<>();
        for (Path aar : aars) {
            // The folder is the AAR's file name without .aar, e.g. foo-1.2.aar unpacks to
            // aars/foo-1.2.
            Path dir = aarDir.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
            if (!Files.exists(dir.resolve(".done"))) {
                deleteTree(dir);
                // A null filter keeps every entry.
                unzip(aar, dir, null);
                Files.writeString(dir.resolve(".done"), "");
            }
            out.add(dir);
        }
        return out;
    }

    static void copyClasses(List<Path> dirs, Path classes) throws IOException {
        Files.createDirectories(classes);
        // The stamp is the ordered list of unpacked folders; when it equals the stamp of the last
        // run, no jar is extracted again.
        String stamp = dirs.stream().map(Path::toString).collect(Collectors.joining("\n"));
        Path stampFile = classes.resolve(".aar-classes");
        if (Files.exists(stampFile) && read(stampFile).equals(stamp)) return;
        for (Path d : dirs) {
            List<Path> jars = new ArrayList<>();
            if (Files.exists(d.resolve("classes.jar"))) jars.add(d.resolve("classes.jar"));
            if (Files.isDirectory(d.resolve("libs"))) {
                try (Stream<Path> s = Files.list(d.resolve("libs"))) {
                    s.filter(f -> f.toString().endsWith(".jar")).forEach(jars::add);
                }
            }
            // META-INF entries are dropped except META-INF/services/ files and any .kotlin_module,
            // so ServiceLoader registrations and Kotlin module data stay on the class path; a
            // later jar overwrites a same-named entry of an earlier one.
            for (Path jar : jars) unzip(jar, classes, n -> !n.startsWith("META-INF/") || n.startsWith("META-INF/services/") || n.endsWith(".kotlin_module"));
        }
        Files.writeString(stampFile, stamp);
    }

    interface NameFilter { boolean keep(String name); }

    static void unzip(Path zip, Path dir, NameFilter filter) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Directory entries are skipped because each file's parent folders are created
                // just before it is copied.
                if (e.isDirectory() || (filter != null && !filter.keep(e.getName()))) continue;
                Path out = dir.resolve(e.getName()).normalize();
                // An entry whose normalised path leaves dir, such as "../x", is skipped, so
                // nothing is written outside the destination.
                if (!out.startsWith(dir)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    // ---- manifests ----

    static String mergeManifests(String app, List<Path> libs, String appPackage) throws IOException {
        // Seeded with every android:name of the app manifest, so components and permissions the
        // app declares are not added again; it later also holds "tag:name" keys and permission
        // names from libraries.
        Set<String> names = new HashSet<>();
        Matcher own = Pattern.compile("android:name=\"([^\"]+)\"").matcher(app);
        while (own.find()) names.add(own.group(1));
        Map<String, String> children = new LinkedHashMap<>();
        StringBuilder permissions = new StringBuilder();
        Pattern child = Pattern.compile("<(activity|activity-alias|service|receiver|provider|meta-data|uses-library)\\b(?:[^>]*/>|.*?</\\1>)", Pattern.DOTALL);
        Pattern perm = Pattern.compile("<(uses-permission|permission)\\b[^>]*/>", Pattern.DOTALL);
        for (Path d : libs) {
            Path m = d.resolve("AndroidManifest.xml");
            if (!Files.exists(m)) continue;
            // Comments are removed first, so commented-out elements are never merged.
            String text = read(m).replaceAll("<!--.*?-->", "");
            int a = text.indexOf("<application");
            if (a >= 0) {
                int start = text.indexOf('>', a);
                int end = text.indexOf("</application>");
                // A self-closing <application/> has no children, and a missing closing tag (end of
                // -1) also skips the library's components.
                if (text.charAt(start - 1) != '/' && end > start) {
                    Matcher c = child.matcher(text.substring(start + 1, end));
                    while (c.find()) {
                        String name = attr(c.group(), "android:name");
                        // A relative name such as ".Foo" in library com.lib becomes com.lib.Foo,
                        // so it compares equal to the same component written out in full.
                        if (name != null && name.startsWith(".")) name = attr(text, "package") + name;
                        String xml = fixChild(c.group(), attr(text, "package"), appPackage);
                        // Unnamed elements always go in under a "#n" counter key; a named one is
                        // new only if neither its "tag:name" key nor its bare name was seen
                        // before, otherwise it goes to the meta-data merge.
                        if (name == null || names.add(c.group(1) + ":" + name) && names.add(name)) {
                            children.put(name == null ? "#" + children.size() : c.group(1) + ":" + name, xml);
                        } else {
                            // The same component in two libraries (Firebase's ComponentDiscoveryService):
                            // the merger keeps one element with the meta-data of both.
                            children.computeIfPresent(c.group(1) + ":" + name, (k, kept) -> mergeMetaData(kept, xml, c.group(1)));
                        }
                    }
                }
            }
            // Permissions are taken from the whole library manifest, not only from inside
            // application, and are deduplicated against the same name set.
            Matcher pm = perm.matcher(text);
            while (pm.find()) {
                String name = attr(pm.group(), "android:name");
                if (name != null && names.add(name)) permissions.append("    ").append(fixChild(pm.group(), attr(text, "package"), appPackage)).append('\n');
            }
        }
        String out = app.replaceAll("<!--.*?-->", "");
        // A self-closing <application .../> is opened into a pair so the library children have a
        // place to go.
        out = out.replaceFirst("(<application\\b[^>]*?)/>", "$1></application>");
        int close = out.lastIndexOf("</application>");
        StringBuilder all = new StringBuilder();
        for (String c : children.values()) all.append("        ").append(c).append('\n');
        // Library children go just before the app's last </application>, after the app's own
        // children, in library order.
        out = out.substring(0, close) + all + "    " + out.substring(close);
        int app0 = out.indexOf("<application");
        // Permissions go right before <application>; trim drops the first line's indentation and
        // the final newline.
        out = out.substring(0, app0) + permissions.toString().trim() + "\n    " + out.substring(app0);
        // Every tools: attribute is removed from the result, the app's own included.
        return out.replaceAll("\\s+tools:[a-zA-Z]+=\"[^\"]*\"", "");
    }

    static String mergeMetaData(String kept, String other, String tag) {
        String close = "</" + tag + ">";
        // A self-closing kept element has no body to take extra meta-data, so it is returned
        // unchanged.
        if (!kept.contains(close)) return kept;
        StringBuilder add = new StringBuilder();
        Matcher m = Pattern.compile("<meta-data\\b[^>]*/>").matcher(other);
        while (m.find()) if (!kept.contains(attr(m.group(), "android:name") + "\"")) add.append(m.group()).append('\n');
        int at = kept.lastIndexOf(close);
        return kept.substring(0, at) + add + kept.substring(at);
    }

    static String fixChild(String xml, String libPackage, String appPackage) {
        // ${applicationId} placeholders become the app package, and names starting with "." get
        // the library package.
        xml = xml.replace("${applicationId}", appPackage);
        xml = xml.replaceAll("android:name=\"\\.", "android:name=\"" + libPackage + ".");
        return xml.replaceAll("\\s+tools:[a-zA-Z]+=\"[^\"]*\"", "");
    }

    static String attr(String xml, String name) {
        // Whitespace must come right before the name, so "name" does not match inside "
        // android:name"; the first match wins and a missing attribute gives null.
        Matcher m = Pattern.compile("\\s" + Pattern.quote(name) + "\\s*=\\s*\"([^\"]*)\"").matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    // ---- library R classes ----

    static void writeLibraryR(String pkg, List<String> symbols, Map<String, String> ids, Path gen) throws IOException {
        // TreeMap orders the inner classes by resource type, e.g. attr before string, so the
        // output is the same on every run.
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : symbols) {
            String[] f = line.split(" ", 4);
            if (f.length < 4) continue;
            String value;
            // A styleable array takes the app's whole array literal when aapt's R.txt has it;
            // otherwise it gets one zero per original element, e.g. "{ 0x7f01, 0x7f02 }" becomes
            // "{ 0, 0 }" and "{ }" stays "{ }", so the array keeps its length.
            if (f[0].equals("int[]")) {
                List<String> vals = new ArrayList<>();
                String own = ids.get("styleable " + f[2]);
                if (own != null) {
                    value = own;
                } else {
                    value = "{ }";
                }
                String[] old = f[3].replaceAll("[{}]", "").trim().split("\\s*,\\s*");
                if (own == null && old.length > 0 && !old[0].isEmpty()) {
                    for (String ignored : old) vals.add("0");
                    value = "{ " + String.join(", ", vals) + " }";
                }
            } else {
                // Other entries, styleable index ints included, take the app's value for the same
                // type and name, or 0 when aapt produced none.
                value = ids.getOrDefault(f[1] + " " + f[2], "0");
            }
            types.computeIfAbsent(f[1], k -> new StringBuilder())
                    .append("        public static ").append(f[0]).append(' ').append(f[2]).append(" = ").append(value).append(";\n");
        }
        StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet()) {
            src.append("    public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("    }\n");
        }
        src.append("}\n");
        // Written by package path next to aapt's own R classes, e.g. com.lib becomes
        // gen/com/lib/R.java.
        Path file = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, src);
    }

    // ---- library resources ----

    static Set<String> frameworkAttrs(String framework) throws Exception {
        // The parsed names are cached in target and reused whatever framework path a later run
        // passes; deleting the file forces a new dump.
        Path cache = target.resolve("framework-attrs.txt");
        if (!Files.exists(cache)) {
            Process p = new ProcessBuilder("aapt", "dump", "resources", framework).redirectErrorStream(true).start();
            Set<String> out = new TreeSet<>();
            // The whole output is read before waitFor, so a full pipe cannot stall aapt; each
            // "android:attr/name:" in the dump adds one name.
            Matcher m = Pattern.compile("android:attr/([A-Za-z0-9_]+):").matcher(new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
            while (m.find()) out.add(m.group(1));
            p.waitFor();
            Files.write(cache, out);
        }
        return new HashSet<>(Files.readAllLines(cache));
    }

    /** Makes one library's res/ folder acceptable to aapt 1 (see ../shared/BUILD.md). */
    static class ResFilter {
        final Path in, out;
        final Set<String> referencedIds = new TreeSet<>();
        /**
         * android_X names that stand in for framework attributes the framework APK lacks; each is
         * declared as an attr at the end of run.
         */
        final Set<String> privateAttrs = new TreeSet<>();
        /**
         * Macro name to trimmed body, gathered from all values folders before any file is
         * rewritten, so a reference expands whichever folder defines it.
         */
        final Map<String, String> macros = new HashMap<>();
        /**
         * Shared by all files of one library, so generated inline file names never repeat, e.g.
         * a_inline_0 then b_inline_1.
         */
        int inlineCount = 0;

        ResFilter(Path in, Path out) { this.in = in; this.out = out; }

        void run() throws IOException {
            List<Path> folders;
            // Folders are sorted, so which v30+ folder wins a name and the inline numbering stay
            // the same between runs.
            try (Stream<Path> s = Files.list(in)) { folders = s.filter(Files::isDirectory).sorted().collect(Collectors.toList()); }
            // macros first: they are expanded everywhere
            for (Path f : folders) {
                if (!f.getFileName().toString().startsWith("values")) continue;
                for (Path x : list(f)) {
                    Matcher m = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL).matcher(read(x));
                    while (m.find()) macros.put(m.group(1), m.group(2).trim());
                }
            }
            // Only folders below v30 are recorded here; v30+ folders are folded into their
            // unversioned names below and may only add what this set lacks.
            Map<String, Set<String>> defined = new HashMap<>(); // folder -> "type/name" and file names
            for (Path f : folders) {
                String name = f.getFileName().toString();
                if (apiLevel(name) >= 30) continue;
                Set<String> set = defined.computeIfAbsent(name, k -> new HashSet<>());
                for (Path x : list(f)) {
                    if (name.startsWith("values")) set.addAll(valueNames(read(x)));
                    else set.add(x.getFileName().toString().replaceAll("\\..*", ""));
                }
            }
            for (Path f : folders) {
                String name = f.getFileName().toString();
                int api = apiLevel(name);
                // Folders at API 30 or above lose their -vNN qualifier, e.g. values-night-v31
                // becomes values-night and drawable-v30 becomes drawable.
                String dest = api >= 30 ? name.replaceAll("-v\\d+", "") : name;
                Set<String> have = defined.computeIfAbsent(dest, k -> new HashSet<>());
                for (Path x : list(f)) {
                    String text = read(x);
                    String file = x.getFileName().toString();
                    if (name.startsWith("values")) {
                        if (api >= 30) {
                            text = onlyMissing(text, have);
                            // The renamed file, e.g. values-v31/strings.xml written as
                            // values/moved-v31-strings.xml, cannot overwrite the folder's own
                            // strings.xml.
                            file = "moved-v" + api + "-" + file;
                        }
                        write(out.resolve(dest).resolve(file), values(text));
                    } else if (file.endsWith(".xml")) {
                        String base = file.replaceAll("\\..*", "");
                        // A file from a v30+ folder is dropped when the target already has that
                        // base name; add records it, so a later v30+ folder cannot add it again.
                        if (api >= 30 && !have.add(base)) continue;
                        write(out.resolve(dest).resolve(file), xmlFile(text, dest, base));
                    } else {
                        String base = file.replaceAll("\\..*", "");
                        if (api >= 30 && !have.add(base)) continue;
                        Files.createDirectories(out.resolve(dest));
                        Files.copy(x, out.resolve(dest).resolve(file), StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
            // After every file is written, one extra values file declares the collected private
            // attrs and referenced ids.
            StringBuilder extra = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
            // The wide format list lets the private attr accept any kind of value the framework
            // attribute would have held.
            for (String a : privateAttrs) extra.append("    <attr name=\"").append(a).append("\" format=\"reference|string|integer|float|boolean|color|dimension|enum|flags|fraction\"/>\n");
            for (String id : referencedIds) extra.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
            extra.append("</resources>\n");
            write(out.resolve("values/zz-build-ids.xml"), extra.toString());
        }

        static int apiLevel(String folder) {
            // The -vNN must end the name or be followed by '-', so "values-v21" gives 21,
            // "values-night-v8" gives 8, and a folder without it gives 0.
            Matcher m = Pattern.compile("-v(\\d+)(?:$|-)").matcher(folder);
            return m.find() ? Integer.parseInt(m.group(1)) : 0;
        }

        static List<Path> list(Path dir) throws IOException {
            try (Stream<Path> s = Files.list(dir)) { return s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()); }
        }

        static Set<String> valueNames(String text) {
            Set<String> out = new HashSet<>();
            // Collects the name attribute of any element at any depth, so the names of style items
            // count too.
            Matcher m = Pattern.compile("<(\\w[\\w-]*)\\s[^>]*?name=\"([^\"]+)\"").matcher(text);
            while (m.find()) out.add(m.group(2));
            return out;
        }

        /**
         * One element with a name attribute and its leading whitespace, self-closing or running to
         * the closing tag of the same tag; group 3 is the name.
         */
        static final Pattern TOP = Pattern.compile("(\\s*)<(\\w[\\w-]*)\\s[^>]*?name=\"([^\"]+)\"[^>]*?(?:/>|>.*?</\\2>)", Pattern.DOTALL);

        /** Keeps the top-level resources of a values file whose names the destination lacks. */
        String onlyMissing(String text, Set<String> have) {
            int open = text.indexOf("<resources");
            int body = text.indexOf('>', open) + 1;
            int end = text.lastIndexOf("</resources>");
            // Text without a <resources> root, or without its closing tag after the opening one,
            // is returned unchanged.
            if (open < 0 || end < body) return text;
            StringBuilder kept = new StringBuilder();
            Matcher m = TOP.matcher(text.substring(body, end).replaceAll("<!--.*?-->", ""));
            while (m.find()) {
                // Names are added to have as they are kept, so when two v30+ folders fold into one
                // target, the first in sorted order keeps each name.
                if (have.add(m.group(3))) kept.append(m.group());
            }
            return text.substring(0, body) + kept + "\n</resources>\n";
        }

        String common(String text) {
            // Framework system_ colour references become the literal #FF808080, so they need no
            // framework entry.
            text = text.replaceAll("@android:color/system_[a-z_0-9]+", "#FF808080");
            // A macro reference is replaced only when followed by a quote or '<', i.e. as a whole
            // attribute value or element text; e.g. with macro m = @string/x,
            // android:text="@macro/m" becomes android:text="@string/x".
            for (Map.Entry<String, String> e : macros.entrySet()) text = text.replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"").replace("@macro/" + e.getKey() + "<", e.getValue() + "<");
            // Scanned after macro expansion, so ids that macros point to are recorded too.
            Matcher m = Pattern.compile("@id/([A-Za-z0-9_]+)").matcher(text);
            while (m.find()) referencedIds.add(m.group(1));
            return text;
        }

        String values(String text) {
            text = common(text).replaceAll("<!--.*?-->", "");
            // Macro definitions are removed, since every reference was already expanded by common.
            text = text.replaceAll("(?s)<macro\\s[^>]*>.*?</macro>", "");
            // <id name="x"/> and <id name="x">...</id>
            text = text.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            text = text.replaceAll("(?s)<id\\s+name=\"([^\"]+)\"\\s*>.*?</id>", "<item type=\"id\" name=\"$1\"/>");
            // A dimen whose text ends with % becomes a fraction item, e.g. <dimen
            // name="w">50%</dimen> turns into <item type="dimen" format="fraction"
            // name="w">50%</item>.
            text = text.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
            // style items naming framework attributes that API 29 lacks
            text = Pattern.compile("(?s)<item\\s+name=\"android:([A-Za-z0-9_]+)\"[^>]*?(/>|>.*?</item>)").matcher(text).replaceAll(r ->
                    frameworkAttrs.contains(r.group(1)) ? Matcher.quoteReplacement(r.group()) : "");
            // declare-styleable: unknown android: attrs become private ones; android: attrs take no format
            text = Pattern.compile("<attr\\b([^>]*?)\\bname=\"android:([A-Za-z0-9_]+)\"([^>]*?)(/?)>").matcher(text).replaceAll(r -> {
                // An unknown framework attribute is renamed, e.g. android:foo becomes android_foo,
                // and recorded to be declared as a private attr.
                if (!frameworkAttrs.contains(r.group(2))) {
                    privateAttrs.add("android_" + r.group(2));
                    return Matcher.quoteReplacement("<attr name=\"android_" + r.group(2) + "\"" + r.group(4) + ">");
                }
                String rest = (r.group(1) + r.group(3)).replaceAll("\\s*format=\"[^\"]*\"", "");
                return Matcher.quoteReplacement("<attr name=\"android:" + r.group(2) + "\"" + rest + r.group(4) + ">");
            });
            // An android_ attr with a body of enum or flag values is collapsed to a bare
            // reference, since its one definition comes from the extra values file.
            text = text.replaceAll("(?s)<attr name=\"android_([A-Za-z0-9_]+)\">.*?</attr>", "<attr name=\"android_$1\"/>");
            return text;
        }

        String xmlFile(String text, String folder, String base) throws IOException {
            text = common(text);
            // inline <aapt:attr name="x"> children move to files of their own
            Pattern inline = Pattern.compile("(?s)<aapt:attr\\s+name=\"([^\"]+)\"\\s*>\\s*(<(\\w[\\w.:-]*)(?:(?!<aapt:attr\\b).)*?)\\s*</aapt:attr>");
            // The matcher is rebuilt on the changed text after each extraction; the pattern allows
            // no other <aapt:attr inside a match, so the innermost block goes first and nesting is
            // undone from inside out.
            for (Matcher m = inline.matcher(text); m.find(); m = inline.matcher(text)) {
                String inner = m.group(2);
                String name = base + "_inline_" + (inlineCount++);
                String kind = folder.replaceAll("-.*", "");
                // Gradients and shapes always go to drawable; any other root stays in the folder's
                // type, e.g. an inline vector in drawable-v24 stays drawable.
                String dir = inner.startsWith("<gradient") || inner.startsWith("<shape") ? "drawable" : kind;
                String ns = "";
                // The extracted root gets its own android namespace declaration, since it no
                // longer inherits one from the parent file.
                if (!inner.contains("xmlns:android")) ns = " xmlns:android=\"http://schemas.android.com/apk/res/android\"";
                String nested = inner.replaceFirst("<(\\w[\\w.:-]*)", "<$1" + ns);
                // The new file goes through xmlFile itself, keeping the folder's qualifiers with
                // the chosen type, e.g. folder anim-v21 and type drawable give
                // drawable-v21/base_inline_0.xml.
                write(out.resolve(folder.replaceFirst("^\\w+", dir)).resolve(name + ".xml"), "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + xmlFile(nested, folder.replaceFirst("^\\w+", dir), name));
                // the attribute goes onto the parent element
                String before = text.substring(0, m.start());
                // The last '>' before the block closes the parent's start tag, so the reference
                // attribute, e.g. android:drawable="@drawable/x_inline_0", is inserted just inside
                // it.
                int tagEnd = before.lastIndexOf('>');
                String attrName = m.group(1);
                String ref = "@" + dir + "/" + name;
                text = before.substring(0, tagEnd) + " " + attrName + "=\"" + ref + "\"" + before.substring(tagEnd) + text.substring(m.end());
            }
            text = text.replaceAll("\\s+xmlns:aapt=\"[^\"]*\"", "");
            // android: attributes that API 29 lacks
            text = Pattern.compile("\\s+android:([A-Za-z0-9_]+)=\"[^\"]*\"").matcher(text).replaceAll(r ->
                    frameworkAttrs.contains(r.group(1)) || r.group(1).equals("xmlns") ? Matcher.quoteReplacement(r.group()) : "");
            return text;
        }
    }

    // ---- files ----

    static String read(Path p) throws IOException { return new String(Files.readAllBytes(p), StandardCharsets.UTF_8); }

    static void write(Path p, String s) throws IOException {
        Files.createDirectories(p.getParent());
        Files.writeString(p, s, StandardCharsets.UTF_8);
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse path order visits children before parents, so each folder is empty when it
            // is deleted; a missing path does nothing.
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }
}
