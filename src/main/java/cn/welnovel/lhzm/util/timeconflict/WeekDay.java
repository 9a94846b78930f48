package cn.welnovel.lhzm.util.timeconflict;

/**
 * Days a timer repeats on, numbered as java.time numbers them (1 Monday ... 7 Sunday).
 */
public enum WeekDay {
    MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY;

    /** The day of that java.time number. */
    public static WeekDay valueOf(int dayOfWeek) {
        return values()[(dayOfWeek - 1) % 7];
    }

    /** The following day (Sunday is followed by Monday). */
    public WeekDay afterOneDay() {
        return values()[(ordinal() + 1) % 7];
    }
}
