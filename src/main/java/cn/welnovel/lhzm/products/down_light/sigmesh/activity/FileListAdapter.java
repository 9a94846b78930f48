/*
 * ListView adapter over file paths. setData copies the caller's list and notifies the view.
 * getView reuses recycled rows and fills each one through a depth-first search for a TextView.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Firmware files found for upgrade: one row per path, showing the file's name in the row's
 * first text view.
 */
public class FileListAdapter extends BaseAdapter {
    private final Context context;
    private final int layoutId;
    /**
     * Owned copy, so later changes to the caller's list do not reach the adapter until setData
     * runs again.
     */
    private final List<String> data = new ArrayList<>();

    public FileListAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    public void setData(List<String> files) {
        data.clear();
        // A null list clears the rows instead of failing.
        if (files != null) data.addAll(files);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay with a file across setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutId, parent, false);
        TextView textView = firstTextView(view);
        // A row layout with no TextView is left untouched. File.getName keeps only the part after
        // the last separator, so /sdcard/ota/light.bin shows as light.bin.
        if (textView != null) textView.setText(new File(data.get(position)).getName());
        return view;
    }

    /**
     * Depth-first, children in index order: returns the view itself if it is a TextView, otherwise
     * the first match in any child subtree, or null. A Button counts too, since it extends
     * TextView.
     */
    private static TextView firstTextView(View view) {
        if (view instanceof TextView) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = firstTextView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
