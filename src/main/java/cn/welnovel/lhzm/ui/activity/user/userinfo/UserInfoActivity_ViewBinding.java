/*
 * Wires UserInfoActivity to its layout with ButterKnife. The constructor looks up nine views into
 * the activity's fields. It also gives seven row containers click listeners that all forward to
 * the activity's single onViewClicked method, passing the clicked view so the handler can tell the
 * rows apart by id. Each row container is kept in a field of its own so that unbind can detach its
 * listener later. unbind clears the activity's view fields and may run only once, because a second
 * call throws.
 */
package cn.welnovel.lhzm.ui.activity.user.userinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.SquareCircleImageView;

/**
 * 用户信息
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind. Its null value is the marker that the bindings were already cleared.
     */
    private UserInfoActivity target;

    /**
     * The row containers are not exposed to the activity. They are kept here only so unbind can
     * remove their click listeners.
     */
    private View view2131296925;
    private View view2131297022;
    private View view2131296926;
    private View view2131296942;
    private View view2131296910;
    private View view2131296903;
    private View view2131296787;

    /**
     * Uses the window's decor view as the root, so every lookup searches the whole activity
     * window. The content view must already be set, or the required lookups below throw.
     */
    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has another type, and the
        // quoted description names the field in that error.
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", SquareCircleImageView.class);
        target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUsername'", TextView.class);
        target.mIvQCode = Utils.findRequiredViewAsType(source, R.id.iv_q_code, "field 'mIvQCode'", ImageView.class);
        target.mTvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mTvGender'", TextView.class);
        target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mTvArea'", TextView.class);
        target.mTvHobby = Utils.findRequiredViewAsType(source, R.id.tv_hobby, "field 'mTvHobby'", TextView.class);
        target.tvAccountArea = Utils.findRequiredViewAsType(source, R.id.tv_account_area, "field 'tvAccountArea'", TextView.class);
        target.tvPhoneEmailTitle = Utils.findRequiredViewAsType(source, R.id.tv_phone_email_title, "field 'tvPhoneEmailTitle'", TextView.class);
        target.tvPhoneEmail = Utils.findRequiredViewAsType(source, R.id.tv_phone_email, "field 'tvPhoneEmail'", TextView.class);
        // The avatar row gets only a click listener. Unlike the avatar image, it is not stored in
        // an activity field.
        view = Utils.findRequiredView(source, R.id.ll_avatar, "method 'onViewClicked'");
        view2131296925 = view;
        // The debouncing listener drops rapid repeat clicks. The anonymous class captures target,
        // which is why unbind must remove it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_username, "method 'onViewClicked'");
        view2131297022 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_phone_email, "method 'onViewClicked'");
        view2131296926 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_q_code, "method 'onViewClicked'");
        view2131296942 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_gender, "method 'onViewClicked'");
        view2131296910 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_area, "method 'onViewClicked'");
        view2131296903 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_hobby, "method 'onViewClicked'");
        view2131296787 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies target and nulls the field before any clearing, so a second unbind call hits the
        // null check and throws instead of running twice.
        UserInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the activity from holding references to views of a layout that
        // is no longer bound.
        target.mIvAvatar = null;
        target.mTvUsername = null;
        target.mIvQCode = null;
        target.mTvGender = null;
        target.mTvArea = null;
        target.mTvHobby = null;
        target.tvAccountArea = null;
        target.tvPhoneEmailTitle = null;
        target.tvPhoneEmail = null;

        // Removing each listener drops the captured reference to the activity before the stored
        // view field is cleared.
        view2131296925.setOnClickListener(null);
        view2131296925 = null;
        view2131297022.setOnClickListener(null);
        view2131297022 = null;
        view2131296926.setOnClickListener(null);
        view2131296926 = null;
        view2131296942.setOnClickListener(null);
        view2131296942 = null;
        view2131296910.setOnClickListener(null);
        view2131296910 = null;
        view2131296903.setOnClickListener(null);
        view2131296903 = null;
        view2131296787.setOnClickListener(null);
        view2131296787 = null;
    }
}
