/*
 * Centered dialog that lists fixed device model codes in a five-column grid, with two tabs that
 * switch between the 17 list and the 19 list. onCreate must call initRecyclerView, then initData,
 * then setSelectSeries, because setSelectSeries refills the adapter's list from series17 or
 * series19 and needs both to exist. The dialog opens on the 19 tab and cannot be closed by an
 * outside tap; only the close icon dismisses it.
 */
package cn.welnovel.lhzm.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.SearchCameraSeriesAdapter;

import java.util.ArrayList;

public class SearchDeviceSeriesDialog extends CenterDialogBase implements View.OnClickListener {
    private RecyclerView rvSeriesList;
    /**
     * Rebuilt from fixed codes each time initData runs and holds 7 entries.
     */
    public ArrayList<String> series17;
    /**
     * Rebuilt from fixed codes each time initData runs and holds 28 entries.
     */
    public ArrayList<String> series19;
    private SearchCameraSeriesAdapter seriesAdapter;
    /**
     * The list handed to the adapter; setSelectSeries clears and refills this same object instead
     * of replacing it.
     */
    private ArrayList<String> seriesList;
    private OnClickListener listener;
    private TextView tvTitle;
    private TextView btnSeries17;
    private TextView btnSeries19;

    public interface OnClickListener {
        void onConfirm();

        void onCancel();
    }

    public SearchDeviceSeriesDialog(Context context) {
        super(context);
    }


    @Override
    protected void onCreate() {
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_search_device_series);
        tvTitle = findViewById(R.id.tv_title);
        btnSeries17 = findViewById(R.id.tv_series_17);
        btnSeries19 = findViewById(R.id.tv_series_19);
        rvSeriesList = findViewById(R.id.rv_series_list);
        ImageView cancelBut = findViewById(R.id.cancel_but);

        btnSeries17.setOnClickListener(this);
        btnSeries19.setOnClickListener(this);
        cancelBut.setOnClickListener(this);

        initRecyclerView();
        initData();
        setSelectSeries(true);
    }

    private void initData() {
        series17 = new ArrayList<>();
        series19 = new ArrayList<>();
        series17.add("SRYAW1");
        series17.add("SREAW1");
        series17.add("SRTAW1");
        series17.add("SRBSW1");
        series17.add("SJYAW1");
        series17.add("SE8CW1");
        series17.add("SEBBW1");
        series19.add("SUYAP2");
        series19.add("SUD3P2");
        series19.add("SUT2P2");
        series19.add("SUT3P2");
        series19.add("SEEAP2");
        series19.add("NXSL25");
        series19.add("SU8BW2");
        series19.add("SUYAW2");
        series19.add("SJYAW2");
        series19.add("SUTAP2");
        series19.add("SUYAZ2");
        series19.add("SEBAP2");
        series19.add("SE3AP2");
        series19.add("SE8CP2");
        series19.add("SE8BP2");
        series19.add("SETAP2");
        series19.add("MKCSU1");
        series19.add("SE8AP2");
        series19.add("SUTAW2");
        series19.add("SUFAP1");
        series19.add("S19SW1");
        series19.add("SEBAW2");
        series19.add("SJ3AP2");
        series19.add("SUDAP2");
        series19.add("SUHAP2");
        series19.add("SEEAW2");
        series19.add("SU8AP2");
        series19.add("SUH3P2");
    }

    private void initRecyclerView() {
        // With five columns, the 7-entry list fills two rows (5 + 2) and the 28-entry list fills
        // six rows (five full rows plus 3 entries).
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 5);
        rvSeriesList.setLayoutManager(layoutManager);
        seriesList = new ArrayList<>();
        seriesAdapter = new SearchCameraSeriesAdapter(seriesList);
        rvSeriesList.setAdapter(seriesAdapter);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_but:
                cancel();
                break;
            case R.id.tv_series_17:
                setSelectSeries(false);
                break;
            case R.id.tv_series_19:
                setSelectSeries(true);
                break;
        }
    }

    /**
     * Needs the views and lists set up in onCreate. Passing true selects the 19 tab, which gets
     * the selected state and the accent color, turns the 17 tab gray, and fills the grid from
     * series19.
     */
    public void setSelectSeries(boolean is19Series) {
        btnSeries17.setSelected(!is19Series);
        btnSeries19.setSelected(is19Series);
        btnSeries17.setTextColor(mContext.getResources().getColor(is19Series ? R.color.color_999999 : R.color.color_4CB6EB));
        btnSeries19.setTextColor(mContext.getResources().getColor(is19Series ? R.color.color_4CB6EB : R.color.color_999999));

        seriesList.clear();
        seriesList.addAll(is19Series ? series19 : series17);
        // A full data-set notification is used because the whole content is swapped at once.
        seriesAdapter.notifyDataSetChanged();
    }
}
