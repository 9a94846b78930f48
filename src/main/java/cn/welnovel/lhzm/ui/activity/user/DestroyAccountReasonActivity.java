/*
 * Second step of account deletion: the user ticks one or more of four reasons, may type an
 * explanation, and then moves on to verification. Tapping a reason row toggles its checkbox. Every
 * checkbox change re-checks whether the text area is shown, and that depends only on the fourth
 * box. getReason turns the ticked boxes into a comma-separated code string, and the next button
 * will not continue while that string is empty. The codes and the typed text go in a Bundle to
 * DestroyAccountVerifyActivity, and this screen is then finished.
 */
package cn.welnovel.lhzm.ui.activity.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;

import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;

/**
 * @describe: 注销原因
 */
public class DestroyAccountReasonActivity extends BaseActivity  implements CompoundButton.OnCheckedChangeListener{

    @BindView(R.id.cb_reason1)
    CheckBox cbReason1;
    @BindView(R.id.cb_reason2)
    CheckBox cbReason2;
    @BindView(R.id.cb_reason3)
    CheckBox cbReason3;
    @BindView(R.id.cb_reason4)
    CheckBox cbReason4;

    @BindView(R.id.ll_reason)
    LinearLayout llReason;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.tv_number)
    TextView tvNumber;



    @Override
    protected int getViewId() {
        return R.layout.activity_destroy_account_reason;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.common_frame_202);
        initListener();

    }

    /**
     * Must run after the views are bound, because it dereferences the bound fields; init calls it
     * once.
     */
    private void initListener(){
        // One shared listener for all four boxes means any change re-runs onCheckedChanged.
        cbReason1.setOnCheckedChangeListener(this);
        cbReason2.setOnCheckedChangeListener(this);
        cbReason3.setOnCheckedChangeListener(this);
        cbReason4.setOnCheckedChangeListener(this);

        etReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Updates the counter after each edit; for example, typing "abc" shows "3/100".
                // The 100 is a fixed label, and nothing here limits the input length.
                String string = etReason.getText().toString();
                tvNumber.setText(String.format("%s/100", string.length()));
            }
        });
    }

    @OnClick({R.id.ll_reason1, R.id.ll_reason2, R.id.ll_reason3, R.id.ll_reason4,R.id.but_next})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.but_next) {
            String reason = getReason();
            // With no box ticked, getReason returns an empty string and the user is asked to pick
            // a reason.
            if (StringUtil.isEmpty(reason)) {
                showToast(R.string.common_frame_219);
                return;
            }
            // The free text is sent exactly as typed, and it may be empty.
            String text = etReason.getText().toString();
            Bundle bundle = new Bundle();
            // These keys are the names under which the receiving screen finds the two values.
            bundle.putString("destroy_account_reason",reason);
            bundle.putString("destroy_account_reason_content",text);
            startActivity(bundle,DestroyAccountVerifyActivity.class);
            AppManager.getAppManager().finishActivity(this);
        } else if (id == R.id.ll_reason1) {
            // Flipping the box fires onCheckedChanged through the listener set in initListener.
            cbReason1.setChecked(!cbReason1.isChecked());
        } else if (id == R.id.ll_reason2) {
            cbReason2.setChecked(!cbReason2.isChecked());
        } else if (id == R.id.ll_reason3) {
            cbReason3.setChecked(!cbReason3.isChecked());
        } else if (id == R.id.ll_reason4) {
            cbReason4.setChecked(!cbReason4.isChecked());
        }
    }

    /**
     * Appends codes in fixed order 1 to 4, whatever order the boxes were ticked in, and adds a
     * comma only when a code is already present. Example: with boxes 2 and 4 ticked, it appends
     * "2" and then ",4", giving "2,4"; with no box ticked, it returns "".
     */
    public String getReason() {
        StringBuilder list = new StringBuilder();
        if (cbReason1.isChecked()) {
            list.append(list.length() == 0 ? "1":",1");
        }
        if (cbReason2.isChecked()) {
            list.append(list.length() == 0 ? "2":",2");
        }
        if (cbReason3.isChecked()) {
            list.append(list.length() == 0 ? "3":",3");
        }
        if (cbReason4.isChecked()) {
            list.append(list.length() == 0 ? "4":",4");
        }
        return list.toString();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Visibility follows box 4 no matter which box changed; GONE also removes the area from
        // the layout.
        llReason.setVisibility(cbReason4.isChecked() ? View.VISIBLE:View.GONE);
    }

}
