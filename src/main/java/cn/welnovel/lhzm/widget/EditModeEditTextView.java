/*
 * A compound input view that holds a label, a numeric edit field, a unit text and a range hint,
 * and keeps the typed number inside [scaleMin, scaleMax] read from styled attributes. While
 * typing, the text watcher replaces an out-of-range number with the nearer bound and shows the
 * hint. When the field loses focus, checkUp runs, and the hint is hidden only if the value is in
 * range. Callers read and write the number through getValue and setValue, and setValue passes
 * through the same clamping watcher.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnovel.lhzm.R;

import com.library.utils.StringUtil;

//编辑场景的编辑框
public class EditModeEditTextView extends RelativeLayout {

    private EditText etContent;//编辑框
    private Context context;
    /**
     * Inclusive lower bound, 0 when the attribute is absent; used both for clamping while typing
     * and by checkUp.
     */
    private int scaleMin;//允许范围的最小值
    /**
     * Inclusive upper bound, 100 when the attribute is absent.
     */
    private int scaleMax;//允许范围的最大值
    /**
     * Selects label and unit in setInitView: 1 brightness/Lux, 2 power/%, 3 delay/Min; defaults to
     * 2.
     */
    private int scalePattern;//显示类型
    private TextView tvPattern;//名称
    private TextView tvScale;
    private TextView describe;//编辑框下方的范围提示
    private Handler mHandler=new Handler();
    private static final int MIN_PROGRESS = 0;
    private static final int MAX_PROGRESS = 100;
    private static final int LUX = 1;
    private static final int POWER = 2;
    private static final int DELAY = 3;

    public EditModeEditTextView(Context context) {
        super(context);
        init(context, null);
    }

    public EditModeEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EditModeEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EditModeEditTextView);

        // Attributes are read by styleable index (3 min, 2 max, 1 pattern, 0 hint); with no
        // attributes the field accepts 0..100 and shows the power label.
        scaleMin = ta.getInt(3, MIN_PROGRESS);
        scaleMax = ta.getInt(2, MAX_PROGRESS);
        scalePattern = ta.getInt(1, POWER);
        String describeString = ta.getString(0);
        // Recycled only after every attribute value has been copied into fields.
        ta.recycle();
        View view = LayoutInflater.from(context).inflate(R.layout.widget_edit_mode_edittext, this, true);
        tvPattern = view.findViewById(R.id.tv_pattern);
        etContent = view.findViewById(R.id.et_content);
        tvScale = view.findViewById(R.id.tv_scale);
        describe = view.findViewById(R.id.describe);
        // The hint text is replaced only when the attribute supplies one; otherwise the layout's
        // own text stays.
        if (!StringUtil.isEmpty(describeString)) {
            describe.setText(describeString);
        }
        // Must run after the findViewById calls, because it writes into tvPattern and tvScale.
        setInitView();

        //监听输入框变化后比较当前允许输入范围，不支持的话重新展示可输入范围
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field itself rather than s, trimmed, so surrounding spaces do not
                // affect the comparison.
                String resultScore = etContent.getText().toString().trim();
                if (!StringUtil.isEmpty(resultScore)) {
                    int score = Integer.parseInt(resultScore);
                    // With range 0..100, typing "150" gives score 150 > 100, so the text becomes
                    // "100" and the hint shows; that setText fires this watcher again, and "100"
                    // is in range, so it stops there.
                    if (score < scaleMin) {
                        etContent.setText(String.valueOf(scaleMin));
                        describe.setVisibility(View.VISIBLE);
                    }
                    if (score > scaleMax) {
                        etContent.setText(String.valueOf(scaleMax));
                        describe.setVisibility(View.VISIBLE);
                    }
                } else {
                    // An emptied field also reveals the hint, though nothing is rewritten.
                    describe.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText from the clamping above resets the cursor, so it is moved back to the
                // end after every change.
                etContent.setSelection(etContent.getText().toString().length());
            }
        });
        etContent.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // checkUp shows the hint for empty or out-of-range text; the hint is hidden
                    // here only when checkUp returns true.
                    if (checkUp()) {
                        if (describe.getVisibility() == View.VISIBLE) {
                            describe.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        });
    }

    private void setInitView() {
        String scale = "";
        String pattern = "";
        // Any other pattern value leaves both label and unit empty.
        switch (scalePattern) {
            case LUX://亮度
                pattern = context.getResources().getString(R.string.led_strip003);
                scale = "Lux";
                break;
            case POWER://功率百分比
                pattern = context.getResources().getString(R.string.led_strip023);
                scale = "%";
                break;
            case DELAY://延时时间，单位：分钟
                pattern = context.getResources().getString(R.string.led_strip004);
                scale = "Min";
                break;
        }
        tvPattern.setText(pattern);
        tvScale.setText(scale);
    }

    /**
     * 获取编辑框中的数值，为空时返回0
     */
    public int getValue() {
        // Unlike checkUp this is not trimmed; empty text yields 0 even if 0 lies outside the
        // allowed range.
        String edString = etContent.getText().toString();
        if (StringUtil.isEmpty(edString)) {
            return 0;
        }
        return Integer.parseInt(edString);
    }

    /**
     * 给editText赋值
     */
    public void setValue(int value) {
        // The new text triggers the text watcher, so setValue(-5) with a minimum of 0 ends with
        // "0" in the field and the hint visible.
        etContent.setText(String.valueOf(value));
    }

    /**
     * 重新设置文字末尾光标
     */
    public void setSelection() {
        etContent.setSelection(etContent.getText().toString().length());
    }

    /**
     * 判断输入值是否在范围内
     */
    public boolean checkUp() {
        // Returns true only for a value within both inclusive bounds; it only ever shows the hint,
        // and hiding it is left to the focus listener.
        String resultScore = etContent.getText().toString().trim();
        if (!StringUtil.isEmpty(resultScore)) {
            int score = Integer.parseInt(resultScore);
            if (score < scaleMin) {
                describe.setVisibility(View.VISIBLE);
                return false;
            } else if (score > scaleMax) {
                describe.setVisibility(View.VISIBLE);
                return false;
            } else {
                return true;
            }
        }
        describe.setVisibility(View.VISIBLE);
        return false;
    }
}
