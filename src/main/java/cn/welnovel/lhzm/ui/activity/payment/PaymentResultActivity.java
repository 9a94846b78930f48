/*
 * Shows whether adding a device succeeded, then leaves by itself after a countdown. The boolean
 * from the launch bundle picks the icon, the message, the countdown text, and whether the
 * continue-payment button shows. A Runnable reposted on a Handler every second counts totalSecond
 * down and then takes the success or failure exit. Tapping continue-payment cancels the countdown
 * and takes the failure exit at once.
 */
package cn.welnovel.lhzm.ui.activity.payment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.event.ContinuePaymentEvent;
import cn.welnovel.lhzm.ui.activity.adddevice.SearchDeviceActivity;

import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class PaymentResultActivity extends BaseActivity {
    /**
     * 添加设备结果
     */
    private boolean addResultStatus;
    @BindView(R.id.iv_result)
    ImageView ivResult;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.continue_payment)
    TextView continuePayment;
    @BindView(R.id.tv_countdown)
    TextView tvCountdown;

    private Handler handler = new Handler();
    /**
     * 总共的执行秒数
     */
    private int totalSecond = 3;
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each tick with time left decrements first and then shows the new value. With
            // totalSecond at 1, it shows 0 and posts one more tick, which lands in the else
            // branch.
            if (totalSecond > 0) {
                totalSecond--;
                tvCountdown.setText(StringUtil.getFromHtmlString(String.format(getResources()
                        .getString(addResultStatus ? R.string.safe430 : R.string.safe431), totalSecond)));
                handler.postDelayed(runnable, 1000);
            } else {
                // No repost happens in this branch, so the countdown ends here.
                handler.removeCallbacks(runnable);
                if (addResultStatus) {
                    quitSuccessPage();
                } else {
                    quitFailPage();
                }
            }
        }
    };

    @Override
    protected void onGetBundle(Bundle bundle) {
        addResultStatus = bundle.getBoolean("bundle_key_add_devie_result");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        // The result flag drives every visual choice below. The continue-payment button is shown
        // only on failure.
        ivResult.setImageResource(addResultStatus ? R.mipmap.icon_pay_success : R.mipmap.icon_pay_fail);
        tvResult.setText(getResources().getString(addResultStatus ? R.string.safe258 : R.string.safe427));
        continuePayment.setVisibility(addResultStatus ? View.GONE : View.VISIBLE);
        tvCountdown.setText(StringUtil.getFromHtmlString(String.format(getResources()
                .getString(addResultStatus ? R.string.safe430 : R.string.safe431), totalSecond)));
        // The first tick is posted one second after the initial text, so the starting value stays
        // visible for a full second.
        handler.postDelayed(runnable, 1000);
    }

    @OnClick(R.id.continue_payment)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.continue_payment:
                // 继续支付
                handler.removeCallbacks(runnable);
                quitFailPage();
                break;
        }
    }

    /**
     * Asks AppManager to finish the package list, order payment, device search and this result
     * screen.
     */
    private void quitSuccessPage() {
        // 添加设备成功
        AppManager.getAppManager().finishActivity(CloudSetmealListActivity.class);
        AppManager.getAppManager().finishActivity(OrderPaymentPageActivity.class);
        AppManager.getAppManager().finishActivity(SearchDeviceActivity.class);
        AppManager.getAppManager().finishActivity(PaymentResultActivity.class);
    }

    private void quitFailPage() {
        // Posted before this screen finishes, so subscribers to ContinuePaymentEvent can resume
        // the payment flow.
        EventBus.getDefault().post(new ContinuePaymentEvent());
        // 继续支付
        AppManager.getAppManager().finishActivity(PaymentResultActivity.class);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_payment_result;
    }
}
