package cn.welnovel.lhzm.util.timeconflict;

/**
 * A repeat day, numbered as java.time does: 1 for Monday to 7 for Sunday.
 */
public enum WeekDay {
    MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY;

    public static WeekDay valueOf(int dayOfWeek) {
        return values()[dayOfWeek - 1];
    }

    /** The day after this one; Sunday is followed by Monday. */
    public WeekDay afterOneDay() {
        return values()[(ordinal() + 1) % 7];
    }
}
