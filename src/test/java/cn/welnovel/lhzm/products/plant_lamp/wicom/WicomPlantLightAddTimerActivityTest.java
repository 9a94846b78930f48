package cn.welnovel.lhzm.products.plant_lamp.wicom;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A WiCom plant lamp's weekly timer is stored in UTC: when that moves the start to another day, the repeat days move with it. */
public class WicomPlantLightAddTimerActivityTest {

    @Test
    public void utcDateLaterEarlierOrSameGivesTheShift() {
        assertEquals(1, WicomPlantLightAddTimerActivity.getMoveDirection("2024-03-05", "2024-03-04"));
        assertEquals(-1, WicomPlantLightAddTimerActivity.getMoveDirection("2023-12-31", "2024-01-01"));
        assertEquals(0, WicomPlantLightAddTimerActivity.getMoveDirection("2024-03-04", "2024-03-04"));
    }

    @Test
    public void repeatDaysRotateOneDayAndWrapAround() {
        assertEquals(1, WicomPlantLightAddTimerActivity.operationWeek("00000010", -1));
        assertEquals(64, WicomPlantLightAddTimerActivity.operationWeek("00000001", -1));
        assertEquals(2, WicomPlantLightAddTimerActivity.operationWeek("00000001", 1));
        assertEquals(1, WicomPlantLightAddTimerActivity.operationWeek("01000000", 1));
        assertEquals(0b0101010, WicomPlantLightAddTimerActivity.operationWeek("00101010", 0));
    }
}
