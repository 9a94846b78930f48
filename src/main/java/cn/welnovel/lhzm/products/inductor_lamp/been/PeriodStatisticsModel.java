/*
 * Carries two daily totals and a list of StatisticsHourModel entries, each exposed through a plain
 * getter and setter.
 */
package cn.welnovel.lhzm.products.inductor_lamp.been;

import java.util.List;

public class PeriodStatisticsModel {
    /**
     * Both counts default to 0 when never set, so a stored 0 looks the same as a value that was
     * never filled in.
     */
    int todayCount;
    int todayLightCount;
    List<StatisticsHourModel> statistics;

    /**
     * Prints only the statistics list; todayCount and todayLightCount do not appear in this
     * string.
     */
    @Override
    public String toString() {
        return "PeriodStatisticsModel{" +
                "statistics=" + statistics +
                '}';
    }

    public int getTodayCount() {
        return todayCount;
    }

    public void setTodayCount(int todayCount) {
        this.todayCount = todayCount;
    }

    public int getTodayLightCount() {
        return todayLightCount;
    }

    public void setTodayLightCount(int todayLightCount) {
        this.todayLightCount = todayLightCount;
    }

    public List<StatisticsHourModel> getStatistics() {
        return statistics;
    }

    public void setStatistics(List<StatisticsHourModel> statistics) {
        this.statistics = statistics;
    }
}
