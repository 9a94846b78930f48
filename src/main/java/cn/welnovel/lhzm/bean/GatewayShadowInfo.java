/*
 * Holds a gateway's reported state: the ver, svr and fwid strings, the Wi-Fi, mesh and
 * status-light flags, the system upgrade status, and nested time zone, mesh configuration and
 * mesh-module upgrade data. The conn, mesh and led flags are kept as the strings "0", "1" or "2"
 * rather than numbers, so comparisons must use string equality. The three nested types are
 * non-static inner classes, so each needs an enclosing GatewayShadowInfo and is serialized
 * together with it.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;

public class GatewayShadowInfo implements Serializable {
    public String deviceCode;



    public String ver;
    public String svr;
    public String conn;//网关是否连接到WIFI，"0"-未连接；"1"-已连接
    public String mesh;//网关mesh连接状态，"0"-未连接；"1"-连接中；“2”-已连接
    public String led;//网关状态灯，"0"-关闭；"1"-开启
    public String fwid;


    /**
     * Starts at -1, outside the documented 0–5 states, so a -1 tells a reader that none of the
     * listed states has been stored.
     */
    public int up = -1 ; // 网关系统OTA升级状态, 0-数据无效，1-有升级，但未启动， 2-升级就绪（已下载到本地）3-升级中, 4-升级失败, 5-已是最新版本
    /**
     * Also -1 by default, and its meaning depends on up: with up = 3 a value of 40 reads as 40%
     * progress, and with up = 4 a value of 2 reads as failure reason 2.
     */
    public int up_st = -1; //升级失败原因，当up=4表示升级失败或up=3表示升级进度。 1-3-表示升级失败原因，100-表示升级进度百分比

    public Mcfg mcfg;
    public TZ tz;


    public MeshUp meshup; //当网关Mesh模块执行OTA升级的时候，单点广播登录和退出命令；网关重启后，发送命令主动提交升级信息给网关Mesh控制核心。

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getSvr() {
        return svr;
    }

    public void setSvr(String svr) {
        this.svr = svr;
    }

    public String getConn() {
        return conn;
    }

    public void setConn(String conn) {
        this.conn = conn;
    }

    public String getMesh() {
        return mesh;
    }

    public void setMesh(String mesh) {
        this.mesh = mesh;
    }

    public String getLed() {
        return led;
    }

    public void setLed(String led) {
        this.led = led;
    }

    public Mcfg getMcfg() {
        return mcfg;
    }

    public void setMcfg(Mcfg mcfg) {
        this.mcfg = mcfg;
    }

    public TZ getTz() {
        return tz;
    }

    public void setTz(TZ tz) {
        this.tz = tz;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getFwid() {
        return fwid;
    }

    public void setFwid(String fwid) {
        this.fwid = fwid;
    }

    public int getUp() {
        return up;
    }

    public void setUp(int up) {
        this.up = up;
    }

    public int getUp_st() {
        return up_st;
    }

    public void setUp_st(int up_st) {
        this.up_st = up_st;
    }

    public MeshUp getMeshup() {
        return meshup;
    }

    public void setMeshup(MeshUp meshup) {
        this.meshup = meshup;
    }

    /**
     * The mesh field is labelled mesh2 in this output, so search logs under that name.
     */
    @Override
    public String toString() {
        return "GatewayShadowInfo{" +
                "deviceCode='" + deviceCode + '\'' +
                ", ver='" + ver + '\'' +
                ", svr='" + svr + '\'' +
                ", conn='" + conn + '\'' +
                ", mesh2='" + mesh + '\'' +
                ", led='" + led + '\'' +
                ", fwid='" + fwid + '\'' +
                ", up=" + up +
                ", up_st=" + up_st +
                ", mcfg=" + mcfg +
                ", tz=" + tz +
                ", meshup=" + meshup +
                '}';
    }

    public class TZ implements Serializable {
        public String id;//=TZ28800
        public String str;//TimeZone=Asia/Shanghai, GMT+8:00

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStr() {
            return str;
        }

        public void setStr(String str) {
            this.str = str;
        }

        @Override
        public String toString() {
            return "TZ{" +
                    "id='" + id + '\'' +
                    ", str='" + str + '\'' +
                    '}';
        }
    }

    /**
     * Non-static inner class: building one needs an enclosing instance, as in gateway.new Mcfg().
     */
    public class Mcfg implements Serializable {
        public String name;
        public String pass;
        public String ltk;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPass() {
            return pass;
        }

        public void setPass(String pass) {
            this.pass = pass;
        }

        public String getLtk() {
            return ltk;
        }

        public void setLtk(String ltk) {
            this.ltk = ltk;
        }

        @Override
        public String toString() {
            return "Mcfg{" +
                    "name='" + name + '\'' +
                    ", pass='" + pass + '\'' +
                    ", ltk='" + ltk + '\'' +
                    '}';
        }
    }

    /**
     * ver, url, enter and exit are stored as given; nothing here parses or checks them.
     */
    public class MeshUp implements Serializable {
        public int mode;//0-normal 1-force
        public String ver;
        public String url;
        public String enter;
        public String exit;

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public String getVer() {
            return ver;
        }

        public void setVer(String ver) {
            this.ver = ver;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getEnter() {
            return enter;
        }

        public void setEnter(String enter) {
            this.enter = enter;
        }

        public String getExit() {
            return exit;
        }

        public void setExit(String exit) {
            this.exit = exit;
        }

        @Override
        public String toString() {
            return "MeshUp{" +
                    "mode=" + mode +
                    ", ver='" + ver + '\'' +
                    ", url='" + url + '\'' +
                    ", enter='" + enter + '\'' +
                    ", exit='" + exit + '\'' +
                    '}';
        }
    }
}
