import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * What ARouter's build plugin (arouter-register) does: on a device ARouter finds the route
 * tables that arouter-compiler generates by scanning the APK's dex files; the plugin instead
 * writes a register(className) call for each table into LogisticsCenter.loadRouterMap(). Here
 * there is no dex, so the build does the same in the compiled classes.
 * usage: java -cp asm.jar tools/ARouterRegister.java CLASSES_DIR
 */
public class ARouterRegister {

    static final String CENTER = "com/alibaba/android/arouter/core/LogisticsCenter";

    public static void main(String[] args) throws Exception {
        Path classes = Path.of(args[0]);
        List<String> tables = new ArrayList<>();
        File[] routes = classes.resolve("com/alibaba/android/arouter/routes").toFile().listFiles();
        for (File f : routes == null ? new File[0] : routes) {
            String name = f.getName().replace(".class", "");
            if (name.startsWith("ARouter$$Root$$") || name.startsWith("ARouter$$Providers$$")
                    || name.startsWith("ARouter$$Interceptors$$")) {
                tables.add("com.alibaba.android.arouter.routes." + name);
            }
        }
        Path center = classes.resolve(CENTER + ".class");
        ClassReader reader = new ClassReader(Files.readAllBytes(center));
        ClassWriter writer = new ClassWriter(reader, 0);
        reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] exceptions) {
                MethodVisitor mv = super.visitMethod(access, name, desc, sig, exceptions);
                if (!name.equals("loadRouterMap")) {
                    return mv;
                }
                // a new body: registerByPlugin = false; register(table) for each table; return
                mv.visitCode();
                mv.visitInsn(Opcodes.ICONST_0);
                mv.visitFieldInsn(Opcodes.PUTSTATIC, CENTER, "registerByPlugin", "Z");
                for (String table : tables) {
                    mv.visitLdcInsn(table);
                    mv.visitMethodInsn(Opcodes.INVOKESTATIC, CENTER, "register", "(Ljava/lang/String;)V", false);
                }
                mv.visitInsn(Opcodes.RETURN);
                mv.visitMaxs(1, 0);
                mv.visitEnd();
                return null;
            }
        }, 0);
        Files.write(center, writer.toByteArray());
        System.out.println("ARouter tables registered: " + tables);
    }
}
