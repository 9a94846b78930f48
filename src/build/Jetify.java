import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Points a jar built on the old support library at androidx, as Android's Jetifier does for apps:
 * Glide 3.7 names android.support.v4.app.{Fragment, FragmentActivity, FragmentManager,
 * FragmentTransaction}, which live in androidx.fragment.app under the same names; Fresco's image
 * pipelines name android.support.v4.util.Pools, which lives in androidx.core.util.
 * Usage (run by the pom): java -cp asm.jar:asm-commons.jar Jetify.java IN.jar OUT.jar [IN.jar OUT.jar...]
 * (OUT may be IN: the jar is read whole before it is written).
 */
public class Jetify {
    public static void main(String[] args) throws Exception {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                if (name.startsWith("android/support/v4/util/Pools")) {
                    return "androidx/core/util/" + name.substring("android/support/v4/util/".length());
                }
                return name.startsWith("android/support/v4/app/")
                        ? "androidx/fragment/app/" + name.substring("android/support/v4/app/".length()) : name;
            }
        };
        for (int pair = 0; pair < args.length; pair += 2) {
            java.util.Map<String, byte[]> entries = new java.util.LinkedHashMap<>();
            try (ZipFile in = new ZipFile(args[pair])) {
                for (ZipEntry entry : java.util.Collections.list(in.entries())) {
                    if (entry.isDirectory()) {
                        continue;
                    }
                    byte[] data;
                    try (InputStream stream = in.getInputStream(entry)) {
                        data = stream.readAllBytes();
                    }
                    if (entry.getName().endsWith(".class")) {
                        ClassWriter writer = new ClassWriter(0);
                        new ClassReader(data).accept(new ClassRemapper(writer, remapper), 0);
                        data = writer.toByteArray();
                    }
                    entries.put(entry.getName(), data);
                }
            }
            Files.createDirectories(Path.of(args[pair + 1]).toAbsolutePath().getParent());
            try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(Path.of(args[pair + 1])))) {
                for (java.util.Map.Entry<String, byte[]> entry : entries.entrySet()) {
                    out.putNextEntry(new ZipEntry(entry.getKey()));
                    out.write(entry.getValue());
                    out.closeEntry();
                }
            }
        }
    }
}
