package cn.welnovel.lhzm.shangyun.api;

/**
 * Mp4视频录像帮助类
 */
public class Mp4VideoRecorder {

    /**
     * volatile ensures the double-checked getInstance never hands out a partly built instance.
     */
    private static volatile Mp4VideoRecorder instance;

    public static Mp4VideoRecorder getInstance() {
        if (instance == null) {
            synchronized (Mp4VideoRecorder.class) {
                if (instance == null) {
                    instance = new Mp4VideoRecorder();
                }
            }
        }
        return instance;
    }

    public  void setDestroy(){
        // Only drops the cached reference and does not call release(). The next getInstance()
        // builds a new object.
        instance = null;
    }

    /**
     * 设置视频的宽高
     * @param width
     * @param height
     */
    public synchronized native  void  setVideoWith( int width ,  int height);
    /**
     * 初始化录像的参数
     * @param path 录像地址
     */
    public synchronized native  int  init(String path);

    /**
     *  视频帧数据
     *  data byte类型的h.264编码数据
     *  dataLength 数据长度
     */
    public synchronized native  void  writeFrameData(byte[] data, int dataLength);

    /**
     *  视频音频数据
     *  data byte类型的aac编码数据
     *  dataLength 数据长度
     */
    public synchronized native  void  writeListenData(byte[] data, int dataLength);

    /**
     * 开始录像
     */
    public synchronized native  void  startRecord();

    /**
     * 停止录像
     * @return 返回录像录制狀態
     */
    public synchronized native  int  stopRecord();

    /**
     * 录像资源释放
     */
    public synchronized native  void  release();

}
