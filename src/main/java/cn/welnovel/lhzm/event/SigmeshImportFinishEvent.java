package cn.welnovel.lhzm.event;

/**
 * 导入mesh完成事件
 */
public class SigmeshImportFinishEvent {
}
