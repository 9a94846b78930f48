package cn.welnovel.lhzm.api;

public interface FamilyShareApi {
}
