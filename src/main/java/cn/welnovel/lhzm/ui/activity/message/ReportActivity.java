/*
 * Shows eight report reasons and forwards the chosen one to ReportDetailActivity. The "hx_code"
 * and "title" extras received in onGetBundle are stored and passed on unchanged. Each reason has a
 * row and a text view, and both map to the same type number from 1 to 8. startReportDetailActivity
 * turns that number into the reason's string resource and starts the detail screen with it.
 */
package cn.welnovel.lhzm.ui.activity.message;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;

import com.library.activity.BaseActivity;
import com.library.utils.StatusBarUtils;

public class ReportActivity extends BaseActivity {

    /**
     * Both values come from the incoming bundle and are null when the caller did not supply them;
     * they are forwarded as they are.
     */
    private String mHxCode;
    private String mTitle;

    @BindView(R.id.rl_report_1)
    RelativeLayout rlReportOne;
    @BindView(R.id.rl_report_2)
    RelativeLayout rlReportTwo;
    @BindView(R.id.rl_report_3)
    RelativeLayout rlReportThree;
    @BindView(R.id.rl_report_4)
    RelativeLayout rlReportFour;
    @BindView(R.id.rl_report_5)
    RelativeLayout rlReportFive;
    @BindView(R.id.rl_report_6)
    RelativeLayout rlReportSix;
    @BindView(R.id.rl_report_7)
    RelativeLayout rlReportSeven;
    @BindView(R.id.rl_report_8)
    RelativeLayout rlReportEight;

    @Override
    protected int getViewId() {
        return R.layout.activity_report;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        mHxCode = bundle.getString("hx_code");
        mTitle = bundle.getString("title");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        // The screen title is a fixed string resource; the received title is not shown here and is
        // only forwarded.
        setTitle(getResources().getString(R.string.report_title));

    }

    /**
     * The eight rows and the eight text views are all bound to this handler, so a tap on a
     * reason's label or on its surrounding row starts the same report.
     */
    @OnClick({R.id.rl_report_1, R.id.rl_report_2, R.id.rl_report_3, R.id.rl_report_4,
            R.id.rl_report_5, R.id.rl_report_6, R.id.rl_report_7, R.id.rl_report_8,
            R.id.report_tv_1, R.id.report_tv_2, R.id.report_tv_3, R.id.report_tv_4,
            R.id.report_tv_5, R.id.report_tv_6, R.id.report_tv_7, R.id.report_tv_8})
    public void onViewClick(View view) {
        // Pairs are matched by their suffix, for example rl_report_3 and report_tv_3 both start
        // type 3. Any other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.rl_report_1:
            case R.id.report_tv_1:
                startReportDetailActivity(1);
                break;
            case R.id.rl_report_2:
            case R.id.report_tv_2:
                startReportDetailActivity(2);
                break;
            case R.id.rl_report_3:
            case R.id.report_tv_3:
                startReportDetailActivity(3);
                break;
            case R.id.rl_report_4:
            case R.id.report_tv_4:
                startReportDetailActivity(4);
                break;
            case R.id.rl_report_5:
            case R.id.report_tv_5:
                startReportDetailActivity(5);
                break;
            case R.id.rl_report_6:
            case R.id.report_tv_6:
                startReportDetailActivity(6);
                break;
            case R.id.rl_report_7:
            case R.id.report_tv_7:
                startReportDetailActivity(7);
                break;
            case R.id.rl_report_8:
            case R.id.report_tv_8:
                startReportDetailActivity(8);
                break;
        }
    }

    private void startReportDetailActivity(int type) {
        Bundle bundle = new Bundle();
        // Each type selects the string resource with the same number, and that text is sent as
        // "report_type". A type outside 1 to 8 sets no "report_type" but still starts the detail
        // screen.
        if (type == 1) {
            bundle.putString("report_type", getResources().getString(R.string.report_1));
        } else if (type == 2) {
            bundle.putString("report_type", getResources().getString(R.string.report_2));
        } else if (type == 3) {
            bundle.putString("report_type", getResources().getString(R.string.report_3));
        } else if (type == 4) {
            bundle.putString("report_type", getResources().getString(R.string.report_4));
        } else if (type == 5) {
            bundle.putString("report_type", getResources().getString(R.string.report_5));
        } else if (type == 6) {
            bundle.putString("report_type", getResources().getString(R.string.report_6));
        } else if (type == 7) {
            bundle.putString("report_type", getResources().getString(R.string.report_7));
        } else if (type == 8) {
            bundle.putString("report_type", getResources().getString(R.string.report_8));
        }
        // The received code and title are sent along, so the detail screen gets the same context
        // this screen was opened with.
        bundle.putString("hx_code", mHxCode);
        bundle.putString("title", mTitle);
        startActivity(bundle, ReportDetailActivity.class);
    }
}
