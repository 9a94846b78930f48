/*
 * Binds the gender-editing screen's views to the activity's fields and sends clicks on the
 * right-hand title text and on the two gender rows to the activity's onViewClicked. The
 * constructor does every lookup at once. It keeps the three clickable views so that unbind can
 * later detach their listeners, and unbind clears every field it set. Each lookup is required and
 * fails when its id is absent, so the activity's layout must already be in place.
 */
package cn.welnovel.lhzm.ui.activity.user.userinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class UpdateUserGenderActivity_ViewBinding implements Unbinder {
    private UpdateUserGenderActivity target;

    private View tvRightView;
    private View rlManView;
    private View rlWomanView;

    /**
     * Uses the window's decor view as the search root, so it can reach any view in the activity's
     * content; the window must already hold the inflated layout.
     */
    public UpdateUserGenderActivity_ViewBinding(UpdateUserGenderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UpdateUserGenderActivity_ViewBinding(final UpdateUserGenderActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        // Looks the view up once as a plain View so the same reference can be cast into the field,
        // kept for unbind and given the click listener; the same variable is reused for the man
        // and woman rows below.
        View view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivMan = Utils.findRequiredViewAsType(source, R.id.iv_man, "field 'ivMan'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_man, "field 'rlMan' and method 'onViewClicked'");
        target.rlMan = Utils.castView(view, R.id.rl_man, "field 'rlMan'", RelativeLayout.class);
        rlManView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivWoman = Utils.findRequiredViewAsType(source, R.id.iv_woman, "field 'ivWoman'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_woman, "field 'rlWoman' and method 'onViewClicked'");
        target.rlWoman = Utils.castView(view, R.id.rl_woman, "field 'rlWoman'", RelativeLayout.class);
        rlWomanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        UpdateUserGenderActivity target = this.target;
        // A second unbind finds target already null and throws. Target is cleared first so the
        // binding stops holding the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.ivRight = null;
        target.tvRight = null;
        target.ivMan = null;
        target.rlMan = null;
        target.ivWoman = null;
        target.rlWoman = null;

        // Removes the listeners because each anonymous listener captures target; while attached
        // they keep the activity reachable from its views.
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        rlManView.setOnClickListener(null);
        rlManView = null;
        rlWomanView.setOnClickListener(null);
        rlWomanView = null;
    }
}
