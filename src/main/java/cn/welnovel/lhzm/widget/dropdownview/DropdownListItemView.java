/*
 * Text row for a dropdown list that marks its checked state by text colour and a leading tick
 * icon. bind sets the text and the state together.
 */
package cn.welnovel.lhzm.widget.dropdownview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.base.MyApplication;

public class DropdownListItemView extends AppCompatTextView {
    public DropdownListItemView(Context context) {
        super(context);
    }

    public DropdownListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DropdownListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(CharSequence text, boolean checked) {
        setText(text);
        setChecked(checked);
    }

    /**
     * Colours are resolved against the application context rather than this view's context.
     */
    public void setChecked(boolean checked) {
        if (checked) {
            setTextColor(ContextCompat.getColor(MyApplication.getApp(), R.color.blue_29D3E5));
            setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_blue_right), null, null, null);
            // The padding is in raw pixels, so the visible gap depends on screen density.
            setCompoundDrawablePadding(20);
        } else {
            setTextColor(ContextCompat.getColor(MyApplication.getApp(), R.color.gray_666666));
            // Clearing all four drawables removes the tick when a row is unselected or reused for
            // another item.
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

}
