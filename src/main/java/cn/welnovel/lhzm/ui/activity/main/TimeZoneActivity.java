/*
 * Lets the user pick a country from the server's country configuration, with live filtering by
 * name, and returns the choice to the caller. The list either arrives in the launching bundle or
 * is fetched, and a fetched configuration is also posted on the EventBus. countryInfos is the
 * single list the adapter displays; the full list and search results are copied into it in place
 * and the adapter is then notified. Selecting a row puts the country under COUNTRYINFO into the
 * launching intent, sets RESULTCODE and finishes.
 */
package cn.welnovel.lhzm.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.CountryListAdapter;
import cn.welnovel.lhzm.api.AuthApi;
import cn.welnovel.lhzm.event.RequestServerCountryConfigEvent;
import cn.welnovel.lhzm.manger.WrapContentLinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseActivity;
import com.library.dto.ServerCountryConfigInfo;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Receives row clicks from the adapter through the OnItemClickListener interface.
 */
public class TimeZoneActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Extra key under which the chosen country is returned to the caller.
     */
    public static final String COUNTRYINFO = "countryInfo";
    @BindView(R.id.et_area)
    EditText etArea;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    @BindView(R.id.rc_list)
    RecyclerView rcList;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_top)
    TextView tvTop;
    /**
     * Result code passed to setResult on selection; callers compare against 101.
     */
    public static final int RESULTCODE = 101;
    /**
     * Created when the activity instance is constructed, so Http.http must already be initialised
     * by then.
     */
    private AuthApi mAuthApi = Http.http.createApi(AuthApi.class);
    private ServerCountryConfigInfo countryConfigInfo;
    private CountryListAdapter countryListAdapter;
    /**
     * Backing list shared with the adapter. It is only cleared and refilled, never reassigned, so
     * the adapter always sees the current contents.
     */
    private List<ServerCountryConfigInfo.CountryInfo> countryInfos = new ArrayList<>();
    /**
     * Used only to pre-check the matching row and scroll to it.
     */
    private ServerCountryConfigInfo.CountryInfo currentCountryInfo;

    @Override
    protected int getViewId() {
        return R.layout.activity_time_zone;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Either extra may be absent; a null list makes init fetch it from the server.
        countryConfigInfo= (ServerCountryConfigInfo) bundle.getSerializable("timezone_list");
        currentCountryInfo= (ServerCountryConfigInfo.CountryInfo) bundle.getSerializable("current_country");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        // Listeners and the adapter are set up before data arrives, so setAreaListUI can notify
        // the adapter and scroll the list.
        initListener();
        initView();
        if (countryConfigInfo==null){
            getCountryList();
        }else{
            setAreaListUI(countryConfigInfo);
        }
    }

    private void initListener() {

        etArea.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // While the field has focus, the search icon replaces the hint text.
                tvHint.setVisibility(b ? View.GONE : View.VISIBLE);
                ivSearch.setVisibility(b ? View.VISIBLE : View.GONE);
            }
        });

        etArea.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text restores the full list and the default header; any other text runs
                // searchCountry and switches the header string.
                String content = etArea.getText().toString();
                ivClean.setVisibility(StringUtil.isEmpty(content) ? View.GONE : View.VISIBLE);
                tvTop.setText(StringUtil.isEmpty(content) ? getResources().getString(R.string.common_mix_046) : getResources().getString(R.string.server007));
                if (!StringUtil.isEmpty(content))
                    searchCountry(content);
                else {
                    // Before the configuration loads there is nothing to restore, so only a notify
                    // happens.
                    if (countryConfigInfo!=null) {
                        countryInfos.clear();
                        countryInfos.addAll(countryConfigInfo.getServerCountryList());
                    }
                    if (countryListAdapter!=null)
                    countryListAdapter.notifyDataSetChanged();
                }
            }
        });
        etArea.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Consumes only a hardware Enter key event; IME actions arrive with a null event
                // and return false.
                return keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
    }

    private void initView() {
        // Fills the list up front when the configuration came in the bundle.
        if (countryConfigInfo!=null&&countryConfigInfo.getServerCountryList()!=null){
            countryInfos.clear();
            countryInfos.addAll(countryConfigInfo.getServerCountryList());
        }
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // The adapter holds the same list instance, so later in-place changes show after a notify;
        // the language flag is passed once here.
        countryListAdapter = new CountryListAdapter(countryInfos, mContext, isChinesesLanguage());
        rcList.setLayoutManager(linearLayoutManager);
        rcList.setAdapter(countryListAdapter);
        countryListAdapter.setOnItemClickListener(this);
    }

    @OnClick({R.id.iv_clean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clean:
                // Clearing the text fires afterTextChanged, which restores the full list.
                etArea.setText("");
                break;
        }
    }

    private void getCountryList() {
        showLoading();
        // The loading indicator is dismissed in both callbacks. A null response leaves the list
        // empty and posts no event.
        mAuthApi.getServerCountryConfig().enqueue(new CallBack<ServerCountryConfigInfo>() {
            @Override
            public void success(ServerCountryConfigInfo response) {
                dismissLoading();
                countryConfigInfo = response;
                if (countryConfigInfo != null) {
                    setAreaListUI(countryConfigInfo);
                    // Shares the fetched configuration with other listeners so they need not
                    // request it again.
                    EventBus.getDefault().post(new RequestServerCountryConfigEvent(countryConfigInfo));
                }
            }

            @Override
            public void fail(int code) {
                dismissLoading();
            }
        });
    }

    private void setAreaListUI(ServerCountryConfigInfo response) {
        // Compares each entry's Chinese and English names, ignoring case, with the current
        // country's name in the UI language; matches are marked checked and the last match sets
        // the scroll position. For example, with an English UI, current "Japan" and the list
        // [China, Japan], entry 1 is checked and the list scrolls to row 1. With no match it
        // scrolls to row 0.
        List<ServerCountryConfigInfo.CountryInfo> serverConfigList = response.getServerCountryList();
        int position=0;
        if (currentCountryInfo!=null) {
            String countryName = currentCountryInfo == null ? "" : (isChinesesLanguage()?currentCountryInfo.getNameCn():currentCountryInfo.getNameEn());
            for (int i = 0; i < serverConfigList.size(); i++) {
                ServerCountryConfigInfo.CountryInfo countryInfo = serverConfigList.get(i);
                if ((countryInfo.getNameCn().equalsIgnoreCase(countryName))
                        || (countryInfo.getNameEn().equalsIgnoreCase(countryName))) {
                    // This marks the shared CountryInfo object from the configuration, so the mark
                    // persists in that object.
                    countryInfo.setCheck(true);
                    position=i;
                }
            }
        }
        if (response != null) {
            countryInfos.clear();
            countryInfos.addAll(serverConfigList);
        }
        if (countryListAdapter != null)
            countryListAdapter.notifyDataSetChanged();
        rcList.scrollToPosition(position);
    }

    private void searchCountry(final String content) {

        // Until the configuration is loaded, typing changes nothing in the list.
        if (countryConfigInfo != null && countryConfigInfo.getServerConfigList() != null) {
            final List<ServerCountryConfigInfo.CountryInfo> alldata = countryConfigInfo.getServerCountryList();
            // The match is a case-insensitive substring on either name, so "an" matches "Japan".
            // Matches are collected on an io thread; the shared list is refilled and the adapter
            // notified on the main thread.
            Observable.just(content).observeOn(Schedulers.io()).map(new Func1<String, List<ServerCountryConfigInfo.CountryInfo>>() {
                @Override
                public List<ServerCountryConfigInfo.CountryInfo> call(String str) {
                    List<ServerCountryConfigInfo.CountryInfo> matches = new ArrayList<>();
                    for (ServerCountryConfigInfo.CountryInfo info : alldata) {
                        if (info.getNameEn().toUpperCase().contains(content.toUpperCase())||(info.getNameCn().toUpperCase().contains(content.toUpperCase())))
                            matches.add(info);
                    }
                    return matches;
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<ServerCountryConfigInfo.CountryInfo>>() {
                @Override
                public void call(List<ServerCountryConfigInfo.CountryInfo> countryInfo) {
                    countryInfos.clear();
                    countryInfos.addAll(countryInfo);
                    if (countryListAdapter != null)
                        countryListAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked item is taken from the adapter, so during a search the position refers to
        // the filtered list.
        ServerCountryConfigInfo.CountryInfo countryInfo= (ServerCountryConfigInfo.CountryInfo) adapter.getItem(position);
        // The launching intent is reused as the result data, so the caller gets its own extras
        // back along with the chosen country.
        Intent intent=getIntent();
        intent.putExtra(COUNTRYINFO, countryInfo);
        setResult(RESULTCODE,intent);
        AppManager.getAppManager().finishActivity(this);
    }
}
