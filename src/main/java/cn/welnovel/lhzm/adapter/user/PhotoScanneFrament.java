/*
 * Shows one photo or video, chosen by its URL, inside a dialog fragment. The fragment reads the
 * "url" argument and checks it with FileUtil. A photo is loaded by Glide into the zoomable
 * PhotoView. A video shows a play button that hands the URL to PlayVideoUtils. Any other URL
 * leaves the inflated layout empty.
 */
package cn.welnovel.lhzm.adapter.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialogFragment;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.util.FileUtil;
import cn.welnovel.lhzm.util.PlayVideoUtils;

import com.bumptech.glide.Glide;
import com.library.utils.StringUtil;

import uk.co.senab.photoview.PhotoView;

public class PhotoScanneFrament extends AppCompatDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.item_phtot_sanned, container, false);
        initView(mView);
        return mView;
    }

    private void initView(View view) {
        // The fragment must be created with an arguments bundle, or getArguments() returns null
        // and this line throws. The value is kept final so the click listener below can capture
        // it.
        final String url = (String) getArguments().get("url");

        // An empty or missing URL returns early, so the dialog shows the bare layout with nothing
        // loaded and no play button.
        if(StringUtil.isEmpty(url))
            return;
        PhotoView photoView =  view.findViewById(R.id.photoview);
        // The photo check runs first. A URL that passes neither check gets no content and no
        // listener.
        if(FileUtil.checkIsPhotoFile(url)){
            //显示图形文件
            Glide.with(getContext()).load(url).into(photoView);
        } else if(FileUtil.checkIsVideoFile(url)){
            //显示视频文件

            //显示播放按钮
            ImageView mIvPlay = (ImageView) view.findViewById(R.id.iv_play);
            // The play button is made visible only in the video branch.
            mIvPlay.setVisibility(View.VISIBLE);
            mIvPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PlayVideoUtils.playM3u8Video(getContext(),url);
                }
            });
        }
    }
}
