/*
 * Binds motion-detection video records. The played flag sets the dot icon and the text colours,
 * the time text comes from either a creation timestamp or a stored hour-minute value, and the
 * description is a fixed string. A thumbnail is loaded with Glide when the record has a picture
 * URL. Otherwise a default image is shown.
 */
package cn.welnovel.lhzm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.GlideKeyUrl;
import cn.welnovel.lhzm.bean.VideoInfo;
import cn.welnovel.lhzm.util.DateUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.utils.StringUtil;

import java.util.List;

public class MoveDetectionAdapter extends BaseQuickAdapter<VideoInfo, BaseViewHolder> {
    private List<VideoInfo> mList;
    private Context mContext;

    public MoveDetectionAdapter(List<VideoInfo> list, Context mContext) {
        super(R.layout.itme_move_detection, list);
        this.mList = list;
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoInfo item) {
        // Played entries are shown in gray with the unselected dot; unplayed entries are shown in
        // orange with the selected dot.
        if (item.isPlayed()) {
            helper.setImageResource(R.id.iv_round, R.drawable.ic_move_detection_unselect);
            helper.setTextColor(R.id.tv_time, ContextCompat.getColor(mContext, R.color.gray_999999));
            helper.setTextColor(R.id.tv_desc, ContextCompat.getColor(mContext, R.color.gray_999999));
        } else {
            helper.setImageResource(R.id.iv_round, R.drawable.ic_move_detection_select);
            helper.setTextColor(R.id.tv_time, ContextCompat.getColor(mContext, R.color.color_F79A4D));
            helper.setTextColor(R.id.tv_desc, ContextCompat.getColor(mContext, R.color.color_F79A4D));
        }
        // A non-empty creation timestamp is parsed as an epoch long, and a non-numeric value
        // throws NumberFormatException. Otherwise the time field is converted to a string and
        // formatted as hour and minute.
        if (!TextUtils.isEmpty(item.getCreateTimestamp())) {
            helper.setText(R.id.tv_time, DateUtils.getDateFormatByDate(Long.parseLong(item.getCreateTimestamp())));
        } else {
            helper.setText(R.id.tv_time, DateUtils.formatHourMinute(DateUtils.hourMinuteToDate(item.getTime() + "")));
        }
        helper.setText(R.id.tv_desc, mContext.getString(R.string.common_mix_198));
        ImageView ivBiComplete = helper.getView(R.id.iv_detection);
        if(!StringUtil.isEmpty(item.getmPictureUrl())){
            // GlideKeyUrl wraps the URL used as the cache key. DiskCacheStrategy.ALL stores both
            // source and resized images. The request is bound to the application context, so it is
            // not cancelled with the screen.
            GlideKeyUrl imgGlideUrl = new GlideKeyUrl(item.getmPictureUrl());
            Glide.with(MyApplication.getApp())
                    .load(imgGlideUrl)
                    .placeholder(R.drawable.icon_default_video)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate().into(ivBiComplete);
        }else{
            // The default image is set explicitly so that a reused holder does not keep showing
            // the previous record's thumbnail.
            ivBiComplete.setImageResource(R.drawable.ic_move_detection_default_bg);
        }
    }
}
