/*
 * Shows a small, non-focusable popup holding one alarm image next to an anchor view. The
 * constructor inflates the content right away. If no inflater is available, the content stays
 * null, and later show and dismiss calls only log an error. Each time the popup is shown, Glide
 * loads the alarm drawable into the image.
 */
package cn.welnovel.lhzm.widget.cameraplayview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.welnovel.lhzm.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.orhanobut.logger.Logger;

/**
 * 摄像头播放显示报警
 *
 */
public class AlarmPopWindow extends RelativePopupWindow {
    private Context mContext;
    private ImageView ivAlarm;
    public AlarmPopWindow(Context context) {
        mContext = context;
        init();
    }

    private void init() {
        //关闭自动隐藏
        setFocusable(false);
        //设置宽和高
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置view
        View view = null;
        // The inflater comes from the application context. If it is null, view stays null and
        // ivAlarm is never bound, which is what the getContentView checks below guard against.
        LayoutInflater inflater = (LayoutInflater) (mContext.getApplicationContext()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            view = inflater.inflate(R.layout.pop_alarm, null);
            ivAlarm = (ImageView) view.findViewById(R.id.iv_alarm);
        }
        setContentView(view);
    }

    @Override
    public void showOnAnchor(View anchor, int vertPos, int horizPos, int x, int y) {
        if (getContentView() != null) {
            super.showOnAnchor(anchor, vertPos, horizPos, x, y);
            // The image is loaded after the popup is placed, and again on every show, using the
            // context passed to the constructor.
            Glide.with(mContext).load(R.drawable.ic_camera_alarm).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivAlarm);
        } else {
            Logger.e("AlarmPopWindow-- showOnAnchor getContentView == null");
        }
    }

    @Override
    public void dismiss() {
        // Same guard as showOnAnchor: with no content view the call is logged and the parent
        // dismiss is skipped.
        if (getContentView() != null) {
            super.dismiss();
        } else {
            Logger.e("AlarmPopWindow-- dismiss getContentView == null");
        }
    }
}
