/*
 * Holds one lamp timer reading as plain ints: mode, start and end hour and minute, brightness,
 * colour temperature and timer id. It can travel by Java serialization or as an Android Parcel,
 * where writeToParcel and CREATOR move the eight ints in one fixed order. Ordering follows start
 * time, while equality and hash rest on timerId alone, so two objects with different times but the
 * same id are equal.
 */
package cn.welnovel.lhzm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class BarnLampMesh implements Serializable, Parcelable, Comparable<BarnLampMesh> {

    /**
     * Only the constructor and the parcel reader set mode; it has a getter but no setter.
     */
    private int mode;
    private int startHour;
    private int startMin;
    private int endHour;
    private int endMin;
    private int brightness;
    private int colorTemp;
    private int timerId;

    /**
     * The lamp's answer (MeshBack.onBarnLightInfoNotify), its fields in the order setBarnLampInfo writes
     * them: the lamp's mode, then the timer read (its times, id, brightness and colour temperature).
     */
    public BarnLampMesh(int mode, int startHour, int startMin, int endHour, int endMin, int timerId, int brightness, int colorTemp) {
        this.mode = mode;
        this.startHour = startHour;
        this.startMin = startMin;
        this.endHour = endHour;
        this.endMin = endMin;
        this.timerId = timerId;
        this.brightness = brightness;
        this.colorTemp = colorTemp;
    }
    
    /**
     * Leaves every field at 0; CREATOR uses it and then fills the fields directly.
     */
    public BarnLampMesh() {
    }

    public int getMode() {
        return mode;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMin() {
        return startMin;
    }

    public void setStartMin(int startMin) {
        this.startMin = startMin;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getEndMin() {
        return endMin;
    }

    public void setEndMin(int endMin) {
        this.endMin = endMin;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getColorTemp() {
        return colorTemp;
    }

    public void setColorTemp(int colorTemp) {
        this.colorTemp = colorTemp;
    }

    public int getTimerId() {
        return timerId;
    }

    public void setTimerId(int timerId) {
        this.timerId = timerId;
    }

    /** Timers run in order of their start time. */
    @Override
    public int compareTo(BarnLampMesh o) {
        // Compares minutes since midnight: 7:30 gives 450 and 22:05 gives 1325, so 450 - 1325 =
        // -875 puts the 7:30 timer first; the same start minute gives 0 whatever the ids, and end
        // times are never consulted.
        return (startHour * 60 + startMin) - (o.startHour * 60 + o.startMin);
    }

    /** A timer is known by its id: a reply for an id already listed edits that row. */
    @Override
    public boolean equals(Object o) {
        return o instanceof BarnLampMesh && ((BarnLampMesh) o).timerId == timerId;
    }

    @Override
    public int hashCode() {
        // Returns the id so that objects equal under equals, which looks only at timerId, share a
        // hash code.
        return timerId;
    }

    @Override
    public int describeContents() {
        // No field is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes mode, start, end, brightness, colour temperature and lastly timerId; this differs
        // from the constructor's argument order, and createFromParcel must read the same order or
        // values land in the wrong fields.
        for (int v : new int[]{mode, startHour, startMin, endHour, endMin, brightness, colorTemp, timerId}) {
            dest.writeInt(v);
        }
    }

    public static final Creator<BarnLampMesh> CREATOR = new Creator<BarnLampMesh>() {
        @Override
        public BarnLampMesh createFromParcel(Parcel in) {
            // Reads the eight ints back in exactly the order writeToParcel wrote them, assigning
            // the private fields directly since the nested class can see them.
            BarnLampMesh m = new BarnLampMesh();
            m.mode = in.readInt();
            m.startHour = in.readInt();
            m.startMin = in.readInt();
            m.endHour = in.readInt();
            m.endMin = in.readInt();
            m.brightness = in.readInt();
            m.colorTemp = in.readInt();
            m.timerId = in.readInt();
            return m;
        }

        @Override
        public BarnLampMesh[] newArray(int size) {
            // Returns an array of nulls of the requested size for Parcel's typed array reads.
            return new BarnLampMesh[size];
        }
    };
}
