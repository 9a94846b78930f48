/*
 * Lists purchasable packages grouped by cycle, with one card per PackCloudPackageListInfo. convert
 * titles each card and fills its nested FullyDisplayedListView with a CommodityOrderPayItemAdapter
 * over the group's CloudPackageInfo list. A tap on a nested row passes that package to
 * GooglePayActivity.orderSelect, so the adapter must be built with that activity as its context.
 * Each nested row shows a price description with a date range starting today, the package name
 * with its discount, and a check mark and background that follow the package's isCheck flag.
 */
package cn.welnovel.lhzm.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.CloudPackageListInfo;
import cn.welnovel.lhzm.bean.PackCloudPackageListInfo;
import cn.welnovel.lhzm.ui.activity.payment.GooglePayActivity;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.widget.FullyDisplayedListView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.utils.StringUtil;

import java.util.List;

public class CommodityOrderPayListAdapter extends BaseQuickAdapter<PackCloudPackageListInfo, BaseViewHolder> {

    /**
     * Used to read strings and drawables, to inflate nested rows and, cast to GooglePayActivity,
     * to report a selected package.
     */
    private Context mContext;

    public CommodityOrderPayListAdapter(Context context, List<PackCloudPackageListInfo> data) {
        super(R.layout.item_commodity_order, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, PackCloudPackageListInfo item) {

        TextView mTvTitle = (TextView) holder.getView(R.id.cycle_days);
        TextView mTvContent = (TextView) holder.getView(R.id.cycle_days_content);
        RelativeLayout mRlTopTitle = (RelativeLayout) holder.getView(R.id.rl_top_title);
        // A seven-day cycle gets the common_mix_232 title and the yellow background. Any other
        // value, including an empty one, shows the raw cycle days on the black background. A
        // non-empty value must parse as an int, or parseInt throws.
        if(!StringUtil.isEmpty(item.getCycleDays()) && Integer.parseInt(item.getCycleDays()) == 7){
            mTvTitle.setText(mContext.getString(R.string.common_mix_232));
            mRlTopTitle.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_order_title_bg_yellow));
        }else{
            mTvTitle.setText(""+item.getCycleDays());
            mRlTopTitle.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_order_title_bg_black));
        }
        mTvContent.setText(""+item.getContent());

        FullyDisplayedListView listView = (FullyDisplayedListView) holder.getView(R.id.listview);

        final List<CloudPackageListInfo.CloudPackageInfo> list = item.getList();
        // With a null list this row's list view is left without an adapter.
        if(list != null){
            listView.setAdapter(new CommodityOrderPayItemAdapter(list));
        }else{
            listView.setAdapter(null);
        }
        // The listener captures this card's list and indexes it by position directly, since the
        // nested adapter's getItem always returns null.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CloudPackageListInfo.CloudPackageInfo info = list.get(position);
                ((GooglePayActivity)mContext).orderSelect(info);
            }
        });

    }

    /**
     * Adapter for the packages inside one card. It reuses row views through a ViewHolder kept in
     * each view's tag.
     */
    class CommodityOrderPayItemAdapter extends BaseAdapter {

        private List<CloudPackageListInfo.CloudPackageInfo> cloudPackageInfos;

        public CommodityOrderPayItemAdapter(List<CloudPackageListInfo.CloudPackageInfo> cloudPackageInfos) {
            this.cloudPackageInfos = cloudPackageInfos;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return cloudPackageInfos != null ? cloudPackageInfos.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;

            // A new row is inflated and its holder is stored as the tag. A recycled row gets its
            // holder back from that tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_commodity_orderpay, null);
                ButterKnife.bind(convertView);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }


            CloudPackageListInfo.CloudPackageInfo info = cloudPackageInfos.get(position);
            if (info != null) {
                // number of months the package runs from today
                int dayDiff = 1;
                int packageType = info.getPackageType();
                // Maps the package type to the number passed to getYearMonthDayLater. Type 1 or
                // any unknown type gives 1, type 2 gives 6, and type 3 gives 12.
                switch (packageType) {
                    case 1:  dayDiff = 1;break;
                    case 2:  dayDiff = 6;break;
                    case 3:  dayDiff = 12;break;
                    default:  dayDiff = 1;break;
                }
                // Builds text such as "[desc] ", followed by today's date, a dash and the later
                // date from getYearMonthDayLater.
                viewHolder.content.setText("[" + info.getPriceDescription() + "] "+DateUtils.getYearMonthDay()+"-"+DateUtils.getYearMonthDayLater(0,dayDiff,0));
                viewHolder.price.setText(info.getName() + "(" + info.getDiscountContent() + ")");
                viewHolder.price.setTextColor(Color.parseColor(info.isCheck() ? "#FF9238" : "#333333"));
                viewHolder.check.setImageResource(info.isCheck() ? R.mipmap.icon_check : R.mipmap.icon_no_selected);

                // Only the last row, where position equals size minus one, takes the bottom_4dp
                // backgrounds; every other row takes the 0dp ones. In both cases a checked package
                // gets the e9f5ff variant and an unchecked one the white variant.
                if((cloudPackageInfos.size() - 1) == position){
                    viewHolder.rlItem.setBackgroundResource(info.isCheck() ? R.drawable.shape_e9f5ff_bottom_4dp : R.drawable.shape_white_bottom_4dp);
                }else{
                    viewHolder.rlItem.setBackgroundResource(info.isCheck() ? R.drawable.shape_e9f5ff_0dp : R.drawable.shape_white_0dp);
                }
            }


            return convertView;
        }

        class ViewHolder {

            @BindView(R.id.rl_item)
            RelativeLayout rlItem;

            @BindView(R.id.content)
            TextView content;

            @BindView(R.id.price)
            TextView price;

            @BindView(R.id.check)
            ImageView check;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }
    }


}
