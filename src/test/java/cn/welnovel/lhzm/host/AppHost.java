package cn.welnovel.lhzm.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's screen and finger for the app under Robolectric: launches an activity, follows every
 * activity the app starts or finishes, prints what is shown (views with their id, type and text,
 * open dialogs, pop-ups and the latest toast) and carries out commands.
 */
public class AppHost {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Activity> callers = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private final PrintStream out;
    private String lastToast;
    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    /** The system's permission prompt the app is waiting on: its caller and request. */
    private Activity permissionCaller;
    private Intent permissionRequest;

    public AppHost(PrintStream out) {
        this.out = out;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The phone is on a Wi-Fi network with internet (the app's requests go to the local stand-ins). */
    public static void connectNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    public void launch(Class<? extends Activity> activity) {
        connectNetwork();
        start(new Intent(RuntimeEnvironment.getApplication(), activity), null, -1);
        settle(0);
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, Activity caller, int requestCode) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            stack.add(Robolectric.buildActivity(cls, intent).setup());
            callers.add(caller);
            requestCodes.add(requestCode);
        } catch (Throwable e) {
            out.println("! could not start " + intent.getComponent() + ": " + e);
        }
    }

    /** Runs the main looper for the given time (and at least once), then follows started and finished activities. */
    public void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            followActivities();
            if (millis > 0) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        } while (System.currentTimeMillis() < end);
    }

    private void followActivities() {
        for (int guard = 0; guard < 20; guard++) {
            boolean changed = false;
            Activity top = top();
            if (top != null) {
                ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
                if (next != null && REQUEST_PERMISSIONS.equals(next.intent.getAction())) {
                    permissionCaller = top;
                    permissionRequest = next.intent;
                } else if (next != null && next.intent.getComponent() != null) {
                    start(next.intent, top, next.requestCode);
                    changed = true;
                }
            } else {
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    start(next, null, -1);
                    changed = true;
                }
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity activity = stack.get(i).get();
                if (activity.isFinishing() || activity.isDestroyed()) {
                    finish(i);
                    changed = true;
                }
            }
            if (!changed) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void finish(int i) {
        ActivityController<? extends Activity> controller = stack.remove(i);
        Activity caller = callers.remove(i);
        int requestCode = requestCodes.remove(i);
        Activity activity = controller.get();
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        if (caller != null && requestCode >= 0 && stack.contains(controllerOf(caller))) {
            ShadowActivity shadow = shadowOf(activity);
            shadowOf(caller).receiveResult(activity.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        }
        if (i == stack.size() && !stack.isEmpty()) {
            stack.get(stack.size() - 1).resume();
        }
    }

    private ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get() == activity) {
                return c;
            }
        }
        return null;
    }

    /** The views of the top dialog, pop-up or activity, in that order of precedence. */
    private View screenRoot() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            return popup.getContentView();
        }
        Dialog dialog = openDialog();
        if (dialog != null) {
            return dialog.getWindow().getDecorView();
        }
        Activity top = top();
        return top == null ? null : top.getWindow().getDecorView();
    }

    private Dialog openDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Activity owner = dialogs.get(i).getOwnerActivity();
            if (owner != null && (owner.isFinishing() || owner.isDestroyed())) {
                continue;   // left behind by a screen that has closed
            }
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    public void print() {
        Activity top = top();
        out.println("== " + (top == null ? "(no activity)" : top.getClass().getSimpleName()));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            out.println("-- pop-up");
        } else if (openDialog() != null) {
            out.println("-- dialog " + openDialog().getClass().getSimpleName());
        }
        View root = screenRoot();
        if (root != null) {
            printView(root, 1);
        }
        if (permissionRequest != null) {
            out.println("-- permission request: " + String.join(", ",
                    permissionRequest.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")) + " (allow | deny)");
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            out.println("-- toast: " + toast);
        }
        lastToast = toast;
        out.flush();
    }

    private void printView(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(view);
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        if (id != null || (text != null && text.length() > 0)) {
            out.println("  ".repeat(depth) + (id == null ? "-" : id) + " " + view.getClass().getSimpleName()
                    + (text != null && text.length() > 0 ? " \"" + text + "\"" : ""));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printView(group.getChildAt(i), depth + 1);
            }
        }
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A visible view whose id name is key, else one whose text contains key. */
    public View find(String key) {
        View root = screenRoot();
        View byId = root == null ? null : find(root, key, true);
        return byId != null ? byId : root == null ? null : find(root, key, false);
    }

    private static View find(View view, String key, boolean byId) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (byId ? key.equals(idName(view))
                : view instanceof TextView && ((TextView) view).getText().toString().contains(key)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), key, byId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Carries out one command: tap KEY, type KEY TEXT, row KEY N (a list's row, a pager's page), back,
     * wait MS. Returns false for quit.
     */
    public boolean command(String line) {
        String[] words = line.trim().split("\\s+", 3);
        View view;
        switch (words[0]) {
            case "quit":
                return false;
            case "tap":
                view = require(words, 2);
                if (view != null) {
                    View target = view;
                    while (!target.isClickable() && target.getParent() instanceof View) {
                        target = (View) target.getParent();
                    }
                    target.performClick();
                }
                break;
            case "type":
                view = require(words, 3);
                if (view instanceof EditText) {
                    ((EditText) view).setText(words[2]);
                } else if (view != null) {
                    out.println("! " + words[1] + " is not a text field");
                }
                break;
            case "row":
                view = require(words, 3);
                if (view != null) {
                    pickRow(view, Integer.parseInt(words[2]));
                }
                break;
            case "back":
                Dialog dialog = openDialog();
                if (dialog != null) {
                    dialog.onBackPressed();
                } else if (top() != null) {
                    top().onBackPressed();
                }
                break;
            case "allow":
            case "deny":
                answerPermissions(words[0].equals("allow"));
                break;
            case "wait":
                settle(words.length > 1 ? Long.parseLong(words[1]) : 1000);
                return true;
            case "":
                break;
            default:
                out.println("! commands: tap KEY | type KEY TEXT | row KEY N | back | allow | deny | wait MS | quit");
        }
        settle(300);
        return true;
    }

    /** Answers the permission prompt as the system does: the asked permissions and their results. */
    private void answerPermissions(boolean allow) {
        if (permissionRequest == null) {
            out.println("! no permission request");
            return;
        }
        String[] names = permissionRequest.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        java.util.Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        }
        Intent answer = new Intent(REQUEST_PERMISSIONS)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        Activity caller = permissionCaller;
        Intent request = permissionRequest;
        permissionCaller = null;
        permissionRequest = null;
        shadowOf(caller).receiveResult(request, Activity.RESULT_OK, answer);
    }

    private View require(String[] words, int count) {
        if (words.length < count) {
            out.println("! missing arguments");
            return null;
        }
        View view = find(words[1]);
        if (view == null) {
            out.println("! no visible view " + words[1]);
        }
        return view;
    }

    private void pickRow(View list, int position) {
        if (list instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) list;
            adapterView.performItemClick(adapterView.getChildAt(position - adapterView.getFirstVisiblePosition()),
                    position, adapterView.getItemIdAtPosition(position));
        } else if (list instanceof RecyclerView) {
            RecyclerView.ViewHolder holder = ((RecyclerView) list).findViewHolderForAdapterPosition(position);
            if (holder != null) {
                holder.itemView.performClick();
            } else {
                out.println("! no row " + position);
            }
        } else if (list instanceof ViewPager) {
            ((ViewPager) list).setCurrentItem(position);   // swiped to page N
        } else {
            out.println("! " + idName(list) + " is not a list");
        }
    }
}
