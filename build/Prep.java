/*
 * Turns each AAR under target/aar into inputs for a JVM test run. main unpacks the classes, merges
 * the library manifests into the app's manifest, and rewrites each AAR's resources into its own
 * folder under aar-res. It then runs aapt once over every resource folder and regenerates the R
 * classes from the symbol table aapt writes. writePublicXml and the cardview check both read
 * cardviewSymbols, so the hand-written R and the built table must agree. If aapt fails or the two
 * disagree, main exits with status 1 and writes no stamp.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The build's Android step, run by Maven in generate-sources (see pom.xml). Maven has no Android
 * plugin here, so this:
 * - unpacks each AAR's classes.jar and libs/*.jar into target/classes (test AARs: target/test-classes);
 * - rewrites each AAR's res/ (written for aapt2) so that Debian's aapt 1 takes it;
 * - merges the AARs' providers, activities, services, receivers, meta-data and permissions into
 *   target/AndroidManifest.xml;
 * - runs aapt on it all into target/resources.ap_ and target/R.txt, and writes R for the app and
 *   for each library (from its R.txt) with the ids of that table;
 * - writes com/android/tools/test_config.properties that points Robolectric at the two.
 * Usage: java build/Prep.java APP_PACKAGE (from the project folder).
 */
public class Prep {

    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    /**
     * Passed to aapt with -I so that references to framework resources resolve.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Absolute because these paths go into test_config.properties and onto the aapt command line.
     */
    static final Path TARGET = Path.of("target").toAbsolutePath();
    static final Path MAIN = Path.of("src/main").toAbsolutePath();
    /* Hand-written R, kept as it is: public.xml pins its ids in the table. */
    static final Path CARDVIEW_R = MAIN.resolve("java/androidx/cardview/R.java");

    /**
     * Tested with String.matches, so the whole string must be one of these names; it filters both
     * folder prefixes and value element types in writePublicXml.
     */
    static final String TYPES = "anim|animator|array|attr|bool|color|dimen|drawable|font|fraction|id|integer"
            + "|interpolator|layout|menu|mipmap|plurals|raw|string|style|transition|xml";

    public static void main(String[] args) throws Exception {
        // The app package is written into the config, fills ${applicationId} in library manifests
        // and becomes the package of the app's R.
        String appPackage = args[0];
        Path mergedManifest = TARGET.resolve("AndroidManifest.xml");
        Path apk = TARGET.resolve("resources.ap_");
        Path config = TARGET.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // Written before the stamp check, so a changed app package reaches the config even when
        // the rest is skipped.
        Files.writeString(config, "android_merged_manifest=" + mergedManifest + "\nandroid_resource_apk=" + apk
                + "\nandroid_custom_package=" + appPackage + "\n");
        Path stamp = TARGET.resolve("prep.stamp");
        // newest gives 0 for paths that do not exist, and a missing stamp always rebuilds. The
        // comparison is strict, so a stamp with the same millisecond as an input also rebuilds.
        if (Files.exists(stamp) && Files.getLastModifiedTime(stamp).toMillis() > newest(
                MAIN.resolve("res"), MAIN.resolve("assets"), MAIN.resolve("AndroidManifest.xml"),
                CARDVIEW_R, TARGET.resolve("aar"), Path.of("build/Prep.java"))) {
            System.out.println("Prep: up to date");
            return;
        }
        // Cleared first so that files dropped from an AAR do not linger; reverse order deletes a
        // folder's files before the folder.
        if (Files.exists(TARGET.resolve("aar-res"))) {
            try (Stream<Path> files = Files.walk(TARGET.resolve("aar-res"))) {
                for (Path file : (Iterable<Path>) files.sorted(Comparator.reverseOrder())::iterator) {
                    Files.delete(file);
                }
            }
        }
        Document manifest = parse(Files.readAllBytes(MAIN.resolve("AndroidManifest.xml")));
        // Order of -S folders: app res first, then AARs in sorted name order, then res-pin last.
        List<String> resDirs = new ArrayList<>(List.of(MAIN.resolve("res").toString()));
        // Keyed by package so that AARs sharing a package feed one R; writeR's TreeSet drops their
        // duplicate lines.
        Map<String, List<String>> librarySymbols = new TreeMap<>();
        Set<String> mainAars = new TreeSet<>(names(TARGET.resolve("aar/main")));
        for (String name : names(TARGET.resolve("aar/test"))) {
            // An AAR listed under both main and test is unpacked once, into classes, by the loop
            // below.
            if (!mainAars.contains(name)) {
                unpackClasses(TARGET.resolve("aar/test/" + name), TARGET.resolve("test-classes"));
            }
        }
        for (String name : mainAars) {
            Path aar = TARGET.resolve("aar/main/" + name);
            unpackClasses(aar, TARGET.resolve("classes"));
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                Document libManifest = parse(zip.getInputStream(zip.getEntry("AndroidManifest.xml")).readAllBytes());
                String libPackage = libManifest.getDocumentElement().getAttribute("package");
                mergeManifest(manifest, libManifest, appPackage);
                ZipEntry symbols = zip.getEntry("R.txt");
                // cardview gets no generated R; its hand-written R stays in use and is checked
                // against the table further down.
                if (symbols != null && !libPackage.equals("androidx.cardview")) {
                    librarySymbols.computeIfAbsent(libPackage, k -> new ArrayList<>())
                            .addAll(lines(zip.getInputStream(symbols)));
                }
                // A file such as foo.aar extracts to aar-res/foo, and its entries keep their res/
                // prefix.
                Path res = TARGET.resolve("aar-res/" + name.replaceAll("\\.aar$", ""));
                if (extractRes(zip, res)) {
                    resDirs.add(res.resolve("res").toString());
                }
            }
        }
        Files.writeString(mergedManifest, serialize(manifest));
        // Must run after every AAR folder is in resDirs, because writePublicXml samples resource
        // names from them.
        resDirs.add(writePublicXml(resDirs).toString());

