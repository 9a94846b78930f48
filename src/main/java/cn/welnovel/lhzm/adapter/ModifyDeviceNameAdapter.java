/*
 * Lists devices with an editable name field on each row and writes every edit straight back into
 * that item's device info, so the host can read the new names from the list. Each bind posts a
 * ModifyDeviceNameEvent on the default EventBus carrying the device's unique code and its
 * EditText, so a subscriber can reach the field for that device. The position button is hidden for
 * the product kinds picked out by isNotShowPosition. Its click goes through the adapter's
 * child-click listener.
 */
package cn.welnovel.lhzm.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.DevicelightInfo;
import cn.welnovel.lhzm.event.ModifyDeviceNameEvent;
import cn.welnovel.lhzm.util.HomeUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ModifyDeviceNameAdapter extends BaseQuickAdapter<DevicelightInfo.ResultBean, BaseViewHolder> {
    List<DevicelightInfo.ResultBean> timingListInfos;
    Context context;

    public ModifyDeviceNameAdapter(List<DevicelightInfo.ResultBean> scenesInfos, Context context) {
        super(R.layout.item_modify_device_name, scenesInfos);
        this.timingListInfos = scenesInfos;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DevicelightInfo.ResultBean item) {
        // Holders are never recycled, because each bind adds a new TextWatcher. A reused EditText
        // would keep old watchers that write into earlier items.
        helper.setIsRecyclable(false);
        helper.addOnClickListener(R.id.iv_position);
        DevicelightInfo.ResultBean.DeviceInfoBean deviceInfo = item.getDeviceInfo();

        EditText etName = helper.getView(R.id.eidt_device_name);
        ImageView editIcon = helper.getView(R.id.iv_edit);

        // The stored name is set before the watcher is attached, so loading it does not write back
        // into deviceInfo on this bind.
        etName.setText(deviceInfo.getSystemName());

        // Tapping the edit icon focuses the field and clears it. Clearing fires the watcher, so
        // the stored name also becomes empty.
        editIcon.setOnClickListener(v -> {
            etName.requestFocus();
            etName.setText("");
        });

        etName.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // Moves the caret to the end when the field gains focus, so typing appends to the
                // name.
                etName.setSelection(etName.getText().length());
            }
        });

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Copies the whole field text, not only the changed range, so the model always
                // matches the field.
                deviceInfo.setSystemName(etName.getText().toString());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Caps the name at 40 characters for edits made after this bind.
        etName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
        EventBus.getDefault().post(new ModifyDeviceNameEvent(deviceInfo.getOnlyCode(), etName));
        helper.setVisible(R.id.iv_position, !isNotShowPosition(deviceInfo));
        // Rows flagged as positioned get a fixed icon; others get the pressable selector.
        if (item.isPostion()) {
            helper.setImageResource(R.id.iv_position, R.drawable.ic_group_positions);
        } else {
            helper.setImageResource(R.id.iv_position, R.drawable.selector_position_press);
        }
    }

    /**
     * 不显示定位
     */
    public boolean isNotShowPosition(DevicelightInfo.ResultBean.DeviceInfoBean deviceInfoBean) {
        // True for gateways, remotes, panels, sockets and cameras, and for pro lamps unless their
        // connect model is Wicom; those rows hide the position button.
        return HomeUtil.isGateway(deviceInfoBean.getProductType()) ||
                HomeUtil.isRemote(deviceInfoBean.getProductType())
                || HomeUtil.isPanel(deviceInfoBean.getProductType()) ||
                HomeUtil.isSocket(deviceInfoBean.getProductType()) ||
                (HomeUtil.isProLamp(deviceInfoBean.getProductType(), deviceInfoBean.getSeriesCategory()) && !HomeUtil.isWicomLamp(deviceInfoBean.getConnectModel())) ||
                HomeUtil.isCamera(deviceInfoBean.getProductType(), deviceInfoBean.getSeriesCategory());
    }

}
