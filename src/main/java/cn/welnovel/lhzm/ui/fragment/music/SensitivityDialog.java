/*
 * Shows a full-width dialog at the bottom of the screen, holding a seek bar that starts at the
 * given sensitivity. onCreate runs init, which builds the view through initView and then styles
 * the window. The chosen progress goes to the callback when the user lifts off the bar, and again
 * whenever the dialog is dismissed, including by a tap on the layout_dialog view.
 */
package cn.welnovel.lhzm.ui.fragment.music;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

public class SensitivityDialog extends Dialog {
    private Context context;
    private LightBrightnessSeekBarView seekBar;
    private LinearLayout layout;
    private int sensitivity;
    private SensitivityCallback callback;

    public void setCallback(SensitivityCallback callback) {
        this.callback = callback;
    }

    public SensitivityDialog(Context context, int sensitivity) {
        super(context);
        this.context = context;
        this.sensitivity = sensitivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * 初始化
     */
    protected void init() {
        //获得dialog的window窗口
        Window window = getWindow();
        //去掉标题栏
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // initView calls setContentView, so it has to come after requestFeature, which Android
        // rejects once content has been added.
        initView();
        // Removing the decor padding lets the MATCH_PARENT width reach both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        //获得window窗口的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置窗口宽度为充满全屏
        lp.width = (WindowManager.LayoutParams.MATCH_PARENT);
        //设置窗口高度为包裹内容
        lp.height = (WindowManager.LayoutParams.WRAP_CONTENT);
        lp.windowAnimations = R.style.ActionSheetDialogAnimation;        //添加动画
        lp.gravity = Gravity.BOTTOM;//设置对话框在底部显示

        //将属性设置给窗口
        window.setAttributes(lp);
        // A transparent window background leaves only the inflated layout's own drawing visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);

    }

    private void initView() {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_sensitivity, null);
        seekBar = dialogView.findViewById(R.id.sensitivity_seekbar);
        layout = dialogView.findViewById(R.id.layout_dialog);
        setContentView(dialogView);
        seekBar.setProgress(sensitivity);
        seekBar.setProgressChangedListener(new LightBrightnessSeekBarView.ProgressChangedListener() {
            @Override
            public void onBrigStart(SeekBar seek) {

            }

            @Override
            public void onBrigChanged(SeekBar seek, boolean fromUser) {

            }

            @Override
            public void onBrigStop(SeekBar seek) {
                // Reported only when a drag ends, not on each change.
                if (callback != null)
                    callback.result(seek.getProgress());
            }
        });
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Every dismissal path reports the current progress before closing, so a caller may receive
     * the same value twice after a drag.
     */
    @Override
    public void dismiss() {
        if (callback != null)
            callback.result(seekBar.getProgress());
        super.dismiss();
    }

    public interface SensitivityCallback {
        void result(int progress);
    }
}
