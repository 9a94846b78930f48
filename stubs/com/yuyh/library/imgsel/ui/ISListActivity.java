// Replacement of ImageSelector (com.yuyh.library.imgsel) for this app: a window-less activity that asks the platform picker for images, copies them to files (cropped if asked) and returns their paths under "result".
package com.yuyh.library.imgsel.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.yuyh.library.imgsel.common.Constant;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.utils.FileUtils;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ISListActivity extends Activity {
    public static final String CONFIG = "config";
    private static final int PICK = 1;
    private ISListConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (ISListConfig) getIntent().getSerializableExtra(CONFIG);
        if (config == null) config = new ISListConfig.Builder().build();
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.multiSelect);
            startActivityForResult(pick, PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK) return;
        List<Uri> uris = resultCode == RESULT_OK ? Matisse.obtainResult(data) : new ArrayList<Uri>();
        if (uris.isEmpty()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<String> result = new ArrayList<>();
        // Remembered paths are put ahead of the new picks and count toward max here, whereas
        // ImageSelector preselects them in its grid.
        if (config.multiSelect && config.rememberSelected) {
            for (String path : Constant.imageList) {
                if (path != null && !path.isEmpty()) result.add(path);
            }
        }
        int max = config.multiSelect ? Math.max(1, config.maxNum) : 1;
        for (Uri uri : uris) {
            // Picks past the limit are dropped silently here, whereas ImageSelector's grid stops
            // the user at maxNum.
            if (result.size() >= max) break;
            String path = copy(uri);
            if (path != null) result.add(path);
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("result", result));
        finish();
    }

    /** Copies the image to a file of its own (centre-cropped to the asked aspect and size when needCrop); null if it cannot be read. */
    private String copy(Uri uri) {
        File file = new File(FileUtils.createRootPath(this), "img_" + System.nanoTime() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) return null;
            if (config.needCrop && !config.multiSelect) {
                Bitmap source = BitmapFactory.decodeStream(in);
                if (source == null) return null;
                crop(source).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            file.delete();
            return null;
        }
    }

    /**
     * The centre is cropped with no step for the user, whereas ImageSelector hands the image to a
     * crop screen.
     */
    private Bitmap crop(Bitmap source) {
        int w = source.getWidth(), h = source.getHeight();
        int cw = w, ch = w * config.aspectY / config.aspectX;
        if (ch > h) {
            ch = h;
            cw = h * config.aspectX / config.aspectY;
        }
        Bitmap cropped = Bitmap.createBitmap(source, (w - cw) / 2, (h - ch) / 2, cw, ch);
        return Bitmap.createScaledBitmap(cropped, config.outputX, config.outputY, true);
    }
}
