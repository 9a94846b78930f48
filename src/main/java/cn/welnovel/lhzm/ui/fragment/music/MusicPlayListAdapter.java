/*
 * Binds a list of MusicDTO items to play-list rows. convert colors the row whose name matches
 * musicDTO blue and starts its audio indicator. Every other row gets grey and white text with its
 * indicator stopped and hidden. The setters only store values, so they take effect the next time
 * rows are bound. Taps on the delete view and the content area are reported through the adapter's
 * child-click listener.
 */
package cn.welnovel.lhzm.ui.fragment.music;

import android.content.Context;
import android.view.View;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.music.AudioRectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MusicPlayListAdapter extends BaseQuickAdapter<MusicDTO, BaseViewHolder> {
    public static final int TYPE_COMMON = 1;
    public static final int TYPE_PLANT = 2;
    /**
     * When true, the content area gets no pressed-state background.
     */
    public boolean isOldStyle;
    public int lightType;
    Context context;
    /**
     * The track shown as playing; rows are matched to it by name, so entries with equal names
     * highlight together.
     */
    public MusicDTO musicDTO;
    List<MusicDTO> mData;
    /**
     * When true, the playing row's indicator is hidden, although start is still called on it.
     */
    public boolean hintRectView;


    public MusicPlayListAdapter(List<MusicDTO> data, Context context) {
        super(R.layout.item_music_play_list, data);
        this.mData = data;
        this.context = context;
    }

    public void setStyle(boolean isOldStyle) {
        this.isOldStyle = isOldStyle;
    }

    public void setMusicDTO(MusicDTO musicDTO) {
        this.musicDTO = musicDTO;
    }

    public void setHintRectView(boolean hintRectView){
        this.hintRectView = hintRectView;
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicDTO item) {
        // 解決條目被重複使用的問題
        helper.setIsRecyclable(false);
        int whiteColor = mContext.getResources().getColor(R.color.color_FFFFFF);
        int grayColor = mContext.getResources().getColor(R.color.color_7A89A6);
        int blueColor = mContext.getResources().getColor(R.color.color_2CA4FF);
        // A null name on the current track would throw here.
        if (musicDTO != null && musicDTO.getName().equals(item.getName())) {
            helper.setTextColor(R.id.tv_singer, blueColor);
            helper.setTextColor(R.id.tv_name, blueColor);
            AudioRectView audioRectView = helper.getView(R.id.img_audio);
            audioRectView.setVisibility(hintRectView ?  View.GONE: View.VISIBLE);
            audioRectView.start();
        } else {
            helper.setTextColor(R.id.tv_singer, grayColor);
            helper.setTextColor(R.id.tv_name, whiteColor);
            AudioRectView audioRectView = helper.getView(R.id.img_audio);
            audioRectView.stop();
            audioRectView.setVisibility(View.GONE);
        }

        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_singer, item.getSinger());
        helper.setText(R.id.tv_duration, item.getDurationFormat());
        // Resource 0 clears the background for the old style.
        helper.setBackgroundRes(R.id.ll_conent_click,isOldStyle ? 0:R.drawable.selector_button_pressed_play_list);
        // 设置点击
        helper.addOnClickListener(R.id.tv_delete);
        // Both ids reach the child-click listener, which can tell them apart by the clicked view's
        // id.
        helper.addOnClickListener(R.id.ll_conent_click);

    }


}
