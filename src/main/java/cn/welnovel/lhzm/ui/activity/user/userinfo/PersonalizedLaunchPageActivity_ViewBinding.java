/*
 * Connects the activity's annotated grid and right-hand text view to the inflated layout, and
 * forwards debounced taps on that text to the activity's click method; unbind undoes both.
 */
package cn.welnovel.lhzm.ui.activity.user.userinfo;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class PersonalizedLaunchPageActivity_ViewBinding implements Unbinder {
    private PersonalizedLaunchPageActivity target;

    private View viewTvRight;

    public PersonalizedLaunchPageActivity_ViewBinding(PersonalizedLaunchPageActivity target) {
        // Looks the views up in the window's decor view, so the content view must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public PersonalizedLaunchPageActivity_ViewBinding(final PersonalizedLaunchPageActivity target, View source) {
        this.target = target;

        View view;
        target.rlLaunchImages = Utils.findRequiredViewAsType(source, R.id.rl_launch_imgs, "field 'rlLaunchImages'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'click'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        // Kept so unbind can remove the click listener.
        viewTvRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        PersonalizedLaunchPageActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlLaunchImages = null;
        target.tvRight = null;

        viewTvRight.setOnClickListener(null);
        viewTvRight = null;
    }
}
