/*
 * Base class for dialogs centred on screen at 85% of the screen width, with no title and a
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
 * 居中弹窗的基类：无标题、透明背景，宽为屏宽的 85%。子类在 onCreate() 里设置内容，
 * updateWindowSet 之后可再改窗口。
 */
public abstract class CenterDialogBase extends Dialog {
    protected Context mContext;

    public CenterDialogBase(Context context) {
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
     * Subclasses override this and call super first to replace parts of this layout.
     */
    public void updateWindowSet() {
        Window window = getWindow();
        if (window == null)
            return;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        // Width comes from the display metrics of the context: 1080 px wide gives 918 px.
        window.setLayout((int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.85f), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
