/*
 * Binds the right and report icons of `ChatActivity` and sends clicks on both to `onViewClicked`,
 * which tells them apart by view id. Each view is also kept in a field of this class so `unbind`
 * can remove its click listener. `unbind` nulls `target` before clearing anything, so a second
 * call throws `IllegalStateException`.
 */
package cn.welnovel.lhzm.ui.activity.message;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class ChatActivity_ViewBinding implements Unbinder {
    private ChatActivity target;

    /**
     * Views held only so their listeners can be cleared in `unbind`; the activity fields are
     * nulled separately.
     */
    private View view7f090556;
    private View view7f090550;

    public ChatActivity_ViewBinding(ChatActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * `target` is final because the anonymous listeners below call it directly.
     */
    public ChatActivity_ViewBinding(final ChatActivity target, View source) {
        this.target = target;

        View view;
        // `findRequiredView` throws if the id is missing; the string names both the field and the
        // method for that error message.
        view = Utils.findRequiredView(source, R.id.iv_right, "field 'mIvRight' and method 'onViewClicked'");
        // `castView` checks that the found view really is an ImageView before it is stored in the
        // activity.
        target.mIvRight = Utils.castView(view, R.id.iv_right, "field 'mIvRight'", ImageView.class);
        view7f090556 = view;
        // A debouncing listener ignores a click that arrives right after another one, so a double
        // tap does not open the detail screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_report, "field 'mIvReport' and method 'onViewClicked'");
        target.mIvReport = Utils.castView(view, R.id.iv_report, "field 'mIvReport'", ImageView.class);
        view7f090550 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ChatActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvRight = null;
        target.mIvReport = null;

        // Removing the listeners drops the anonymous objects that still hold the activity, and
        // clearing the fields releases the views.
        view7f090556.setOnClickListener(null);
        view7f090556 = null;
        view7f090550.setOnClickListener(null);
        view7f090550 = null;
    }
}
