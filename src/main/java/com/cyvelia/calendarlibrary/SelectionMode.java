package com.cyvelia.calendarlibrary;

/**
 * How taps pick days. RANGE: a first day, then a last day.
 */
public enum SelectionMode {
    RANGE
}
