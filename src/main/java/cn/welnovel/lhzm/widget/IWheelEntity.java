package cn.welnovel.lhzm.widget;

/**
 * Items shown on a wheel view supply their own display text through this interface.
 */
public interface IWheelEntity {
    /**
     * Gets wheel item text. Widget uses this text to show item on the
     * wheel view
     *
     * @return Wheel item text
     */
    public String getWheelText();
}
