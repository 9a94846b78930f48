/*
 * Shows a small popup centred horizontally on an anchor view and raised above its top edge, and
 * reports show and dismiss to a required listener. The popup closes after eight seconds, on an
 * outside touch, or when dismissTooltip() is called. Every close path goes through onDismiss,
 * which cancels the pending timeout and notifies the listener.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.welnovel.lhzm.R;

import com.library.utils.Dp2PxUtil;

public class TooltipWindow  implements PopupWindow.OnDismissListener {
    private static final int MSG_DISMISS_TOOLTIP = 100;
    private Context context;
    private LayoutInflater inflater;
    private View contentView;
    private PopupWindow tipWindow;
    private Handler handler;
    public TooltipListener listener;

    public TooltipWindow(Context context, String text,TooltipListener listener) {
        // The Handler binds to the Looper of the constructing thread. That thread, normally the
        // main thread, must have a Looper, and it is where the timeout runs.
        handler = new Handler();
        this.context = context;
        this.listener=listener;
        tipWindow = new PopupWindow(context);
        tipWindow.setOnDismissListener(this);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The content view is inflated once here and reused by every later showToolTip call.
        contentView = inflater.inflate(R.layout.layout_tooltip, null);
    }

    public void showToolTip(View view) {
        tipWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        tipWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        tipWindow.setOutsideTouchable(true);
        tipWindow.setTouchable(true);
        tipWindow.setFocusable(true);
        tipWindow.setBackgroundDrawable(new BitmapDrawable());
        tipWindow.setContentView(contentView);

        //获取显示的控件
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        //获取控件的位置矩形
        Rect anchorRect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        //测量出要显示的内容的view
        contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The popup is treated as a fixed 25 dp square for positioning. Its measured size is not
        // used to place it.
        int popupHeight = Dp2PxUtil.dip2px(context,25);
        int popupWidth = Dp2PxUtil.dip2px(context,25);
        //计算显示弹窗的位置
        int anchorX = anchorRect.centerX() - popupWidth / 2;
        int anchorY = anchorRect.top - anchorRect.height() / 2;
        int[] anchorLocation = new int[2];
        view.getLocationOnScreen(anchorLocation);

        // For example, if 25 dp converts to 50 px and the anchor sits at screen (100, 300) and is
        // 80 px wide, the popup's top-left goes to x = 100 + 40 - 25 = 115 and y = 300 - 25 = 275.
        tipWindow.showAtLocation(view, Gravity.NO_GRAVITY,
                anchorLocation[0]+view.getWidth()/2- popupWidth / 2,
                anchorLocation[1] -  popupHeight / 2);
        listener.show();
        // This delayed call is cancelled when the popup dismisses, so listener.dismiss() runs
        // once per showing, via onDismiss.
        handler.postDelayed(() -> dismissTooltip(),8000);
    }

    public boolean isTooltipShown() {
        return tipWindow != null && tipWindow.isShowing();
    }

    /**
     * When the popup is showing, the listener hears about the close through onDismiss. Otherwise
     * it is called directly, so listener.dismiss() fires even if nothing was on screen.
     */
    public void dismissTooltip() {
        if (tipWindow != null && tipWindow.isShowing()) {
            tipWindow.dismiss();
        } else {
            listener.dismiss();
        }
    }

    @Override
    public void onDismiss() {
        // Passing null clears every pending message and callback on this handler, including the
        // eight-second timeout posted by showToolTip.
        handler.removeCallbacksAndMessages(null);
        listener.dismiss();
    }

    public interface TooltipListener{
        void show();
        void dismiss();
    }

}
