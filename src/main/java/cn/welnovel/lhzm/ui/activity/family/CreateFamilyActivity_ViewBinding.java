/*
 * Connects CreateFamilyActivity to its layout: looks up the two toolbar text and image views and
 * the name field inside a given view tree and stores them in the activity's fields. Clicks on the
 * back and right toolbar items are forwarded to the activity's UIClick. The one-argument
 * constructor searches the window's decor view. unbind clears every field and listener it set and
 * may run only once.
 */
package cn.welnovel.lhzm.ui.activity.family;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LoginAutoCompleteEdit;

public class CreateFamilyActivity_ViewBinding implements Unbinder {
    private CreateFamilyActivity target;

    /**
     * Kept so unbind can remove the click listeners it attached.
     */
    private View toolbarBackView;
    private View toolbarRightView;

    public CreateFamilyActivity_ViewBinding(CreateFamilyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CreateFamilyActivity_ViewBinding(final CreateFamilyActivity target, View source) {
        this.target = target;

        View view;
        // Throws when the id is absent from the tree; the description string names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'UIClick'");
        target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
        toolbarBackView = view;
        // The debouncing listener ignores a quick second tap, so a double tap on save does not
        // start two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbarRight' and method 'UIClick'");
        target.toolbarRight = Utils.castView(view, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
        toolbarRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        target.editRename = Utils.findRequiredViewAsType(source, R.id.edit_rename, "field 'editRename'", LoginAutoCompleteEdit.class);
    }

    @Override
    public void unbind() {
        CreateFamilyActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarBack = null;
        target.toolbarTitle = null;
        target.toolbarRight = null;
        target.editRename = null;

        toolbarBackView.setOnClickListener(null);
        toolbarBackView = null;
        toolbarRightView.setOnClickListener(null);
        toolbarRightView = null;
    }
}
