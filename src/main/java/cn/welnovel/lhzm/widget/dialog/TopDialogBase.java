/*
 * Base class for dialogs pinned to the top of the screen at full width, with no title and a
 * transparent window background. The framework onCreate requests the no-title feature, calls the
 * subclass onCreate() to build content, then calls updateWindowSet to size and place the window.
 */
package cn.welnovel.lhzm.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 顶部弹窗(引导页)的基类：无标题、透明背景，贴顶、与屏同宽。子类在 onCreate() 里设置内容，
 * updateWindowSet 之后可再改窗口。
 */
public abstract class TopDialogBase extends Dialog {
    protected Context mContext;

    public TopDialogBase(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before any content is added, so this comes before
        // super.onCreate and the subclass's setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        onCreate();
        updateWindowSet();
    }

    protected abstract void onCreate();

    /**
     * Public and overridable, so subclasses can call it again or change the window after this base
     * setup.
     */
    public void updateWindowSet() {
        Window window = getWindow();
        if (window == null)
            return;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.TOP);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
