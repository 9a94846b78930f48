/*
 * Plain holder for timer or countdown settings: combiner value, mode, repeat count or countdown,
 * action, and start and end seconds; toString labels action as "reserved".
 */
package selsaria.espressif.lowcostbean;

public class RGBTimer {
    public int combined_var;// 组合器
    public String mode;// 模式
    public int repeat;// 倒计时 ,或 timer重复次数
    public int action;// 倒计时动作 or 预留
    public int start_s ;// timer 起始时间
    public int end_s ;// timer结束时间

    @Override
    public String toString() {
        return "RGBTimer{" +
                "combined_var=" + combined_var +
                ", mode='" + mode + '\'' +
                ", repeat=" + repeat +
                ", reserved='" + action + '\'' +
                ", start_s=" + start_s +
                ", end_s=" + end_s +
                '}';
    }
}
