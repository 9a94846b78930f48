/*
 * Lets the user toggle the seven repeat days of a timer and returns the chosen set. Days are kept
 * as the strings "0" to "6". The caller's earlier choice arrives under ALREADY_CHECK_WEEKS, each
 * tap flips one day and its check mark, and the confirm text button sends the list back under
 * CHECK_WEEKS with result code 100.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;

import com.library.activity.BaseActivity;
import com.library.utils.StatusBarUtils;

import java.util.ArrayList;

public class DownLightTimerRepeatActivity extends BaseActivity {

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_repeat_0)
    ImageView ivRepeat0;
    @BindView(R.id.iv_repeat_1)
    ImageView ivRepeat1;
    @BindView(R.id.iv_repeat_2)
    ImageView ivRepeat2;
    @BindView(R.id.iv_repeat_3)
    ImageView ivRepeat3;
    @BindView(R.id.iv_repeat_4)
    ImageView ivRepeat4;
    @BindView(R.id.iv_repeat_5)
    ImageView ivRepeat5;
    @BindView(R.id.iv_repeat_6)
    ImageView ivRepeat6;

    /**
     * Key of the returned list; ALREADY_CHECK_WEEKS is the key of the incoming selection.
     */
    public static final String CHECK_WEEKS = "check_weeks";
           public static final String ALREADY_CHECK_WEEKS = "ALREADY_CHECK_WEEKS";
    /**
     * Selected days in tap order, not sorted; taps add and remove through showCheckVIiew, which
     * checks contains first.
     */
    private ArrayList<String> mCheckWeeks = new ArrayList<>();

    @Override
    protected int getViewId() {
        return R.layout.activity_down_light_timer_repeat;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Without the extra the list stays empty and no day starts checked.
        ArrayList<String> checkWeeks = bundle.getStringArrayList(ALREADY_CHECK_WEEKS);
        if(checkWeeks!=null){
            mCheckWeeks.clear();
            mCheckWeeks.addAll(checkWeeks);
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        mTvTitle.setText(R.string.socket040);
        tvRight.setText(R.string.common_group_022);
        tvRight.setVisibility(View.VISIBLE);
        initView();
    }

    private void initView() {
        // Only turns marks on for selected days; marks for unselected days keep the visibility the
        // layout gives them.
        if(mCheckWeeks.contains("0")){
            ivRepeat0.setVisibility(View.VISIBLE);
        }
        if(mCheckWeeks.contains("1")){
            ivRepeat1.setVisibility(View.VISIBLE);
        }
        if(mCheckWeeks.contains("2")){
            ivRepeat2.setVisibility(View.VISIBLE);
        }
        if(mCheckWeeks.contains("3")){
            ivRepeat3.setVisibility(View.VISIBLE);
        }
        if(mCheckWeeks.contains("4")){
            ivRepeat4.setVisibility(View.VISIBLE);
        }
        if(mCheckWeeks.contains("5")){
            ivRepeat5.setVisibility(View.VISIBLE);
        }
        if(mCheckWeeks.contains("6")){
            ivRepeat6.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.rl_repeat_0,R.id.rl_repeat_1,R.id.rl_repeat_2,R.id.rl_repeat_3,R.id.rl_repeat_4,R.id.rl_repeat_5,R.id.rl_repeat_6,
            R.id.tv_right})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_right://确定
                // The launching intent is reused, so its existing extras go back along with the
                // selection.
                intent = getIntent();
                // ArrayList is Serializable, so the list travels as it is, and the caller reads it
                // under CHECK_WEEKS.
                bundle.putSerializable(CHECK_WEEKS,mCheckWeeks);
                intent.putExtras(bundle);
                setResult(100, intent);
                finish();
                break;
                case R.id.rl_repeat_0:
                    showCheckVIiew("0",ivRepeat0);
                break;
                case R.id.rl_repeat_1:
                showCheckVIiew("1",ivRepeat1);
                break;
                case R.id.rl_repeat_2:
                    showCheckVIiew("2",ivRepeat2);
                break;
                case R.id.rl_repeat_3:
                    showCheckVIiew("3",ivRepeat3);
                break;
                case R.id.rl_repeat_4:
                    showCheckVIiew("4",ivRepeat4);
                break;
                case R.id.rl_repeat_5:
                    showCheckVIiew("5",ivRepeat5);
                break;
                case R.id.rl_repeat_6:
                    showCheckVIiew("6",ivRepeat6);
                break;
            default:
                break;
        }
    }

    private void showCheckVIiew(String s, ImageView ivRepeat0) {
        // Toggles one day. With ["1","3"], tapping "3" gives ["1"] and hides its mark; tapping "5"
        // instead gives ["1","3","5"] and shows its mark.
        if(mCheckWeeks.contains(s)){
            mCheckWeeks.remove(s);
            ivRepeat0.setVisibility(View.GONE);
        }else{
            mCheckWeeks.add(s);
            ivRepeat0.setVisibility(View.VISIBLE);
        }
    }
}
