/*
 * Fills the @BindView fields of ManualSearchDeviceFragment from its inflated layout and sends taps
 * on tv_search and next to the fragment's onViewClicked, matching its @OnClick ids. This binding
 * also holds the two clickable views, so unbind can detach their listeners after the fragment's
 * fields are nulled. unbind works once: it clears target first, and a second call throws.
 */
package cn.welnovel.lhzm.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class ManualSearchDeviceFragment_ViewBinding implements Unbinder {
    private ManualSearchDeviceFragment target;

    private View view2131299787;
    private View view2131298305;

    public ManualSearchDeviceFragment_ViewBinding(final ManualSearchDeviceFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has an incompatible type.
        // Once this constructor returns, all nine fragment fields are therefore non-null.
        target.etSeries = Utils.findRequiredViewAsType(source, R.id.et_series, "field 'etSeries'", EditText.class);
        target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
        target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
        view2131299787 = view;
        // Clicks pass through DebouncingOnClickListener, so a second tap on tv_search that arrives
        // before the first click has been handled is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.devicePic = Utils.findRequiredViewAsType(source, R.id.device_pic, "field 'devicePic'", SimpleDraweeView.class);
        target.seriesName = Utils.findRequiredViewAsType(source, R.id.series_name, "field 'seriesName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
        target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
        view2131298305 = view;
        // next shares onViewClicked with tv_search. The fragment switches on the view id to start
        // the permission checks instead of a search.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.searchSuccess = Utils.findRequiredViewAsType(source, R.id.searchSuccess, "field 'searchSuccess'", LinearLayout.class);
        target.rlButton = Utils.findRequiredViewAsType(source, R.id.rl_button, "field 'rlButton'", RelativeLayout.class);
        target.searchFail = Utils.findRequiredViewAsType(source, R.id.searchFail, "field 'searchFail'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ManualSearchDeviceFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this, the fragment's setUserVisibleHint sees a null etSeries and returns early.
        // Other fragment methods that use these fields must not run after unbind.
        target.etSeries = null;
        target.llSearch = null;
        target.tvSearch = null;
        target.devicePic = null;
        target.seriesName = null;
        target.next = null;
        target.searchSuccess = null;
        target.rlButton = null;
        target.searchFail = null;

        view2131299787.setOnClickListener(null);
        view2131299787 = null;
        view2131298305.setOnClickListener(null);
        view2131298305 = null;
    }
}
