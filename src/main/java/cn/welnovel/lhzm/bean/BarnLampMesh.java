package cn.welnovel.lhzm.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class BarnLampMesh implements Serializable, Parcelable, Comparable<BarnLampMesh> {

    private int mode;
    private int startHour;
    private int startMin;
    private int endHour;
    private int endMin;
    private int brightness;
    private int colorTemp;
    private int timerId;
    private int red;
    private int green;
    private int blue;
    private int speed;
    private int deviceId;
    private int dimming;

    public BarnLampMesh(int red, int green, int blue, int brightness, int mode, int speed, int deviceId, int dimming) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.brightness = brightness;
        this.mode = mode;
        this.speed = speed;
        this.deviceId = deviceId;
        this.dimming = dimming;
    }
    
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

    protected BarnLampMesh(Parcel in) {
        mode = in.readInt();
        startHour = in.readInt();
        startMin = in.readInt();
        endHour = in.readInt();
        endMin = in.readInt();
        brightness = in.readInt();
        colorTemp = in.readInt();
        timerId = in.readInt();
        red = in.readInt();
        green = in.readInt();
        blue = in.readInt();
        speed = in.readInt();
        deviceId = in.readInt();
        dimming = in.readInt();
    }

    public static final Creator<BarnLampMesh> CREATOR = new Creator<BarnLampMesh>() {
        @Override
        public BarnLampMesh createFromParcel(Parcel in) {
            return new BarnLampMesh(in);
        }

        @Override
        public BarnLampMesh[] newArray(int size) {
            return new BarnLampMesh[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mode);
        dest.writeInt(startHour);
        dest.writeInt(startMin);
        dest.writeInt(endHour);
        dest.writeInt(endMin);
        dest.writeInt(brightness);
        dest.writeInt(colorTemp);
        dest.writeInt(timerId);
        dest.writeInt(red);
        dest.writeInt(green);
        dest.writeInt(blue);
        dest.writeInt(speed);
        dest.writeInt(deviceId);
        dest.writeInt(dimming);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Timers are listed by id. */
    @Override
    public int compareTo(BarnLampMesh o) {
        return Integer.compare(timerId, o.timerId);
    }

    /** One timer slot per id: an edited timer equals the stored one. */
    @Override
    public boolean equals(Object o) {
        return o instanceof BarnLampMesh && ((BarnLampMesh) o).timerId == timerId;
    }

    @Override
    public int hashCode() {
        return timerId;
    }
}
