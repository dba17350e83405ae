import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * Writes values/public.xml and values/ids.xml (into OUTRES/values) so that aapt v1 gives the app's
 * resources exactly the ids of the checked-in R.java.
 *  - R field names have '.' turned into '_' (style AppTheme.AppBarOverlay -> AppTheme_AppBarOverlay):
 *    the real names are looked up in RES (values/*.xml names and file names).
 *  - type ids listed as FROM:TO (hex) are written with type TO (aapt v1 needs type 0x01 = attr, so
 *    anim 0x01 is emitted as 0x02 and swapped back by RetypeResources afterwards).
 *  - every R.id entry is declared in ids.xml (aapt v1 needs ids declared before public.xml names them).
 *  - R.java names with no resource in RES are skipped (R.java lists many names the code never uses).
 * Usage: java GenPublicXml.java R.java RES OUTRES [FROM:TO...]
 */
public class GenPublicXml {
  public static void main(String[] args) throws Exception {
    Path rJava = Paths.get(args[0]), res = Paths.get(args[1]), out = Paths.get(args[2]);
    Map<Integer, Integer> typeMap = new HashMap<>();
    for (int i = 3; i < args.length; i++) {
      String[] p = args[i].split(":");
      typeMap.put(Integer.parseInt(p[0], 16), Integer.parseInt(p[1], 16));
    }
    // names defined in res, per type (file-based and values-based)
    Map<String, Set<String>> defined = new HashMap<>();
    Pattern valuesName = Pattern.compile("<(string-array|integer-array|array|string|color|dimen|style|bool|integer|item|attr|declare-styleable|plurals|drawable|fraction)\\b([^>]*?)\\bname=\"([^\"]+)\"([^>]*)>");
    Pattern typeAttr = Pattern.compile("\\btype=\"([^\"]+)\"");
    Pattern plusId = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");
    try (Stream<Path> files = Files.walk(res)) {
      for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
        String dir = f.getParent().getFileName().toString();
        String type = dir.split("-")[0];
        String fname = f.getFileName().toString();
        if (type.equals("values")) {
          String s = Files.readString(f);
          Matcher m = valuesName.matcher(s);
          while (m.find()) {
            String tag = m.group(1), name = m.group(3);
            String t = tag;
            if (tag.equals("item")) {
              Matcher tm = typeAttr.matcher(m.group(2) + m.group(4));
              if (!tm.find()) continue;
              t = tm.group(1);
            }
            if (t.endsWith("-array")) t = "array";
            if (t.equals("declare-styleable")) continue;
            defined.computeIfAbsent(t, k -> new HashSet<>()).add(name);
          }
        } else {
          String name = fname.contains(".") ? fname.substring(0, fname.indexOf('.')) : fname;
          defined.computeIfAbsent(type, k -> new HashSet<>()).add(name);
          if (fname.endsWith(".xml")) {
            Matcher m = plusId.matcher(Files.readString(f));
            while (m.find()) defined.computeIfAbsent("id", k -> new HashSet<>()).add(m.group(1));
          }
        }
      }
    }
    // R.java fields
    String cur = null;
    List<String> pub = new ArrayList<>();
    List<String> ids = new ArrayList<>();
    List<String> missing = new ArrayList<>();
    // class and field declarations, in source order (one-line classes included)
    Pattern decl = Pattern.compile("class\\s+(\\w+)\\s*\\{|static\\s+final\\s+int\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;");
    Matcher d = decl.matcher(Files.readString(rJava));
    while (d.find()) {
      if (d.group(1) != null) { if (!d.group(1).equals("R")) cur = d.group(1); continue; }
      if (cur == null) continue;
      String fieldName = d.group(2);
      String v = d.group(3);
      long id = v.startsWith("0x") ? Long.parseLong(v.substring(2), 16) : Long.parseLong(v);
      int t = (int) ((id >> 16) & 0xff);
      if (typeMap.containsKey(t)) id = (id & 0xff00ffffL) | ((long) typeMap.get(t) << 16);
      String name = fieldName;
      Set<String> names = defined.getOrDefault(cur, Set.of());
      if (cur.equals("id")) {
        ids.add(fieldName);
      } else if (!names.contains(fieldName)) {
        String found = null;
        for (String n : names) if (n.replace('.', '_').equals(fieldName)) found = n;
        if (found == null) { missing.add(cur + "/" + fieldName); continue; }
        name = found;
      }
      pub.add(String.format("    <public type=\"%s\" name=\"%s\" id=\"0x%08x\" />", cur, name, id));
    }
    Path values = out.resolve("values");
    Files.createDirectories(values);
    Files.writeString(values.resolve("public.xml"), "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
        + "<!-- generated from R.java by GenPublicXml: do not edit -->\n<resources>\n"
        + String.join("\n", pub) + "\n</resources>\n");
    Files.writeString(values.resolve("ids.xml"), "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n"
        + ids.stream().map(n -> "    <item type=\"id\" name=\"" + n + "\" />").collect(Collectors.joining("\n"))
        + "\n</resources>\n");
    System.out.println("GenPublicXml: " + pub.size() + " public ids, " + ids.size() + " ids, "
        + missing.size() + " R.java names without a resource skipped");
  }
}
