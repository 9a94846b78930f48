/*
 * Implements a chart marker popup. When an entry is highlighted, it shows the entry's value with
 * no decimals: the high for a CandleEntry, otherwise the plain value. The label is hidden when
 * that text is "0". The marker is centered horizontally and placed above the selected point
 * through the two offset methods.
 */
package cn.welnovel.lhzm.products.inductor_lamp;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.welnovel.lhzm.R;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.Utils;

public class DetailsMarkerView extends MarkerView {
    private TextView dayTextView, moneyTextView;

    public DetailsMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);

        dayTextView = (TextView)findViewById(R.id.dayText);
        moneyTextView = (TextView)findViewById(R.id.moneyText);
    }

    @Override
    public void refreshContent(Entry e, int dataSetIndex) {
        if (e instanceof CandleEntry) {
        CandleEntry ce = (CandleEntry) e;
        // The test is on the formatted string, not the raw number. Any value whose whole-number
        // text is "0" hides the label.
        if ("0".equals(Utils.formatNumber(ce.getHigh(), 0, true))) {
                dayTextView.setVisibility(View.GONE);
            } else {
                dayTextView.setVisibility(View.VISIBLE);
            }
            dayTextView.setText("" + Utils.formatNumber(ce.getHigh(), 0, true));
    } else {
            // Same zero test as the candle branch, applied to the entry's plain value.
            if ("0".equals(Utils.formatNumber(e.getVal(), 0, true))) {
                dayTextView.setVisibility(View.GONE);
            } else {
                dayTextView.setVisibility(View.VISIBLE);
            }
        dayTextView.setText("" + Utils.formatNumber(e.getVal(), 0, true));
    }

}

@Override
public int getXOffset() {
    // this will center the marker-view horizontally
    return -(getMeasuredWidth() / 2);
}

@Override
public int getYOffset() {
    // this will cause the marker-view to be above the selected value
    return -getMeasuredHeight();
}
}
