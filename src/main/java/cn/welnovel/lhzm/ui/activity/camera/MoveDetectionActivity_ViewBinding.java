/*
 * Binds six views from the layout into MoveDetectionActivity's fields, each as a required view.
 * The downloading banner also gets a debounced click listener that calls UIClick. unbind clears
 * every field and that listener, and a second unbind throws.
 */
package cn.welnovel.lhzm.ui.activity.camera;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.util.bezier.BezierAnimView;
import cn.welnovel.lhzm.widget.MoveDetectionPlayView;

public class MoveDetectionActivity_ViewBinding implements Unbinder {
    private MoveDetectionActivity target;

    /**
     * Banner view kept so unbind can remove its click listener.
     */
    private View llDownloadingClick;

    public MoveDetectionActivity_ViewBinding(MoveDetectionActivity target) {
        // Searches the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    public MoveDetectionActivity_ViewBinding(final MoveDetectionActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, so a
        // layout mismatch fails at bind time instead of leaving a null field.
        target.moveDetectionPlayView = Utils.findRequiredViewAsType(source, R.id.move_detection_play_view, "field 'moveDetectionPlayView'", MoveDetectionPlayView.class);
        target.btnPoint = Utils.findRequiredViewAsType(source, R.id.btn_point, "field 'btnPoint'", ImageView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        View llDownloading;
        // The banner is both a field and a click target, so it is found once, cast separately, and
        // that same view gets the listener.
        llDownloading = Utils.findRequiredView(source, R.id.ll_downloading, "field 'llDownloading' and method 'UIClick'");
        target.llDownloading = Utils.castView(llDownloading, R.id.ll_downloading, "field 'llDownloading'", LinearLayout.class);
        llDownloadingClick = llDownloading;
        llDownloading.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        target.llPoint = Utils.findRequiredViewAsType(source, R.id.ll_point, "field 'llPoint'", LinearLayout.class);
        target.bezierView = Utils.findRequiredViewAsType(source, R.id.bezier_view, "field 'bezierView'", BezierAnimView.class);
    }

    @Override
    public void unbind() {
        MoveDetectionActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any further unbind fail the check above.
        this.target = null;

        target.moveDetectionPlayView = null;
        target.btnPoint = null;
        target.tvCount = null;
        target.llDownloading = null;
        target.llPoint = null;
        target.bezierView = null;

        // Detaches the banner's listener so a late tap no longer calls UIClick.
        llDownloadingClick.setOnClickListener(null);
        llDownloadingClick = null;
    }
}
