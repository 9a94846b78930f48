/*
 * Shows download tasks with a thumbnail, a time span, a progress bar, the speed and a status label
 * chosen by the task's state code. An edit mode, switched through setEditStatus, shows or hides
 * the per-row select control and rebinds every row. Binding a row whose state is 1 also checks the
 * file on disk; if the file is missing, the task's progress is reset in memory and in the
 * database.
 */
package cn.welnovel.lhzm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.GlideKeyUrl;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.MoveDetectionDownloadInfo;
import cn.welnovel.lhzm.util.CameraUtil;
import cn.welnovel.lhzm.util.DateUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.utils.MoveVideoUtils;
import com.library.utils.StringUtil;

import java.util.Date;
import java.util.List;

public class DownloadingListAdapter extends BaseQuickAdapter<MoveDetectionDownloadInfo, BaseViewHolder> {

    private Context context;
    /**
     * This is read by convert for every row; change it only through setEditStatus so that visible
     * rows are redrawn.
     */
    private boolean isEditStatus = false;


    public DownloadingListAdapter(List<MoveDetectionDownloadInfo> data,Context context) {
        super(R.layout.item_downloading, data);
        this.context = context;
    }

    public boolean isEditStatus() {
        return isEditStatus;
    }

    public void setEditStatus(boolean editStatus) {
        isEditStatus = editStatus;
        // Rebinds all rows so the select column appears or disappears at once rather than only on
        // rows bound later.
        notifyDataSetChanged();
    }



    @Override
    protected void convert(BaseViewHolder helper, MoveDetectionDownloadInfo item) {

        if (!TextUtils.isEmpty(item.getDeviceName())) {
            helper.setText(R.id.tv_download_device_name,item.getDeviceName());
        }

        ImageView btnSelect  = helper.getView(R.id.btn_select);
        LinearLayout ll_select = helper.getView(R.id.ll_select);
        if (item.isChecked()) {
            btnSelect.setImageResource(R.drawable.icon_selected);
        }  else {
            btnSelect.setImageResource(R.drawable.icon_no_select);
        }
        if (isEditStatus) {
            ll_select.setVisibility(View.VISIBLE);
        } else {
            ll_select.setVisibility(View.GONE);
        }

        // A tap on the select icon goes to the host's item-child click listener, which is expected
        // to flip isChecked and refresh.
        helper.addOnClickListener(R.id.btn_select);

        ImageView imgHeader = helper.getView(R.id.rv_download_header);
        if (!StringUtil.isEmpty(item.getPicUrl())) {
            GlideKeyUrl url = new GlideKeyUrl(item.getPicUrl());
            // Loads through the application context, so the request is not tied to the lifecycle
            // of the hosting screen.
            Glide.with(MyApplication.getApp())
                    .load(url)
                    .placeholder(R.drawable.icon_default_video)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(imgHeader);
        } else {
            // With no picture URL the default image is set directly, without Glide.
            imgHeader.setImageResource(R.drawable.icon_default_video);
        }

        // The end time is the start time plus the duration, in the same millisecond unit: start
        // 10:00:00 plus 90000 gives an end of 10:01:30 in the brackets.
        helper.setText(R.id.tv_download_time_area,DateUtils.dateToString(new Date(item.getStartTime()), CameraUtil.getFormat()) + "("+DateUtils.formatMillisecondToDateHMSAP(item.getStartTime()) + "-" + DateUtils.formatMillisecondToDateHMSAP(item.getStartTime()+item.getDuration()) + ")");


        TextView tvDownloadState = helper.getView(R.id.tv_download_state);
        ProgressBar pbDownloadProgress = helper.getView(R.id.pb_download_progress);

        // getTotal sets the bar's scale, so getProgress must use the same unit.
        pbDownloadProgress.setMax(item.getTotal());
        pbDownloadProgress.setProgress(item.getProgress());


        if (!TextUtils.isEmpty(item.getNetSpeed())) {
            helper.setText(R.id.tv_download_speed, item.getNetSpeed());
        } else {
            // The speed is cleared explicitly so a reused view does not keep the speed of the row
            // it showed before.
            helper.setText(R.id.tv_download_speed, "");
        }

        // States 2 and 5 show the same red label; the default case changes only the text and
        // leaves the colour and speed visibility as this view had them.
        switch (item.getState()) {
            case 0:
                tvDownloadState.setText(mContext.getString(R.string.safe398));
                tvDownloadState.setTextColor(mContext.getResources().getColor(R.color.blue_519DFC));
                helper.setGone(R.id.tv_download_speed, true);
                break;
            case 1:
                // The on-disk file is looked up by device code and task id on every bind, not just
                // when the state changes.
                if (MoveVideoUtils.isExistsDownloadFile(context.getApplicationContext(), item.getDeviceCode(), String.valueOf(item.getId()))) {
                    tvDownloadState.setText(R.string.safe405);
                    tvDownloadState.setTextColor(mContext.getResources().getColor(R.color.gray_999999));
                    helper.setGone(R.id.tv_download_speed, false);
                } else {
                    // The file is missing, so progress is zeroed in the bar, in the item and in
                    // the database before the red label is shown.
                    helper.setGone(R.id.tv_download_speed, false);
                    pbDownloadProgress.setProgress(0);
                    item.setProgress(0);
                    // This database write runs on every bind of such a row, including each time it
                    // scrolls back into view.
                    DBHelper.getInstance().updateMoveDetectionDownloadProgress(item.getId(), 0);
                    tvDownloadState.setText(R.string.safe410);
                    tvDownloadState.setTextColor(mContext.getResources().getColor(R.color.color_E1443A));
                }
                break;
            case 2:
                helper.setGone(R.id.tv_download_speed, false);
                tvDownloadState.setText(mContext.getString(R.string.safe400));
                tvDownloadState.setTextColor(mContext.getResources().getColor(R.color.color_E1443A));
                break;
            case 3:
                helper.setGone(R.id.tv_download_speed, false);
                tvDownloadState.setText(mContext.getString(R.string.safe397));
                tvDownloadState.setTextColor(mContext.getResources().getColor(R.color.color_E1443A));
                break;
            case 4:
                helper.setGone(R.id.tv_download_speed, false);
                tvDownloadState.setTextColor(mContext.getResources().getColor(R.color.gray_999999));
                tvDownloadState.setText(R.string.safe399);
                break;
            case 5:
                helper.setGone(R.id.tv_download_speed, false);
                tvDownloadState.setText(mContext.getString( R.string.safe400));
                tvDownloadState.setTextColor(mContext.getResources().getColor(R.color.color_E1443A));
                break;
            case 6:
                helper.setGone(R.id.tv_download_speed, false);
                tvDownloadState.setText(R.string.safe476);
                tvDownloadState.setTextColor(mContext.getResources().getColor(R.color.color_E1443A));
                break;
            default:
                tvDownloadState.setText(mContext.getString(R.string.safe398));
                break;
        }
    }

}
