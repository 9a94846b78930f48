/*
 * Shows a dialog with a spinning image while an update is in progress, which an outside touch does
 * not close. onCreate inflates the layout and starts a rotation animation on the image. cancel
 * stops that animation after the base dialog cancels.
 */
package cn.welnovel.lhzm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import cn.welnovel.lhzm.R;

public class UpdateIngDialog extends Dialog {
    /**
     * Used to load the animation in initView; every constructor sets it.
     */
    private Context context;
    private ImageView mAnim;

    public UpdateIngDialog(Context context) {
        super(context);
        this.context = context;
    }

    public UpdateIngDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected UpdateIngDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_update_version_ing_dialog);
        setCanceledOnTouchOutside(false);
        initView();

    }

    private void initView() {
        mAnim = findViewById(R.id.anim);
        mAnim.startAnimation(AnimationUtils.loadAnimation(context, R.anim.animation_add_rotate));

    }

    @Override
    public void cancel() {
        super.cancel();
        // mAnim is still null if cancel runs before onCreate, so the check avoids a
        // NullPointerException.
        if (mAnim != null) mAnim.clearAnimation();
    }

}
