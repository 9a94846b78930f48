/*
 * A reusable dialog configured through chained setters. It either shows a message with confirm and
 * cancel buttons or, in name or time edit mode, an input box whose checked text is passed to an
 * onEditTextChangedListener. The setters only store values; onCreate, which runs when the dialog
 * is first shown, applies them to the views in initView, so all configuration must happen before
 * the first show(). A confirm tap goes through save(), which picks a path by mEditType: plain mode
 * dismisses and calls the confirm listener, while edit modes validate first and keep the dialog
 * open with a toast when validation fails.
 */
package cn.welnovel.lhzm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.util.EditUtil;
import cn.welnovel.lhzm.util.NetUtils;
import com.library.utils.StringUtil;

import com.library.widget.ClearEditText;

public class NormalDialog extends Dialog implements View.OnClickListener {
    public static final int EDIT_TYPE_NO = 0;// 非编辑状态
    public static final int EDIT_TYPE_NAME = 1;// 编辑设备名称
    public static final int EDIT_TYPE_TIME = 2;// 倒计时编辑时间

    private TextView tvTitle, tvContent,tvTimeMinute;
    private TextView cancelBtn, confirmBtn;
    private ClearEditText editName;
    private LinearLayout llyEditText;
    /**
     * 是否显示取消按钮
     */
    private boolean isShowCancel = true;
    /**
     * 是否显示标题
     */
    private boolean isShowTitle = false;
    /**
     * 内容
     */
    private String mContent;
    /**
     * Takes precedence over mContent: initView sets it after the plain text, so when both are set
     * the styled text is the one shown.
     */
    private Spanned mSpanned;
    /**
     * 标题
     */
    private String mTitle;
    /**
     * 确定按钮txt
     */
    private String mConfirmTxt;
    /**
     * 取消按钮txt
     */
    private String mCancelTxt;
    /**
     * 确定按钮字体颜色
     */
    private int mConfirmColor = R.color.gray_333333;
    /**
     * 取消按钮字体颜色
     */
    private int mCancelColor = R.color.gray_333333;
    /**
     * 确定点击文本监听
     */
    private onConfirmListener confirmListener;
    /**
     * 取消点击文本监听
     */
    private onCancelListener cancelListener;
    /**
     * 编辑框显示文字监听
     */
    private onEditTextChangedListener editTextChangedListener;
    private Context mContext;
    private String name;// 编辑的名字
    private View line1;
    /**
     * 是否是编辑状态
     */
    private int mEditType = 0;

    public NormalDialog(Context context) {
        super(context, R.style.dialog);
        this.mContext = context;
    }

    public NormalDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    public NormalDialog setDialogTitle(String title) {
        this.mTitle = title;
        isShowTitle = true;
        return this;
    }

    public NormalDialog setDialogTitle(int res) {
        this.mTitle = mContext.getString(res);
        isShowTitle = true;
        return this;
    }


    /**
     * Every setContent overload resets the type to EDIT_TYPE_NO, so setEditType must be called
     * after setContent, or the edit box is never shown.
     */
    public NormalDialog setContent(String content) {
        this.mContent = content;
        mEditType = EDIT_TYPE_NO;
        return this;
    }

    public NormalDialog setContent(Spanned content) {
        this.mSpanned = content;
        mEditType = EDIT_TYPE_NO;
        return this;
    }

    public NormalDialog setContent(int res) {
        this.mContent = mContext.getString(res);
        mEditType = EDIT_TYPE_NO;
        return this;
    }

    /**
     * Initial text for the edit box; initView copies it in only when the edit box is visible and
     * ignores it in plain mode.
     */
    public NormalDialog setName(String name) {
        this.name = name;
        return this;
    }

    public NormalDialog setEditType(int editType) {
        this.mEditType = editType;
        return this;
    }

    public NormalDialog setConfirmTxt(String confirm) {
        this.mConfirmTxt = confirm;
        return this;
    }

    public NormalDialog setCancelTxt(String cancel) {
        this.mCancelTxt = cancel;
        return this;
    }


