/*
 * Wraps either a section title or a shared-family entry as one row for a multi-type list adapter,
 * which calls getItemType to pick the row layout.
 */
package cn.welnovel.lhzm.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FamilyManageMultipleItem implements MultiItemEntity {

    public static final int ITEM_TITLE = 1;

    public static final int FAMILY_NAME = 2;

    /**
     * Fixed by the constructor used: ITEM_TITLE rows carry only itemTitle and leave familyRoomInfo
     * null, and FAMILY_NAME rows do the reverse.
     */
    private int itemType;

    private BeShareUserReceiveFamilyShareInfo.FamilyShareInfo familyRoomInfo;

    private String itemTitle;

    // 构造标题
    public FamilyManageMultipleItem(String title) {
        this.itemType = ITEM_TITLE;
        this.itemTitle = title;
    }

    // 构造家庭项
    public FamilyManageMultipleItem(BeShareUserReceiveFamilyShareInfo.FamilyShareInfo info) {
        this.itemType = FAMILY_NAME;
        this.familyRoomInfo = info;
    }

    public BeShareUserReceiveFamilyShareInfo.FamilyShareInfo getFamilyRoomInfo() {
        return familyRoomInfo;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    @Override
    public int getItemType() {
        return this.itemType;
    }
}
