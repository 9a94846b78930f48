/*
 * Verifies the signed-in user's current phone or email with a six-digit code before opening
 * ChangePhoneEmailActivity. The user and country are read from Hawk in init. A country
 * abbreviation of CN selects the phone, shown with its area code, and any other abbreviation
 * selects the email. Tapping text_verify requests a code and, on success, starts a Handler
 * countdown that locks that button. Tapping btn_verify, which is enabled only once six characters
 * are typed, checks the code on the server.
 */
package cn.welnovel.lhzm.ui.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.AuthApi;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.UserDetailInfo;
import cn.welnovel.lhzm.util.NetUtils;
import cn.welnovel.lhzm.util.ToastUtils;

import com.blankj.utilcode.util.SPUtils;
import com.library.activity.BaseActivity;
import com.library.dto.ServerCountryConfigInfo;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.StatusBarUtils;
import com.orhanobut.hawk.Hawk;

public class VerifyPhoneEmailActivity extends BaseActivity
{
    @BindView(R.id.text_title)
    TextView text_title;
    
    @BindView(R.id.tv_title)
    TextView  title;

    @BindView(R.id.text_phone_or_email)
    TextView text_phone_or_email;
    @BindView(R.id.text_verify)
    TextView        text_verify;
    /**
     * Message codes for the Handler: MSG_START drives one countdown tick and MSG_END restores the
     * resend button.
     */
    private final int MSG_START      = 10000;
    private final int MSG_END        = 40000;
    /**
     * Countdown length in seconds; currentTimes counts finished ticks and is reset to 0 when the
     * countdown ends, so a later request gets a full run.
     */
    private final int countdownSize  = 60;
    private       int currentTimes   = 0;
    @BindView(R.id.btn_verify)
    TextView        btn_verify;
    @BindView(R.id.edit_verify)
    EditText        edit_verify;
  
    /**
     * Both are loaded from Hawk in init and dereferenced there directly, so they must have been
     * stored before this screen opens.
     */
    private ServerCountryConfigInfo.CountryInfo currentCountryInfo;
    private UserDetailInfo.UserInfo             userInfo;
    private       AuthApi                       mAuthApi     = Http.http.createApi(AuthApi.class);
    @Override
    protected int getViewId()
    {
        return R.layout.activity_verify_phone_email;
    }

    @Override
    protected void onGetBundle(Bundle bundle)
    {

    }

