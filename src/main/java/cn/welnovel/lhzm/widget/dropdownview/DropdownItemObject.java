/*
 * Immutable value for one dropdown entry, holding its text, code and suffix.
 */
package cn.welnovel.lhzm.widget.dropdownview;

/**
 * 下拉列表的一项：显示文字、代码和跟在文字后的后缀
 */
public class DropdownItemObject {
    public final String text;
    public final String code;
    /**
     * Unlike text and code, the suffix is read only through getSuffix().
     */
    private final String suffix;

    public DropdownItemObject(String text, String code, String suffix) {
        this.text = text;
        this.code = code;
        this.suffix = suffix;
    }

    public String getSuffix() {
        return suffix;
    }
}
