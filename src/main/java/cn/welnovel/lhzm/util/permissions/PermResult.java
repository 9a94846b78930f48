/*
 * Carries one permission's state through a request: its enum constant, its Manifest permission
 * string, whether it is granted, and whether a rationale should be shown.
 */
package cn.welnovel.lhzm.util.permissions;

public class PermResult {

    public PermType pt;
    public String content;
    public boolean granted;
    /**
     * Stays false from getPermissions; only the request subscriber in PermissionsManager copies a
     * live answer into it.
     */
    public boolean shouldShowRequestPermissionRationale;

    public PermResult(PermType pt, String content) {
        this.pt = pt;
        this.content = content;
    }

    @Override
    public String toString() {
        return "PermResult{" +
                "pt=" + pt +
                ", content='" + content + '\'' +
                ", granted=" + granted +
                ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale +
                '}';
    }
}
