/*
 * Shows cloud storage products in a RecyclerView list, with one item_cloud_storage row per
 * ProductsEntity. holder creates a ViewHolder for each row, and build fills it with the product
 * name, a price line and a check icon that follows the entity's isCheck flag.
 */
package cn.welnovel.lhzm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.dto.ProductListDto;

import com.library.adapter.recyclerview.BaseViewHolder;
import com.library.adapter.recyclerview.RecyclerAdapter;
import com.library.utils.CheckUtil;

import java.util.List;

public class CloudStorageAdapter extends RecyclerAdapter<ProductListDto.ProductsEntity> {

    public CloudStorageAdapter(List<ProductListDto.ProductsEntity> mDatas) {

        super(mDatas, R.layout.item_cloud_storage);
    }

    @Override
    public BaseViewHolder holder(View itemView, int viewType) {

        return new ViewHolder(itemView);
    }

    public class ViewHolder extends BaseViewHolder<ProductListDto.ProductsEntity> {

        @BindView(R.id.tv_rule)
        TextView mTvRule;

        @BindView(R.id.tv_price)
        TextView mTvPrice;

        @BindView(R.id.iv_check)
        ImageView mIvCheck;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void build(ProductListDto.ProductsEntity cell, int position) {

            if(cell.isCheck()){
                mIvCheck.setImageResource(R.mipmap.btn_rb_green);
            }else{
                mIvCheck.setImageResource(R.mipmap.btn_rb_white);
            }

            mTvRule.setText(cell.getProductName());
            // When the favorable price checks equal to "0", only the price and the common_mix_144
            // suffix show. Otherwise the favorable price goes in brackets after common_mix_143, so
            // price "10" with favorable "8" gives "10(" + common_mix_143 + "8)" + common_mix_144.
            if(CheckUtil.checkEqual("0",cell.getFavorablePrice())){
                mTvPrice.setText(cell.getPrice()+mContext.getString(R.string.common_mix_144));
            }else{
                mTvPrice.setText(cell.getPrice()+"("+mContext.getString(R.string.common_mix_143)+cell.getFavorablePrice()+")"+mContext.getString(R.string.common_mix_144));
            }

        }

    }

}
