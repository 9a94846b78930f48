/*
 * A mutable selection shared by the calendar view and its listener; either end may be null.
 */
package com.cyvelia.calendarlibrary.model;

import java.io.Serializable;

/**
 * A picked range: its first day and, once picked, its last.
 */
public class CalendarSelectDay<T extends CalendarDay> implements Serializable {
    private T firstSelectDay;
    /**
     * Stays null until a second, not-earlier day is picked.
     */
    private T lastSelectDay;

    public T getFirstSelectDay() {
        return firstSelectDay;
    }

    public void setFirstSelectDay(T firstSelectDay) {
        this.firstSelectDay = firstSelectDay;
    }

    public T getLastSelectDay() {
        return lastSelectDay;
    }

    public void setLastSelectDay(T lastSelectDay) {
        this.lastSelectDay = lastSelectDay;
    }
}
