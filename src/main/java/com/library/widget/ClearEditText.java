/*
 * An EditText that uses its end compound drawable as a clear button. Focus changes and text
 * changes both route through showClearIcon, which also honours the flag from setClearIconVisible.
 * A touch released over the icon area empties the text, and every text change is passed on to an
 * optional listener.
 */
package com.library.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * An edit field with a clear icon at its end, shown while it has focus and text; tapping the icon
 * empties the field.
 */
public class ClearEditText extends AppCompatEditText {
    /**
     * The end drawable given in layout, or the platform's clear icon when none is set.
     */
    private Drawable mClearDrawable;
    /**
     * Kept from the focus listener because the text watcher shows the icon only while the field is
     * focused.
     */
    private boolean hasFocus;
    private boolean clearIconEnabled = true;
    private OnTextChangedListener mOnTextChangedListener;

    public interface OnTextChangedListener {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 of the relative compound drawables is the end slot.
        mClearDrawable = getCompoundDrawablesRelative()[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        }
        // setCompoundDrawablesRelative uses the drawable's existing bounds, unlike the
        // intrinsic-bounds variant, so the bounds are set here once.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        // Starts hidden, because a newly built field has no focus yet.
        showClearIcon(false);
        setOnFocusChangeListener((v, focus) -> {
            hasFocus = focus;
            showClearIcon(focus && getText() != null && getText().length() > 0);
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Without focus the icon is left alone; losing focus already hid it in the focus
                // listener.
                if (hasFocus) {
                    showClearIcon(s.length() > 0);
                }
                if (mOnTextChangedListener != null) {
                    mOnTextChangedListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * false keeps the icon hidden whatever the text.
     */
    public void setClearIconVisible(boolean visible) {
        clearIconEnabled = visible;
        // Takes effect at once: turning the icon back on shows it only if the field is focused and
        // not empty.
        showClearIcon(visible && hasFocus && getText() != null && getText().length() > 0);
    }

    public void setOnTextChangedListener(OnTextChangedListener listener) {
        mOnTextChangedListener = listener;
    }

    private void showClearIcon(boolean visible) {
        Drawable[] d = getCompoundDrawablesRelative();
        // Keeps the start, top and bottom drawables and swaps only the end slot.
        setCompoundDrawablesRelative(d[0], d[1], visible && clearIconEnabled ? mClearDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A release counts as a tap on the icon when x lies between the end padding and the total
        // end padding. For example, width 600 with total end padding 80 and end padding 16 gives
        // 520 < x < 584.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawablesRelative()[2] != null
                && event.getX() > getWidth() - getTotalPaddingEnd() && event.getX() < getWidth() - getPaddingEnd()) {
            // Consuming the event keeps super.onTouchEvent from also handling this release.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
