package cn.welnovel.lhzm.util;

import android.widget.EditText;

public class EditUtil {

    /** Whether the field holds nothing but blanks. */
    public static boolean isEmpty(EditText editText) {
        return editText.getText() == null || editText.getText().toString().trim().isEmpty();
    }
}
