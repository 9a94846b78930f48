package cn.welnovel.lhzm.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

/** What a phone's screen leaves a view: a finger reaches only what is drawn with room on the screen. */
public final class Room {
    private Room() {
    }

    /**
     * Whether a finger reaches the view: it is shown and, once the person scrolls to it, its centre lies where the screen draws
     * it (neither it nor a group holding it is 0 px, and no group cuts it off).
     */
    public static boolean reachable(View view) {
        if (view == null || !view.isShown()) return false;
        // the screen as drawn: a pager turned to another page scrolls there as the phone draws
        View root = view.getRootView();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            try {
                root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            } catch (RuntimeException e) {
                // a view that can't draw here: the frame shows without it
            }
        }
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Rect drawn = new Rect();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return view.getGlobalVisibleRect(drawn) && drawn.contains(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
    }
}
