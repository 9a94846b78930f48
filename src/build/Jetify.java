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
 * FragmentTransaction}, which live in androidx.fragment.app under the same names.
 * Usage (run by the pom): java -cp asm.jar:asm-commons.jar Jetify.java IN.jar OUT.jar
 */
public class Jetify {
    public static void main(String[] args) throws Exception {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                return name.startsWith("android/support/v4/app/")
                        ? "androidx/fragment/app/" + name.substring("android/support/v4/app/".length()) : name;
            }
        };
        Files.createDirectories(Path.of(args[1]).getParent());
        try (ZipFile in = new ZipFile(args[0]);
             ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(Path.of(args[1])))) {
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
                out.putNextEntry(new ZipEntry(entry.getName()));
                out.write(data);
                out.closeEntry();
            }
        }
    }
}
