/*
 * An image view that shows a plant-light scene's distribution picture from a drawable resource.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 植物灯场景的光量子分布图
 */
public class PlantLightQuantumView extends AppCompatImageView {

    public PlantLightQuantumView(Context context) {
        super(context);
    }

    public PlantLightQuantumView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 显示该场景的分布图
     */
    public void setImagePercentag(int resId) {
        // The id goes straight to setImageResource, so it must name a drawable.
        setImageResource(resId);
    }
}
