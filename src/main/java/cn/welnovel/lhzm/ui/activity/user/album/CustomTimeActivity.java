/*
 * Lets the user pick a start and an end time and returns the pair to the caller as an activity
 * result. The caller's bundle supplies an optional title, initial millisecond bounds and a mode: 2
 * uses date-and-time pickers and labels, and any other value uses date-only ones. Each picker's
 * listener writes its choice into mStartTime or mEndTime and into the matching label. The confirm
 * button checks both values before handing them back through finishResult.
 */
package cn.welnovel.lhzm.ui.activity.user.album;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.util.DialogUtil;
import cn.welnovel.lhzm.util.FileUtil;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.library.activity.BaseActivity;
import com.library.utils.CheckUtil;
import com.library.utils.StatusBarUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * <p>
 * 自定义时间
 */
public class CustomTimeActivity extends BaseActivity {
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    private String mTitle;
    /**
     * Epoch milliseconds, where 0 means not chosen yet: getLong returns 0 when the key is absent,
     * and the confirm check rejects any value at or below 0.
     */
    private long mStartTime, mEndTime;
    /**
     * 1 按日期选择；2 按日期和时间选择
     */
    private int mFromInt;
    private SimpleDateFormat mSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /**
     * Each picker is built on its first tap and kept here, so later taps only show it again.
     */
    private TimePickerView mStartDatePickerDialog;
    private TimePickerView mEndDatePickerDialog;


    @Override
    protected int getViewId() {
        return R.layout.activity_custom_time;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        mTitle = bundle.getString("title");
        mStartTime = bundle.getLong("start_time");
        mEndTime = bundle.getLong("end_time");
        // Defaults to 1, so a caller that omits "from" gets date-only pickers and labels.
        mFromInt = bundle.getInt("from", 1);
    }

    @Override
    protected void init(Bundle bundle) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.common_frame_127);
        if (!CheckUtil.isNull(mTitle)) {
            mTvTitle.setText(mTitle);
        }
        // The labels keep their layout text unless both bounds were supplied, so a single nonzero
        // bound is not displayed.
        if (mStartTime != 0 && mEndTime != 0) {
            if (mFromInt == 2) {
                mTvStartTime.setText(FileUtil.formatDateTime(mContext, mStartTime));
                mTvEndTime.setText(FileUtil.formatDateTime(mContext, mEndTime));
            } else {
                mTvStartTime.setText(FileUtil.formatTime(mContext, mStartTime));
                mTvEndTime.setText(FileUtil.formatTime(mContext, mEndTime));
            }
        }
    }

    @OnClick({R.id.tv_right, R.id.ll_start_time, R.id.ll_end_timer})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_right:
                // The checks run in order and stop at the first failure. Equal bounds pass, for
                // example start 1000 and end 1000.
                if (mStartTime <= 0) {
                    showToast(getString(R.string.common_mix_479));
                    return;
                }
                if (mEndTime <= 0) {
                    showToast(getString(R.string.common_mix_480));
                    return;
                }
                if (mStartTime > mEndTime) {
                    showToast(getString(R.string.common_frame_179));
                    return;
                }
                intent = new Intent();
                // MyAlbumActivity's filter treats the value 5 as a custom range and reads it
                // together with start_time and end_time.
                intent.putExtra("time", 5);
                intent.putExtra("start_time", mStartTime);
                intent.putExtra("end_time", mEndTime);
                finishResult(intent);
                break;
            case R.id.ll_start_time:
                if (mFromInt == 2) {
                    showDateTimePickerDialog(mStartDatePickerDialog, mTvStartTime);
                } else {
                    showDatePickerDialog(mStartDatePickerDialog, mTvStartTime);
                }
                break;
            case R.id.ll_end_timer:
                if (mFromInt == 2) {
                    showDateTimePickerDialog(mEndDatePickerDialog, mTvEndTime);
                } else {
                    showDatePickerDialog(mEndDatePickerDialog, mTvEndTime);
                }
                break;

        }
    }

    /**
     * Receives the cached field, not a reference to it, so the new picker must be written back to
     * the field explicitly. The label passed in decides whether the start or the end field gets
     * it.
     */
    private void showDatePickerDialog(TimePickerView datePickerView, final TextView textView) {
        // Null means first use, so DialogUtil builds the picker. Later calls only show the cached
        // picker again.
        if (datePickerView == null) {
            datePickerView = DialogUtil.showDatePickerDialog(mContext, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // Label identity decides which bound the chosen time is written to.
                    if (textView == mTvStartTime) {
                        mStartTime = calendar.getTimeInMillis();
                    } else {
                        mEndTime = calendar.getTimeInMillis();
                    }
                    String time = FileUtil.formatTime(mContext, calendar.getTimeInMillis());
                    textView.setText(time);
                }
            });
            if (textView == mTvStartTime) {
                mStartDatePickerDialog = datePickerView;
            } else {
                mEndDatePickerDialog = datePickerView;
            }
        } else {
            datePickerView.show();
        }
    }

    /**
     * Follows the same flow as showDatePickerDialog but uses a date-and-time picker and
     * formatDateTime labels. It caches into the same two fields as the date-only picker.
     */
    private void showDateTimePickerDialog(TimePickerView timePickerView, final TextView textView) {
        if (timePickerView == null) {
            timePickerView = DialogUtil.showDateTimePickerDialog(mContext, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    if (textView == mTvStartTime) {
                        mStartTime = calendar.getTimeInMillis();
                    } else {
                        mEndTime = calendar.getTimeInMillis();
                    }
                    String time = FileUtil.formatDateTime(mContext, calendar.getTimeInMillis());
                    textView.setText(time);
                }
            });
            if (textView == mTvStartTime) {
                mStartDatePickerDialog = timePickerView;
            } else {
                mEndDatePickerDialog = timePickerView;
            }
        } else {
            timePickerView.show();
        }
    }
}
