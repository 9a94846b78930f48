/*
 * Full-screen dialog listing songs to import, either local or from the network, with row display
 * and downloads handled by ImportMusicListAdapter. initView chooses title and visible views by
 * ImportType and shows the not-found views for a null or empty list; for NETWORK it also marks
 * songs already in the app's music folder as downloaded. The header button flips every row's check
 * flag, and confirm hands only checked songs to the callback before dismissing. The caller's list
 * is shared with the adapter and edited in place.
 */
package cn.welnovel.lhzm.ui.fragment.music;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.welnovel.lhzm.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 导入音乐弹出框
 */
public class ImportMusicDialog extends Dialog {

    /**
     * Cast to Activity in compareLocalFiles, so the dialog needs an Activity context.
     */
    private Context mContext;
    private ImportType type;
    private RelativeLayout hint;
    private ImageView top_break;
    private TextView top_title;
    private TextView top_all_check;
    private RecyclerView music_list;
    private ImportMusicListAdapter importMusicListAdapter;
    private ImportMusicCallback callback;
    /**
     * The caller's list, shared with the adapter and mutated in place; may be null.
     */
    private List<MusicDTO> list;
    private TextView confirm;
    /**
     * Flips on each header tap and decides whether all rows get checked or unchecked.
     */
    private boolean flag_all_check = false;
    private ImageView music_not_found;
    private TextView music_not_found_text;

    public enum ImportType {
        LOCAL, NETWORK
    }

    public interface ImportMusicCallback {
        void result(List<MusicDTO> musicDTOList);
    }

    public ImportMusicDialog(Context context, ImportType importType, List<MusicDTO> dtoList, ImportMusicCallback importMusicCallback) {
        super(context);
        mContext = context;
        type = importType;
        callback = importMusicCallback;
        list = dtoList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Window window = getWindow();
        // Must run before initView calls setContentView, since Android rejects window features
        // once content is set.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        initView();
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Lets the layout draw under the status bar, which is made transparent below.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        //设置布局充满屏幕
        final WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        //把窗口放置在中间
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
        // A transparent background drops the default dialog frame so only the layout shows.
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void initView() {
        setContentView(R.layout.dialog_import_music);
        hint = findViewById(R.id.hint);
        top_break = findViewById(R.id.iv_back);
        top_title = findViewById(R.id.tv_title);
        top_all_check = findViewById(R.id.tv_right);
        music_list = findViewById(R.id.music_list);
        confirm = findViewById(R.id.music_confirm);
        music_not_found = findViewById(R.id.music_not_found);
        music_not_found_text = findViewById(R.id.music_not_found_text);
        importMusicListAdapter = new ImportMusicListAdapter(mContext, list);
        music_list.setAdapter(importMusicListAdapter);
        // LOCAL offers select-all unless the list is empty; NETWORK hides it and relies on per-row
        // taps.
        switch (type) {
            case LOCAL:
                top_title.setText(R.string.strip117);
                if (null == list || list.size() == 0) {
                    hint.setVisibility(View.GONE);
                    top_all_check.setVisibility(View.GONE);
                    music_list.setVisibility(View.GONE);
                    confirm.setVisibility(View.GONE);
                    music_not_found.setVisibility(View.VISIBLE);
                    music_not_found_text.setVisibility(View.VISIBLE);
                    // Leaving the switch here skips the select-all label and visibility set below.
                    break;
                } else {
                    hint.setVisibility(View.GONE);
                }
                top_all_check.setText(R.string.strip119);
                top_all_check.setVisibility(View.VISIBLE);
                break;
            case NETWORK:
                top_all_check.setVisibility(View.GONE);
                top_title.setText(R.string.strip118);
                // A NETWORK dialog with no songs shows the not-found views and skips the local
                // file comparison.
                if (null == list || list.size() == 0) {
                    music_list.setVisibility(View.GONE);
                    confirm.setVisibility(View.GONE);
                    music_not_found.setVisibility(View.VISIBLE);
                    music_not_found_text.setVisibility(View.VISIBLE);
                    break;
                }
                // Reached only with a non-empty list, which compareLocalFiles indexes without a
                // null check.
                compareLocalFiles();
                break;
        }
        top_all_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing to select the flag and label stay as they are.
                if (null != list && list.size() > 0) {
                    flag_all_check = !flag_all_check;
                    if (flag_all_check) {
                        top_all_check.setText(R.string.downlight054);
                        for (MusicDTO dto : list) {
                            dto.setCheck(true);
                        }
                    } else {
                        top_all_check.setText(R.string.strip119);
                        for (MusicDTO dto : list) {
                            dto.setCheck(false);
                        }
                    }
                    // Passing the same list again forces a full rebind so every icon follows the
                    // new flags.
                    importMusicListAdapter.setMusicData(list);
                }
            }
        });
        top_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback gets a new list of checked songs only; the dialog closes even
                // without a callback.
                if (null != callback) callback.result(filterMusicDTO());
                dismiss();
            }
        });

    }

    /**
     * 比较网络文件和本地文件
     */
    private void compareLocalFiles() {
        // The folder is the same one the adapter downloads into.
        String localPath = ((Activity) mContext).getFilesDir().getPath() + "/music/";
        File localFile = new File(localPath);
        // listFiles gives null for a missing or unreadable folder; then nothing is marked and the
        // adapter is not refreshed.
        File[] files = localFile.listFiles();
        if (null != files) {
            if (files.length > 0) {
                for (File file : files) {
                    for (int i = 0; i < list.size(); i++) {
                        // Matching is by substring and skips ".mp3.temp" paths so partial
                        // downloads don't count; one file can mark several songs, e.g. "Rain
                        // Song.mp3" matches both "Rain" and "Rain Song".
                        if (file.getName().contains(list.get(i).getName()) && file.getPath().indexOf(".mp3.temp") == -1) {
                            list.get(i).setDownload(true);
                            list.get(i).setPath(file.getPath());
                        }
                    }
                }
            }
            importMusicListAdapter.setMusicData(list);
        }
    }

    /**
     * 过滤最后选中的档案
     */
    private List<MusicDTO> filterMusicDTO() {
        // Returns a new list, empty for a null or empty source, keeping the checked songs in
        // source order.
        if (null == list || list.size() <= 0) {
            return new ArrayList<>();
        } else {
            List<MusicDTO> dtoList = new ArrayList<>();
            for (MusicDTO dto : list) {
                if (dto.isCheck())
                    dtoList.add(dto);
            }
            return dtoList;
        }
    }

}
