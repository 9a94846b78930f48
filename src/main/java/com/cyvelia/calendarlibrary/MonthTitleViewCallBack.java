package com.cyvelia.calendarlibrary;

import android.view.View;

import java.util.Date;

public interface MonthTitleViewCallBack {

    /**
     * The title shown above the month of date (its first day), in year.
     */
    View getMonthTitleView(int year, Date date);
}
