/*
 * Feeds pass-through pushes to the PushPassThroughMessageHelper singleton and collects the
 * MessageEvent it posts on the default EventBus. receive stamps each push with the current time
 * minus an age, so the tests control how old it looks, and passes a body of type 3.
 */
package cn.welnovel.lhzm.push;

import static org.junit.Assert.assertEquals;

import cn.welnovel.lhzm.event.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pass-through pushes from every push service reach the app once, and only while fresh. */
@RunWith(RobolectricTestRunner.class)
public class PushPassThroughMessageHelperTest {
    private final List<MessageEvent> events = new ArrayList<>();

    @Subscribe
    public void on(MessageEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // The helper is a process-wide singleton, so setDestroy runs after each test, before the
        // next test uses it.
        PushPassThroughMessageHelper.getInstance().setDestroy();
    }

    private static void receive(String id, long ageMs) {
        PushPassThroughMessageHelper.getInstance().handleOnPassThroughMessageReceive("Title", "Message", null, id,
                String.valueOf(System.currentTimeMillis() - ageMs), "{\"type\":3}");
    }

    @Test
    public void aMessageDeliveredTwiceIsHandledOnce() {
        receive("m-1", 0);
        receive("m-1", 0);
        // The second push reuses id m-1, so only the first gives an event; the count is read right
        // after the calls, so events must be posted on the calling thread.
        assertEquals(1, events.size());
        assertEquals(3, events.get(0).getMessageType());
    }

    @Test
    public void aMessageFiveMinutesOldIsDropped() {
        // Ages of 300 000 ms (five minutes) and 290 000 ms put the cut-off between 290 s and 300
        // s: the first push is dropped and the second kept.
        receive("m-2", 300_000);
        assertEquals(0, events.size());
        receive("m-3", 290_000);
        assertEquals(1, events.size());
    }
}
