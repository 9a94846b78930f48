/*
 * Connects the activity's annotated fields and click handler to the views of its layout. The
 * constructor looks up each view by id, failing if a required one is absent or has the wrong type.
 * Clicks on the how-to-buy link, the agreement link and the buy button are sent to onViewClicked.
 * The three clickable views are kept so that unbind can remove their listeners and null every
 * bound field.
 */
package cn.welnovel.lhzm.ui.activity.payment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class CloudSetmealListActivity_ViewBinding implements Unbinder {
    private CloudSetmealListActivity target;

    private View view7f0903f8;
    private View view7f090d17;
    private View view7f090c36;

    /**
     * Uses the window's decor view as the search root, so the content view must already be set.
     */
    public CloudSetmealListActivity_ViewBinding(CloudSetmealListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CloudSetmealListActivity_ViewBinding(final CloudSetmealListActivity target, View source) {
        this.target = target;

        target.rvTitle = Utils.findRequiredViewAsType(source, R.id.rv_title, "field 'rvTitle'", RecyclerView.class);
        target.rvSetMeal = Utils.findRequiredViewAsType(source, R.id.rv_set_meal, "field 'rvSetMeal'", RecyclerView.class);
        target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_how_buy, "field 'tvHowBuy' and method 'onViewClicked'");
        target.tvHowBuy = Utils.castView(view, R.id.tv_how_buy, "field 'tvHowBuy'", TextView.class);
        view7f090d17 = view;
        // DebouncingOnClickListener ignores clicks that follow too closely after one it has
        // handled, so a double tap does not open two pages.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_agree_on, "field 'tvAgreeOn' and method 'onViewClicked'");
        target.tvAgreeOn = Utils.castView(view, R.id.tv_agree_on, "field 'tvAgreeOn'", TextView.class);
        view7f090c36 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvSetmealTime = Utils.findRequiredViewAsType(source, R.id.tv_setmeal_time, "field 'tvSetmealTime'", TextView.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
        target.tvComppany = Utils.findRequiredViewAsType(source, R.id.tv_comppany, "field 'tvComppany'", TextView.class);
        // The buy button has no field; its view is kept only so unbind can clear its listener.
        view = Utils.findRequiredView(source, R.id.go_buy, "method 'onViewClicked'");
        view7f0903f8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CloudSetmealListActivity target = this.target;
        // A second unbind throws, because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvTitle = null;
        target.rvSetMeal = null;
        target.cbAgree = null;
        target.tvHowBuy = null;
        target.tvAgreeOn = null;
        target.tvSetmealTime = null;
        target.tvTotalPrice = null;
        target.tvComppany = null;

        // Removing the listeners drops their references to the activity.
        view7f090d17.setOnClickListener(null);
        view7f090d17 = null;
        view7f090c36.setOnClickListener(null);
        view7f090c36 = null;
        view7f0903f8.setOnClickListener(null);
        view7f0903f8 = null;
    }
}
