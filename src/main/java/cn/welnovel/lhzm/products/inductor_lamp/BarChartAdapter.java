/*
 * Shows one list cell per SubDailyModel entry in a RecyclerView. Each cell shows the last two
 * characters of the entry's date and its count, and each value is written into two text views. The
 * cell at selectIndex is drawn in the selected state; the constructor points it at the last entry.
 * Taps on a cell's content view are passed to the registered OnRecyclerItemClickListener as
 * adapter positions. The screen width is cached in a static field that every instance shares.
 */
package cn.welnovel.lhzm.products.inductor_lamp;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.products.inductor_lamp.been.SubDailyModel;
import cn.welnovel.lhzm.products.inductor_lamp.view.OnRecyclerItemClickListener;

import java.util.List;

public class BarChartAdapter extends RecyclerView.Adapter<BarChartAdapter.ViewHolder> {

    private Context mContext;
    List<SubDailyModel> mDailyCountList;
    private LayoutInflater mInflater;
    private int[] mIconIDs;
    /**
     * Static, so the first width read by any instance is reused by all of them. It stays 0 until
     * getScreenWidth runs.
     */
    public static int mScreenWidth;
    Bitmap iconBitmap;
    /**
     * The position drawn as selected. A value of -1 matches no position, so nothing is
     * highlighted.
     */
    private int selectIndex = -1;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bar_chart_list_item, parent, false);
        return new ViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both branches set the state because holders are recycled. Without the else branch, a
        // reused holder would keep the highlight of the row it showed before.
        if (position == selectIndex) {
            holder.relativeLayout2.setSelected(true);
        } else {
            holder.relativeLayout2.setSelected(false);
        }
        // Takes the last two characters of the date string, so a date ending in "07" shows "07". A
        // date shorter than two characters makes substring throw.
        holder.mTitle.setText(mDailyCountList.get(position).getDate().substring(mDailyCountList.get(position).getDate().length() - 2, mDailyCountList.get(position).getDate().length()));
        // Concatenating with an empty string passes text, so a numeric count is never taken as a
        // string resource id by setText.
        holder.mTitle2.setText(mDailyCountList.get(position).getCount() + "");
        holder.mTitle3.setText(mDailyCountList.get(position).getDate().substring(mDailyCountList.get(position).getDate().length() - 2, mDailyCountList.get(position).getDate().length()));
        holder.mTitle4.setText(mDailyCountList.get(position).getCount() + "");
        // The return value is not used here; the call only fills the static width cache.
        getScreenWidth(mContext);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.relativeLayout2.getLayoutParams();
        // Sets the cell height to 100 dp in pixels for the current display density on every bind.
        layoutParams.height = dp2px(mContext, 100);
        holder.relativeLayout2.setLayoutParams(layoutParams);
    }

    /**
     * Reads the display width only while the cache is zero or negative. Once the width is set,
     * later calls return it even if the display metrics change.
     */
    public static int getScreenWidth(Context context) {
        if (mScreenWidth <= 0) {
            DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
            mScreenWidth = outMetrics.widthPixels;
        }
        return mScreenWidth;
    }

    /**
     * Multiplies by the display density and adds 0.5 before truncating, which rounds to the
     * nearest pixel. For example, 100 dp at density 2.625 gives 262.5 + 0.5 = 263.
     */
    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int)(dpValue * density + 0.5F);
    }

    @Override
    public int getItemCount() {
        // The list is the one passed to the constructor, held by reference. Changes made to it
        // outside the adapter show up here after the RecyclerView is notified.
        return mDailyCountList.size();
    }

    /**
     * The holder reads this field through the getter when a click happens, so a listener set after
     * the holders exist still takes effect.
     */
    public OnRecyclerItemClickListener monItemClickListener;

    public BarChartAdapter(Context context, List<SubDailyModel> mDailyCountList, int[] iconIDs) {
        this.mContext = context;
        this.mIconIDs = iconIDs;
        this.mDailyCountList = mDailyCountList;
        // An empty list gives -1, so no row starts selected.
        selectIndex = mDailyCountList.size() - 1;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public OnRecyclerItemClickListener getMonItemClickListener() {
        return monItemClickListener;
    }

    public void setMonItemClickListener(OnRecyclerItemClickListener monItemClickListener) {
        this.monItemClickListener = monItemClickListener;
    }

    /**
     * Only stores the index. The change appears when rows are bound again, for example after the
     * caller notifies the adapter.
     */
    public void setSelectIndex(int index) {
        selectIndex = index;
    }

    @Override
    public long getItemId(int position) {
        // Uses the position itself as the item id.
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {


        private TextView mTitle, mTitle2, mTitle3, mTitle4;
        private ImageView mImage;
        private RelativeLayout relativeLayout1, relativeLayout2;
        private RelativeLayout content_view;

        /**
         * Registers the click listener once per holder. getAdapterPosition is read at click time,
         * so a recycled holder reports the row it currently shows. If the holder is being removed,
         * the reported position is RecyclerView.NO_POSITION.
         */
        public ViewHolder(View itemView, final BarChartAdapter mHorizontalListViewAdapter) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.text_list_item_1);
            mTitle2 = (TextView) itemView.findViewById(R.id.text_list_item);
            mTitle3 = (TextView) itemView.findViewById(R.id.text_list_item_3);
            mTitle4 = (TextView) itemView.findViewById(R.id.text_list_item_4);
            relativeLayout1 = (RelativeLayout) itemView.findViewById(R.id.layout_1);
            relativeLayout2 = (RelativeLayout) itemView.findViewById(R.id.layout_2);
            content_view = itemView.findViewById(R.id.content_view);
            content_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener registered, taps are ignored.
                    if (null != mHorizontalListViewAdapter.getMonItemClickListener()) {
                        mHorizontalListViewAdapter.getMonItemClickListener().onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}
