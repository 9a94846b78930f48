package cn.welnovel.lhzm.util.timeconflict;

/**
 * How a timer's days are given: a plain date range, or repeating weekdays.
 */
public enum ConflictDateType {
    CONFLICT_DATE_TYPE_PLAIN,
    CONFLICT_DATE_TYPE_REPEAT
}
