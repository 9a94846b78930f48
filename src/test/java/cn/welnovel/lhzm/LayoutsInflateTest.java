package cn.welnovel.lhzm;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Inflates every layout of src/main/res/layout under the app's theme and checks that each view with
 * an id is found and of the class its tag names; a DataBinding layout is bound by its BindingImpl
 * when that is in the build. Layouts naming a
 * view class that is not in the build yet, or Fresco's views (set up by the application), are
 * counted as waiting.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {
    private static final Pattern TAG = Pattern.compile("<([\\w.$]+)((?:\\s+[\\w:]+=\"[^\"]*\")*)\\s*/?>");
    private static final Pattern ATTR = Pattern.compile("([\\w:]+)=\"([^\"]*)\"");

    @Test
    public void everyLayoutInflatesWithItsViews() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        File[] files = new File("src/main/res/layout").listFiles();
        Arrays.sort(files);
        int inflated = 0, waiting = 0, bound = 0;
        List<String> failed = new ArrayList<>();
        for (File file : files) {
            String name = file.getName().replace(".xml", "");
            String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            List<String[]> views = new ArrayList<>();   // class, id
            boolean all = true;
            Matcher m = TAG.matcher(xml);
            while (m.find()) {
                String tag = m.group(1), id = null, cls = null;
                if (tag.equals("include") || tag.equals("merge") || tag.startsWith("?")) continue;
                Matcher a = ATTR.matcher(m.group(2));
                while (a.find()) {
                    if (a.group(1).equals("android:id")) id = a.group(2).replace("@+id/", "");
                    if (a.group(1).equals("class")) cls = a.group(2);
                }
                cls = className(cls != null ? cls : tag);
                if (cls == null) { all = false; break; }
                views.add(new String[] {cls, id});
            }
            if (!all) { waiting++; continue; }
            try {
                int layout = context.getResources().getIdentifier(name, "layout", context.getPackageName());
                FrameLayout parent = new FrameLayout(context);
                boolean merge = xml.contains("<merge");
                View root = merge ? inflater.inflate(layout, parent, true) : inflater.inflate(layout, parent, false);
                for (String[] v : views) {
                    if (v[1] == null) continue;
                    View found = root.findViewById(context.getResources().getIdentifier(v[1], "id", context.getPackageName()));
                    if (found == null || !Class.forName(v[0]).isInstance(found)) {
                        throw new AssertionError("view " + v[1] + " not found as " + v[0]);
                    }
                }
                // An included binding is made through the DataBinding mapper, once that is in the build.
                boolean bindable = xml.contains("android:tag=\"layout/")
                        && (!xml.contains("<include") || loads("androidx.databinding.DataBinderMapperImpl"));
                Class<?> binding = bindable ? bindingImpl(name) : null;
                if (binding != null) {   // each slot the binding maps must hold a view of the type it casts to
                    for (java.lang.reflect.Constructor<?> c : binding.getConstructors()) {
                        if (c.getParameterCount() == 2) c.newInstance(null, root);
                    }
                    bound++;
                }
                inflated++;
            } catch (Throwable e) {
                Throwable cause = e;
                while (cause.getCause() != null) cause = cause.getCause();
                // Fresco's views need the set-up the application does at start.
                if (String.valueOf(cause.getMessage()).contains("SimpleDraweeView was not initialized")) { waiting++; continue; }
                // The camera's MP4 recorder is a native library, which only a device has.
                if (cause instanceof UnsatisfiedLinkError) { waiting++; continue; }
                failed.add(name + ": " + cause);
            }
        }
        System.out.println("LayoutsInflateTest: " + inflated + " of " + files.length + " layouts inflated (" + bound
                + " bound by DataBinding), " + waiting + " wait for view classes not in the build or the app's set-up");
        assertTrue(failed.size() + " failed: " + failed, failed.isEmpty());
    }

    private static String className(String tag) {
        String[] names = tag.contains(".") ? new String[] {tag}
                : new String[] {"android.widget." + tag, "android.view." + tag, "android.webkit." + tag};
        for (String n : names) if (loads(n)) return n;
        return null;
    }

    private static Class<?> bindingImpl(String layout) {
        StringBuilder b = new StringBuilder();
        for (String part : layout.split("_")) b.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        for (String pkg : new String[] {"cn.welnovel.lhzm", "com.library"}) {
            String n = pkg + ".databinding." + b + "BindingImpl";
            if (loads(n)) {
                try {
                    return Class.forName(n);
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return null;
    }

    private static boolean loads(String name) {
        try {
            Class.forName(name, false, LayoutsInflateTest.class.getClassLoader());
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
