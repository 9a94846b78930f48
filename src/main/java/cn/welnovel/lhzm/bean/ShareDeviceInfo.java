/*
 * Device row for a shareable-device list, nested under ShareRoomInfo room rows in a multi-type
 * adapter. Its item type of 1 sets it apart from the room rows, which return 0. The two
 * constructors fill different subsets of the fields, and only the selection flag can change
 * afterwards.
 */
package cn.welnovel.lhzm.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

public class ShareDeviceInfo implements MultiItemEntity, Serializable {

    /**
     * Starts false under both constructors, and setSelect is the only mutator in the class.
     */
    private boolean select;
    private boolean group;
    private boolean collect;
    private String code;
    private int productType;
    private int seriesCategory;
    private String roomCode;
    private String imgUrl;
    private String name;

    /**
     * Leaves productType and seriesCategory at 0, so callers that need those must use the other
     * constructor.
     */
    public ShareDeviceInfo(String roomCode, String code, String name, String imgUrl, boolean group, boolean collect) {
        this.roomCode = roomCode;
        this.code = code;
        this.name = name;
        this.imgUrl = imgUrl;
        this.group = group;
        this.collect = collect;
    }

    /**
     * Leaves collect false, whereas the first constructor takes it as a parameter.
     */
    public ShareDeviceInfo(String roomCode, String code, String name, String imgUrl, boolean group, int productType, int seriesCategory) {
        this.roomCode = roomCode;
        this.code = code;
        this.name = name;
        this.imgUrl = imgUrl;
        this.group = group;
        this.productType = productType;
        this.seriesCategory = seriesCategory;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isGroup() {
        return group;
    }

    public boolean isCollect() {
        return collect;
    }

    public String getCode() {
        return code;
    }

    public int getProductType() {
        return productType;
    }

    public int getSeriesCategory() {
        return seriesCategory;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    @Override
    public int getItemType() {
        // Returns 1 for every instance, so an adapter keyed on item type handles all of these
        // objects as one row kind.
        return 1;
    }
}
