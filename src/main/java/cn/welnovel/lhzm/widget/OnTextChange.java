/*
 * Text input abstraction: attach a TextWatcher, read the Editable and test it for emptiness.
 */
package cn.welnovel.lhzm.widget;

import android.text.Editable;
import android.text.TextWatcher;

public interface OnTextChange {
    void addTextChangedListener(TextWatcher watcherMac);
    Editable getText() ;
    boolean isEmpty();
}
