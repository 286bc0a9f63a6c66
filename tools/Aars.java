import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step for the AARs Maven leaves alone: puts their classes into target/classes, links the
 * app's and their resources with aapt, writes an R class for each library package that has
 * resources, and Robolectric's test_config.properties.
 * Usage: java tools/Aars.java AARS_FILE MANIFEST RES_DIR TARGET_DIR GEN_DIR APP_PACKAGE
 */
public class Aars {
    public static void main(String[] args) throws Exception {
        List<String> aars = new ArrayList<>();
        for (String s : Files.readString(Path.of(args[0])).trim().split(File.pathSeparator)) if (!s.isEmpty()) aars.add(s);
        Path manifest = Path.of(args[1]).toAbsolutePath(), res = Path.of(args[2]), target = Path.of(args[3]).toAbsolutePath();
        Path gen = Path.of(args[4]), classes = target.resolve("classes"), aarRes = target.resolve("aar-res");
        String appPackage = args[5];

        Files.createDirectories(target.resolve("tmp")); // java.io.tmpdir of the tests
        // 1. classes.jar and libs/*.jar of each AAR into target/classes (once per AAR list)
        Path stamp = classes.resolve(".aars");
        String list = String.join("\n", aars);
        if (!Files.exists(stamp) || !Files.readString(stamp).equals(list)) {
            for (String aar : aars) {
                try (ZipFile z = new ZipFile(aar)) {
                    for (ZipEntry e : Collections.list(z.entries()))
                        if (e.getName().equals("classes.jar") || e.getName().matches("libs/[^/]+\\.jar")) unjar(z.getInputStream(e), classes);
                }
            }
            Files.writeString(stamp, list);
            System.out.println("Aars: classes of " + aars.size() + " AARs in " + classes);
        }

        // 2. each AAR's res/ copied with the aapt-1 fixes; its package and R.txt kept for step 4
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest.toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-S", res.toString()));
        Map<String, Set<String>> libSymbols = new TreeMap<>();
        for (String aar : aars) {
            Path dir = aarRes.resolve(Path.of(aar).getFileName().toString().replaceAll("\\.aar$", ""));
            String pkg = null, rtxt = "";
            boolean hasRes = false;
            try (ZipFile z = new ZipFile(aar)) {
                for (ZipEntry e : Collections.list(z.entries())) {
                    String n = e.getName();
                    if (n.equals("AndroidManifest.xml")) {
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(z.getInputStream(e).readAllBytes(), "UTF-8"));
                        if (m.find()) pkg = m.group(1);
                    } else if (n.equals("R.txt")) {
                        rtxt = new String(z.getInputStream(e).readAllBytes(), "UTF-8");
                    } else if (n.startsWith("res/") && !e.isDirectory()) {
                        hasRes = true;
                        Path out = dir.resolve(n);
                        Files.createDirectories(out.getParent());
                        byte[] b = z.getInputStream(e).readAllBytes();
                        if (n.endsWith(".xml")) b = fix(new String(b, "UTF-8")).getBytes("UTF-8");
                        writeIfChanged(out, b);
                    }
                }
            }
            if (!hasRes) continue;
            cmd.add("-S");
            cmd.add(dir.resolve("res").toString());
            if (pkg != null && !pkg.equals(appPackage) && !rtxt.isBlank())
                libSymbols.computeIfAbsent(pkg, k -> new LinkedHashSet<>()).addAll(List.of(rtxt.split("\n")));
        }

        // 3. aapt: the app's R.java, its R.txt symbols and the resource apk
        Path aapt = target.resolve("aapt"), apk = target.resolve("resources.ap_");
        Files.createDirectories(aapt.resolve("gen"));
        cmd.addAll(List.of("-J", aapt.resolve("gen").toString(), "-F", apk.toString(), "--output-text-symbols", aapt.toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new RuntimeException("aapt failed: " + String.join(" ", cmd));
        Path appR = Path.of(appPackage.replace('.', '/'), "R.java");
        writeIfChanged(gen.resolve(appR), Files.readAllBytes(aapt.resolve("gen").resolve(appR)));
        System.out.println("Aars: aapt linked " + (cmd.stream().filter("-S"::equals).count()) + " res folders into " + apk);

        // 4. an R per library package: its names, the app's final values
        Map<String, String> values = new HashMap<>();
        for (String line : Files.readAllLines(aapt.resolve("R.txt"))) {
            String[] f = line.split(" ", 4);
            if (f.length == 4) values.put(f[1] + " " + f[2], f[3]);
        }
        for (Map.Entry<String, Set<String>> lib : libSymbols.entrySet()) {
            Map<String, StringBuilder> types = new TreeMap<>();
            Set<String> done = new HashSet<>();
            for (String line : lib.getValue()) {
                String[] f = line.trim().split(" ", 4);
                if (f.length < 4 || !values.containsKey(f[1] + " " + f[2]) || !done.add(f[1] + " " + f[2])) continue;
                types.computeIfAbsent(f[1], k -> new StringBuilder()).append("    public static final ").append(f[0]).append(' ')
                        .append(f[2]).append(" = ").append(values.get(f[1] + " " + f[2])).append(";\n");
            }
            StringBuilder java = new StringBuilder("package " + lib.getKey() + ";\n\npublic final class R {\n");
            types.forEach((t, body) -> java.append("  public static final class ").append(t).append(" {\n").append(body).append("  }\n"));
            writeIfChanged(gen.resolve(lib.getKey().replace('.', '/')).resolve("R.java"), java.append("}\n").toString().getBytes("UTF-8"));
        }
        System.out.println("Aars: R classes for " + libSymbols.keySet());

        // 5. Robolectric reads the resources from the test class path
        Properties config = new Properties();
        config.setProperty("android_merged_manifest", manifest.toString());
        config.setProperty("android_resource_apk", apk.toString());
        config.setProperty("android_custom_package", appPackage);
        Path props = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(props.getParent());
        try (OutputStream o = Files.newOutputStream(props)) { config.store(o, null); }
    }

    /** aapt 1 rejects what aapt 2 accepts: android:lStar (API 31), <id name=>, a format on an android: attr. */
    static String fix(String xml) {
        StringBuilder out = new StringBuilder();
        for (String line : xml.split("\n", -1)) {
            if (line.contains("android:lStar")) continue;
            line = line.replace("<id name=", "<item type=\"id\" name=");
            if (line.contains("<attr ") && line.contains("name=\"android:")) line = line.replaceAll(" format=\"[^\"]*\"", "");
            out.append(line).append('\n');
        }
        return out.substring(0, out.length() - 1);
    }

    static void unjar(InputStream in, Path dir) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            if (e.isDirectory() || e.getName().startsWith("META-INF/") || e.getName().endsWith("module-info.class")) continue;
            Path out = dir.resolve(e.getName());
            Files.createDirectories(out.getParent());
            Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static void writeIfChanged(Path file, byte[] b) throws IOException {
        if (Files.exists(file) && Arrays.equals(Files.readAllBytes(file), b)) return;
        Files.createDirectories(file.getParent());
        Files.write(file, b);
    }
}
