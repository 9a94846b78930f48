/*
 * Shows the help center: a list of help entries loaded from the server into a RecyclerView, plus
 * fixed rows for feedback and several explanation pages. init builds the adapter over mData,
 * attaches the item listener, and then starts the request; the callback fills that same list and
 * notifies the adapter. Tapping an entry opens WebViewActivity with the entry's title, and its
 * content as the page address. The voice, mesh and wicom rows build addresses from the current
 * language.
 */
package cn.welnovel.lhzm.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.user.HelpAdapter;
import cn.welnovel.lhzm.api.DeviceApi;
import com.library.dto.WebInfo;
import cn.welnovel.lhzm.util.HomeUtil;

import com.library.activity.BaseActivity;
import com.library.activity.WebViewActivity;
import com.library.activity.WebViewNoTitleActivity;
import com.library.adapter.recyclerview.OnItemClickListener;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助中心界面
 */
public class HelpAndFeedbackActivity extends BaseActivity {

    /**
     * The adapter holds this same list instance, which is why the callback refreshes it in place
     * with clear, addAll and notify rather than replacing it.
     */
    private List<WebInfo.ListBean> mData;
    private HelpAdapter mAdapter;
    @BindView(R.id.ll_voice)
    LinearLayout mLlVoice;
    @BindView(R.id.rv_help)
    RecyclerView mRvHelp;
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    @Override
    protected int getViewId() {
        return R.layout.activity_help_and_feedback;
    }

    @Override
    protected void init(Bundle bundle) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.common_frame_053);
        mData = new ArrayList<>();
        mAdapter = new HelpAdapter(mData);
        mRvHelp.setLayoutManager(new LinearLayoutManager(mContext));
        mRvHelp.setAdapter(mAdapter);
        mRvHelp.setHasFixedSize(true);
        initListener();
        // The listener is attached before the request, so items become clickable as soon as data
        // arrives.
        getHelpListRequest();
    }

    private void getHelpListRequest() {
        // The request is keyed by Http.getUserCode().
        mDeviceApi.getHelpInfo(Http.getUserCode()).enqueue(new CallBack<WebInfo>() {
            @Override
            public void success(WebInfo webInfo) {
                // A null result or null list leaves the current entries as they are; a failed
                // request is ignored and the list stays empty.
                if (webInfo != null && webInfo.getList() != null) {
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

    private void initListener() {
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes straight into mData, which the adapter shares.
                WebInfo.ListBean webInfo = mData.get(position);
                if (webInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", webInfo.getTitle());
                    // The entry's content is sent as the url unchanged; the log line below prints
                    // it with Http.baseUrl in front, but the bundle does not.
                    bundle.putString("url", webInfo.getContent());
                    startActivity(bundle, WebViewActivity.class);
                    LogUtil.e("webview_url:" + Http.baseUrl + webInfo.getContent());
                }
            }
        });
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @OnClick({R.id.ll_feedback, R.id.ll_voice, R.id.ll_mesh_desp, R.id.ll_wicom_desp})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            //用户反馈
            case R.id.ll_feedback:
                // The feedback screen gets a null bundle, so it receives no extras from here.
                startActivity(null, FeedbackActivity.class);
                break;
            //语音盒子说明
            case R.id.ll_voice:
                // language is not declared in this class, so it comes from BaseActivity; HomeUtil
                // builds the voice box page from it.
                bundle.putString("url", HomeUtil.getVoiceBoxUrl(language));
                startActivity(bundle, WebViewNoTitleActivity.class);
                break;
            //Mesh说明
            case R.id.ll_mesh_desp:
                bundle.putString("title", getResources().getString(R.string.common_frame_504));
                // The current language is added as a query parameter so the page matches the app's
                // language; the wicom row below does the same.
                bundle.putString("url", "https://web.help-portal.example/helpCtr/sigMesh?language=" + language);
                startActivity(bundle, WebViewActivity.class);
                break;
            //Wicom说明
            case R.id.ll_wicom_desp:
                bundle.putString("title", getResources().getString(R.string.common_frame_503));
                bundle.putString("url", "https://web.help-portal.example/helpCtr/wicom?language=" + language);
                startActivity(bundle, WebViewActivity.class);
                break;
            default:
                break;
        }
    }
}
