/*
 * Binds the scenes fragment's name and content text views on top of the base binding, and on
 * unbind clears them before the base binding clears its own views.
 */
package cn.welnovel.lhzm.products.wall_pack.telink.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class WallpackTelinkScenesFragment_ViewBinding extends BaseWallpackTelinkScenesFragment_ViewBinding {
    private WallpackTelinkScenesFragment target;
    
    public WallpackTelinkScenesFragment_ViewBinding(WallpackTelinkScenesFragment target, View source) {
        // The base binding runs first, so its views are bound before these two text views.
        super(target, source);
        
        this.target = target;
        
        // ButterKnife's findRequiredViewAsType throws if the layout has no view with this id or
        // the view is not a TextView.
        target.scenesName = Utils.findRequiredViewAsType(source, R.id.scenes_name, "field 'scenesName'", TextView.class);
        target.scenesContent = Utils.findRequiredViewAsType(source, R.id.scenes_content, "field 'scenesContent'", TextView.class);
    }
    
    @Override
    public void unbind() {
        WallpackTelinkScenesFragment target = this.target;
        // A second unbind call throws instead of clearing anything twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        
        target.scenesName = null;
        target.scenesContent = null;
        
        super.unbind();
    }
}
