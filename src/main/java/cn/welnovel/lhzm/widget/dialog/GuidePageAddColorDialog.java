/*
 * Top-anchored guide overlay around an add control. It picks its layout by isProLight and moves
 * the add area to suit the page's color style. Tapping the icon, the add area or the background
 * dismisses it and calls onGuide. An outside touch or back press cancels it, and onCancel calls
 * onGuide, so each route notifies the listener once.
 */
package cn.welnovel.lhzm.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;

import com.library.utils.Dp2PxUtil;

public class GuidePageAddColorDialog extends TopDialogBase implements View.OnClickListener, DialogInterface.OnCancelListener {

    private GuideListener listener;
    private ColorfulPageStyle mColorStyle;
    private RelativeLayout rlAdd;
    private boolean isProLight;

    public GuidePageAddColorDialog(Context context, ColorfulPageStyle colorStyle, GuideListener listener, boolean isProLight) {
        super(context);
        this.listener = listener;
        this.mColorStyle = colorStyle;
        this.isProLight = isProLight;
    }

    @Override
    protected void onCreate() {
        setContentView(isProLight ? R.layout.dialog_guide_add_color_page_pro : R.layout.dialog_guide_add_color_page);
        ImageView primaryColor = (ImageView) findViewById(R.id.icon_add);
        rlAdd = (RelativeLayout) findViewById(R.id.rl_add);
        RelativeLayout rlContent = (RelativeLayout) findViewById(R.id.rl_content);

        // Must run after rlAdd is found, since setViewLayout returns early while rlAdd is null.
        setViewLayout();

        primaryColor.setOnClickListener(this);
        rlAdd.setOnClickListener(this);
        rlContent.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        setOnCancelListener(this);
    }


    /**
     * Edits rlAdd's layout params in place and sets them back so the new rule and margins take
     * effect. The three RGB styles are centered at a top margin of 315 dp, or 330 dp in the pro
     * layout. DYNAMIC_CCT uses the same top margin plus a 30 dp left margin. DYNAMIC_WHITE is
     * centered at 270 dp in both layouts, and other styles keep the XML values.
     */
    private void setViewLayout() {
        if (rlAdd == null || mColorStyle == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlAdd.getLayoutParams();
        switch (mColorStyle) {
            case DYNAMIC_RGB_CCT:
            case DYNAMIC_RGB_WHITE:
            case DYNAMIC_RGB:
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.topMargin = Dp2PxUtil.dip2px(mContext,!isProLight ? 315f : 330f);
                break;
            case DYNAMIC_CCT:
                layoutParams.topMargin = Dp2PxUtil.dip2px(mContext,!isProLight ? 315f : 330f);
                layoutParams.leftMargin = Dp2PxUtil.dip2px(mContext,30);
                break;
            case DYNAMIC_WHITE:
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.topMargin = Dp2PxUtil.dip2px(mContext,270);
                break;
        }

        rlAdd.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_add:
            case R.id.rl_add:
            case R.id.rl_content:
                // dismiss, unlike cancel, does not invoke onCancel, so a tap calls onGuide only
                // here.
                dismiss();
                if (listener != null) {
                    listener.onGuide();
                }
                break;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (listener != null) {
            listener.onGuide();
        }
    }

    public interface GuideListener {
        void onGuide();
    }
}
