/*
 * Drives an expandable album list in which each group is a day of files and holds exactly one
 * child: a grid that shows all of that day's files through a nested AlbumItemAdapter. Group
 * headers show the day's time string, replaced by a localized word for today or yesterday. Every
 * nested adapter in use is kept in nestedAdapters, so notifyDataSetChangedAll can refresh all
 * grids at once. Grid clicks and long clicks are forwarded to the hosting CameraAlbumActivity when
 * the context is one.
 */
package cn.welnovel.lhzm.adapter.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.dto.MyAlbumDto;
import cn.welnovel.lhzm.ui.activity.user.album.CameraAlbumActivity;
import cn.welnovel.lhzm.util.DateUtils;

import com.library.widget.NGridView;

import java.util.ArrayList;
import java.util.List;

public class MyAlbumAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<MyAlbumDto> mData;
    /**
     * Holds one adapter per grid currently shown; getChildView removes a grid's old adapter before
     * it adds the new one.
     */
    private List<AlbumItemAdapter> nestedAdapters = new ArrayList<>();
    public boolean isVideo;
    /**
     * Copied into each nested adapter only when that adapter is created, so a later change reaches
     * a grid only after its adapter is rebuilt.
     */
    public boolean cache;

    public MyAlbumAdapter(Context context,List<MyAlbumDto> data,boolean isVideo) {
        this.mContext = context;
        this.mData = data;
        this.isVideo = isVideo;
    }

    @Override
    public int getGroupCount() {
        return mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One child per group, the grid itself, whatever the number of files.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition is always 0 here, so this returns the group's first file.
        return mData.get(groupPosition).getFiles().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_album_group, null);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        String timeStr = mData.get(groupPosition).getTime();
        // Both checks parse the time with common format 2. For example, a group dated today shows
        // common_mix_052, one dated yesterday shows safe472, and any other date shows the raw
        // string.
        if (DateUtils.isNow(timeStr, DateUtils.getCommonFormat(2))) {
            timeStr = mContext.getString(R.string.common_mix_052);
        } else if (DateUtils.isYesterday(timeStr, DateUtils.getCommonFormat(2))) {
            timeStr = mContext.getString(R.string.safe472);
        }
        holder.tvTime.setText(timeStr);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_album_child, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // A grid adapter is attached when the child view is first inflated, and replaced when a
        // recycled view is shown for a different group or file list.
        if(holder.ngv.getAdapter() == null || holder.groupPosition != groupPosition
                || holder.files != mData.get(groupPosition).getFiles()){
            final AlbumItemAdapter albumItemAdapter = new AlbumItemAdapter(mContext,mData.get(groupPosition).getFiles());
            nestedAdapters.remove(holder.ngv.getAdapter());
            nestedAdapters.add(albumItemAdapter);
            holder.groupPosition = groupPosition;
            holder.files = mData.get(groupPosition).getFiles();

            albumItemAdapter.cache = cache;
            holder.ngv.setAdapter(albumItemAdapter);

            holder.ngv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // The childPosition passed on is always 0; position is the cell index inside
                    // the grid.
                    if (mContext instanceof CameraAlbumActivity) {
                        ((CameraAlbumActivity) mContext).itemClick(albumItemAdapter, groupPosition, childPosition, position);
                    }
                }
            });

            holder.ngv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                    if (mContext instanceof CameraAlbumActivity) {
                        ((CameraAlbumActivity) mContext).itemLongClick(albumItemAdapter, groupPosition, childPosition, position);
                    }
                    // Returning true consumes the long press, so no normal click follows it.
                    return true;
                }
            });
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // The list never selects the child row itself; touches on it are left to the grid inside.
        return false;
    }

    public void notifyDataSetChangedAll() {
        for (AlbumItemAdapter adapter : nestedAdapters) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Only redraws group and child views; grids that keep their adapter are not notified, and
        // notifyDataSetChangedAll covers that.
        super.notifyDataSetChanged();
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    private class GroupViewHolder {
        TextView tvTime;

        public GroupViewHolder(View convertView) {
            tvTime = convertView.findViewById(R.id.tv_time);
        }
    }

    private class ChildViewHolder {
        NGridView ngv;
        View vLine;
        /**
         * Starts at -1, which matches no group, until the holder's first grid adapter is set.
         */
        int groupPosition = -1;
        Object files;

        public ChildViewHolder(View convertView) {
            ngv = convertView.findViewById(R.id.ngv);
            vLine = convertView.findViewById(R.id.v_line);
        }
    }
}
