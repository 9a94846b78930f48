/*
 * RecyclerView adapter for the import dialog's song rows that also downloads missing songs on tap.
 * A row shows a check icon once its song is downloaded, a download icon before that, and a
 * progress bar with percentage while MusicDTO.isDowning is set. Tapping toggles the check flag of
 * a downloaded song or starts a FileDownloader task into the app's music folder. The listener
 * writes the result back into the shared MusicDTO, marking it downloaded and checked, and rebinds
 * the row by position.
 */
package cn.welnovel.lhzm.ui.fragment.music;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.welnovel.lhzm.R;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 导入音乐列表
 */
public class ImportMusicListAdapter extends RecyclerView.Adapter<ImportMusicListAdapter.MusicViewHolder> {

    public static final String TAG = "ImportMusicListAdapter";
    /**
     * Same list object the dialog holds; rows edit its entries directly.
     */
    private List<MusicDTO> musicData;
    /**
     * Cast to Activity when building the download folder path.
     */
    private Context mContext;

    public ImportMusicListAdapter(Context context, List<MusicDTO> dtoList) {
        mContext = context;
        musicData = dtoList;
    }

    public void setMusicData(List<MusicDTO> dtoList) {
        musicData = dtoList;
        notifyDataSetChanged();
    }

    public List<MusicDTO> getMusicData() {
        return musicData;
    }

    @Override
    public MusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_import_music, parent, false);
        return new MusicViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MusicViewHolder holder, int position) {
        final MusicDTO dto = musicData.get(position);
        holder.title.setText(dto.getName());
        holder.author.setText(dto.getSinger());
        holder.time.setText(dto.getDurationFormat());

        // Reset first because a recycled holder may still have the icon hidden from an earlier
        // downloading row.
        holder.statu.setVisibility(View.VISIBLE);
        if (dto.isDownload()) {
            holder.progress.setVisibility(View.GONE);
            holder.index.setVisibility(View.GONE);
            if (dto.isCheck()) {
                holder.statu.setImageResource(R.mipmap.ic_music_list_check);
            } else {
                holder.statu.setImageResource(R.mipmap.ic_music_list_un_check);
            }
        } else {
            holder.statu.setImageResource(R.mipmap.ic_music_list_download);
            holder.progress.setVisibility(View.GONE);
            holder.index.setVisibility(View.GONE);
        }

        // An active download overrides the states above, so a rebind mid-download keeps the
        // progress views shown.
        if (dto.isDowning) {
            holder.statu.setVisibility(View.GONE);
            holder.progress.setVisibility(View.VISIBLE);
            holder.index.setVisibility(View.VISIBLE);
            holder.layout.setClickable(false);
        }

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dto.isDownload()) {
                    dto.setCheck(!dto.isCheck());
                    notifyItemChanged(position);
                } else {
                    String musicDirPath = ((Activity) mContext).getFilesDir().getPath() + "/music/";
                    // Target is <files>/music/<name>.mp3, the folder compareLocalFiles scans.
                    String targetPath = musicDirPath + dto.getName() + ".mp3";
                    // The name comes from song data, so the canonical target must stay inside the
                    // music folder; a name like "../x" resolves outside and the tap is dropped.
                    if (!isInsideDir(new File(musicDirPath), new File(targetPath))) {
                        Log.w(TAG, "invalid music name: " + dto.getName());
                        return;
                    }
                    // Locking and flagging the row before start keeps a second tap from launching
                    // a second task for the song.
                    holder.layout.setClickable(false);
                    holder.statu.setVisibility(View.GONE);
                    holder.progress.setVisibility(View.VISIBLE);
                    holder.index.setVisibility(View.VISIBLE);
                    dto.isDowning = true;
                    // Before download the path field holds the download URL; completed overwrites
                    // it with the local file path.
                    FileDownloader.getImpl().create(dto.getPath())
                            .setPath(targetPath)
                            .setListener(new FileDownloadListener() {

                                @Override
                                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                }

                                @Override
                                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                    Log.i(TAG, String.format("progress: %s / %s", soFarBytes, totalBytes));
                                    // For example, 512 of 2048 bytes gives 25.0, shown as "25%".
                                    double indexValue = (double) soFarBytes / totalBytes * 100;
                                    // The holder may have been recycled for another row, so its
                                    // views are touched only while it still shows this position.
                                    if (holder.getAdapterPosition() == position) {
                                        holder.index.setText((int) indexValue + "%");
                                    }
                                    dto.isDowning = true;
                                }

                                @Override
                                protected void completed(BaseDownloadTask task) {
                                    if (holder.getAdapterPosition() == position) {
                                        holder.progress.setVisibility(View.GONE);
                                        holder.index.setVisibility(View.GONE);
                                    }
                                    dto.setPath(task.getPath());
                                    dto.setDownload(true);
                                    // Checked on completion, so the song is included on confirm
                                    // without another tap.
                                    dto.setCheck(true);
                                    notifyItemChanged(position);
                                    if (holder.getAdapterPosition() == position) {
                                        holder.layout.setClickable(true);
                                    }
                                    dto.isDowning = false;
                                }

                                @Override
                                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                    // paused and warn leave the row marked as
                                    // downloading, so a rebind keeps showing the progress views.
                                    holder.layout.setClickable(false);
                                    dto.isDowning = true;
                                }

                                @Override
                                protected void error(BaseDownloadTask task, Throwable e) {
                                    Log.w(TAG, "download failed: " + dto.getName(), e);
                                    // Clearing the flag and rebinding brings back the download
                                    // icon and a tappable row for another try.
                                    dto.isDowning = false;
                                    notifyItemChanged(position);
                                }

                                @Override
                                protected void warn(BaseDownloadTask task) {
                                    holder.layout.setClickable(false);
                                    dto.isDowning = true;
                                }
                            }).start();
                }
            }
        });
        // setOnClickListener makes a view clickable, so this call has the final say: rows with an
        // active download ignore taps.
        holder.layout.setClickable(!dto.isDowning);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return musicData != null ? musicData.size() : 0;
    }

    /**
     * Canonical paths resolve ".." and links; the trailing separator keeps a sibling such as
     * "music2" from passing as inside "music". An IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File target) {
        try {
            String dirPath = dir.getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Holds the row views looked up once per inflated item.
     */
    static class MusicViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout layout;
        private TextView title;
        private TextView author;
        private TextView time;
        private ImageView statu;
        private ProgressBar progress;
        private TextView index;

        public MusicViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.music_title);
            author = itemView.findViewById(R.id.music_author);
            time = itemView.findViewById(R.id.music_time);
            statu = itemView.findViewById(R.id.music_statu);
            layout = itemView.findViewById(R.id.music_item);
            progress = itemView.findViewById(R.id.music_progress);
            index = itemView.findViewById(R.id.music_index);
        }
    }

}
