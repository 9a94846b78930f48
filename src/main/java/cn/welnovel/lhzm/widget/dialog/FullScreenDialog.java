/*
 * Full-screen dialog showing a dimmed empty layer that closes on any tap; it reuses the centred
 * base and then widens the window to fill the screen.
 */
package cn.welnovel.lhzm.widget.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 铺满全屏的半透明提示层，点任意处关闭。
 */
public class FullScreenDialog extends CenterDialogBase {

    public FullScreenDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        FrameLayout content = new FrameLayout(mContext);
        // Black at alpha 0x99, so the screen behind stays partly visible.
        content.setBackgroundColor(0x99000000);
        content.setOnClickListener(v -> dismiss());
        setContentView(content);
    }

    @Override
    public void updateWindowSet() {
        super.updateWindowSet();
        // Runs after the base layout, so it replaces the 85% width with full width and full
        // height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