        Path rDir = TARGET.resolve("generated-sources/r");
        Files.createDirectories(rDir);
        // --auto-add-overlay lets a later -S folder add resources that earlier folders lack
        // instead of rejecting them.
        List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay",
                "-M", mergedManifest.toString(), "-I", FRAMEWORK));
        for (String dir : resDirs) {
            aapt.addAll(List.of("-S", dir));
        }
        if (Files.isDirectory(MAIN.resolve("assets"))) {
            aapt.addAll(List.of("-A", MAIN.resolve("assets").toString()));
        }
        // aapt writes R.txt only along with its own R.java (-J), which is left unused.
        Files.createDirectories(TARGET.resolve("aapt"));
        // --output-text-symbols writes TARGET/R.txt, which is read right after.
        aapt.addAll(List.of("-J", TARGET.resolve("aapt").toString(), "--output-text-symbols", TARGET.toString(),
                "-F", apk.toString()));
        Process process = new ProcessBuilder(aapt).inheritIO().start();
        // Exiting here skips the stamp, so the next run tries again.
        if (process.waitFor() != 0) {
            System.err.println("Prep: aapt failed");
            System.exit(1);
        }

        Map<String, String> ids = new HashMap<>();
        for (String line : Files.readAllLines(TARGET.resolve("R.txt"))) {
            // An R.txt line is "type kind name value", e.g. "int id foo 0x7f0b0001" gives the key
            // "id foo". The limit of 4 keeps an int[] value such as "{ 0x1, 0x2 }" whole in
            // parts[3].
            String[] parts = line.split(" ", 4);
            ids.put(parts[1] + " " + parts[2], line);
        }
        // The hand-written cardview R must hold the ids of the table (pinned by public.xml).
        for (Map.Entry<String, String> symbol : cardviewSymbols().entrySet()) {
            String built = ids.get(symbol.getKey()).split(" ", 4)[3];
            // Equal text passes. Otherwise any array counts as a mismatch, and scalars compare by
            // number, so 0x7f040001 and 2130968577 agree.
            if (!built.equals(symbol.getValue()) && (built.startsWith("{")
                    || Long.decode(built).longValue() != Long.decode(symbol.getValue()))) {
                System.err.println("Prep: " + CARDVIEW_R + ": " + symbol.getKey() + " is " + built + " in the table");
                System.exit(1);
            }
        }
        // The app's R gets every symbol in the table.
        librarySymbols.put(appPackage, new ArrayList<>(ids.values()));
        for (Map.Entry<String, List<String>> library : librarySymbols.entrySet()) {
            writeR(rDir, library.getKey(), library.getValue(), ids);
        }
        // Written last, so a failure at any earlier step leaves the old stamp in place and forces
        // a full rerun.
        Files.writeString(stamp, "");
    }

    /**
     * Walks each path recursively, folders included, and returns the latest modification time in
     * milliseconds, or 0 if none of the paths exist.
     */
    static long newest(Path... paths) throws IOException {
        long newest = 0;
        for (Path path : paths) {
            if (Files.exists(path)) {
                try (Stream<Path> files = Files.walk(path)) {
                    for (Path file : (Iterable<Path>) files::iterator) {
                        newest = Math.max(newest, Files.getLastModifiedTime(file).toMillis());
                    }
                }
            }
        }
        return newest;
    }

    /**
     * Sorted .aar file names; a missing folder yields an empty list, so test or main AARs are
     * optional.
     */
    static List<String> names(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) {
            return List.of();
        }
        try (Stream<Path> files = Files.list(dir)) {
            return files.map(p -> p.getFileName().toString()).filter(n -> n.endsWith(".aar")).sorted()
                    .collect(Collectors.toList());
        }
    }

    static List<String> lines(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8).lines().collect(Collectors.toList());
    }

    static void unpackClasses(Path aar, Path out) throws IOException {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry entry : zip.stream().collect(Collectors.toList())) {
                String name = entry.getName();
                // && binds tighter than ||, so this accepts classes.jar or any .jar under libs/.
                if (name.equals("classes.jar") || name.startsWith("libs/") && name.endsWith(".jar")) {
                    // The nested jar is read as a stream straight from the AAR entry, with no
                    // temporary file.
                    try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(entry))) {
                        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
                            Path file = out.resolve(e.getName());
                            // Folder entries are skipped because createDirectories makes each
                            // file's parents.
                            if (!e.isDirectory() && !e.getName().startsWith("META-INF/MANIFEST")) {
                                Files.createDirectories(file.getParent());
                                Files.write(file, jar.readAllBytes());
                            }
                        }
                    }
                }
            }
        }
    }

    /** Writes the AAR's res/ for aapt 1; false when it has none. */
    static boolean extractRes(ZipFile zip, Path out) throws IOException {
        // Counted before the version filter below, so an AAR whose files all sit in -v30 or later
        // folders still returns true.
        List<? extends ZipEntry> entries = zip.stream()
                .filter(e -> e.getName().startsWith("res/") && !e.isDirectory()).collect(Collectors.toList());
        Map<String, String> macros = new HashMap<>();
        // The leading \s* makes the later removal of a definition also remove its indentation;
        // (?s) lets a body span lines.
        Pattern macro = Pattern.compile("(?s)\\s*<macro name=\"([^\"]+)\">(.*?)</macro>");
        for (ZipEntry entry : entries) {
            // First pass: macro definitions from every values file, so the second pass can inline
            // them into any file. A later definition of the same name replaces an earlier one.
            if (entry.getName().startsWith("res/values/")) {
                Matcher m = macro.matcher(read(zip, entry));
                while (m.find()) {
                    macros.put(m.group(1), m.group(2).trim());
                }
            }
        }
        for (ZipEntry entry : entries) {
            String[] parts = entry.getName().split("/");
            // parts[1] is the folder, e.g. values-v31 is skipped while values-v21 and drawable are
            // kept.
            Matcher version = Pattern.compile("-v(\\d+)$").matcher(parts[1]);
            if (version.find() && Integer.parseInt(version.group(1)) >= 30) {
                continue;
            }
            Path file = out.resolve(entry.getName());
            Files.createDirectories(file.getParent());
            // Files that are not XML are copied byte for byte.
            if (!entry.getName().endsWith(".xml")) {
                Files.write(file, zip.getInputStream(entry).readAllBytes());
                continue;
            }
            String xml = read(zip, entry);
            for (Map.Entry<String, String> m : macros.entrySet()) {
                // A reference is replaced only when followed by < or ", as element text or an
                // attribute value, so @macro/a never rewrites part of @macro/a_b.
                xml = xml.replace("@macro/" + m.getKey() + "<", m.getValue() + "<")
                        .replace("@macro/" + m.getKey() + "\"", m.getValue() + "\"");
            }
            // Values files also lose their macro definitions; every other XML only gets its id
            // references rewritten.
            xml = parts[1].startsWith("values") ? rewriteValues(macro.matcher(xml).replaceAll(""))
                    : rewriteFile(xml);
            Files.writeString(file, xml);
        }
        return !entries.isEmpty();
    }

    static String read(ZipFile zip, ZipEntry entry) throws IOException {
        return new String(zip.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8);
    }

    static String rewriteValues(String xml) {
        // E.g. <dimen name="x">50%</dimen> becomes <item type="dimen" name="x">50%</item>.
        xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                .replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" name=\"$1\">$2</item>");
        // A styleable's android: attrs without format; android:lStar (API 31) as a local attr of that
        // name, so that core's R keeps its ColorStateListItem_android_lStar index.
        return replace(xml, Pattern.compile("<attr\\b[^>]*?name=\"android:(\\w+)\"[^>]*?/>"), m -> m.group(1).equals("lStar")
                ? "<attr name=\"android_lStar\" format=\"float\"/>" : "<attr name=\"android:" + m.group(1) + "\"/>");
    }

    static String rewriteFile(String xml) {
        // aapt 1 takes no forward references to ids.
        return xml.replace("=\"@id/", "=\"@+id/");
    }

    /**
     * Like Matcher.replaceAll with a function; quoteReplacement keeps any $ or \ in the produced
     * text literal.
     */
    static String replace(String text, Pattern pattern, java.util.function.Function<Matcher, String> with) {
        Matcher m = pattern.matcher(text);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            m.appendReplacement(out, Matcher.quoteReplacement(with.apply(m)));
        }
        return m.appendTail(out).toString();
    }

    static Document parse(byte[] xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Needed because merge and copy use getAttributeNS and getNamespaceURI, which rely on
        // namespace information.
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(xml));
    }

    static String serialize(Document doc) throws Exception {
        // Old whitespace nodes are removed first so that the transformer's indentation does not
        // stack blank lines onto them.
        dropBlankText(doc.getDocumentElement());
        var transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
        StringWriter out = new StringWriter();
        transformer.transform(new DOMSource(doc), new StreamResult(out));
        return out.toString();
    }

    static void dropBlankText(Node node) {
        for (Node child = node.getFirstChild(), next; child != null; child = next) {
            // Taken before any removal, since a removed child no longer links to its sibling.
            next = child.getNextSibling();
            if (child.getNodeType() == Node.TEXT_NODE && child.getNodeValue().isBlank()) {
                node.removeChild(child);
            } else {
                dropBlankText(child);
            }
        }
    }

    /** Adds the library's permissions and application components the app does not have yet. */
    static void mergeManifest(Document app, Document library, String appPackage) {
        Element appRoot = app.getDocumentElement();
        Element application = (Element) appRoot.getElementsByTagName("application").item(0);
        // Only direct children of the library root and of its application element are considered.
        for (Node node = library.getDocumentElement().getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeName().matches("uses-permission|permission")) {
                merge(app, appRoot, (Element) node, appPackage);
            } else if (node.getNodeName().equals("application")) {
                for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
                    if (child.getNodeName().matches("provider|activity|service|receiver|meta-data")) {
                        merge(app, application, (Element) child, appPackage);
                    }
                }
            }
        }
    }

    static void merge(Document app, Element parent, Element element, String appPackage) {
        // getAttributeNS gives "" for a missing attribute, so elements without android:name, such
        // as intent-filter, match an app element of the same tag that also has no name.
        String name = element.getAttributeNS(ANDROID_NS, "name").replace("${applicationId}", appPackage);
        Element existing = null;
        // getElementsByTagName returns all descendants, so the parent check keeps only direct
        // children; the last match wins.
        NodeList same = parent.getElementsByTagName(element.getNodeName());
        for (int i = 0; i < same.getLength(); i++) {
            if (same.item(i).getParentNode() == parent
                    && name.equals(((Element) same.item(i)).getAttributeNS(ANDROID_NS, "name"))) {
                existing = (Element) same.item(i);
            }
        }
        // A new element is deep-copied. An existing one is merged child by child, so a library
        // provider's meta-data joins the app's provider of the same name.
        if (existing == null) {
            parent.appendChild(copy(app, element, appPackage));
        } else {
            for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
                if (child instanceof Element) {
                    merge(app, existing, (Element) child, appPackage);
                }
            }
        }
    }

    /** The element with ${applicationId} filled in and tools: attributes left out. */
    static Node copy(Document app, Element element, String appPackage) {
        // importNode copies the subtree into the app document; only then can it be appended there.
        Element copy = (Element) app.importNode(element, true);
        NodeList all = copy.getElementsByTagName("*");
        // Starts at -1 to handle copy itself, because getElementsByTagName("*") lists only
        // descendants.
        for (int i = -1; i < all.getLength(); i++) {
            Element e = i < 0 ? copy : (Element) all.item(i);
            // Runs backwards because removing an attribute shifts the indices of those after it.
            for (int j = e.getAttributes().getLength() - 1; j >= 0; j--) {
                Node attr = e.getAttributes().item(j);
                if ("http://schemas.android.com/tools".equals(attr.getNamespaceURI())
                        || attr.getNodeName().startsWith("xmlns")) {
                    e.removeAttributeNode((org.w3c.dom.Attr) attr);
                } else {
                    // E.g. android:authorities="${applicationId}.provider" takes the app package
                    // in place of the placeholder.
                    attr.setNodeValue(attr.getNodeValue().replace("${applicationId}", appPackage));
                }
            }
        }
        return copy;
    }

    /**
     * A values/public.xml that pins the hand-written cardview R's ids. aapt 1 aborts ("First type
     * is not attr!") unless types 1 and 2 stay empty, so one entry of every other type is pinned too.
     */
    static Path writePublicXml(List<String> resDirs) throws IOException {
        // Insertion order puts the cardview pins first and the sampled pins after them.
        Map<String, String> pinned = new LinkedHashMap<>();
        // Seeded with 1 and 2 so that sampled types never take those numbers.
        Set<Integer> usedTypes = new TreeSet<>(List.of(1, 2));
        for (Map.Entry<String, String> symbol : cardviewSymbols().entrySet()) {
            String[] key = symbol.getKey().split(" ");
            // Styleable values are indexes or arrays, not table ids, so they are not pinned.
            if (!key[0].equals("styleable")) {
                // R field names use _ where resource names of styles have dots, e.g. Base_X is
                // pinned as Base.X; substring(2) drops the 0x.
                pinned.put(key[0] + " " + (key[0].equals("style") ? key[1].replace('_', '.') : key[1]),
                        symbol.getValue().substring(2));
                // In 0x7fTTEEEE, the characters at 4 to 6 are the type byte, e.g. 0x7f040001 marks
                // type 4 as used.
                usedTypes.add(Integer.parseInt(symbol.getValue().substring(4, 6), 16));
            }
        }
        Set<String> types = pinned.keySet().stream().map(k -> k.split(" ")[0]).collect(Collectors.toSet());
        Map<String, String> samples = new TreeMap<>();
        Pattern value = Pattern.compile("<(?:item type=\"(\\w+)\"|([\\w-]+)) name=\"([^\"]+)\"");
        for (String dir : resDirs) {
            // Depth 2 reaches dir/folder/file, which is where resource files sit.
            try (Stream<Path> files = Files.walk(Path.of(dir), 2)) {
                for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                    // The folder's type comes before its qualifiers, so drawable-hdpi gives
                    // drawable; a file ic_x.png is sampled as ic_x.
                    String folder = file.getParent().getFileName().toString().split("-")[0];
                    if (folder.matches(TYPES)) {
                        samples.putIfAbsent(folder, file.getFileName().toString().replaceAll("\\..*", ""));
                    }
                    if (!folder.equals("values")) {
                        continue;
                    }
                    Matcher m = value.matcher(Files.readString(file));
                    while (m.find()) {
                        String t = m.group(1) != null ? m.group(1) : m.group(2);
                        // Array variants map to the array type their entries belong to.
                        t = t.matches("string-array|integer-array") ? "array" : t;
                        if (t.matches(TYPES)) {
                            samples.putIfAbsent(t, m.group(3));
                        }
                    }
                }
            }
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        int next = 1;
        // Types go in alphabetical order, and each one not pinned by cardview gets the next free
        // number with entry 0. With 1, 2 and 4 used, the first three get 7f030000, 7f050000 and
        // 7f060000.
        for (Map.Entry<String, String> sample : samples.entrySet()) {
            if (!types.contains(sample.getKey())) {
                while (usedTypes.contains(next)) {
                    next++;
                }
                pinned.put(sample.getKey() + " " + sample.getValue(), String.format("7f%02x0000", next++));
            }
        }
        for (Map.Entry<String, String> pin : pinned.entrySet()) {
            String[] key = pin.getKey().split(" ");
            xml.append(String.format("    <public type=\"%s\" name=\"%s\" id=\"0x%s\"/>\n", key[0], key[1], pin.getValue()));
        }
        Path file = TARGET.resolve("res-pin/values/public.xml");
        Files.createDirectories(file.getParent());
        Files.writeString(file, xml.append("</resources>\n"));
        // Returns res-pin, the folder that holds values/, for use as an -S folder.
        return file.getParent().getParent();
    }

    /** "type name" to value (an id, an index or "{ id, ... }") of each field of the hand-written cardview R. */
    static Map<String, String> cardviewSymbols() throws IOException {
        Map<String, String> symbols = new LinkedHashMap<>();
        // One regex finds both class headers and fields: a header sets the current type, and each
        // field after it is keyed "type name".
        Matcher m = Pattern.compile("class (\\w+) \\{|int(?:\\[])? (\\w+) = (?:new int\\[] )?(0x\\w+|\\{[^}]*})")
                .matcher(Files.readString(CARDVIEW_R));
        String type = null;
        while (m.find()) {
            if (m.group(1) != null) {
                type = m.group(1);
            } else {
                // Whitespace is collapsed so that a multi-line array reads like the single-line
                // value in R.txt.
                symbols.put(type + " " + m.group(2), m.group(3).replaceAll("\\s+", " "));
            }
        }
        return symbols;
    }

    /** R for a library package: the symbols of its R.txt with the ids of the built table. */
    static void writeR(Path rDir, String pkg, List<String> symbols, Map<String, String> ids) throws IOException {
        // A TreeMap writes the inner classes in alphabetical order; the TreeSet sorts the symbols
        // and drops lines repeated by several AARs.
        Map<String, StringBuilder> classes = new TreeMap<>();
        for (String symbol : new TreeSet<>(symbols)) {
            // Default values for a missing symbol: an empty array for int[], -1 for a styleable
            // index, and 0 otherwise.
            String[] parts = symbol.split(" ", 4);
            // A few R.txt lines name resources that the libraries no longer hold: those stay
            // fields (their classes must load) with no resource behind them.
            String[] built = ids.getOrDefault(parts[1] + " " + parts[2],
                    parts[0] + " " + parts[1] + " " + parts[2] + (parts[0].equals("int[]") ? " { }"
                            : parts[1].equals("styleable") ? " -1" : " 0")).split(" ", 4);
            // Type and name come from the table's line, so its value wins, e.g. "int id foo
            // 0x7f0b0001" becomes "public static final int foo = 0x7f0b0001;" in class id.
            classes.computeIfAbsent(parts[1], k -> new StringBuilder()).append(String.format(
                    "        public static final %s %s = %s;\n", built[0], built[2],
                    built[0].equals("int[]") ? "new int[] " + built[3] : built[3]));
        }
        StringBuilder java = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> c : classes.entrySet()) {
            java.append("    public static final class ").append(c.getKey()).append(" {\n")
                    .append(c.getValue()).append("    }\n");
        }
        // E.g. package a.b is written to rDir/a/b/R.java.
        Path file = rDir.resolve(pkg.replace('.', '/') + "/R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, java.append("}\n"));
    }
}
