/*
 * Non-focusable popup holding a single image view that shows the camera_pop_speak drawable. The
 * image is loaded through Glide each time showOnAnchor succeeds, using the stored context. A
 * missing inflater service leaves no content view, and show and dismiss then only log.
 */
package cn.welnovel.lhzm.widget.cameraplayview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.welnovel.lhzm.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.orhanobut.logger.Logger;

public class SpeakerAnimator extends RelativePopupWindow {


    /**
     * Kept for Glide.with at show time as well as for inflation.
     */
    private Context mContext;
    private ImageView speaker;

    public SpeakerAnimator(Context context) {
        mContext = context;
        init();
    }



    private void init() {
        // Not focusable, so key input stays with the window underneath while the popup is shown.
        setFocusable(false);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getApplicationContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        if (mLayoutInflater == null)
            return;
        View contentView = mLayoutInflater.inflate(R.layout.pop_speaker, null);
        speaker = (ImageView) contentView.findViewById(R.id.speaker_anim);
        setContentView(contentView);


    }

    @Override
    public void showOnAnchor(View anchor, int vertPos, int horizPos, int x, int y) {
        if (getContentView()!=null){
            super.showOnAnchor(anchor, vertPos, horizPos, x, y);
            // Reloaded on every show; DiskCacheStrategy.SOURCE caches the unprocessed source data
            // on disk.
            Glide.with(mContext).
                    load(R.drawable.camera_pop_speak).
                    diskCacheStrategy(DiskCacheStrategy.SOURCE).
                    into(speaker);
        }else {
            Logger.e("SpeakerAnimator" + "--" + " showOnAnchor getContentView == null");
        }
    }


    @Override
    public void dismiss() {
        if (getContentView()!=null){
            super.dismiss();
        }else {
            Logger.e("SpeakerAnimator" + "--" + " dismiss getContentView == null");
        }
    }


}
