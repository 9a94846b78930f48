package cn.welnovel.lhzm.enums;

/**
 *  网关类型
 */
public enum ProType {

    /**  普通  */
    PRO,
    /**  涛高wifi  */
    WICOM,

    /**
     * Constants end here; new gateway types go above this semicolon.
     */
    ;

}
