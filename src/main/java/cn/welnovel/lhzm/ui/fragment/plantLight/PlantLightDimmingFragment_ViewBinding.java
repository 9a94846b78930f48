/*
 * Stores the fragment's brightness view, found by id in the given root view, when constructed, and
 * clears that field on unbind. Unbind may run only once: a second call finds the target already
 * cleared and throws.
 */
package cn.welnovel.lhzm.ui.fragment.plantLight;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ProgressBarBrightnessView;

public class PlantLightDimmingFragment_ViewBinding implements Unbinder
{
    private PlantLightDimmingFragment target;

    public PlantLightDimmingFragment_ViewBinding(PlantLightDimmingFragment target, View source)
    {
        this.target = target;

        target.ProgressBarBrightness = Utils.findRequiredViewAsType(source, R.id.ProgressBarBrightness, "field 'ProgressBarBrightness'", ProgressBarBrightnessView.class);
    }

    @Override
    public void unbind()
    {
        PlantLightDimmingFragment target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the target before clearing fields is what makes any later unbind call fail fast.
        this.target = null;

        target.ProgressBarBrightness = null;
    }
}
