/*
 * Lets the user pick the weekdays a socket schedule repeats on. The choice is kept both as a
 * seven-bit mask in mRepeat and as per-row flags in selectArray, which the adapter reads to draw
 * each row. onGetBundle seeds the flags, either from a mask in the bundle or as all cleared, and
 * init builds the list and adapter over the same selectArray. Each row tap flips one bit and its
 * flag together, keeping the two in step. The toolbar's right button returns the mask and its
 * display text to the caller through the activity result.
 */
package cn.welnovel.lhzm.ui.activity.socket;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.socket.RepeatCycleAdapter;
import cn.welnovel.lhzm.util.NumberUtils;
import cn.welnovel.lhzm.util.SmartSocketUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RepeatCycleActivity extends BaseActivity {

    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.repeat_recyclerView)
    RecyclerView repeatRecyclerView;
    /**
     * Shared with the adapter by reference, so changes here show up after a notify call. A
     * position with no entry reads as false.
     */
    private SparseBooleanArray selectArray = new SparseBooleanArray();
    private RepeatCycleAdapter repeatCycleAdapter;
    private List<String> repeatCycleList = new ArrayList<>();

    /**
     * Bit i set means row i is selected; 0 means no day is chosen.
     */
    private int mRepeat = 0;
    /**
     * One bit per list row: 0x01 for row 0 up to 0x40 for row 6. All seven together make 127
     * (0x7F).
     */
    private byte[] WEEK_MODE = {0x01, 0x02, 0x04, 0x08, 0x10, 0x20, 0x40};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onGetBundle(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mRepeat = savedInstanceState.getInt("repeat_json_content", 0);
            updateSelectArray();
        } else {
            initSelectArray();
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_repeat_cycle;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(getText(R.string.socket040));
        toolbarRight.setTextColor(ContextCompat.getColor(this, R.color.gray_333333));
        ((SimpleItemAnimator) repeatRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        repeatRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        repeatCycleList.addAll(getRepeatCycleList());
        // The adapter gets the selectArray instance itself rather than a copy, which is why the
        // click handler only needs notifyDataSetChanged.
        repeatCycleAdapter = new RepeatCycleAdapter(repeatCycleList, selectArray);
        repeatRecyclerView.setAdapter(repeatCycleAdapter);
        repeatCycleAdapter.setOnItemClickListener(repeatCycleOnClick);
    }

    /**
     * Flips the tapped row's bit. For example, with mRepeat 5 (rows 0 and 2), tapping checked row
     * 2 gives 5 & ~4 = 1, and tapping unchecked row 1 gives 1 | 2 = 3. ~WEEK_MODE[i] widens to an
     * int with every bit set except bit i, so the AND keeps all other days. A position above 6
     * changes no bit but still flips its flag.
     */
    private BaseQuickAdapter.OnItemClickListener repeatCycleOnClick = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (selectArray != null) {
                boolean isChecked = selectArray.get(position);
                // Toggle the weekday bit for the tapped item
                switch (position) {
                    case 0:
                        if (isChecked) {
                            mRepeat &= ~WEEK_MODE[0];
                        } else {
                            mRepeat |= WEEK_MODE[0];
                        }
                        break;
                    case 1:
                        if (isChecked) {
                            mRepeat &= ~WEEK_MODE[1];
                        } else {
                            mRepeat |= WEEK_MODE[1];
                        }
                        break;
                    case 2:
                        if (isChecked) {
                            mRepeat &= ~WEEK_MODE[2];
                        } else {
                            mRepeat |= WEEK_MODE[2];
                        }
                        break;
                    case 3:
                        if (isChecked) {
                            mRepeat &= ~WEEK_MODE[3];
                        } else {
                            mRepeat |= WEEK_MODE[3];
                        }
                        break;
                    case 4:
                        if (isChecked) {
                            mRepeat &= ~WEEK_MODE[4];
                        } else {
                            mRepeat |= WEEK_MODE[4];
                        }
                        break;
                    case 5:
                        if (isChecked) {
                            mRepeat &= ~WEEK_MODE[5];
                        } else {
                            mRepeat |= WEEK_MODE[5];
                        }
                        break;
                    case 6:
                        if (isChecked) {
                            mRepeat &= ~WEEK_MODE[6];
                        } else {
                            mRepeat |= WEEK_MODE[6];
                        }
                        break;
                }
                // The flag is flipped after the bit, so both reflect the same tap.
                // notifyDataSetChanged then redraws every row from the updated flags.
                selectArray.put(position, !isChecked);
                repeatCycleAdapter.notifyDataSetChanged();
            }
        }
    };

    private List<String> getRepeatCycleList() {
        // The row order of this string array must match the WEEK_MODE bit order, because row i
        // maps to bit i.
        return Arrays.asList(getResources().getStringArray(R.array.repeat_cycle));
    }

    private void initSelectArray() {
        // Puts flags only for entries already in repeatCycleList; rows without an entry still read
        // as unselected.
        for (int i = 0; i < repeatCycleList.size(); i++) {
            selectArray.put(i, false);
        }
    }

    private void updateSelectArray() {
        // 127 and 0 are handled directly as all or none. Any other mask is checked bit by bit for
        // the seven rows through NumberUtils.getBinary.
        if (mRepeat == 127) {
            // 代表全选
            for (int i = 0; i < 7; i++) {
                selectArray.put(i, true);
            }
        } else if (mRepeat == 0) {
            //代表全都不选
            for (int i = 0; i < 7; i++) {
                selectArray.put(i, false);
            }
        } else {
            for (int i = 0; i < 7; i++) {
                selectArray.put(i, NumberUtils.getBinary(mRepeat, i) == 1);
            }
        }
    }

    /**
     * Hands back the raw mask and a display string built by SmartSocketUtil from the current time
     * in seconds and the mask. setResult runs before closing, so the caller receives RESULT_OK
     * with both extras.
     */
    private void saveBtn() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("repeat_json_content", mRepeat);
        bundle.putString("repeat_show_content", SmartSocketUtil.getRepeatCycle(this, System.currentTimeMillis() / 1000, mRepeat));
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    /**
     * Back leaves without returning the selection; the right toolbar button saves it and closes.
     */
    @OnClick({R.id.toolbar_back, R.id.toolbar_right})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.toolbar_right:
                saveBtn();
                break;
        }
    }
}
