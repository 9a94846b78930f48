/*
 * Tab-style header view that inflates its own layout into itself in every constructor. It exposes
 * a title text and an arrow whose drawable setChecked flips between up and down selectors. Because
 * inflation happens in the constructor, setText and setChecked work right after the view is
 * created.
 */
package cn.welnovel.lhzm.widget.dropdownview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnovel.lhzm.R;

public class DropdownButton extends RelativeLayout {

    TextView textView;

    ImageView ivArrow;

    public DropdownButton(Context context) {
        super(context);
        initView(context);
    }

    public DropdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DropdownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public DropdownButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Inflating with this as the root attaches the layout's children directly to this
     * RelativeLayout, so findViewById finds them immediately.
     */
    private void initView(Context context) {
        View.inflate(context, R.layout.dropdown_tab_button, this);
        textView = findViewById(R.id.dropdown_title);
        ivArrow = findViewById(R.id.iv_arrow);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    /**
     * Checked shows the up arrow and unchecked the down arrow; each call loads a fresh drawable
     * from resources.
     */
    public void setChecked(boolean checked) {
        Drawable drawable;
        if (checked){// 选中
            drawable = getResources().getDrawable(R.drawable.move_detection_arrow_up_selector);
        }else {// 松开
            drawable = getResources().getDrawable(R.drawable.move_detection_arrow_down_selector);
        }
        ivArrow.setImageDrawable(drawable);
    }
}
