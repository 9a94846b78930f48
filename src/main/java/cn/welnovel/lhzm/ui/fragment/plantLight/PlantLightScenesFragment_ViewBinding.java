/*
 * Looks up the scenes fragment's grid, failure layout and description views in the given root and
 * stores them in its fields. Clicks on the description and retry views are routed to the same
 * onViewClicked(), which switches on the view id. Unbind clears the fields and listeners, and a
 * second call throws.
 */
package cn.welnovel.lhzm.ui.fragment.plantLight;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class PlantLightScenesFragment_ViewBinding implements Unbinder
{
    private PlantLightScenesFragment target;

    private View scenesDescView;
    private View requestAgainView;

    public PlantLightScenesFragment_ViewBinding(final PlantLightScenesFragment target, View source)
    {
        this.target = target;

        target.rcScenes = Utils.findRequiredViewAsType(source, R.id.rc_scenes, "field 'rcScenes'", RecyclerView.class);
        target.rlFailed = Utils.findRequiredViewAsType(source, R.id.rl_failed, "field 'rlFailed'", RelativeLayout.class);
        View view;
        // The description view is found once and then cast, because it is both stored in a field
        // and given a click handler.
        view = Utils.findRequiredView(source, R.id.scenes_desc, "field 'scenesDesc' and method 'onViewClicked'");
        target.scenesDesc = Utils.castView(view, R.id.scenes_desc, "field 'scenesDesc'", TextView.class);
        scenesDescView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so one tap opens the describe page
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_request_again, "method 'onViewClicked'");
        // The retry view has no field; it is kept only so unbind can detach its listener.
        requestAgainView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind()
    {
        PlantLightScenesFragment target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rcScenes = null;
        target.rlFailed = null;
        target.scenesDesc = null;

        // Removing the listeners means the views no longer hold the fragment through the click
        // handlers.
        scenesDescView.setOnClickListener(null);
        scenesDescView = null;
        requestAgainView.setOnClickListener(null);
        requestAgainView = null;
    }
}
