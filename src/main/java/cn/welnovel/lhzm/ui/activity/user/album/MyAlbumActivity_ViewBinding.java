/*
 * Connects MyAlbumActivity's layout to its fields and its click handler. The constructor looks up
 * each required view under the given root and stores the list, the bottom bar and two text views
 * into the activity. It routes clicks from six views to the single onViewClicked(View) method.
 * Those six clickable views are also kept in this object's own fields so unbind can later detach
 * their listeners. unbind may run only once, because a second call finds target already null and
 * throws.
 */
package cn.welnovel.lhzm.ui.activity.user.album;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

/**
 * 我的相册视图注解
 */
public class MyAlbumActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views; unbind nulls it, and that null is how a repeated unbind is
     * detected.
     */
    private MyAlbumActivity target;

    /**
     * Clickable views kept only so unbind can remove their listeners; the share and delete icons
     * and labels have no matching activity field.
     */
    private View tvLeftView;
    private View tvFilterView;
    private View ivShareView;
    private View tvShareView;
    private View ivDeleteView;
    private View tvDeleteView;

    public MyAlbumActivity_ViewBinding(MyAlbumActivity target) {
        // Uses the window's decor view as the search root, so each id is looked up across the
        // activity's whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    public MyAlbumActivity_ViewBinding(final MyAlbumActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the quoted field if the id is absent
        // from the layout or the view is not of the given class.
        target.mElvAlbum = Utils.findRequiredViewAsType(source, R.id.elv_album, "field 'mElvAlbum'", ExpandableListView.class);
        target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
        View view;
        // This view serves both the mTvLeft field and a click handler, so it is found once and
        // then cast separately.
        view = Utils.findRequiredView(source, R.id.tv_left, "field 'mTvLeft' and method 'onViewClicked'");
        target.mTvLeft = Utils.castView(view, R.id.tv_left, "field 'mTvLeft'", TextView.class);
        tvLeftView = view;
        // Each handler forwards the clicked view, so onViewClicked must tell the six sources apart
        // by id; the debouncing listener drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The tv_filter view is stored in the field named mTvRight.
        view = Utils.findRequiredView(source, R.id.tv_filter, "field 'mTvRight' and method 'onViewClicked'");
        target.mTvRight = Utils.castView(view, R.id.tv_filter, "field 'mTvRight'", TextView.class);
        tvFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The share and delete icons and labels are bound for clicks only, and all four lead to
        // the same onViewClicked call.
        view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
        ivShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
        tvShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onViewClicked'");
        ivDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
        tvDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyAlbumActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so any later unbind call hits the check above and throws.
        this.target = null;

        target.mElvAlbum = null;
        target.mLlBottom = null;
        target.mTvLeft = null;
        target.mTvRight = null;

        // Removing listeners drops the anonymous classes that captured target, so the views stop
        // referring back to the activity.
        tvLeftView.setOnClickListener(null);
        tvLeftView = null;
        tvFilterView.setOnClickListener(null);
        tvFilterView = null;
        ivShareView.setOnClickListener(null);
        ivShareView = null;
        tvShareView.setOnClickListener(null);
        tvShareView = null;
        ivDeleteView.setOnClickListener(null);
        ivDeleteView = null;
        tvDeleteView.setOnClickListener(null);
        tvDeleteView = null;
    }
}
