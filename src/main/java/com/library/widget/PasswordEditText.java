/*
 * An EditText whose text watcher reports to one listener, after every change, whether the text is
 * now empty.
 */
package com.library.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A password field that tells its listener after each edit whether the field is now empty.
 */
public class PasswordEditText extends AppCompatEditText {
    /**
     * Only one listener is held, so setting another replaces it, and null stops the reports.
     */
    private onTextChangedListener mListener;

    public interface onTextChangedListener {
        void afterTextChanged(boolean isDeleteAll);
    }

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mListener != null) {
                    // Fires after every change, not only when emptiness flips, so a listener sees
                    // false again for each typed character.
                    mListener.afterTextChanged(s.length() == 0);
                }
            }
        });
    }

    public void setonTextChangedListener(onTextChangedListener listener) {
        mListener = listener;
    }
}