    public NormalDialog setConfirmListener(onConfirmListener clickListener) {
        this.confirmListener = clickListener;
        return this;
    }

    public NormalDialog setCancelListener(onCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public NormalDialog setEditTextChangedListener(onEditTextChangedListener editTextChangedListener) {
        this.editTextChangedListener = editTextChangedListener;
        return this;
    }

    /**
     * The divider line1 is shown or hidden together with the cancel button.
     */
    public NormalDialog isShowCancelBtn(boolean isShowCancel) {
        this.isShowCancel = isShowCancel;
        return this;
    }

    /**
     * Takes a color resource id, not a color value; initView resolves it with
     * ContextCompat.getColor.
     */
    public NormalDialog setConfirmColor(int confirmColor) {
        this.mConfirmColor = confirmColor;
        return this;
    }

    public NormalDialog setCancelColor(int cancelColor) {
        this.mCancelColor = cancelColor;
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_normal);
        // Taps outside no longer close the dialog, but the back key still can, and that path does
        // not call cancelListener.
        setCanceledOnTouchOutside(false);

        initView();
    }

    private void initView() {
        llyEditText = (LinearLayout) findViewById(R.id.lly_edit_text);
        editName = (ClearEditText) findViewById(R.id.edit_name);
        tvTimeMinute = (TextView) findViewById(R.id.tv_time_minute);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        confirmBtn = (TextView) findViewById(R.id.confirm_btn);
        cancelBtn = (TextView) findViewById(R.id.cancel_btn);
        line1 = findViewById(R.id.line1);

        confirmBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        // Empty content leaves the layout's own text in place; a non-null mSpanned then overrides
        // whatever text was set.
        if (!StringUtil.isEmpty(mContent))
            tvContent.setText(mContent);
        if (mSpanned != null)
            tvContent.setText(mSpanned);

        if (!TextUtils.isEmpty(mConfirmTxt))
            confirmBtn.setText(mConfirmTxt);
        if (!TextUtils.isEmpty(mCancelTxt))
            cancelBtn.setText(mCancelTxt);
        if (!TextUtils.isEmpty(mTitle))
            tvTitle.setText(mTitle);

        // Colors are always applied, using gray_333333 unless a setter supplied another resource.
        confirmBtn.setTextColor(ContextCompat.getColor(mContext, mConfirmColor));
        cancelBtn.setTextColor(ContextCompat.getColor(mContext, mCancelColor));

        // The title stays hidden unless one of the setDialogTitle overloads has run.
        tvTitle.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
        cancelBtn.setVisibility(isShowCancel ? View.VISIBLE : View.GONE);
        line1.setVisibility(isShowCancel ? View.VISIBLE : View.GONE);

        switch (mEditType) {
            case EDIT_TYPE_TIME:
                tvContent.setVisibility(View.GONE);// 内容文字隐藏
                llyEditText.setVisibility(View.VISIBLE);// 编辑框显示
                tvTimeMinute.setVisibility(View.VISIBLE);
                // The numeric input type only limits what the keyboard offers; prepareTimeInterval
                // still checks the value.
                editName.setInputType(InputType.TYPE_CLASS_NUMBER);// 设置为数字类型输入
                editName.setHint(R.string.safe489);// 设置编辑框hint
                break;
            case EDIT_TYPE_NAME:
                tvContent.setVisibility(View.GONE);// 内容文字隐藏
                llyEditText.setVisibility(View.VISIBLE);// 编辑框显示
                tvTimeMinute.setVisibility(View.GONE);
                editName.setInputType(InputType.TYPE_CLASS_TEXT);
                editName.setHint(R.string.switch042);// 设置编辑框hint
                break;
            case EDIT_TYPE_NO:
                tvContent.setVisibility(View.VISIBLE);// 内容文字显示
                llyEditText.setVisibility(View.GONE);// 编辑框隐藏
                break;
        }
        // Checks the final visibility, so this covers both edit modes; the cursor goes to the end
        // of the pre-filled text, for example after the fourth character for a four-character
        // name.
        if (llyEditText.getVisibility() == View.VISIBLE) {
            tvTitle.setTextSize(18);
            editName.setText(name);
            // 设置光标位置
            if (!TextUtils.isEmpty(editName.getText()))
                editName.setSelection(editName.getText().length());
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                // Dismisses before the callback, so the listener runs with the dialog already
                // closing.
                dismiss();
                if (cancelListener != null) {
                    cancelListener.cancelClick();
                }
                break;
            case R.id.confirm_btn:
                save();
                break;
            default:
                break;
        }

    }

