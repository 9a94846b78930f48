/*
 * Shows a list of SubDailyModel entries as RecyclerView rows, each with a day taken from the end
 * of its date and a count. The adapter holds one selected position, and onBindViewHolder shows one
 * layout for that row and another for the rest. Each ViewHolder keeps a reference to its adapter,
 * so a click on a row's content view reports the row position to the listener stored on the
 * adapter. The selection starts at the last entry and changes only through setSelectIndex.
 */
package cn.welnovel.lhzm.products.inductor_lamp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.products.inductor_lamp.been.SubDailyModel;

import java.util.List;

public class HorizontalListViewAdapter extends RecyclerView.Adapter<HorizontalListViewAdapter.ViewHolder> {

    /**
     * Looks up the row's views once at creation. The click handler reads the adapter's listener on
     * every click, so a listener set after rows exist is still used, and a null one makes clicks
     * do nothing.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView mImage;
        private TextView mTitle,mTitle2,mTitle3,mTitle4;
        private RelativeLayout relativeLayout1,relativeLayout2 ;
        private RelativeLayout content_view;
        public ViewHolder(View view, HorizontalListViewAdapter mHorizontalListViewAdapter) {
            super(view);
            mTitle = (TextView) view.findViewById(R.id.text_list_item_1);
            mTitle2= (TextView) view.findViewById(R.id.text_list_item);
            mTitle3 = (TextView) view.findViewById(R.id.text_list_item_3);
            mTitle4= (TextView) view.findViewById(R.id.text_list_item_4);
            relativeLayout1 = (RelativeLayout) view.findViewById(R.id.layout_1);
            relativeLayout2 = (RelativeLayout) view.findViewById(R.id.layout_2);
            content_view = (RelativeLayout) view.findViewById(R.id.content_view);
            content_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mHorizontalListViewAdapter.getMonItemClickListener()!= null){
                        // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while a row
                        // is being removed or before layout, and that value is passed to the
                        // listener unchanged.
                        mHorizontalListViewAdapter.getMonItemClickListener().onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    private Context mContext;
    public OnRecyclerItemClickListener monItemClickListener;
    private int selectIndex=-1;
    private LayoutInflater mInflater;
    private int[] mIconIDs;
    Bitmap iconBitmap;
    List<SubDailyModel> mDailyCountList;

    public HorizontalListViewAdapter(Context context, List<SubDailyModel> dailyCountList, int[] IconIDs) {
        mContext = context;
        mIconIDs = IconIDs;
        // The list is kept by reference, so later changes to it show only once rows are rebound.
        // An empty list leaves selectIndex at -1, so no row is selected, and a null list throws
        // here.
        mDailyCountList = dailyCountList;
        // the last day is selected initially
        this.selectIndex = dailyCountList.size()-1;

        mInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_list_item, parent, false);
        return new ViewHolder(view,this);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Each bind sets the selection state in both branches, because a recycled holder still
        // carries the look of the row it showed before.
        if(position == selectIndex){
            holder.content_view.setSelected(true);
            holder.relativeLayout1.setVisibility(View.GONE);
            holder.relativeLayout2.setVisibility(View.VISIBLE);

        }
        else{
            holder.content_view.setSelected(false);
            holder.relativeLayout1.setVisibility(View.VISIBLE);
            holder.relativeLayout2.setVisibility(View.GONE);
        }

        // shows the last two characters of the date (day of month) and the count
        holder.mTitle.setText(mDailyCountList.get(position).getDate().substring(mDailyCountList.get(position).getDate().length()-2,mDailyCountList.get(position).getDate().length()));
        // mTitle and mTitle3 both get the day, and mTitle2 and mTitle4 both get the count. For a
        // date ending in "07" the day text is "07"; a date shorter than two characters makes
        // substring throw.
        holder.mTitle2.setText(mDailyCountList.get(position).getCount()+"");
        holder.mTitle3.setText(mDailyCountList.get(position).getDate().substring(mDailyCountList.get(position).getDate().length()-2,mDailyCountList.get(position).getDate().length()));
        holder.mTitle4.setText(mDailyCountList.get(position).getCount()+"");
    }

    @Override
    public int getItemCount() {
        return mDailyCountList.size();
    }

    public OnRecyclerItemClickListener getMonItemClickListener() {
        return monItemClickListener;
    }

    public void setMonItemClickListener(OnRecyclerItemClickListener monItemClickListener) {
        this.monItemClickListener = monItemClickListener;
    }

    /**
     * Only stores the index; visible rows keep their old look until they are rebound, for example
     * by notifyDataSetChanged.
     */
    public void setSelectIndex(int i){
        selectIndex = i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


}
