/*
 * Connects CameraAlbumActivity's annotated fields to views found under a root view and routes
 * clicks on its six share, delete and title-bar buttons to onViewClicked. The constructor looks up
 * every view, failing if one is missing or of the wrong type, and keeps each clickable view so
 * unbind can detach its listener later. unbind clears the activity's fields and these references,
 * and may be called only once.
 */
package cn.welnovel.lhzm.ui.activity.user.album;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.PhotoAlbumViewPager;

import com.flyco.tablayout.SlidingTabLayout;

public class CameraAlbumActivity_ViewBinding implements Unbinder {
    private CameraAlbumActivity target;

    private View tvLeftView;
    private View tvRightView;
    private View ivShareView;
    private View tvShareView;
    private View ivDeleteView;
    private View tvDeleteView;

    /**
     * Uses the window's decor view as root, so views anywhere in the activity's layout are found;
     * the content view must already be set.
     */
    public CameraAlbumActivity_ViewBinding(CameraAlbumActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CameraAlbumActivity_ViewBinding(CameraAlbumActivity target, View source) {
        this.target = target;

        // Required lookups throw if the ID is absent from the layout or the view is not of the
        // given class, with the quoted description in the message.
        target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", PhotoAlbumViewPager.class);
        target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", SlidingTabLayout.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);

        View view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
        target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
        tvLeftView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled, so a quick double tap runs onViewClicked once. All six buttons share that
        // handler, which switches on the view ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // Each clickable view is kept in its own field so unbind can remove the listener later.
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
        ivShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
        target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
        tvShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
        target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        ivDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
        target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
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
        CameraAlbumActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled so the activity no longer keeps the views after unbinding.
        target.viewPage = null;
        target.tabTitle = null;
        target.llBottom = null;
        target.tvLeft = null;
        target.tvRight = null;
        target.ivShare = null;
        target.tvShare = null;
        target.ivDelete = null;
        target.tvDelete = null;

        // Listeners are removed because each one holds the target activity.
        tvLeftView.setOnClickListener(null);
        tvLeftView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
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