    /**
     * 根据类型对确定点击做不同处理
     */
    private void save() {
        switch (mEditType) {
            case EDIT_TYPE_NO:
                dismiss();
                if (confirmListener != null) {
                    confirmListener.confirmClick();
                }
                break;
            case EDIT_TYPE_NAME:
                saveName();
                break;
            case EDIT_TYPE_TIME:
                saveTimeInterval();
                break;
        }

    }

    /**
     * 设备保存
     */
    private void saveName() {
        // On failure, prepareName has already shown a toast, and the dialog stays open for another
        // try.
        if (!prepareName()){
            return;
        }
        dismiss();
        if (editTextChangedListener != null) {
            // The listener receives the trimmed text, the same string that prepareName checked.
            String editTxt = editName.getText().toString().trim();
            editTextChangedListener.TextChanged(editTxt);
        }

    }

    /**
     * 保存设备名之前对名字符合性处理
     */
    private boolean prepareName() {
        // The network check comes first, so with no connection the user sees only that message,
        // even if the name is also invalid.
        boolean isNetworkConnected = NetUtils.isNetworkConnected();
        if (!isNetworkConnected) {
            showToast(R.string.common_mix_330);
            return false;
        }

        if (EditUtil.isEmpty(editName)) {
            showToast(R.string.switch042);
            return false;
        }

        String name = editName.getText().toString().trim();
        // The 1 to 40 bound applies to the value StringUtil.getRegExpLength returns for the
        // trimmed name, not to String.length().
        int length = StringUtil.getRegExpLength(name);
        if (length < 1 || length > 40) {
            showToast(R.string.common_mix_277);
            return false;
        }
        return true;
    }

    /**
     * 倒计时保存
     */
    private void saveTimeInterval() {
        if (!prepareTimeInterval()){
            return;
        }
        dismiss();
        if (editTextChangedListener != null) {
            String nameStr = editName.getText().toString().trim();
            editTextChangedListener.TextChanged(nameStr);
        }

    }

    /**
     * 保存场景设置时间间隔之前对时间值合法性处理
     */
    private boolean prepareTimeInterval() {
        boolean isNetworkConnected = NetUtils.isNetworkConnected();
        if (!isNetworkConnected) {
            showToast(R.string.common_mix_330);
            return false;
        }

        if (EditUtil.isEmpty(editName)) {
            showToast(R.string.safe489);
            return false;
        }

        String interval = editName.getText().toString().trim();
        // Text that StringUtil.isAmount rejects gets the same toast as an empty field.
        if (!StringUtil.isAmount(interval)) {
            showToast(R.string.safe489);
            return false;
        }

        int intervalTime = Integer.parseInt(interval);
        // Values from 1 to 120 inclusive pass; for example, 45 is accepted, while 0 and 121 show
        // the toast and keep the dialog open.
        if (intervalTime < 1 || intervalTime > 120) {
            showToast(R.string.safe489);
            return false;
        }
        return true;
    }

    /**
     * 显示提示
     */
    private void showToast(int stringResourceId) {
        String hint = mContext.getResources().getString(stringResourceId);
        Toast.makeText(mContext, "" + hint, Toast.LENGTH_LONG).show();
    }


    public interface onConfirmListener {
        void confirmClick();
    }

    public interface onCancelListener {
        void cancelClick();
    }

    public interface onEditTextChangedListener {
        /**
         * Receives the trimmed input from either edit mode; in time mode this is the number still
         * in text form, such as "45".
         */
        void TextChanged(String text);
    }

}