    @Override
    protected void init(Bundle savedInstanceState)
    {
        StatusBarUtils.StatusBarLightMode(VerifyPhoneEmailActivity.this);
        title.setVisibility(View.GONE);
        userInfo = Hawk.get("hawk_user");
        currentCountryInfo = Hawk.get("country_info");
        // The same CN test picks the heading, the contact shown and, in viewOnClick, the id sent
        // to the server, so all three stay consistent.
        text_title.setText(currentCountryInfo.getNameAbb().equalsIgnoreCase("CN")?getResources().getString(R.string.strip125):getResources().getString(R.string.strip126));
        text_phone_or_email.setText(currentCountryInfo.getNameAbb().equalsIgnoreCase("CN")?"+"+currentCountryInfo.areaNum+" "+userInfo.getPhone():userInfo.getEmail());
        // The submit button starts disabled until the watcher below sees a six-character code.
        btn_verify.setClickable(false);

        edit_verify.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Exactly six characters enables the button and switches it to the active
                // drawable; any other length, including after deleting a character, disables it
                // again.
                if (s.length() == 6)
                {
                    btn_verify.setClickable(true);
                    btn_verify.setBackgroundResource(R.drawable.shape_519dfc_r4_btn);
                }
                else
                {
                    btn_verify.setClickable(false);
                    btn_verify.setBackgroundResource(R.drawable.shape_d2e4fe_r4);
                }
            }
        });
    }

    /**
     * Built on the looper of the thread that creates the activity, the main thread, so
     * handleMessage can update views directly.
     */
    private Handler handler = new Handler(Looper.myLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case MSG_START:
                    // Every tick disables and greys the resend button again, so it stays locked
                    // for the whole countdown.
                    text_verify.setClickable(false);
                    text_verify.setBackgroundResource(R.drawable.shape_e8e8e8_border_2dp);
                    text_verify.setTextColor(getResources().getColor(R.color.color_999999));
                    // Trace: each tick raises currentTimes and shows countdownSize minus it, so
                    // the label runs from 59s down to 0s over 60 ticks; the next tick finds
                    // currentTimes equal to 60, resets it and posts MSG_END.
                    if (currentTimes == countdownSize)
                    {
                        currentTimes = 0;
                        handler.sendEmptyMessage(MSG_END);
                    }
                    else
                    {
                        currentTimes++;
                        text_verify.setText(getResources().getString(R.string.common_frame_007)+"("+String.valueOf(countdownSize - currentTimes)+"s"+")");
                        handler.sendEmptyMessageDelayed(MSG_START, 1000);
                    }
                    break;
                case MSG_END:
                    text_verify.setText(getResources().getString(R.string.common_frame_190));
                    text_verify.setBackgroundResource(R.drawable.shape_509dfc_r2);
                    text_verify.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                    text_verify.setClickable(true);
                    break;
            }
        }
    };

    @Override
    public void onDestroy()
    {
        // Drops pending ticks so the self-reposting countdown stops once the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @OnClick({R.id.btn_verify,R.id.iv_back,R.id.text_verify})
    public void viewOnClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_verify:
            {
            	// Sends the same phone-or-email id that was shown, with the typed code trimmed of
            	// surrounding spaces.
            	checkCodeRequest(currentCountryInfo.getNameAbb().equalsIgnoreCase("CN")?userInfo.getPhone():userInfo.getEmail(),edit_verify.getText().toString().trim());
            }
            
            break;
            case R.id.iv_back:
            	finish();
            break;
            case R.id.text_verify://get validate code.
            {
            	// With no network, no request is made and no countdown starts.
            	if (!NetUtils.isNetworkConnected())
                {
                    showToast(R.string.strip140);
                    return;
                }
            	getCodeRequest(currentCountryInfo.getNameAbb().equalsIgnoreCase("CN")?userInfo.getPhone():userInfo.getEmail());
            }
            
            break;
            default:
                break;
        }
    }

    private void getCodeRequest(String id)
    {
        showLoading();
        // The language comes from the "language" preferences file under the key system_language.
        String language = SPUtils.getInstance("language").getString("system_language");
        // Falls back to an empty abbreviation when no country info is held.
        String nameAbb = currentCountryInfo == null ? "" : currentCountryInfo.getNameAbb();
        mAuthApi.getValidateCode(5, language, id, "123", nameAbb).enqueue(new CallBack<EmptyInfo>()
        {
            @Override
            public void success(EmptyInfo data)
            {
                dismissLoading();
                showToast(R.string.common_frame_199);
                // The countdown starts only after the server accepts the request, so a failed
                // request leaves the resend button usable.
                handler.sendEmptyMessage(MSG_START);
            }

            @Override
            public void fail(int code)
            {
                dismissLoading();
                // Error code 500001 shows the same strip140 message used for a missing network;
                // any other code is handed to ToastUtils to turn into a message.
                if(code!=500001)
                {
                ToastUtils.showToast(mContext,code);
                }
                else
                {
                	 showToast(getResources().getString(R.string.strip140));
                }
               
            }
        });
    }
    
    private void checkCodeRequest(String id,String code)
    {
        showLoading();
        String nameAbb = currentCountryInfo == null ? "" : currentCountryInfo.getNameAbb();
        mAuthApi.checkValidateCode(id, code,nameAbb).enqueue(new CallBack<EmptyInfo>()
        {
            @Override
            public void success(EmptyInfo data)
            {
                dismissLoading();
                // Only a successful check moves on to ChangePhoneEmailActivity; a failure keeps
                // the user here with a toast.
                VerifyPhoneEmailActivity.this.startActivity(null,ChangePhoneEmailActivity.class);
            }

            @Override
            public void fail(int code)
            {
                dismissLoading();
                if(code!=500001)
                {
                ToastUtils.showToast(mContext,code);
                }
                else
                {
                	 showToast(getResources().getString(R.string.strip140));
                }
               
            }
        });
    }
}
