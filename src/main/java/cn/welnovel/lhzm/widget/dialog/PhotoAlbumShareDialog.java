/*
 * Bottom sheet that offers three share targets; a tap on any of them closes the sheet and calls
 * the matching OnShareListener method. The two visibility setters show or hide targets once the
 * views exist.
 */
package cn.welnovel.lhzm.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import cn.welnovel.lhzm.R;

public class PhotoAlbumShareDialog extends BottomDialogBase implements View.OnClickListener {
    private LinearLayout mCircle;
    private LinearLayout mFamily;
    private LinearLayout mFriend;
    private OnShareListener listener;

    public PhotoAlbumShareDialog(Context context, OnShareListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.dialog_photo_album_share);
        mFamily = (LinearLayout) findViewById(R.id.ll_family);
        mFriend = (LinearLayout) findViewById(R.id.ll_wechat_friend);
        mCircle = (LinearLayout) findViewById(R.id.ll_wechat_circle);
        mFamily.setOnClickListener(this);
        mFriend.setOnClickListener(this);
        mCircle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes first on every click, and the listener is then called without a null
        // check, so the constructor must get a non-null listener.
        cancel();
        switch (v.getId()) {
            case R.id.ll_family:
                listener.shareFamily();
                break;
            case R.id.ll_wechat_circle:
                listener.shareWechatCircle();
                break;
            case R.id.ll_wechat_friend:
                listener.shareWechatFriend();
                break;
        }
    }

    public interface OnShareListener {
        void shareFamily();

        void shareWechatFriend();

        void shareWechatCircle();
    }

    /**
     * Does nothing before onCreate, because mCircle is still null then.
     */
    public void showShareWxCircle(boolean show) {
        if (mCircle != null) {
            mCircle.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sets the friend and circle entries together, so a later call overrides showShareWxCircle;
     * for example, showShareWxCircle(false) followed by setShowWeChat(true) leaves the circle
     * visible.
     */
    public void setShowWeChat(boolean showWeChat){
        if (mFriend != null){
            mFriend.setVisibility(showWeChat ? View.VISIBLE : View.GONE);
        }

        if (mCircle != null){
            mCircle.setVisibility(showWeChat ? View.VISIBLE : View.GONE);
        }
    }
}
