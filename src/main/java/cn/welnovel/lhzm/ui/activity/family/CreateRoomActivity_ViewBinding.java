/*
 * Connects CreateRoomActivity to its layout: looks up the toolbar title and right item, the
 * room-name field and the preset list in a given view tree and stores them in the activity's
 * fields. Clicks on the right and back toolbar items go to the activity's UIClick. The
 * one-argument constructor searches the window's decor view. unbind clears the fields and both
 * listeners and may run only once.
 */
package cn.welnovel.lhzm.ui.activity.family;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LoginAutoCompleteEdit;

public class CreateRoomActivity_ViewBinding implements Unbinder {
    private CreateRoomActivity target;

    /**
     * Kept so unbind can detach the listeners it set.
     */
    private View toolbarRightView;
    private View toolbarBackView;

    public CreateRoomActivity_ViewBinding(CreateRoomActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CreateRoomActivity_ViewBinding(final CreateRoomActivity target, View source) {
        this.target = target;

        View view;
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbarRight' and method 'UIClick'");
        target.toolbarRight = Utils.castView(view, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
        toolbarRightView = view;
        // The debouncing listener drops a rapid repeat tap, so one save tap sends one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        target.editRoomName = Utils.findRequiredViewAsType(source, R.id.edit_room_name, "field 'editRoomName'", LoginAutoCompleteEdit.class);
        target.rcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rcList'", RecyclerView.class);
        // The back item gets a click listener but no activity field, so unbind has only its
        // listener to clear.
        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
        toolbarBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CreateRoomActivity target = this.target;
        // Calling unbind a second time finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.toolbarRight = null;
        target.editRoomName = null;
        target.rcList = null;

        toolbarRightView.setOnClickListener(null);
        toolbarRightView = null;
        toolbarBackView.setOnClickListener(null);
        toolbarBackView = null;
    }
}
