package cn.welnovel.lhzm.bean;

import java.io.Serializable;

/**
 * The lamp a mesh-wide firmware upgrade goes through; kept with the saved mesh.
 */
public class OtaDevice implements Serializable {
    private static final long serialVersionUID = 1L;

    public String mac;
    public String meshName;
    public String meshPwd;
}
