/*
 * Binds MusicDTO rows for the play list and highlights the row whose name matches the entry given
 * to setMusicDTO. That row gets the theme color and a running AudioRectView; every other row gets
 * gray text and a stopped, hidden one.
 */
package cn.welnovel.lhzm.ui.fragment.music;

import android.content.Context;
import android.view.View;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.widget.music.AudioRectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WicomMusicPlayListAdapter extends BaseQuickAdapter<MusicDTO, BaseViewHolder> {
    List<MusicDTO> mData;
    Context context;
    private MusicDTO musicDTO;

    public WicomMusicPlayListAdapter(List<MusicDTO> data, Context context) {
        super(R.layout.item_music_play_list_light, data);
        mData = data;
        this.context = context;

    }

    public int lightType;
    public final static int TYPE_COMMON = 1;
    public final static int TYPE_PLANT = 2;

    /**
     * Only affects rows bound afterwards; visible rows change once the adapter is refreshed.
     */
    public void setMusicDTO(MusicDTO musicDTO) {
        this.musicDTO = musicDTO;
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicDTO item) {

        LKLog.debug("convert ==> " + item.getName());
        // Holders are not recycled, so each row's AudioRectView keeps its own started or stopped
        // state.
        helper.setIsRecyclable(false);
        int color_333333 = mContext.getResources().getColor(R.color.color_333333);
        int color_999999 = mContext.getResources().getColor(R.color.color_999999);
        int theme_color = mContext.getResources().getColor(R.color.theme_color);

        helper.setText(R.id.tv_name, item.getName());


        // Matching is by name, so two entries with the same name are both highlighted.
        if (musicDTO == null || !musicDTO.getName().equals(item.getName())) {
            helper.setTextColor(R.id.tv_singer, color_999999);
            helper.setTextColor(R.id.tv_name, color_333333);
            AudioRectView mAudioRectView = (AudioRectView) helper.getView(R.id.img_audio);
            mAudioRectView.stop();
            mAudioRectView.setVisibility(View.GONE);
        } else {
            helper.setTextColor(R.id.tv_singer, theme_color);
            helper.setTextColor(R.id.tv_name, theme_color);
            AudioRectView mAudioRectView = (AudioRectView) helper.getView(R.id.img_audio);
            mAudioRectView.setVisibility(View.VISIBLE);
            mAudioRectView.start();
        }

        helper.setText(R.id.tv_singer, item.getSinger());
        helper.setText(R.id.tv_duration, item.getDurationFormat());
        // Clicks on these two child views reach the adapter's item child click listener rather
        // than the row click.
        helper.addOnClickListener(R.id.tv_delete);
        helper.addOnClickListener(R.id.ll_conent_click);
    }

}
