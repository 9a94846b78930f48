/*
 * Groups five inner record types, one for each pairing named in the ConflictByXAndY pattern. Each
 * type just stores the int fields of two timer settings, and the two countdown types add a long
 * timestamp. All five are non-static inner classes, so creating one needs an enclosing
 * TimerConfictBean, as in outer.new ConflictByWeekAndWeek(...). Serializing one also writes that
 * enclosing instance, which is Serializable too. All fields are public and mutable, and no
 * constructor validates ranges.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;

public class TimerConfictBean implements Serializable {

    /**
     * Holds an old set and a new set, each made of four time fields plus a repeate value.
     */
    public class ConflictByWeekAndWeek implements Serializable {
        public int oldRepeate;
        public int oldSH;
        public int oldSM;
        public int oldEH;
        public int oldEM;
        public int newRepeate;
        public int newSH;
        public int newSM;
        public int newEH;
        public int newEM;

        /**
         * The parameter order differs from the field order, because each side's repeate comes
         * after its four time values. For example, (8, 0, 9, 30, r1, 10, 0, 11, 0, r2) sets oldSH
         * to 8, oldEM to 30, oldRepeate to r1, newSH to 10 and newRepeate to r2.
         */
        public ConflictByWeekAndWeek(int oldSH, int oldSM, int oldEH, int oldEM, int oldRepeate, int newSH, int newSM, int newEH, int newEM, int newRepeate) {
            this.oldRepeate = oldRepeate;
            this.oldSH = oldSH;
            this.oldSM = oldSM;
            this.oldEH = oldEH;
            this.oldEM = oldEM;
            this.newRepeate = newRepeate;
            this.newSH = newSH;
            this.newSM = newSM;
            this.newEH = newEH;
            this.newEM = newEM;
        }
    }

    /**
     * One side is a start and end date with start and end times, and the other is a set of new
     * times with a repeate value.
     */
    public class ConflictByDateAndWeek implements Serializable {
        public int startYear;
        public int startMonth;
        public int startDate;
        public int endYear;
        public int endMonth;
        public int endDate;
        public int startHour;
        public int startMin;
        public int endHour;
        public int endMin;
        public int newRepeate;
        public int newStartHour;
        public int newStartMin;
        public int newEndHour;
        public int newEndMin;

        /**
         * newRepeate is the last parameter even though it is declared before newStartHour. The
         * four newStart and newEnd values come just before it.
         */
        public ConflictByDateAndWeek(int startYear, int startMonth, int startDate, int endYear, int endMonth, int endDate, int startHour, int startMin, int endHour, int endMin, int newStartHour, int newStartMin, int newEndHour, int newEndMin, int newRepeate) {
            this.startYear = startYear;
            this.startMonth = startMonth;
            this.startDate = startDate;
            this.endYear = endYear;
            this.endMonth = endMonth;
            this.endDate = endDate;
            this.startHour = startHour;
            this.startMin = startMin;
            this.endHour = endHour;
            this.endMin = endMin;
            this.newRepeate = newRepeate;
            this.newStartHour = newStartHour;
            this.newStartMin = newStartMin;
            this.newEndHour = newEndHour;
            this.newEndMin = newEndMin;
        }
    }

    /**
     * Both sides carry a full start date, end date and times, and the constructor parameters
     * follow the field order exactly.
     */
    public class ConflictByDateAndData implements Serializable {
        public int oldSYear;
        public int oldSMonth;
        public int oldSDate;
        public int oldEYear;
        public int oldEMonth;
        public int oldEDate;
        public int oldSHour;
        public int oldSMin;
        public int oldEHour;
        public int oldEMin;
        public int newSYear;
        public int newSMonth;
        public int newSDate;
        public int newEYear;
        public int newEMonth;
        public int newEDate;
        public int newSHour;
        public int newSMin;
        public int newEHour;
        public int newEMin;

        public ConflictByDateAndData(int oldSYear, int oldSMonth, int oldSDate, int oldEYear, int oldEMonth, int oldEDate, int oldSHour, int oldSMin, int oldEHour, int oldEMin, int newSYear, int newSMonth, int newSDate, int newEYear, int newEMonth, int newEDate, int newSHour, int newSMin, int newEHour, int newEMin) {
            this.oldSYear = oldSYear;
            this.oldSMonth = oldSMonth;
            this.oldSDate = oldSDate;
            this.oldEYear = oldEYear;
            this.oldEMonth = oldEMonth;
            this.oldEDate = oldEDate;
            this.oldSHour = oldSHour;
            this.oldSMin = oldSMin;
            this.oldEHour = oldEHour;
            this.oldEMin = oldEMin;
            this.newSYear = newSYear;
            this.newSMonth = newSMonth;
            this.newSDate = newSDate;
            this.newEYear = newEYear;
            this.newEMonth = newEMonth;
            this.newEDate = newEDate;
            this.newSHour = newSHour;
            this.newSMin = newSMin;
            this.newEHour = newEHour;
            this.newEMin = newEMin;
        }
    }

    /**
     * Pairs a long countdownTimestamp with one repeate value and start and end hours and minutes.
     */
    public class ConflictByCountdownAndWeek implements Serializable {
        public long countdownTimestamp;
        public int repeate;
        public int startHour;
        public int startMinute;
        public int endHour;
        public int endMinute;

        /**
         * repeate is the last parameter, after endMinute, even though it is declared second among
         * the fields.
         */
        public ConflictByCountdownAndWeek(long countdownTimestamp, int startHour, int startMinute, int endHour, int endMinute, int repeate) {
            this.countdownTimestamp = countdownTimestamp;
            this.startHour = startHour;
            this.startMinute = startMinute;
            this.endHour = endHour;
            this.endMinute = endMinute;
            this.repeate = repeate;
        }
    }

    public class ConflictByCountdownAndDate implements Serializable {
        public long countdownTimestamp;
        public int startYear;
        public int startMonth;
        public int startDate;
        public int endYear;
        public int endMonth;
        public int endDate;
        public int startHour;
        public int startMinute;
        public int endHour;
        public int endMinute;

        /**
         * The parameter order matches the field order: timestamp, then start and end date, then
         * start and end time.
         */
        public ConflictByCountdownAndDate(long countdownTimestamp, int startYear, int startMonth, int startDate, int endYear, int endMonth, int endDate, int startHour, int startMinute, int endHour, int endMinute) {
            this.countdownTimestamp = countdownTimestamp;
            this.startYear = startYear;
            this.startMonth = startMonth;
            this.startDate = startDate;
            this.endYear = endYear;
            this.endMonth = endMonth;
            this.endDate = endDate;
            this.startHour = startHour;
            this.startMinute = startMinute;
            this.endHour = endHour;
            this.endMinute = endMinute;
        }
    }
}
