/*
 * Shows the device's latest Wi-Fi scan results under a header row, after dropping entries with an
 * empty SSID. Tapping a network row returns its SSID to the caller as "wifi_name" with result code
 * 100 and closes the page. The filtered list is the same list the adapter shows, so a row's
 * position minus one indexes it.
 */
package cn.welnovel.lhzm.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.WiFiAllAdapter;

import com.library.activity.BaseActivity;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;

import java.util.Iterator;
import java.util.List;

public class WiFiListActivity extends BaseActivity {

    private WifiManager wifiManager;
    @BindView(R.id.wifi_list)
    RecyclerView wifiList;

    @Override
    protected void init(Bundle bundle) {
        StatusBarUtils.StatusBarLightMode(this);
        mTvTitle.setText(R.string.safe024);
        // Taken from the application context rather than the activity.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // Reads the last available results; no new scan is started here.
        List<ScanResult> scanResults = wifiManager.getScanResults();
        // Edits the list in place, so the adapter and the click handler below see the same
        // filtered entries.
        filterEmpty(scanResults);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        wifiList.setLayoutManager(linearLayoutManager);
        // With a null list no adapter is set and the list stays empty.
        if (scanResults != null) {
            LogUtil.e("======scanResults========" + scanResults.size());
            View view = View.inflate(this, R.layout.item_wifi_all_head, null);
            WiFiAllAdapter adapter = new WiFiAllAdapter(mContext, scanResults,view);
            wifiList.setAdapter(adapter);
            adapter.setOnItemClickListener(new WiFiAllAdapter.OnItemClickListener() {
                @Override
                public void itemClick(int position) {
                    // position 0 is the header view
                    if (position != 0) {
                        Intent intent = getIntent();
                        // Example: tapping position 3 returns the SSID at index 2, the third
                        // network shown.
                        intent.putExtra("wifi_name", scanResults.get(position - 1).SSID);
                        // The caller receives result code 100 with the launching intent carrying
                        // "wifi_name".
                        setResult(100, intent);
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Removal goes through the iterator so the list can shrink during the loop without a
     * concurrent-modification error.
     */
    private void filterEmpty(List<ScanResult> scanResults) {
        if (scanResults == null) {
            return;
        }
        Iterator<ScanResult> iterator = scanResults.iterator();
        while (iterator.hasNext()) {
            ScanResult next = iterator.next();
            if (StringUtil.isEmpty(next.SSID)) {
                iterator.remove();
            }
        }
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_wifi_list;
    }
}
