/*
 * Holds one timer for the conflict check: a daily start and end time plus either a date range or a
 * list of weekdays, and the constructor used fixes which of the two the date type names.
 */
package cn.welnovel.lhzm.util.timeconflict;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;

/**
 * One timer for the conflict check: a daily time window, on every date of a range (plain) or on
 * some weekdays (repeat).
 */
public class HLEDateConflictItem {
    private final ConflictDateType dateType;
    private final LocalTime startTime;
    private final LocalTime endTime;
    /**
     * Set only by the plain constructor; a repeat item leaves both dates null.
     */
    private LocalDate startDate;
    private LocalDate endDate;
    /**
     * A plain item keeps this empty list; the repeat constructor stores the caller's list itself,
     * so later changes to that list show here and through getRepeatTypes.
     */
    private ArrayList<WeekDay> repeatTypes = new ArrayList<>();

    public HLEDateConflictItem(LocalTime startTime, LocalTime endTime, LocalDate startDate, LocalDate endDate) {
        this.dateType = ConflictDateType.CONFLICT_DATE_TYPE_PLAIN;
        this.startTime = startTime;
        this.endTime = endTime;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public HLEDateConflictItem(LocalTime startTime, LocalTime endTime, ArrayList<WeekDay> repeatTypes) {
        this.dateType = ConflictDateType.CONFLICT_DATE_TYPE_REPEAT;
        this.startTime = startTime;
        this.endTime = endTime;
        this.repeatTypes = repeatTypes;
    }

    public ConflictDateType getDateType() {
        return dateType;
    }

    public LocalTime getStartTime() {
        return startTime;
    }

    public LocalTime getEndTime() {
        return endTime;
    }

    public LocalDate getStartDate() {
        return startDate;
    }

    public LocalDate getEndDate() {
        return endDate;
    }

    public ArrayList<WeekDay> getRepeatTypes() {
        return repeatTypes;
    }
}
