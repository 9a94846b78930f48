/*
 * Shows the image at the "url" argument in a zoomable PhotoView inside a dialog, loaded by Glide.
 * When the address ends in ".mp4", a play icon also appears, and tapping it hands the address to
 * an outside video player through an ACTION_VIEW intent.
 */
package cn.welnovel.lhzm.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialogFragment;

import cn.welnovel.lhzm.R;

import com.bumptech.glide.Glide;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import uk.co.senab.photoview.PhotoView;

public class PhotoScanneFrament extends AppCompatDialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.item_phtot_sanned, container, false);
        initView(inflate);
        return inflate;
    }

    private void initView(View inflate) {
        String url = (String) getArguments().get("url");
        // With an empty URL nothing is loaded or wired up, and the play icon keeps whatever
        // visibility the layout gives it.
        if (!StringUtil.isEmpty(url)) {
            PhotoView photoView = inflate.findViewById(R.id.photoview);
            ImageView play = inflate.findViewById(R.id.iv_play);
            Glide.with(getContext()).load(url).into(photoView);
            play.setVisibility(url.endsWith(".mp4") ? View.VISIBLE : View.GONE);
            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click path checks the suffix again, so a tap on the icon does nothing
                    // for non-video addresses even if the icon is visible.
                    if (url.endsWith(".mp4")) {
                        if (Build.VERSION.SDK_INT > 23){
                            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                            StrictMode.setVmPolicy(builder.build());
                        }
                        LogUtil.e("=======video======"+url);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(url);
                        // The explicit video/mp4 type lets the system offer apps that play video
                        // for this address.
                        intent.setDataAndType(uri, "video/mp4");
                        startActivity(intent);
                    }
                }
            });

        }
    }
}
