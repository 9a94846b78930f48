// In-process MQTT broker standing in for the AWS IoT endpoint (used by the AWSIotMqttManager stand-in): routes each
// published message to the subscriptions whose filter matches (MQTT '+' and '#'), one message at a time on its own
// thread, and runs the device-shadow service of "$aws/things/<thing>/shadow/{update,get}" (see ThingShadow); an update
// to a group's code reaches the lamps of that group. A thing's reported firmware version ("ver") goes on to the cloud,
// as the endpoint's rule hands it to the server (onVersionReported).
package standin.iot;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;

public final class ShadowBroker {
    public interface Subscriber {
        void onMessage(String topic, byte[] payload);
    }

    private static final class Subscription {
        final String client;
        final String filter;
        final Subscriber subscriber;

        Subscription(String client, String filter, Subscriber subscriber) {
            this.client = client;
            this.filter = filter;
            this.subscriber = subscriber;
        }
    }

    private static final ShadowBroker INSTANCE = new ShadowBroker();
    private static final String PREFIX = "$aws/things/";
    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
    private final Map<String, ThingShadow> things = new ConcurrentHashMap<>();
    private final ExecutorService thread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "standin-iot-broker");
        t.setDaemon(true);
        return t;
    });
    private volatile boolean up = true;
    /** The firmware version the cloud offers each thing, which it fetches when asked to upgrade. */
    private final Map<String, String> firmware = new ConcurrentHashMap<>();
    /** The cloud's rule on the shadows' updates: told each thing's reported firmware version. */
    private volatile BiConsumer<String, String> versionRule;

    public static ShadowBroker get() {
        return INSTANCE;
    }

    public boolean isUp() {
        return up;
    }

    /** A test may take the broker down (connections then fail). */
    public void setUp(boolean up) {
        this.up = up;
    }

    /** The cloud offers the thing firmware of this version. */
    public void offerFirmware(String thing, String version) {
        firmware.put(thing, version);
    }

    String firmware(String thing) {
        return firmware.get(thing);
    }

    /** The cloud that keeps the things' records is told each version a thing reports (thing, version). */
    public void onVersionReported(BiConsumer<String, String> rule) {
        versionRule = rule;
    }

    /** Forgets every thing and subscription (a test's fresh start). */
    public void reset() {
        subscriptions.clear();
        things.clear();
        firmware.clear();
        up = true;
    }

    public void run(Runnable r) {
        thread.execute(r);
    }

    /** The shadow (and device) of a thing, created the first time it is used. */
    public ThingShadow thing(String name) {
        return things.computeIfAbsent(name, n -> new ThingShadow(this, n));
    }

    /** What a command to this address reaches: a group's member lamps (each reports the group's code as its "group"), else the thing itself. */
    public List<ThingShadow> addressed(String name) {
        List<ThingShadow> members = new ArrayList<>();
        for (ThingShadow t : things.values()) if (name.equals(t.reported().getString("group"))) members.add(t);
        if (members.isEmpty()) members.add(thing(name));
        return members;
    }

    public void subscribe(String client, String filter, Subscriber subscriber) {
        unsubscribe(client, filter);
        subscriptions.add(new Subscription(client, filter, subscriber));
    }

    public void unsubscribe(String client, String filter) {
        subscriptions.removeIf(s -> s.client.equals(client) && s.filter.equals(filter));
    }

    public void unsubscribeAll(String client) {
        subscriptions.removeIf(s -> s.client.equals(client));
    }

    public void publish(String topic, byte[] payload) {
        byte[] copy = payload.clone();
        thread.execute(() -> deliver(topic, copy));
    }

    private void deliver(String topic, byte[] payload) {
        if (topic.startsWith(PREFIX)) {
            String[] parts = topic.split("/");
            if (parts.length == 5 && parts[3].equals("shadow")) {
                if (parts[4].equals("update")) {
                    for (ThingShadow shadow : addressed(parts[2])) shadow.update(payload);
                    versionReported(parts[2], payload);
                } else if (parts[4].equals("get")) {
                    thing(parts[2]).get();
                }
            }
        }
        for (Subscription s : subscriptions) {
            if (matches(s.filter, topic)) s.subscriber.onMessage(topic, payload);
        }
    }

    private void versionReported(String thing, byte[] payload) {
        BiConsumer<String, String> rule = versionRule;
        if (rule == null) return;
        try {
            JSONObject state = JSON.parseObject(new String(payload, StandardCharsets.UTF_8)).getJSONObject("state");
            JSONObject reported = state == null ? null : state.getJSONObject("reported");
            if (reported != null && reported.getString("ver") != null) rule.accept(thing, reported.getString("ver"));
        } catch (RuntimeException e) {
            // not a shadow document: the shadow service has rejected it
        }
    }

    static boolean matches(String filter, String topic) {
        String[] f = filter.split("/", -1);
        String[] t = topic.split("/", -1);
        for (int i = 0; i < f.length; i++) {
            if (f[i].equals("#")) return true;
            if (i >= t.length) return false;
            if (!f[i].equals("+") && !f[i].equals(t[i])) return false;
        }
        return f.length == t.length;
    }
}
