/*
 * Makes the Android library archives (AARs) usable in a plain Java build, in four steps run by
 * main(). First, unpackAll extracts each archive and its jars into the class folders and collects
 * the main libraries that carry an R.txt. Next, aapt links the app's resources together with those
 * libraries' copied resources. Then writeLibraryR generates an R class for each library from the
 * app's symbol table. Last, a properties file tells Robolectric where the linked output is. The
 * libraries map is the shared state between these steps, so unpacking must finish before aapt
 * runs, and aapt must write R.txt before any library R is generated.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven in generate-sources (Maven has no AAR support): unpacks the AARs that
 * the dependency plugin copied into target/aar (main) and target/aar-test (tests), puts their
 * classes on the class path, links the app's and the libraries' resources with Debian's aapt,
 * writes each library's R from the app's ids, and tells Robolectric where the linked resources are.
 */
public class AarTool {
    /**
     * Passed to aapt with -I so that android: attributes and framework resources resolve.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final String APP_PACKAGE = "com.jaldelio.sdfs";

    public static void main(String[] args) throws Exception {
        // args[0] is the build's target folder; its parent is taken as the project root for every
        // src/main path.
        Path target = Paths.get(args[0]).toAbsolutePath();
        Path base = target.getParent();
        Path gen = target.resolve("generated-sources/aapt");
        Path libRes = target.resolve("aar-res");
        Files.createDirectories(gen);
        // A TreeMap keeps library names sorted, so the -S order and the R generation order are the
        // same on every run.
        Map<String, Path> libraries = new TreeMap<>();
        unpackAll(target.resolve("aar"), target.resolve("classes"), libRes, libraries, Set.of());
        // The test pass gets null for the resource folder and map, so test libraries only add
        // classes; main library names are skipped so no archive is unpacked twice.
        unpackAll(target.resolve("aar-test"), target.resolve("test-classes"), null, null, libraries.keySet());

        // -m writes R.java under -J, and --auto-add-overlay lets names that exist only in a
        // library folder be added instead of rejected.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-S", base.resolve("src/main/res").toString()));
        for (String name : libraries.keySet()) {
            Path res = libRes.resolve(name);
            // A library can have an R.txt but no res folder, in which case nothing was copied for
            // it.
            if (Files.isDirectory(res)) {
                cmd.add("-S");
                cmd.add(res.toString());
            }
        }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        // --output-text-symbols writes R.txt into target, which is read right after aapt succeeds.
        cmd.addAll(List.of("--custom-package", APP_PACKAGE, "-J", gen.toString(),
                "-F", target.resolve("resources.ap_").toString(), "--output-text-symbols", target.toString()));
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        // A failed link stops the build before any library R or test config is written.
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }

        Map<String, String> appSymbols = readSymbols(target.resolve("R.txt"));
        // Library resources were linked into the app's package, so each library R must use the
        // app's ids, not the library's own.
        for (Map.Entry<String, Path> library : libraries.entrySet()) {
            writeLibraryR(library.getValue(), appSymbols, gen);
        }

        // Robolectric reads this file from the test class path.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    /**
     * A missing archive folder is simply skipped. libRes must be non-null whenever libraries is,
     * because a library with res is copied into it.
     */
    static void unpackAll(Path aarDir, Path classes, Path libRes, Map<String, Path> libraries, Set<String> skip) throws IOException {
        if (!Files.isDirectory(aarDir)) {
            return;
        }
        Files.createDirectories(classes);
        List<Path> aars;
        try (Stream<Path> files = Files.list(aarDir)) {
            // Sorting fixes which archive wins when two hold the same class file, since unzip
            // overwrites.
            aars = files.filter(p -> p.toString().endsWith(".aar")).sorted().toList();
        }
        for (Path aar : aars) {
            // Only the trailing suffix is removed, e.g. "lib-1.0.aar" gives "lib-1.0", used as
            // unpack folder, map key and res subfolder.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            if (skip.contains(name)) {
                continue;
            }
            Path out = aarDir.resolve(name);
            unzip(Files.newInputStream(aar), out);
            for (Path jar : jarsOf(out)) {
                unzip(Files.newInputStream(jar), classes);
            }
            // Only archives with an R.txt are treated as resource libraries.
            if (libraries != null && Files.exists(out.resolve("R.txt"))) {
                libraries.put(name, out);
                if (Files.isDirectory(out.resolve("res"))) {
                    copyRes(out.resolve("res"), libRes.resolve(name));
                }
            }
        }
    }

    /**
     * Returns classes.jar first, then the jars in libs in the order Files.list gives.
     */
    static List<Path> jarsOf(Path out) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(out.resolve("classes.jar"))) {
            jars.add(out.resolve("classes.jar"));
        }
        if (Files.isDirectory(out.resolve("libs"))) {
            try (Stream<Path> libs = Files.list(out.resolve("libs"))) {
                libs.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
            }
        }
        return jars;
    }

    static void unzip(InputStream in, Path dest) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                // Directory entries need no copy because parents are created per file; META-INF
                // entries would clash between jars.
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                Path file = dest.resolve(entry.getName()).normalize();
                Files.createDirectories(file.getParent());
                // Copies only the current entry's bytes from the zip stream.
                Files.copy(zip, file, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Copies a library's res/, rewriting the few constructs that aapt v1 cannot read. */
    static void copyRes(Path res, Path dest) throws IOException {
        List<Path> files;
        try (Stream<Path> walk = Files.walk(res)) {
            files = walk.filter(Files::isRegularFile).toList();
        }
        for (Path file : files) {
            // Keeps the folder layout, e.g. res/values/strings.xml goes to
            // dest/values/strings.xml.
            Path out = dest.resolve(res.relativize(file).toString());
            Files.createDirectories(out.getParent());
            if (!file.toString().endsWith(".xml")) {
                Files.copy(file, out, StandardCopyOption.REPLACE_EXISTING);
                continue;
            }
            String text = Files.readString(file, StandardCharsets.UTF_8);
            // values folders get four rewrites: id tags become id items, format is dropped from
            // android: attrs in either attribute order, and a percent dimen becomes a fraction,
            // e.g. <dimen name="w">50%</dimen> becomes <item name="w" type="fraction">50%</item>.
            if (file.getParent().getFileName().toString().startsWith("values")) {
                text = text.replaceAll("<id\\s", "<item type=\"id\" ").replace("</id>", "</item>")
                        .replaceAll("(<attr name=\"android:[^\"]*\")\\s+format=\"[^\"]*\"", "$1")
                        .replaceAll("<attr format=\"[^\"]*\" (name=\"android:)", "<attr $1")
                        .replaceAll("<dimen name=\"([^\"]*)\">([^<]*%)</dimen>", "<item name=\"$1\" type=\"fraction\">$2</item>");
            } else {
                // Elsewhere each id reference becomes a declaration, so an id no values file
                // declares is created rather than reported missing.
                text = text.replace("\"@id/", "\"@+id/");
            }
            Files.writeString(out, text, StandardCharsets.UTF_8);
        }
    }

    /** Maps "type name" to the rest of its R.txt line: the Java type and value. */
    static Map<String, String> readSymbols(Path rTxt) throws IOException {
        // LinkedHashMap keeps file order; a repeated key keeps its last line.
        Map<String, String> symbols = new LinkedHashMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            // E.g. "int id title 0x7f080001" gives key "id title" and value "int 0x7f080001"; the
            // limit of 4 keeps a styleable's brace list whole.
            String[] parts = line.split(" ", 4);
            if (parts.length == 4) {
                symbols.put(parts[1] + " " + parts[2], parts[0] + " " + parts[3]);
            }
        }
        return symbols;
    }

    static void writeLibraryR(Path library, Map<String, String> appSymbols, Path gen) throws IOException {
        // Without a package attribute, or with the app's own package, no R is written, since aapt
        // already generated the app's R.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(library.resolve("AndroidManifest.xml")));
        if (!m.find() || m.group(1).equals(APP_PACKAGE)) {
            return;
        }
        String pkg = m.group(1);
        Map<String, StringBuilder> byType = new TreeMap<>();
        for (String line : Files.readAllLines(library.resolve("R.txt"))) {
            String[] parts = line.split(" ", 4);
            if (parts.length < 3) {
                continue;
            }
            // Library symbols that the app's table lacks are left out of the library R.
            String app = appSymbols.get(parts[1] + " " + parts[2]);
            if (app == null) {
                continue;
            }
            String[] typeAndValue = app.split(" ", 2);
            // R.txt gives arrays as brace lists, so "{ 1, 2 }" becomes "new int[] { 1, 2 }"; plain
            // int values are used as they are.
            String value = typeAndValue[0].equals("int[]") ? "new int[] " + typeAndValue[1] : typeAndValue[1];
            byType.computeIfAbsent(parts[1], k -> new StringBuilder())
                    .append("    public static ").append(typeAndValue[0]).append(' ').append(parts[2])
                    .append(" = ").append(value).append(";\n");
        }
        StringBuilder java = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> type : byType.entrySet()) {
            java.append("  public static final class ").append(type.getKey()).append(" {\n")
                    .append(type.getValue()).append("  }\n");
        }
        java.append("}\n");
        // E.g. package a.b is written to gen/a/b/R.java, beside aapt's own generated sources.
        Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, java);
    }
}
