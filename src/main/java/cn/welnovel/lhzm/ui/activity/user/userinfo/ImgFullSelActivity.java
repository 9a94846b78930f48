package cn.welnovel.lhzm.ui.activity.user.userinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISListActivity;

/**
 * Picks a launch-page picture: the image list of the picker library with the caller's config; the
 * result carries the picked paths under "result".
 */
public class ImgFullSelActivity extends ISListActivity {

    public static void startActivity(Context context, ISListConfig config, int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(new Intent(context, ImgFullSelActivity.class).putExtra(CONFIG, config), requestCode);
        }
    }
}
