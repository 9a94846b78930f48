/*
 * Lists cloud storage plans for purchase and passes the chosen plan's price and id on to a payment
 * step. init sets up an empty list and adapter, attaches the row click listener, then fetches
 * plans through DeviceApi. The response fills the shared mData list and keeps the whole
 * ProductListDto in mProductDto. Row taps keep one item checked, and the confirm button reads that
 * item, picks its price, and either pays directly or asks through EffectDialog first. An OK result
 * for RC_PAY closes the screen.
 */
package cn.welnovel.lhzm.ui.activity.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.CloudStorageAdapter;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.dialog.EffectDialog;
import cn.welnovel.lhzm.dto.ProductListDto;
import cn.welnovel.lhzm.util.ToastUtils;

import com.library.activity.BaseActivity;
import com.library.adapter.recyclerview.OnItemClickListener;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.CheckUtil;
import com.library.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class CloudStorageBuyActivity extends BaseActivity {

    /**
     * Request code checked in onActivityResult; only a RESULT_OK result that carries this code
     * finishes the activity.
     */
    private static final int RC_PAY = 1001;

    @BindView(R.id.rv_list)
    RecyclerView mRvList;

    /**
     * Backing list shared with the adapter; it is cleared and refilled in place and never
     * replaced, so the adapter keeps seeing the same instance.
     */
    private List<ProductListDto.ProductsEntity> mData;

    private CloudStorageAdapter mAdapter;
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private String mDeviceId;
    /**
     * Null until the product request succeeds with a body; the confirm handler returns at once
     * while it is null.
     */
    private ProductListDto mProductDto;


    @Override
    protected void onGetBundle(Bundle bundle) {
        mDeviceId = bundle.getString("id");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_cloud_storage_buy;
    }

    @Override
    protected void init(Bundle bundle) {

        StatusBarUtils.StatusBarLightMode(this);
        setTitle(getString(R.string.common_mix_376));

        mData = new ArrayList<>();
        mAdapter = new CloudStorageAdapter(mData);
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        mRvList.setAdapter(mAdapter);

        // The listener is attached before the request starts, so rows are clickable as soon as
        // data arrives.
        initListener();
        getListRequest();
    }

    private void getListRequest() {

        showLoading();

        mDeviceApi.productList()
                .enqueue(new CallBack<ProductListDto>() {
                    @Override
                    public void success(ProductListDto data) {
                        dismissLoading();

                        // A null body leaves the earlier rows and mProductDto as they were; a body
                        // with null products still updates mProductDto but keeps the old rows.
                        if (data != null) {

                            mProductDto = data;
                            if (data.getProducts() != null) {
                                mData.clear();
                                mData.addAll(data.getProducts());
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void fail(int code) {
                        dismissLoading();
                        ToastUtils.showToast(mContext, code);
                    }
                });

    }

    private void initListener() {

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Clearing every flag first makes the choice single: tapping row 2 after row 0
                // leaves only row 2 checked.
                for (ProductListDto.ProductsEntity item : mData) {
                    item.setCheck(false);
                }

                mData.get(position).setCheck(true);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                if (mProductDto == null) {
                    return;
                }

                String price = null;
                String tcId = null;

                // Takes the first checked item; with nothing selected, price and tcId stay null
                // and the toast below fires.
                for (ProductListDto.ProductsEntity item : mData) {
                    if (item.isCheck()) {

                        // The && short-circuits, so parseFloat runs only after the check against
                        // "0" passes; e.g. favorable "0" with price "30" pays 30, while favorable
                        // "19.9" pays 19.9.
                        if (CheckUtil.checkEqual("0", item.getFavorablePrice()) && (Float.parseFloat(item.getFavorablePrice()) == 0.0f)) {
                            price = item.getPrice();
                        } else {
                            price = item.getFavorablePrice();
                        }

                        tcId = item.getId();
                        break;
                    }
                }

                if (CheckUtil.isNull(price) || CheckUtil.isNull(tcId)) {
                    showToast(getString(R.string.common_mix_145));
                    return;
                }
                final String finalPrice = price;
                final String finalTcId = tcId;

                // Buying the plan that is already current, or having a current id of "0", skips
                // the dialog and pays with type 1; any other choice lets the dialog pick the type.
                if (CheckUtil.checkEqual(mProductDto.getCurrentId(), finalTcId) || CheckUtil.checkEqual("0", mProductDto.getCurrentId())) {
                    goPayActivity(1, finalPrice, finalTcId);
                    return;
                }

                EffectDialog dialog = new EffectDialog(mContext);
                dialog.setListener(new EffectDialog.OnClickCallbackListener() {
                    @Override
                    public void onClickCallback(int type) {
                        goPayActivity(type, finalPrice, finalTcId);
                    }
                });
                dialog.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so the user stays on the list.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == RC_PAY) {
            finish();
        }
    }

    private void goPayActivity(int type, String payMoney, String tcId) {
    }
}
