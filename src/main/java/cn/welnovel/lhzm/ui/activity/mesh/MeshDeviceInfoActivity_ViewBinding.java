/*
 * Connects the views of a mesh device info screen to the fields of MeshDeviceInfoActivity, using
 * ButterKnife's Unbinder contract. A constructor looks up each required view by resource id under
 * a root view, casts it to the declared widget type and stores it in the activity's field.
 * unbind() later sets those same fields back to null and drops the activity reference, so it may
 * run only once per binding. Binding must happen after the activity's layout is in place, and
 * unbind must come after it.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class MeshDeviceInfoActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity being bound; unbind() uses it to reach the fields and sets it to null to
     * mark the bindings as cleared.
     */
    private MeshDeviceInfoActivity target;

    /**
     * Uses the window's decor view as the search root, so views anywhere in the activity's window
     * can be found; the content view must already be set or the required lookups below fail.
     */
    public MeshDeviceInfoActivity_ViewBinding(MeshDeviceInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup is required: ButterKnife's Utils throws an IllegalStateException naming the
     * quoted field if the id is missing from the source view or the view is not of the given
     * class.
     */
    public MeshDeviceInfoActivity_ViewBinding(MeshDeviceInfoActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.ivTopLightSet = Utils.findRequiredViewAsType(source, R.id.iv_top_light_set, "field 'ivTopLightSet'", ImageView.class);
        target.rightPull = Utils.findRequiredViewAsType(source, R.id.right_pull, "field 'rightPull'", TextView.class);
        // Bound as a LinearLayout despite the field's prefix, so the view with this id in the
        // layout must be a LinearLayout.
        target.rlRightPull = Utils.findRequiredViewAsType(source, R.id.rl_right_pull, "field 'rlRightPull'", LinearLayout.class);
        target.tvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tvModel'", TextView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        target.tvDisplayIndex = Utils.findRequiredViewAsType(source, R.id.tv_display_index, "field 'tvDisplayIndex'", TextView.class);
        target.tvSerialNumber = Utils.findRequiredViewAsType(source, R.id.tv_serial_number, "field 'tvSerialNumber'", TextView.class);
        target.tvBluetoothMax = Utils.findRequiredViewAsType(source, R.id.tv_bluetooth_max, "field 'tvBluetoothMax'", TextView.class);
        target.tvPower = Utils.findRequiredViewAsType(source, R.id.tv_power, "field 'tvPower'", TextView.class);
        target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
        target.tvColour = Utils.findRequiredViewAsType(source, R.id.tv_colour, "field 'tvColour'", TextView.class);
        target.tvVoltage = Utils.findRequiredViewAsType(source, R.id.tv_voltage, "field 'tvVoltage'", TextView.class);
        target.llLight = Utils.findRequiredViewAsType(source, R.id.ll_light, "field 'llLight'", LinearLayout.class);
        // The ids on these two lines do not mirror the field names as the others do: hlCoding
        // reads tv_hl_coding and rlHlCoding reads hl_coding.
        target.hlCoding = Utils.findRequiredViewAsType(source, R.id.tv_hl_coding, "field 'hlCoding'", TextView.class);
        target.rlHlCoding = Utils.findRequiredViewAsType(source, R.id.hl_coding, "field 'rlHlCoding'", RelativeLayout.class);
        target.rlTemperature = Utils.findRequiredViewAsType(source, R.id.rl_temperature, "field 'rlTemperature'", RelativeLayout.class);
        target.rlCri = Utils.findRequiredViewAsType(source, R.id.rl_cri, "field 'rlCri'", RelativeLayout.class);
        target.rlSerialno = Utils.findRequiredViewAsType(source, R.id.rl_serialno, "field 'rlSerialno'", RelativeLayout.class);
        target.rlPowerConsumption = Utils.findRequiredViewAsType(source, R.id.rl_power_consumption, "field 'rlPowerConsumption'", RelativeLayout.class);
        target.rlColor = Utils.findRequiredViewAsType(source, R.id.rl_color, "field 'rlColor'", RelativeLayout.class);
        target.rlVoltage = Utils.findRequiredViewAsType(source, R.id.rl_voltage, "field 'rlVoltage'", RelativeLayout.class);
        target.rlFollowlight = Utils.findRequiredViewAsType(source, R.id.rl_followlight, "field 'rlFollowlight'", RelativeLayout.class);
        target.tvNode = Utils.findRequiredViewAsType(source, R.id.tv_node, "field 'tvNode'", TextView.class);
    }

    @Override
    public void unbind() {
        MeshDeviceInfoActivity target = this.target;
        // A second unbind() call finds target already null and throws instead of nulling the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so the activity is no longer held by this
        // binder once the method returns.
        this.target = null;

        // Nulling every bound field releases the view references held by the activity after
        // unbinding.
        target.ivBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.ivTopLightSet = null;
        target.rightPull = null;
        target.rlRightPull = null;
        target.tvModel = null;
        target.tvVersion = null;
        target.tvDisplayIndex = null;
        target.tvSerialNumber = null;
        target.tvBluetoothMax = null;
        target.tvPower = null;
        target.tvTemperature = null;
        target.tvColour = null;
        target.tvVoltage = null;
        target.llLight = null;
        target.hlCoding = null;
        target.rlHlCoding = null;
        target.rlTemperature = null;
        target.rlCri = null;
        target.rlSerialno = null;
        target.rlPowerConsumption = null;
        target.rlColor = null;
        target.rlVoltage = null;
        target.rlFollowlight = null;
        target.tvNode = null;
    }
}
