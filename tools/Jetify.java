/*
 * Copies a jar entry by entry into a new jar, rewriting the bytecode of each .class entry and
 * passing all other entries through unchanged. A ClassRemapper feeds every class name it meets to
 * a remapper built on PACKAGES, which swaps the longest matching prefix for its replacement.
 * String constants beginning with "android.support." are rewritten the same way in dotted form.
 */
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * What Gradle's Jetifier does for a library built on the old Android support library: rewrites
 * the support classes that a jar refers to, or names in a string, into their AndroidX classes.
 * usage: java -cp asm.jar:asm-commons.jar tools/Jetify.java IN.jar OUT.jar
 */
public class Jetify {

    /**
     * Keys are slash-separated prefixes, not whole packages, so a single class key can override
     * the broader package key that also matches it.
     */
    static final Map<String, String> PACKAGES = Map.of(
            "android/support/annotation/", "androidx/annotation/",
            "android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager",
            "android/support/v4/view/", "androidx/core/view/",
            "android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView",
            "android/support/v4/content/", "androidx/core/content/",
            "android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView",
            "android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout",
            "android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout",
            "android/support/v4/app/Fragment", "androidx/fragment/app/Fragment",
            "android/support/v4/app/", "androidx/core/app/");

    public static void main(String[] args) throws Exception {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                // Map.of has no fixed iteration order, so the longest match is picked explicitly.
                // For example, "android/support/v4/view/ViewPager$OnPageChangeListener" matches
                // both the view package and the ViewPager key, and becomes
                // "androidx/viewpager/widget/ViewPager$OnPageChangeListener".
                String best = null;
                for (String from : PACKAGES.keySet()) {
                    if (name.startsWith(from) && (best == null || from.length() > best.length())) {
                        best = from;
                    }
                }
                return best == null ? name : PACKAGES.get(best) + name.substring(best.length());
            }

            @Override
            public Object mapValue(Object value) {
                // a class named in a string, as annotation processors look classes up
                if (value instanceof String && ((String) value).startsWith("android.support.")) {
                    // For example, "android.support.v4.app.Fragment" becomes
                    // "androidx.fragment.app.Fragment" through the slash form.
                    return map(((String) value).replace('.', '/')).replace('/', '.');
                }
                return super.mapValue(value);
            }
        };
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(Path.of(args[0])));
             ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(Path.of(args[1])))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // This reads only up to the end of the current entry, so a directory entry yields
                // an empty array.
                byte[] bytes = in.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    // With flags 0, frames and maximums are copied rather than recomputed, so no
                    // referenced class has to be loaded.
                    ClassWriter writer = new ClassWriter(0);
                    new ClassReader(bytes).accept(new ClassRemapper(writer, remapper), 0);
                    bytes = writer.toByteArray();
                }
                // A fresh entry carries only the name, so the old size and CRC, which no longer
                // fit the rewritten bytes, are dropped.
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(bytes);
                out.closeEntry();
            }
        }
    }
}
