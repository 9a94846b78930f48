/*
 * A Dialog base whose onCreate calls the abstract onCreate() between the framework setup and the
 * window styling, so subclass content is in place before the window is sized.
 */
package com.library.widget.diaglog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Base of the centred dialogs: no title, transparent window, 85% of the screen wide. Subclasses
 * set their content in onCreate().
 */
public abstract class CenterDialogBase extends Dialog {

    public CenterDialogBase(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before content is set, so it comes before super.onCreate
        // and the subclass's onCreate().
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        onCreate();
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
            // Width is 85% of the screen width, so 1080 px gives 918 px; height wraps the content.
            window.setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Subclasses set their content view here.
     */
    protected abstract void onCreate();
}
