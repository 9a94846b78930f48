/*
 * Shows the installed version name and a list of about pages fetched from the server. Tapping an
 * entry opens WebViewActivity with the entry's title, and its content used as the URL. The list
 * starts empty and is filled once, when the request succeeds. A failed request leaves the list
 * empty.
 */
package cn.welnovel.lhzm.ui.activity.user;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.user.HelpAdapter;
import cn.welnovel.lhzm.api.DeviceApi;

import com.library.activity.BaseActivity;
import com.library.activity.WebViewActivity;
import com.library.adapter.recyclerview.OnItemClickListener;
import com.library.dto.WebInfo;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * About: the app's version and the server's about pages (agreements, policies), each opening in the
 * web page screen.
 */
public class AboutUsActivity extends BaseActivity {
    private final List<WebInfo.ListBean> mData = new ArrayList<>();
    private final DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private HelpAdapter mAdapter;

    @Override
    protected int getViewId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.about_us);
        try {
            // For example, version name 2.3.1 is shown as "V2.3.1". If the app's own package is
            // not found, the label keeps its layout text.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.tv_version)).setText("V" + version);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        RecyclerView rvAbout = findViewById(R.id.rv_about);
        rvAbout.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new HelpAdapter(mData);
        rvAbout.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads from mData, which is the same list the adapter shows, so the position
                // matches the row that was tapped.
                WebInfo.ListBean webInfo = mData.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("title", webInfo.getTitle());
                bundle.putString("url", webInfo.getContent());
                // Each item's content is passed as the page URL.
                startActivity(bundle, WebViewActivity.class);
            }
        });
        mDeviceApi.getAboutInfo().enqueue(new CallBack<WebInfo>() {
            @Override
            public void success(WebInfo webInfo) {
                // A null reply or a reply without a list leaves the current rows as they are.
                if (webInfo != null && webInfo.getList() != null) {
                    // The server list replaces the rows rather than being added to them.
                    mData.clear();
                    mData.addAll(webInfo.getList());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void fail(int errCode) {

            }
        });
    }
}
