/*
 * Binds the temperature and brightness seekbars of the base CCT scene fragment and clears them on
 * unbind. It implements Unbinder directly, with no parent binding to call.
 */
package cn.welnovel.lhzm.products.wall_pack.telink.fragment.add_scene;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LightTemperatureSeekBarView;

public class BaseWallpackAddScenesCctFragment_ViewBinding implements Unbinder {
    private BaseWallpackAddScenesCctFragment target;
    
    public BaseWallpackAddScenesCctFragment_ViewBinding(BaseWallpackAddScenesCctFragment target, View source) {
        this.target = target;
        
        // Throws if the layout lacks either seekbar id or a view has the wrong type.
        target.seekbarTemp = Utils.findRequiredViewAsType(source, R.id.seekbarTemp, "field 'seekbarTemp'", LightTemperatureSeekBarView.class);
        target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
    }
    
    @Override
    public void unbind() {
        BaseWallpackAddScenesCctFragment target = this.target;
        // Unbinding twice throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        
        target.seekbarTemp = null;
        target.seekbarBrig = null;
    }
}
