/*
 * Plain mutable holder for two int fields (seq, setpts) and three String fields (dst, src, resp),
 * with no behaviour of its own.
 */
package cn.welnovel.lhzm.util.growlight;

public class BaseWifi {
    public int seq;
    public int setpts;
    public String dst;
    public String src;
    public String resp;
}
