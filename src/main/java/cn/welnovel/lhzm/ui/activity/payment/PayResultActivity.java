/*
 * Shows a payment outcome. The title and amount come from the launch bundle and are written into
 * the header title and a money line. The back button closes the screen.
 */
package cn.welnovel.lhzm.ui.activity.payment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;

import com.library.activity.BaseActivity;
import com.library.utils.StatusBarUtils;

public class PayResultActivity extends BaseActivity {

    @BindView(R.id.tv_pay_result)
    TextView mTvPayResult;
    @BindView(R.id.tv_pay_result_money)
    TextView mTvPayResultMoney;
    @BindView(R.id.btn_back)
    Button mBtnBack;
    /*标题*/
    private String mTitle;
    /*支付的金额*/
    private String mMoney;

    @Override
    protected void onGetBundle(Bundle bundle) {
        mTitle = bundle.getString("title");
        mMoney = bundle.getString("money");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        // mTvTitle is not declared in this class, so it is inherited from BaseActivity.
        mTvTitle.setText(mTitle);
        // The amount sits between two string resources. If "money" is missing, the text "null" is
        // concatenated.
        mTvPayResultMoney.setText(getString(R.string.common_mix_150) + mMoney + getString(R.string.common_mix_144));
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_pay_result;
    }


    @OnClick(R.id.btn_back)
    public void onViewClicked(View view) {
        // Only btn_back is routed to this method, so the switch has a single case.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
