/*
 * Lets the user pick one time range for filtering from six check boxes that act as a single-choice
 * group. The incoming bundle supplies the current choice code and a custom start and end time, and
 * init checks the box that matches the code. Clicking a preset box passes its code, 0 to 4, to
 * finishResult at once. The custom box instead opens CustomTimeActivity with the saved times and
 * forwards whatever intent that screen returns on success.
 */
package cn.welnovel.lhzm.ui.activity.user.album;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;

import com.library.activity.BaseActivity;
import com.library.utils.StatusBarUtils;

public class TimeFilterActivity extends BaseActivity {
    @BindView(R.id.cb_all)
    CheckBox mCbAll;
    @BindView(R.id.cb_one_hour)
    CheckBox mCbOneHour;
    @BindView(R.id.cb_half_day)
    CheckBox mCbHalfDay;
    @BindView(R.id.cb_one_day)
    CheckBox mCbOneDay;
    @BindView(R.id.cb_half_week)
    CheckBox mCbHalfWeek;
    @BindView(R.id.cb_custom_time)
    CheckBox mCbCustomTime;
    /**
     * Custom range bounds supplied by the caller and handed on unchanged to CustomTimeActivity.
     */
    private long mStartTime;
    private long mEndTime;
    /**
     * Choice code from 0 for cb_all through 5 for cb_custom_time, in the order used by
     * setCurrentCheck and onCheckBoxClicked.
     */
    private int mCurrentTime;
    private final int RC_TIME = 101;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Bundle getters return 0 for missing keys, so an absent "time" selects cb_all and absent
        // bounds become 0.
        mCurrentTime = bundle.getInt("time");
        mStartTime = bundle.getLong("start_time");
        mEndTime = bundle.getLong("end_time");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(getString(R.string.common_mix_051));
        setCurrentCheck();
    }

    private void setCurrentCheck() {
        // A code outside 0 to 5 leaves every box unchecked.
        switch (mCurrentTime) {
            case 0:
                mCbAll.setChecked(true);
                break;
            case 1:
                mCbOneHour.setChecked(true);
                break;
            case 2:
                mCbHalfDay.setChecked(true);
                break;
            case 3:
                mCbOneDay.setChecked(true);
                break;
            case 4:
                mCbHalfWeek.setChecked(true);
                break;
            case 5:
                mCbCustomTime.setChecked(true);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.cb_all, R.id.cb_half_week, R.id.cb_one_day, R.id.cb_half_day, R.id.cb_one_hour, R.id.cb_custom_time})
    public void onCheckBoxClicked(View v) {
        // A CheckBox toggles itself before this handler runs, so clearing all boxes and
        // re-checking v keeps exactly one checked, even when the user taps the box already
        // selected.
        clearAllCheck((CheckBox) v);
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.cb_all:
                intent.putExtra("time", 0);
                break;
            case R.id.cb_one_hour:
                intent.putExtra("time", 1);
                break;
            case R.id.cb_half_day:
                intent.putExtra("time", 2);
                break;
            case R.id.cb_one_day:
                intent.putExtra("time", 3);
                break;
            case R.id.cb_half_week:
                intent.putExtra("time", 4);
                break;
            // No "time" extra is set here; the result arrives later from CustomTimeActivity
            // through onActivityResult.
            case R.id.cb_custom_time:
                Bundle bundle = new Bundle();
                bundle.putLong("start_time", mStartTime);
                bundle.putLong("end_time", mEndTime);
                startForResult(bundle, RC_TIME, CustomTimeActivity.class);
                break;
            default:
                break;
        }
        // Custom time must not finish now, or this screen would close before the custom screen
        // returns.
        if (v.getId() != R.id.cb_custom_time) {
            finishResult(intent);
        }
    }

    private void clearAllCheck(CheckBox v) {
        mCbAll.setChecked(false);
        mCbOneHour.setChecked(false);
        mCbHalfDay.setChecked(false);
        mCbOneDay.setChecked(false);
        mCbHalfWeek.setChecked(false);
        mCbCustomTime.setChecked(false);
        v.setChecked(true);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_time_filter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // If the custom screen is cancelled, this activity stays open with the custom box still
        // checked.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case RC_TIME:
                // The returned intent is passed back as is, so its extras are whatever
                // CustomTimeActivity put in it.
                finishResult(data);
                break;
            default:
                break;
        }
    }
}
