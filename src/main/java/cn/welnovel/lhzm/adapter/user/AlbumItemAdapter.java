/*
 * Grid adapter for one album group's files. Each cell is either a photo loaded by URL or a video
 * that shows a play icon over its stored bitmap, plus a selection mark taken from the item's
 * selected flag. A ViewHolder is stored in the view tag when the cell is inflated and read back
 * when it binds. Helpers load a video placeholder on the UI thread, decode a Base64 string to a
 * Bitmap and make a small video thumbnail from a path.
 */
package cn.welnovel.lhzm.adapter.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.GlideKeyUrl;
import cn.welnovel.lhzm.dto.MyAlbumDto;
import cn.welnovel.lhzm.util.FileUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.library.adapter.MBaseAdapter;
import com.library.utils.glide.GlideUtil;
import com.library.widget.SelectableRoundedImageView;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AlbumItemAdapter extends MBaseAdapter<MyAlbumDto.AlbumFile> {
    private ExecutorService mExecutorService = Executors.newScheduledThreadPool(2);

    public AlbumItemAdapter(Context context, List<MyAlbumDto.AlbumFile> data) {
        super(context, data, R.layout.item_album_content);
    }

    @Override
    protected void newView(View view, int position) {
        view.setTag(new ViewHolder(view));
    }

    @Override
    protected void holderView(View v, MyAlbumDto.AlbumFile item, int position) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // The file name decides the type; a name that is neither photo nor video leaves the image
        // and play icon as the recycled view last had them.
        if (FileUtil.checkIsPhotoFile(item.getName())) {
            GlideUtil.loadPicture(item.getUrl(), holder.mIvPic);
            holder.mIvPlay.setVisibility(View.INVISIBLE);
        } else if (FileUtil.checkIsVideoFile(item.getName())) {
            holder.mIvPlay.setVisibility(View.VISIBLE);
            // With no bitmap yet, the image view keeps whatever it showed before.
            if (item.bitmap != null) {
                holder.mIvPic.setImageBitmap(item.bitmap);
            }
        }
        holder.mIvSelect.setVisibility(item.selected ? View.VISIBLE : View.GONE);
        holder.mIvPic.setBorderWidthDP(0);

    }

    static class ViewHolder {
        @BindView(R.id.iv_family_member_avatar)
        SelectableRoundedImageView mIvPic;
        @BindView(R.id.iv_play)
        ImageView mIvPlay;
        @BindView(R.id.iv_select)
        ImageView mIvSelect;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setM3u8DefaultPic(final GlideKeyUrl myGlideUrl, final ImageView imageView) {

        // Glide's into() must run on the main thread, so the load is posted there. The same
        // default icon stands in while loading, for a null model and on error.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Glide.with(MyApplication.getApp())
                        .load(myGlideUrl)
                        .placeholder(R.mipmap.icon_video_default)
                        .fallback(R.mipmap.icon_video_default)
                        .error(R.mipmap.icon_video_default)
                        .diskCacheStrategy(DiskCacheStrategy.ALL) //use cache
                        .dontAnimate()
                        .into(imageView);
            }
        });
    }

    public Bitmap stringtoBitmap(String string) {
        //将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            // Base64.decode throws IllegalArgumentException on bad input, and decodeByteArray
            // returns null for bytes it cannot decode; both cases end with a null result.
            byte[] bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public boolean cache;

    public static Bitmap getVideoThumb(String path) {
        // MICRO_KIND asks for the smallest thumbnail size; the result is null when no frame can be
        // read.
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MICRO_KIND);
    }

}
