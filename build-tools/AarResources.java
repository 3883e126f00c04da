// Build step (run by exec-maven-plugin with `java AarResources.java ...`): unpacks the AARs that Maven resolved,
// puts their classes on the class path, rewrites their res/ for Debian's aapt 1, links the app's resources with
// them into the resource apk that Robolectric reads, and writes the app's R with a stub R for each library package.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AarResources {
  /**
   * Command-line options, keyed by the argument name without its two leading characters; every
   * later step reads its paths and tools from here.
   */
  static Map<String, String> opt = new HashMap<>();
  /**
   * Attr names that the framework declares, filled once by loadFrameworkAttrs before any library
   * is sanitized. sanitize, removeUnknown and removeUnknownRefs keep only what is in this set.
   */
  static Set<String> frameworkAttrs = new HashSet<>();
  /**
   * Library-declared android: attrs that the framework lacks, mapped to the format they are
   * declared with. A TreeMap, so compat_attrs.xml lists them in sorted order. It is filled by
   * sanitize on a fresh unpack and by rescanCompat for a cached one.
   */
  static Map<String, String> compatAttrs = new TreeMap<>();
  /**
   * Lines for sanitize-report.txt, written by main after all AARs are unpacked.
   */
  static List<String> report = new ArrayList<>();
  /**
   * Resource dirs whose -vN qualifier is above this are dropped, e.g. values-v31 is deleted while
   * values-v29 stays.
   */
  static final int MAX_API = 29;

  /**
   * The order matters: framework attrs load before unpacking because sanitize consults them.
   * compat_attrs.xml is written after every unpack because each library can add to compatAttrs.
   * link runs last, needing the compat dir and the collected packages.
   */
  public static void main(String[] args) throws Exception {
    for (String a : args) {
      int i = a.indexOf('=');
      // Expects each argument as --key=value; e.g. --work=target/aar stores key "work". An
      // argument without '=' makes indexOf return -1 and substring throw.
      opt.put(a.substring(2, i), a.substring(i + 1));
    }
    Path work = Paths.get(opt.get("work"));
    Files.createDirectories(work);
    loadFrameworkAttrs();
    List<Path> main = readList(opt.get("main-aars"));
    List<Path> test = readList(opt.get("test-aars"));
    // An AAR on both lists is unpacked only once, with main, so its classes go to the main classes
    // dir.
    test.removeAll(main);
    List<Path> resDirs = new ArrayList<>();
    Set<String> packages = new TreeSet<>();
    for (Path aar : main) resDirs.addAll(unpack(aar, work.resolve("main"), Paths.get(opt.get("classes")), packages));
    for (Path aar : test) resDirs.addAll(unpack(aar, work.resolve("test"), Paths.get(opt.get("test-classes")), packages));
    Path compat = work.resolve("compat-res/values");
    Files.createDirectories(compat);
    StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
    // Each compat attr is declared with the wide format its map value carries, so values that
    // library styles assign to it can be parsed.
    for (String a : compatAttrs.keySet())
      sb.append("  <attr name=\"compat_android_").append(a).append("\" format=\"").append(compatAttrs.get(a)).append("\"/>\n");
    Files.writeString(compat.resolve("compat_attrs.xml"), sb.append("</resources>\n").toString());
    Files.write(work.resolve("sanitize-report.txt"), report);
    link(resDirs, work.resolve("compat-res"), packages);
  }

  /**
   * The file holds paths separated by the platform path separator; an empty or blank file gives an
   * empty list.
   */
  static List<Path> readList(String file) throws IOException {
    String s = Files.readString(Paths.get(file)).trim();
    List<Path> out = new ArrayList<>();
    if (s.isEmpty()) return out;
    for (String p : s.split(File.pathSeparator)) out.add(Paths.get(p.trim()));
    return out;
  }

  static void loadFrameworkAttrs() throws Exception {
    // stderr is merged into stdout, and the loop reads the output to its end before waitFor, so
    // the child does not stall on a full pipe.
    Process p = new ProcessBuilder(opt.get("aapt"), "dump", "resources", opt.get("framework")).redirectErrorStream(true).start();
    Pattern pat = Pattern.compile("spec resource 0x\\S+ android:attr/(\\w+): flags=0x40000000");
    try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
      for (String line; (line = r.readLine()) != null; ) {
        Matcher m = pat.matcher(line);
        if (m.find()) frameworkAttrs.add(m.group(1));
      }
    }
    p.waitFor();
  }

  /** Unpacks one AAR (once per version), copies its classes out, returns its res dir if it has resources. */
  static List<Path> unpack(Path aar, Path into, Path classes, Set<String> packages) throws Exception {
    // The cache dir name comes from the Maven repo layout:
    // repo/androidx/core/core/1.3.0/core-1.3.0.aar gives androidx.core_core-1.3.0.
    Path repo = Paths.get(opt.get("repo"));
    Path versionDir = aar.getParent(), artifactDir = versionDir.getParent();
    String group = repo.relativize(artifactDir.getParent()).toString().replace(File.separatorChar, '.');
    String name = group + "_" + artifactDir.getFileName() + "-" + versionDir.getFileName();
    Path dir = into.resolve(name);
    Path stamp = dir.resolve(".stamp");
    // The stamp records the AAR's size and modification time as "size:millis"; a new file at the
    // same path changes it.
    String stampText = Files.size(aar) + ":" + Files.getLastModifiedTime(aar).toMillis();
    // With a missing or different stamp, the old tree is deleted first so files from an earlier
    // unpack do not linger.
    if (!Files.exists(stamp) || !Files.readString(stamp).equals(stampText)) {
      deleteTree(dir);
      Path source = aar;
      String pom = aar.toString().replaceAll("\\.aar$", ".pom");
      if (Files.exists(Paths.get(pom))) {
        String pomText = Files.readString(Paths.get(pom));
        // An AAR whose POM names a support-library or arch groupId is rewritten first in a
        // separate java process on the jetifier class path. The jetified copy sits beside the dir
        // and is unpacked in place of the original.
        if (pomText.contains("<groupId>com.android.support") || pomText.contains("<groupId>android.arch")) {
          source = into.resolve(name + "-jetified.aar");
          run(List.of(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp", opt.get("jetifier-cp"),
              opt.get("jetify-source"), aar.toString(), source.toString()));
          report.add("jetified " + name);
        }
      }
      unzip(source, dir, e -> true);
      if (Files.isDirectory(dir.resolve("res"))) sanitize(dir.resolve("res"), name);
      // The stamp is written only after unzip and sanitize finish, so a run that fails partway
      // rebuilds this AAR next time.
      Files.writeString(stamp, stampText);
    } else if (Files.isDirectory(dir.resolve("res"))) {
      // A cached res dir was already rewritten, so its compat attrs are recovered from the
      // compat_android_ names that sanitize left in it.
      rescanCompat(dir.resolve("res"));
    }
    List<Path> jars = new ArrayList<>();
    if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
    if (Files.isDirectory(dir.resolve("libs")))
      try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
    for (Path jar : jars)
      unzip(jar, classes, e -> !e.startsWith("META-INF/") || e.endsWith(".kotlin_module"));
    Path manifest = dir.resolve("AndroidManifest.xml");
    Path res = dir.resolve("res");
    // Counts res only if it holds at least one regular file, so an empty res tree is not passed to
    // aapt.
    boolean hasRes = Files.isDirectory(res) && Files.walk(res).anyMatch(Files::isRegularFile);
    Path rtxt = dir.resolve("R.txt");
    boolean hasR = Files.exists(rtxt) && Files.size(rtxt) > 0;
    // A package is recorded when the library has resources or a non-empty R.txt and also has a
    // manifest; link writes a stub R for each recorded package.
    if ((hasRes || hasR) && Files.exists(manifest)) {
      Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
      if (m.find()) packages.add(m.group(1));
    }
    return hasRes ? List.of(res) : List.of();
  }

  static void unzip(Path zip, Path dest, java.util.function.Predicate<String> keep) throws IOException {
    try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        if (e.isDirectory() || !keep.test(e.getName())) continue;
        // Normalizing before the startsWith check skips any entry whose name would resolve outside
        // dest.
        Path out = dest.resolve(e.getName()).normalize();
        if (!out.startsWith(dest)) continue;
        // An existing file of the same size is left alone; an entry of unknown size reports -1, so
        // it is always copied.
        if (Files.exists(out) && Files.size(out) == e.getSize()) continue;
        Files.createDirectories(out.getParent());
        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void deleteTree(Path dir) throws IOException {
    if (!Files.exists(dir)) return;
    try (Stream<Path> s = Files.walk(dir)) {
      // Reverse order puts children before their parents, so each directory is empty when it is
      // deleted.
      for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
    }
  }

  /**
   * Groups: 1 holds the text before the name, 2 the attr name after android:, 3 the text after it,
   * and 4 a "/" when the tag self-closes.
   */
  static final Pattern STYLEABLE_ANDROID_ATTR = Pattern.compile("<attr\\s+([^>]*?)name=\"android:(\\w+)\"([^>]*?)(/?)>");
  /**
   * Matches the declarations sanitize writes, so rescanCompat can rebuild compatAttrs from a
   * cached tree.
   */
  static final Pattern COMPAT_ATTR = Pattern.compile("<attr name=\"compat_android_(\\w+)\"");

  /** Rewrites one library's res/ so that aapt 1 (framework API 29) accepts it. */
  static void sanitize(Path res, String name) throws IOException {
    List<Path> dirs;
    try (Stream<Path> s = Files.list(res)) { dirs = s.collect(Collectors.toList()); }
    Map<String, String> macros = new HashMap<>();
    for (Path d : dirs) {
      // Matches the API qualifier anywhere in the dir name, e.g. values-night-v31 gives 31 and is
      // dropped.
      Matcher v = Pattern.compile("-v(\\d+)(-|$)").matcher(d.getFileName().toString());
      if (v.find() && Integer.parseInt(v.group(1)) > MAX_API) {
        deleteTree(d);
        report.add(name + ": dropped " + d.getFileName());
      }
    }
    List<Path> files;
    try (Stream<Path> s = Files.walk(res)) { files = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
    for (Path f : files) {
      // Macros are gathered from every values file before any replacement, so a macro defined in
      // one file is still replaced in another.
      if (!f.getParent().getFileName().toString().startsWith("values")) continue;
      Matcher m = Pattern.compile("<macro name=\"(\\w+)\">([^<]*)</macro>").matcher(Files.readString(f));
      while (m.find()) macros.put(m.group(1), m.group(2).trim());
    }
    for (Path f : files) {
      String s = Files.readString(f), o = s;
      for (Map.Entry<String, String> e : macros.entrySet())
        s = s.replace("\"@macro/" + e.getKey() + "\"", "\"" + e.getValue() + "\"").replace(">@macro/" + e.getKey() + "<", ">" + e.getValue() + "<");
      if (f.getParent().getFileName().toString().startsWith("values")) {
        // The macro definitions themselves are removed once their uses have been replaced.
        s = s.replaceAll("<macro name=\"\\w+\">[^<]*</macro>", "");
        s = s.replaceAll("<id name=\"(\\w+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        // A bare number or percentage dimen, e.g. <dimen name="a">50%p</dimen>, becomes an item of
        // dimen type with fraction format.
        s = s.replaceAll("<dimen name=\"(\\w+)\">([-0-9.]+%p?)</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
        Matcher m = STYLEABLE_ANDROID_ATTR.matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
          String attr = m.group(2), rest = m.group(1) + " " + m.group(3);
          String repl;
          if (frameworkAttrs.contains(attr)) {
            // A known framework attr keeps its android: name with any format stripped, e.g. <attr
            // name="android:textColor" format="color"/> becomes <attr name="android:textColor" />.
            repl = "<attr name=\"android:" + attr + "\" " + rest.replaceAll("\\s*format=\"[^\"]*\"", "").trim() + m.group(4) + ">";
          } else {
            // An unknown attr is recorded and renamed; its declaration then comes only from
            // compat_attrs.xml.
            compatAttrs.put(attr, "reference|string|integer|boolean|color|float|dimension|fraction");
            repl = "<attr name=\"compat_android_" + attr + "\" " + rest.replaceAll("\\s*format=\"[^\"]*\"", "").trim() + m.group(4) + ">";
          }
          // quoteReplacement keeps any $ or \ in the tag text from being read as group references.
          m.appendReplacement(sb, Matcher.quoteReplacement(repl));
        }
        m.appendTail(sb);
        s = sb.toString();
        // A style item that sets an unknown android: attr is removed whole; DOTALL lets an item
        // body span lines.
        s = removeUnknown(s, Pattern.compile("<item\\s+name=\"android:(\\w+)\"[^>]*?(/>|>.*?</item>)", Pattern.DOTALL));
      } else {
        // Outside values, @id/ references become @+id/ so the id is declared where it is used.
        s = s.replace("=\"@id/", "=\"@+id/");
        // Removes unknown android: attributes from elements, with their leading whitespace.
        s = removeUnknown(s, Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\""));
      }
      // Runs on every xml file, values or not.
      s = removeUnknownRefs(s);
      // Only changed files are written and reported.
      if (!s.equals(o)) {
        Files.writeString(f, s);
        report.add(name + ": rewrote " + res.relativize(f));
      }
    }
  }

  /** Drops a match of p whose group 1 names a framework attr that API 29 lacks. */
  static String removeUnknown(String s, Pattern p) {
    Matcher m = p.matcher(s);
    StringBuilder sb = new StringBuilder();
    while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(frameworkAttrs.contains(m.group(1)) ? m.group() : ""));
    m.appendTail(sb);
    return sb.toString();
  }

  /** A value "?android:attr/x" that API 29 lacks becomes "@null". */
  static String removeUnknownRefs(String s) {
    // Catches both ?android:attr/x and ?android:x; e.g. ?android:attr/foo with foo absent from the
    // framework set becomes @null.
    Matcher m = Pattern.compile("\\?(?:android:attr/|android:)(\\w+)").matcher(s);
    StringBuilder sb = new StringBuilder();
    while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(frameworkAttrs.contains(m.group(1)) ? m.group() : "@null"));
    m.appendTail(sb);
    return sb.toString();
  }

  static void rescanCompat(Path res) throws IOException {
    try (Stream<Path> s = Files.walk(res)) {
      for (Path f : s.filter(p -> p.toString().endsWith(".xml") && p.getParent().getFileName().toString().startsWith("values")).collect(Collectors.toList())) {
        Matcher m = COMPAT_ATTR.matcher(Files.readString(f));
        while (m.find()) compatAttrs.put(m.group(1), "reference|string|integer|boolean|color|float|dimension|fraction");
      }
    }
  }

  static void run(List<String> cmd) throws Exception {
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    // The child shares this process's output; a non-zero exit throws with the whole command line.
    if (p.waitFor() != 0) throw new RuntimeException("failed: " + String.join(" ", cmd));
  }

  /** aapt links app res + library res into the apk and writes the app's R; library packages get stub R classes. */
  static void link(List<Path> resDirs, Path compatRes, Set<String> packages) throws Exception {
    Path rOut = Paths.get(opt.get("r-out"));
    // r-out is cleared so an R from a package no longer linked does not remain.
    deleteTree(rOut);
    Files.createDirectories(rOut);
    List<String> cmd = new ArrayList<>(List.of(opt.get("aapt"), "package", "-f", "-m", "--auto-add-overlay",
        "-M", opt.get("manifest"), "-I", opt.get("framework"), "-F", opt.get("apk"), "-J", rOut.toString()));
    // The -S dirs are passed as app res, then the compat attrs, then each library;
    // --auto-add-overlay lets later dirs add resources not in earlier ones.
    if (Files.isDirectory(Paths.get(opt.get("res")))) cmd.addAll(List.of("-S", opt.get("res")));
    cmd.addAll(List.of("-S", compatRes.toString()));
    for (Path r : resDirs) cmd.addAll(List.of("-S", r.toString()));
    if (Files.isDirectory(Paths.get(opt.get("assets")))) cmd.addAll(List.of("-A", opt.get("assets")));
    run(cmd);
    String pkg = opt.get("package");
    Path rFile = rOut.resolve(pkg.replace('.', '/')).resolve("R.java");
    // final is removed from the nested classes so the stub R classes below can extend them.
    String r = Files.readString(rFile).replace("public static final class ", "public static class ");
    StringBuilder alias = new StringBuilder();
    // For each styleable index built on a compat name, adds an alias under the usual name:
    // Foo_compat_android_bar gives Foo_android_bar = R.styleable.Foo_compat_android_bar.
    Matcher m = Pattern.compile("public static final int (\\w+)_compat_android_(\\w+) ?=").matcher(r);
    while (m.find())
      alias.append("        public static final int ").append(m.group(1)).append("_android_").append(m.group(2))
          .append(" = R.styleable.").append(m.group(1)).append("_compat_android_").append(m.group(2)).append(";\n");
    // The aliases go at the top of the styleable class; this relies on aapt writing that exact
    // header text followed by a newline.
    r = r.replace("public static class styleable {\n", "public static class styleable {\n" + alias);
    Files.writeString(rFile, r);
    List<String> types = new ArrayList<>();
    Matcher t = Pattern.compile("public static class (\\w+) \\{").matcher(r);
    while (t.find()) types.add(t.group(1));
    // Each library package except the app's gets an R whose nested classes extend the app's, so
    // library code that refers to its own R reaches the merged IDs.
    for (String p : packages) {
      if (p.equals(pkg)) continue;
      StringBuilder sb = new StringBuilder("package " + p + ";\n\npublic final class R {\n");
      for (String type : types) sb.append("  public static class ").append(type).append(" extends ").append(pkg).append(".R.").append(type).append(" {}\n");
      Path out = rOut.resolve(p.replace('.', '/')).resolve("R.java");
      Files.createDirectories(out.getParent());
      Files.writeString(out, sb.append("}\n").toString());
    }
    Path testClasses = Paths.get(opt.get("test-classes"), "com/android/tools");
    Files.createDirectories(testClasses);
    // Records the manifest and apk as absolute paths and the package name in
    // test_config.properties, written into the test classes dir.
    Files.writeString(testClasses.resolve("test_config.properties"),
        "android_merged_manifest=" + Paths.get(opt.get("manifest")).toAbsolutePath() + "\n"
        + "android_resource_apk=" + Paths.get(opt.get("apk")).toAbsolutePath() + "\n"
        + "android_custom_package=" + pkg + "\n");
  }
}
