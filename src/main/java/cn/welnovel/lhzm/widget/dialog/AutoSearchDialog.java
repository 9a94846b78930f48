/*
 * Bottom sheet shown while scanning for nearby lamps, with three panels of which one shows at a
 * time: a searching animation, a horizontal list of found devices and an empty-result panel. The
 * caller drives it: setScaningUI, setScanResultUI and setScanTimeOutUI switch panels, and
 * updateListUI copies each new result set into the adapter's list. The close, not_add and need_add
 * buttons dismiss the dialog and report through AutoSearchListener, while search-again leaves it
 * open and asks for a rescan.
 */
package cn.welnovel.lhzm.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.DevicelightInfo;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class AutoSearchDialog extends BottomDialogBase implements View.OnClickListener, DialogInterface.OnDismissListener, BaseQuickAdapter.OnItemClickListener {

    private AutoSearchListener listener;

    private RelativeLayout rlSearchDevice;
    private RelativeLayout llDeviceList;
    private TextView findDevice;
    private LinearLayout llSearchEmpty;
    private TextView needAdd;

    public AutoSearchDialog(Context context, AutoSearchListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * seriesInfos is the same list object the adapter was built with, so updateListUI edits it in
     * place and notifies the adapter rather than replacing it.
     */
    private List<DevicelightInfo.ResultBean> seriesInfos;
    private AutoSearchDeviceAdapter autoSearchDeviceAdapter;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        DevicelightInfo.ResultBean resultBean = (DevicelightInfo.ResultBean) adapter.getItem(position);
    }

    public class AutoSearchDeviceAdapter extends BaseQuickAdapter<DevicelightInfo.ResultBean, BaseViewHolder> {


        public AutoSearchDeviceAdapter(List<DevicelightInfo.ResultBean> data) {
            super(R.layout.item_search_device, data);
        }

        /**
         * Each row shows the device logo URI, its name and an RSSI icon that
         * MeshLightUtils.getRssiIcon picks from the signal strength.
         */
        @Override
        protected void convert(BaseViewHolder helper, DevicelightInfo.ResultBean item) {
            SimpleDraweeView simpleDraweeView = helper.getView(R.id.iv_device_pic);
            TextView nameTv = helper.getView(R.id.device_name);
            ImageView rssiIv = helper.getView(R.id.iv_rssi);
            // item.getDeviceInfo() is used without a null check, so each result must carry device
            // info.
            Uri uri = Uri.parse(item.getDeviceInfo().getLogo());
            simpleDraweeView.setImageURI(uri);
            nameTv.setText(item.getDeviceInfo().getName());
            rssiIv.setImageResource(MeshLightUtils.getRssiIcon(item.getRssi()));

        }
    }

    @Override
    protected void onCreate() {
        // Outside taps do not close the dialog; it closes through its buttons or by the caller.
        setCanceledOnTouchOutside(false);
        setOnDismissListener(this);
        setContentView(R.layout.dialog_auto_search_device);
        // The list must exist before initView, which hands it to the adapter.
        seriesInfos = new ArrayList<>();
        initView();
    }

    private void initView() {
        rlSearchDevice = (RelativeLayout) findViewById(R.id.rl_search_device);
        llDeviceList = (RelativeLayout) findViewById(R.id.ll_device_list);
        llSearchEmpty = (LinearLayout) findViewById(R.id.ll_search_empty);
        needAdd = (TextView) findViewById(R.id.need_add);
        ((GradientDrawable) needAdd.getBackground()).setColor(mContext.getResources().getColor(R.color.theme_color));
        ImageView startSearching = (ImageView) findViewById(R.id.startSearching);
        Glide.with(mContext)
                .load(R.drawable.gif_search_device_diglog)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(startSearching);
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // Found devices scroll sideways.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        autoSearchDeviceAdapter = new AutoSearchDeviceAdapter(seriesInfos);
        mRecyclerView.setAdapter(autoSearchDeviceAdapter);
        autoSearchDeviceAdapter.setOnItemClickListener(this);
        findDevice = (TextView) findViewById(R.id.find_device);


        // Close and not_add both dismiss and report onCancel; need_add dismisses and reports
        // experience.
        ImageView closeDialog = (ImageView) findViewById(R.id.close_diolog);
        closeDialog.setOnClickListener(v -> {
            dismiss();
            listener.onCancel();
        });
        // This looks up need_add again, the same view already held in needAdd.
        TextView experience = (TextView) findViewById(R.id.need_add);
        experience.setOnClickListener(v -> {
            dismiss();
            listener.experience();
        });
        TextView nitAdd = (TextView) findViewById(R.id.not_add);
        nitAdd.setOnClickListener(v -> {
            dismiss();
            listener.onCancel();
        });
        TextView tvSearchAgain = (TextView) findViewById(R.id.tv_search_again);
        // Search again keeps the dialog open and the panels unchanged until the caller switches
        // them.
        tvSearchAgain.setOnClickListener(v -> {
            listener.scanAgain();
        });

    }

    /**
     * Each of the three setters shows one panel and hides the other two.
     */
    public void setScanTimeOutUI() {
        llSearchEmpty.setVisibility(View.VISIBLE);
        rlSearchDevice.setVisibility(View.GONE);
        llDeviceList.setVisibility(View.GONE);
    }

    public void setScaningUI() {
        llSearchEmpty.setVisibility(View.GONE);
        rlSearchDevice.setVisibility(View.VISIBLE);
        llDeviceList.setVisibility(View.GONE);
    }

    public void setScanResultUI() {
        llSearchEmpty.setVisibility(View.GONE);
        rlSearchDevice.setVisibility(View.GONE);
        llDeviceList.setVisibility(View.VISIBLE);
    }

    /**
     * infoList must be non-null. An empty list is ignored, leaving panels and the shown list as
     * they were, so the caller has to call setScanTimeOutUI itself when nothing is found.
     * Otherwise the result panel is shown and the count is formatted into tourist_020 as HTML,
     * e.g. three devices put 3 into its format argument.
     */
    public void updateListUI(List<DevicelightInfo.ResultBean> infoList) {
        if (!infoList.isEmpty()) {
            setScanResultUI();
            seriesInfos.clear();
            seriesInfos.addAll(infoList);
            autoSearchDeviceAdapter.notifyDataSetChanged();
            findDevice.setText(StringUtil.getFromHtmlString(String.format(getContext().getResources().getString(R.string.tourist_020), infoList.size())));
        }

    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_search_again:


                break;
            default:
                break;


        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {

    }

    /**
     * experience and onCancel fire after the dialog is dismissed; scanAgain fires with it still
     * open.
     */
    public interface AutoSearchListener {
        void experience();

        void onCancel();

        void scanAgain();

    }
}
