package cn.welnovel.lhzm.enums;

/**
 *  面板类型
 */
public enum PanelType {

    /**  普通面板  */
    COMMON,
    /**  LPW（超低功耗）面板  */
    LPW,
    /**  涛高wifi面板  */
    WICOM,
    /**  芯海面板  */
    XINCHIP,

    /**
     * The lone semicolon lets new constants be added above without other edits.
     */
    ;

}
