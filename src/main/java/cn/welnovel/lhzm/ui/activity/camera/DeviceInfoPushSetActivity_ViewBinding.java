/*
 * Binds seven CheckBox views from the activity's layout to its fields and sends all of their
 * clicks to its single onViewClicked handler, then undoes that work in unbind. The constructor
 * looks up each view by id, casts it to CheckBox and stores it on the activity. It also keeps the
 * raw View in a private field so unbind can later detach the click listener it installs. unbind
 * may run only once, because target is already null on a second call and that call throws
 * IllegalStateException.
 */
package cn.welnovel.lhzm.ui.activity.camera;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class DeviceInfoPushSetActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields get filled. It is set to null by unbind, and that null is how a
     * repeated unbind is detected.
     */
    private DeviceInfoPushSetActivity target;
    /**
     * Each of these seven View fields holds one bound checkbox only so unbind can remove its
     * listener. They are declared in a different order from the order in which they are bound.
     */
    private View view7f0901e3;
    private View view7f0901d3;
    private View view7f0901e6;
    private View view7f0901f2;
    private View view7f0901d5;
    private View view7f0901f4;
    private View view7f0901f3;

    public DeviceInfoPushSetActivity_ViewBinding(DeviceInfoPushSetActivity deviceInfoPushSetActivity) {
        // Uses the window's decor view as the search root, so the ids are looked up across the
        // whole activity layout.
        this(deviceInfoPushSetActivity, deviceInfoPushSetActivity.getWindow().getDecorView());
    }

    public DeviceInfoPushSetActivity_ViewBinding(final DeviceInfoPushSetActivity target, View source) {
        this.target = target;
        // findRequiredView throws if the id is absent from source, using this description in the
        // message. A layout missing any one of the seven ids therefore fails during construction,
        // and no partial binding is kept.
        View view = Utils.findRequiredView(source, R.id.cb_no_limit, "field 'mCbNoLimit' and method 'onViewClicked'");
        target.mCbNoLimit = Utils.castView(view, R.id.cb_no_limit, "field 'mCbNoLimit'", CheckBox.class);
        this.view7f0901e3 = view;
        // ButterKnife's debouncing listener ignores further clicks until the main thread has
        // re-enabled it, so a rapid double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All seven boxes share this one handler, and the activity tells them apart by
                // v.getId().
                target.onViewClicked(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.cb_one_min, "field 'mCbOneMin' and method 'onViewClicked'");
        target.mCbOneMin = Utils.castView(view2, R.id.cb_one_min, "field 'mCbOneMin'", CheckBox.class);
        this.view7f0901e6 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.cb_three_min, "field 'mCbThreeMin' and method 'onViewClicked'");
        target.mCbThreeMin = Utils.castView(view3, R.id.cb_three_min, "field 'mCbThreeMin'", CheckBox.class);
        this.view7f0901f4 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.cb_five_min, "field 'mCbFiveMin' and method 'onViewClicked'");
        target.mCbFiveMin = Utils.castView(view4, R.id.cb_five_min, "field 'mCbFiveMin'", CheckBox.class);
        this.view7f0901d5 = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.cb_ten_min, "field 'mCbTenMin' and method 'onViewClicked'");
        target.mCbTenMin = Utils.castView(view5, R.id.cb_ten_min, "field 'mCbTenMin'", CheckBox.class);
        this.view7f0901f2 = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.cb_thirteen_min, "field 'mCbThirteenMin' and method 'onViewClicked'");
        target.mCbThirteenMin = Utils.castView(view6, R.id.cb_thirteen_min, "field 'mCbThirteenMin'", CheckBox.class);
        this.view7f0901f3 = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // cb_close is bound last but is stored in view7f0901d3, which is the second View field
        // declared.
        View view7 = Utils.findRequiredView(source, R.id.cb_close, "field 'mCbClose' and method 'onViewClicked'");
        target.mCbClose = Utils.castView(view7, R.id.cb_close, "field 'mCbClose'", CheckBox.class);
        this.view7f0901d3 = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies target to a local first, so the field can be nulled before the activity's fields
        // are cleared through the copy.
        DeviceInfoPushSetActivity deviceInfoPushSetActivity = this.target;
        if (deviceInfoPushSetActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target marks this binder as spent, so a second unbind reaches the throw above.
        this.target = null;
        deviceInfoPushSetActivity.mCbNoLimit = null;
        deviceInfoPushSetActivity.mCbOneMin = null;
        deviceInfoPushSetActivity.mCbThreeMin = null;
        deviceInfoPushSetActivity.mCbFiveMin = null;
        deviceInfoPushSetActivity.mCbTenMin = null;
        deviceInfoPushSetActivity.mCbThirteenMin = null;
        deviceInfoPushSetActivity.mCbClose = null;
        // Removing each listener drops the anonymous listener's captured reference to the activity
        // along with the View reference.
        this.view7f0901e3.setOnClickListener(null);
        this.view7f0901e3 = null;
        this.view7f0901e6.setOnClickListener(null);
        this.view7f0901e6 = null;
        this.view7f0901f4.setOnClickListener(null);
        this.view7f0901f4 = null;
        this.view7f0901d5.setOnClickListener(null);
        this.view7f0901d5 = null;
        this.view7f0901f2.setOnClickListener(null);
        this.view7f0901f2 = null;
        this.view7f0901f3.setOnClickListener(null);
        this.view7f0901f3 = null;
        this.view7f0901d3.setOnClickListener(null);
        this.view7f0901d3 = null;
    }
}
