/*
 * Lists discovered devices that can be added, in a horizontal RecyclerView inside a bottom dialog
 * whose title states how many there are. The list given to the constructor is both the adapter
 * data and what the add button passes to OnButtonListener.onAddDevices, so the caller gets back
 * the same list instance it supplied. The cancel button only closes the dialog; onCancel is never
 * called from this code.
 */
package cn.welnovel.lhzm.widget.dialog;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.dto.DiscoveryAddableDevice;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class WicomDiscoveryDeviceDialog extends BottomDialogBase implements View.OnClickListener {

    /**
     * Must be non-null by the time onCreate runs, which reads its size for the title.
     */
    List<DiscoveryAddableDevice.Result> list;

    private OnButtonListener listener;
    private int mModeCode;
    LinearLayoutManager iconLayoutManager;

    private RecyclerView recyclerView;
    private TextView cancel;
    private TextView add;
    private TextView title;


    public interface OnButtonListener{
        void onCancel();
        void onAddDevices(List<DiscoveryAddableDevice.Result> list);
    }

    public WicomDiscoveryDeviceDialog(Context context, List<DiscoveryAddableDevice.Result> list,OnButtonListener listener) {
        super(context);
        this.listener = listener;
        this.list = list;
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.dialog_wicom_discovery_dialog);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        cancel = (TextView)findViewById(R.id.cancel);
        add = (TextView)findViewById(R.id.add);
        title = (TextView)findViewById(R.id.title);
        cancel.setOnClickListener(this);
        add.setOnClickListener(this);
        // Horizontal orientation lays the device icons out in a single scrolling row.
        iconLayoutManager = new LinearLayoutManager(mContext);
        iconLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(iconLayoutManager);
        // The string resource holds a "$" placeholder that is replaced with the count; with three
        // devices every "$" becomes "3".
        title.setText(getContext().getResources().getString(R.string.wicom_003).replace("$",list.size()+""));
        recyclerView.setAdapter(new DiscoveryDeviceListAdapter(list));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel:
                cancel();
                break;
            case R.id.add:
                // Without a listener the add button does nothing and the dialog stays open.
                if (listener != null){
                    listener.onAddDevices(list);
                    cancel();
                }
                break;
        }
    }

    /**
     * Binds each Result to item_room_addable_device, showing its logo image, its name, and a note
     * only for devices that already have a user.
     */
    public class DiscoveryDeviceListAdapter extends BaseQuickAdapter<DiscoveryAddableDevice.Result, BaseViewHolder>{


        public DiscoveryDeviceListAdapter(List<DiscoveryAddableDevice.Result> data) {
            super(R.layout.item_room_addable_device, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DiscoveryAddableDevice.Result item) {
            final SimpleDraweeView image = helper.getView(R.id.iv_device_pic);
            final TextView note = helper.getView(R.id.note);
            final TextView name = helper.getView(R.id.name_tv);
            // Uri.parse needs a non-null logo string, and getDeviceInfo must be non-null both here
            // and for the name below.
            image.setImageURI(Uri.parse(item.getDeviceInfo().getLogo()));
            // Rows are recycled, so both visibility branches are set explicitly; otherwise a note
            // shown for an earlier item could remain.
            if (item.getDeviceUser() != null){
                note.setVisibility(View.VISIBLE);
            } else {
                note.setVisibility(View.GONE);
            }
            name.setText(item.getDeviceInfo().getName());
        }
    }
}
