/*
 * Constants for dialog message types and for app variants, each variant pairing a package name
 * with an ODM id and a display name.
 */
package com.library.base;

public class LibraryConfig {
    public static final int DIALOG_MSG_TYPE_PRIVACY = 1;
    public static final int DIALOG_MSG_TYPE_UPGRADE = 2;
    public static final int DIALOG_MSG_TYPE_UPGRADING = 3;

    public static final String PACKAGE_NAME_XIAOHE = "com.hle.china.smarthome";
    public static final String ODMID_XIAOHE = "36ed7e5ae9a442418bfe5acc42fcaf2";
    public static final String ODMNAME_XIAOHE = "xiaohe";
    public static final String PACKAGE_NAME_HOMELINKING = "com.hle.lhzm";
    public static final String ODMID_HOMELINKING = "36ed7e5ae9a442418bfe5acc42fcaf1";
    public static final String ODMNAME_HOMELINKING = "Home Linking";

    public static final String ODMID_MANKA = "36ed7e5ae9a442418bfe5acc42fcaf3";
    public static final String ODMNAME_MANKA = "manka";

    /**
     * Mutable and set to the Home Linking package by default, so readers see that value until code
     * reassigns it.
     */
    public static String CURRENT_PACKAGE_NAME = PACKAGE_NAME_HOMELINKING;
}
