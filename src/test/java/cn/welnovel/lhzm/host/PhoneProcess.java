package cn.welnovel.lhzm.host;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.Opcodes;

import sun.misc.Unsafe;

import cn.welnovel.lhzm.manger.ThreadPoolManager;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/**
 * A phone starts the app in a new process; the host runs every test's app in one JVM, where the app's
 * static state would outlive its application. Each start clears it as a new process has it: the app's
 * own singletons (a static field holding an instance of its own class) and the contexts kept in static
 * fields are let go, so each is made afresh on first use; the lists and maps its classes keep in static
 * fields are emptied; the SIG mesh and database holders lose their state, and the event bus its subscribers (an
 * earlier start's screens and searches would hear this one's events); the utilities let go of the earlier
 * start's application and preference files; ButterKnife takes taps again. The work an earlier start left running or
 * waiting ends with its process: the RxJava timers and polls (the screens' main thread that would stop them is gone),
 * the tasks of the app's thread pool, and the phone's players and their captures.
 */
public final class PhoneProcess {
    /** The app's own code, as built into target/classes. */
    private static final String[] PACKAGES = {"cn/welnovel", "com/library", "com/cyvelia", "selsaria"};
    private static final List<String> CONTEXTS = List.of("Landroid/content/Context;", "Landroid/app/Application;", "Landroid/app/Activity;");
    /** Holders whose whole static state a process starts without. */
    private static final String[] STATE = {"cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils", "cn.welnovel.lhzm.db.DBHelper", "org.greenrobot.eventbus.EventBus",
            "com.blankj.utilcode.util.Utils"};
    /** Class name and field of each static singleton, context, list or map, found once in the built classes. */
    private static List<String[]> singletons;
    private static Unsafe unsafe;

    private PhoneProcess() {
    }

    /** Called as the application is created, before its onCreate. */
    public static void start() {
        try {
            if (singletons == null) singletons = find();
            ClassLoader loader = PhoneProcess.class.getClassLoader();
            rx.schedulers.Schedulers.shutdown();
            rx.schedulers.Schedulers.start();
            io.reactivex.schedulers.Schedulers.shutdown();
            io.reactivex.schedulers.Schedulers.start();
            Field pool = ThreadPoolManager.class.getDeclaredField("instance");
            pool.setAccessible(true);
            if (pool.get(null) != null) ((ThreadPoolManager) pool.get(null)).getExecutor().shutdownNow();
            for (String[] s : singletons) {
                Field f = Class.forName(s[0], false, loader).getDeclaredField(s[1]);
                if (s[2] != null || Map.class.isAssignableFrom(f.getType()) || Collection.class.isAssignableFrom(f.getType())) clear(f);
            }
            for (String holder : STATE)
                for (Field f : Class.forName(holder, false, loader).getDeclaredFields()) clear(f);
            Field preferences = Class.forName("com.blankj.utilcode.util.SPUtils", true, loader).getDeclaredField("SP_UTILS_MAP");
            preferences.setAccessible(true);
            ((Map<?, ?>) preferences.get(null)).clear();
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener", false, loader).getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            // the rhythm service's recording flag (static, cleared only by stopRhythm) starts false, so no earlier start's rhythm blocks a new one
            clear(Class.forName("cn.welnovel.lhzm.service.LightRhythmService", false, loader).getDeclaredField("isAudioRecord"));
            // no service of an earlier start runs in a new process (Robolectric calls no resetter of a shadow a test names)
            PhoneServices.reset();
            // nor does an earlier start's music play on, nor its Visualizer capture
            PhoneMusic.end();
        } catch (ReflectiveOperationException | IOException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A class not yet initialised is as a new process has it, and its initialiser may need the app started. */
    private static void clear(Field f) throws ReflectiveOperationException {
        if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) return;
        if (unsafe == null) {
            Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            unsafe = (Unsafe) theUnsafe.get(null);
        }
        if (unsafe.shouldBeInitialized(f.getDeclaringClass())) return;
        f.setAccessible(true);
        Object value = f.get(null);
        try {
            if (value instanceof Map) ((Map<?, ?>) value).clear();
            else if (value instanceof Collection) ((Collection<?>) value).clear();
            else f.set(null, f.getType().isPrimitive() ? Array.get(Array.newInstance(f.getType(), 1), 0) : null);
        } catch (UnsupportedOperationException fixed) {
            // a list or map that can't change starts a process as it is
        }
    }

    private static List<String[]> find() throws IOException, URISyntaxException {
        Path root = Paths.get(PhoneProcess.class.getClassLoader().getResource("cn/welnovel/lhzm/base/MyApplication.class").toURI())
                .getParent().getParent().getParent().getParent().getParent();
        List<String[]> found = new ArrayList<>();
        for (String p : PACKAGES) {
            try (Stream<Path> files = Files.walk(root.resolve(p))) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    String name = file.getFileName().toString();
                    if (!name.endsWith(".class") || name.contains("$") || name.equals("R.class")) continue;
                    try (InputStream in = Files.newInputStream(file)) {
                        new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                            private String owner;

                            @Override
                            public void visit(int version, int access, String className, String signature, String superName, String[] interfaces) {
                                owner = className;
                            }

                            @Override
                            public FieldVisitor visitField(int access, String field, String descriptor, String signature, Object value) {
                                if ((access & Opcodes.ACC_STATIC) != 0 && (access & Opcodes.ACC_FINAL) == 0 && descriptor.startsWith("L"))
                                    found.add(new String[]{owner.replace('/', '.'), field,
                                            descriptor.equals("L" + owner + ";") || CONTEXTS.contains(descriptor) ? "let go" : null});
                                return null;
                            }
                        }, ClassReader.SKIP_CODE);
                    }
                }
            }
        }
        return found;
    }
}
