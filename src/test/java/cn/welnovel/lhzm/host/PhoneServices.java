/*
 * Makes services in the app's own package really run under Robolectric service controllers, while
 * intents for any other package fall through to Robolectric's recording. Creation, start commands,
 * binding and destruction are posted to the main looper and run only when a test lets it run, but
 * onUnbind runs at once inside unbindService. Running services sit in a static map keyed by the
 * resolved component, which running() fills and only destroyIfUnused or reset() empties. Tests
 * read that map through running() and instance().
 */
package cn.welnovel.lhzm.host;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * The phone's service manager for the app's own services (Robolectric only records the calls): a
 * started service is created and given each start command; a bound one is created, its onBind binder
 * handed to each connection; a service is destroyed once it is stopped and no connection is left.
 * As on a phone, all of it runs later on the main looper. Robolectric's own records are kept.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class PhoneServices extends ShadowContextImpl {
    /**
     * Static and shared by every context, so a service started from one context is found by a stop
     * or unbind from another.
     */
    private static final Map<ComponentName, Running> RUNNING = new HashMap<>();
    /**
     * Counts up across all services: the first start command gets 1 and the next 2, whichever
     * service each goes to; reset() leaves it counting.
     */
    private static int startId;

    /**
     * Started stays true until stopService; the binder from the first onBind is reused for every
     * later connection.
     */
    private static final class Running {
        final ServiceController<? extends Service> controller;
        boolean started;
        IBinder binder;
        final List<ServiceConnection> connections = new ArrayList<>();

        Running(ServiceController<? extends Service> controller) {
            this.controller = controller;
        }
    }

    @Resetter
    public static void reset() {
        // Drops the entries without destroying their services; PhoneProcess.start calls this so a
        // new app start sees none running.
        RUNNING.clear();
    }

    /** The names of the services running now. */
    public static List<String> running() {
        List<String> names = new ArrayList<>();
        for (ComponentName name : RUNNING.keySet()) names.add(name.getShortClassName());
        return names;
    }

    /** The instance of the app's service running now, else null. */
    public static Service instance(ComponentName component) {
        Running service = RUNNING.get(component);
        return service == null ? null : service.controller.get();
    }

    @Implementation
    @Override
    protected ComponentName startService(Intent intent) {
        // Called first so Robolectric's record of the started intent is still there for tests that
        // check it.
        ComponentName recorded = super.startService(intent);
        ComponentName component = resolve(intent);
        if (component == null) return recorded;
        // The command carries the resolved component, so a service found through its intent filter
        // sees an explicit intent.
        Intent command = new Intent(intent).setComponent(component);
        post(() -> {
            Running service = running(component, command);
            if (service != null) {
                service.started = true;
                // A second start of a running service reuses the instance, and only onStartCommand
                // runs again, with the next id.
                service.controller.withIntent(command).startCommand(0, ++startId);
            }
        });
        return component;
    }

    @Implementation
    @Override
    protected ComponentName startForegroundService(Intent intent) {
        return startService(intent);
    }

    @Implementation
    @Override
    protected boolean stopService(Intent intent) {
        super.stopService(intent);
        ComponentName component = resolve(intent);
        // A stop issued before a posted start has run finds nothing and answers false; that start
        // still runs afterwards.
        Running service = component == null ? null : RUNNING.get(component);
        if (service == null) return false;
        service.started = false;
        // Destruction is deferred and skipped while a connection remains.
        post(() -> destroyIfUnused(component, service));
        return true;
    }

    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        return bind(intent, connection, null, flags);
    }

    @Implementation
    @Override
    protected boolean bindService(Intent intent, int flags, Executor executor, ServiceConnection connection) {
        return bind(intent, connection, executor, flags);
    }

    private boolean bind(Intent intent, ServiceConnection connection, Executor executor, int flags) {
        ComponentName component = resolve(intent);
        if (component == null) {
            // For other packages, the overload the caller used is passed on to Robolectric.
            return executor == null ? super.bindService(intent, connection, flags) : super.bindService(intent, flags, executor, connection);
        }
        Intent bindIntent = new Intent(intent).setComponent(component);
        post(() -> {
            Running service = running(component, bindIntent);
            if (service == null) return;
            // A null result is not kept, so onBind is called again on the next bind.
            if (service.binder == null) service.binder = service.controller.get().onBind(bindIntent);
            service.connections.add(connection);
            IBinder binder = service.binder;
            if (binder == null) {
                connection.onNullBinding(component);
            } else {
                connection.onServiceConnected(component, binder);
            }
        });
        return true;
    }

    @Implementation
    @Override
    protected void unbindService(ServiceConnection connection) {
        // Iterates over a copy, and only the first service holding the connection is unbound.
        for (Map.Entry<ComponentName, Running> entry : new ArrayList<>(RUNNING.entrySet())) {
            if (entry.getValue().connections.remove(connection)) {
                Running service = entry.getValue();
                if (service.connections.isEmpty()) {
                    // Uses the intent the controller was built with, not the one passed to
                    // bindService.
                    service.controller.get().onUnbind(service.controller.getIntent());
                    post(() -> destroyIfUnused(entry.getKey(), service));
                }
                return;
            }
        }
        super.unbindService(connection);
    }

    private static void destroyIfUnused(ComponentName component, Running service) {
        // The identity check stops a queued destroy from removing a service created afresh under
        // the same component after reset().
        if (!service.started && service.connections.isEmpty() && RUNNING.get(component) == service) {
            RUNNING.remove(component);
            service.controller.destroy();
        }
    }

    /** The service already running, else created now (onCreate). Null if its creation fails. */
    @SuppressWarnings("unchecked")
    private static Running running(ComponentName component, Intent intent) {
        Running service = RUNNING.get(component);
        if (service != null) return service;
        try {
            // Any failure, including one thrown by onCreate, is printed and the start or bind is
            // dropped.
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(component.getClassName());
            service = new Running(Robolectric.buildService(type, intent).create());
            RUNNING.put(component, service);
            return service;
        } catch (Throwable e) {
            System.out.println("! service " + component.getShortClassName() + " did not start: " + e);
            return null;
        }
    }

    /** The app's own service the intent names (explicitly or by its filter), else null. */
    private static ComponentName resolve(Intent intent) {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        if (intent.getComponent() != null) {
            // An explicit component of another package returns null, leaving the call to
            // Robolectric.
            return packageName.equals(intent.getComponent().getPackageName()) ? intent.getComponent() : null;
        }
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
        // A service matched by its filter counts only if it belongs to the app's package.
        return info == null || info.serviceInfo == null || !packageName.equals(info.serviceInfo.packageName) ? null
                : new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
    }

    private static void post(Runnable runnable) {
        // Posts run in order on the main looper, so a start followed by a stop is handled in that
        // order.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
