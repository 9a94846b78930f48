/*
 * Bottom dialog that lists devices in a horizontal RecyclerView under a header showing their
 * count. The constructor seeds deviceInfos with an optional first device, and initView builds the
 * adapter over that list. updateListUI appends devices and refreshes both the list and the header.
 * Tapping the header dismisses and calls register; every dismissal clears the list and calls
 * onCancel through onDismiss.
 */
package cn.welnovel.lhzm.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.DevicelistInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class DeviceAddedDialog extends BottomDialogBase implements View.OnClickListener, DialogInterface.OnDismissListener, BaseQuickAdapter.OnItemClickListener {

    private DeviceAddedAdapter autoSearchDeviceAdapter;
    private TextView findDevice;

    /**
     * Backs the adapter; each change to it is followed by notifyDataSetChanged so the RecyclerView
     * matches.
     */
    private List<DevicelistInfo.DeviceInfo> deviceInfos = new ArrayList<>();
    private DeviceAddedListener listener;

    public DeviceAddedDialog(Context context, DevicelistInfo.DeviceInfo devicelistInfo, DeviceAddedListener listener) {
        super(context);
        // A null device leaves the list empty, so the header keeps its layout text until a device
        // is added.
        if (devicelistInfo != null) {
            deviceInfos.add(devicelistInfo);
        }
        this.listener = listener;
    }

    /**
     * Runs on every dismissal, including the header and close-icon taps, so the list is emptied
     * and onCancel is reported even after register.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        deviceInfos.clear();
        if (autoSearchDeviceAdapter != null) {
            autoSearchDeviceAdapter.notifyDataSetChanged();
        }
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    protected void onCreate() {
        setCanceledOnTouchOutside(false);
        setOnDismissListener(this);
        setContentView(R.layout.dialog_device_added);
        initView();
    }

    private void initView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        autoSearchDeviceAdapter = new DeviceAddedAdapter(deviceInfos);
        recyclerView.setAdapter(autoSearchDeviceAdapter);
        autoSearchDeviceAdapter.setOnItemClickListener(this);

        findDevice = findViewById(R.id.find_device);
        updateTopUI();

        // Besides register, this dismissal also reaches onDismiss and so onCancel. This path needs
        // a non-null listener.
        findDevice.setOnClickListener(view -> {
            dismiss();
            listener.register();
        });

        ImageView closeDiog=findViewById(R.id.close_diolog);
        closeDiog.setOnClickListener(view -> {
            dismiss();
        });
    }

    /**
     * Needs onCreate to have run, because initView creates the adapter; adding the same device
     * twice lists it twice.
     */
    public void updateListUI(DevicelistInfo.DeviceInfo deviceInfo) {
        deviceInfos.add(deviceInfo);
        autoSearchDeviceAdapter.notifyDataSetChanged();
        updateTopUI();

    }

    /**
     * Formats tourist_004 with the list size, so two devices fill the number slot with 2. An empty
     * list leaves the header unchanged.
     */
    public void updateTopUI() {
        if (!deviceInfos.isEmpty()) {
            String htmlString =
                    String.format(getContext().getResources().getString(R.string.tourist_004), deviceInfos.size());
            Spanned helpContent = StringUtil.getFromHtmlString(htmlString);
            findDevice.setText(helpContent);
        }

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    public class DeviceAddedAdapter extends BaseQuickAdapter<DevicelistInfo.DeviceInfo, BaseViewHolder> {

        public DeviceAddedAdapter(List<DevicelistInfo.DeviceInfo> data) {
            super(R.layout.item_search_device, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DevicelistInfo.DeviceInfo device) {
            SimpleDraweeView deviceImg = helper.getView(R.id.iv_device_pic);
            TextView device_name = helper.getView(R.id.device_name);
            // getLogo is parsed as a URI for the image view, and the device name goes straight
            // into the label.
            deviceImg.setImageURI(Uri.parse(device.getLogo()));
            device_name.setText(device.getDeviceName());
        }
    }

    public interface DeviceAddedListener {
        void register();

        void onCancel();
    }
}
