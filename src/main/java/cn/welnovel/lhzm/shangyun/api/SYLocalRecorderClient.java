/*
 * Records the live stream into an MP4 file through the Mp4VideoRecorder singleton. startRecording
 * blocks until setIFrameBuffer has supplied an I-frame, then turns recording on and writes that
 * frame first. After that, writeFrameData and writeListenData forward frames only while the
 * recording flag is set, and stopRecording clears it. The stored I-frame is never reset to null,
 * so later recordings start from the most recent one without waiting.
 */
package cn.welnovel.lhzm.shangyun.api;

import android.text.TextUtils;

import cn.welnovel.lhzm.base.Constant;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.util.FileUtil;

import com.library.utils.AlbumNotifyHelper;
import com.orhanobut.logger.Logger;

import java.io.File;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SYLocalRecorderClient {

    private static SYLocalRecorderClient instance;
    private static final String TAG = "SYLocalRecorderClient";

    /**
     * Gates both write methods; frames that arrive while it is false are dropped.
     */
    private boolean mIsRecorder = false;
    /**
     * Holds the latest I-frame, and its lock is what startRecording waits on.
     */
    private IFrame mIFrame = new IFrame();
    String mp4Path;

    public static SYLocalRecorderClient getInstance(){
        if(instance == null){
            synchronized (SYLocalRecorderClient.class){
                if(instance == null){
                    instance = new SYLocalRecorderClient();
                }
            }
        }
        return instance;
    }

    /**
     * A small holder pairing a lock object with the most recent I-frame buffer.
     */
    private class IFrame {
        Object iFrameObject;
        byte[] buffer;

        IFrame() {
            this.iFrameObject = new Object();
        }
    }

    /**
     * Replaces the stored buffer and wakes one thread waiting in startRecording.
     */
    public void setIFrameBuffer(byte[] buffer){
        synchronized (mIFrame.iFrameObject) {
            this.mIFrame.buffer = buffer;
            mIFrame.iFrameObject.notify();
        }
    }

    public boolean isRecording(){
        return mIsRecorder;
    }

    public boolean startRecording(){
        if(mIsRecorder){
            return false;
        }

        // The file name is the current time in milliseconds, so each recording gets a new path.
        mp4Path = FileUtil.getScreenshotPath(Constant.MEDIA_PATH, System.currentTimeMillis() + ".mp4");

        int ret = Mp4VideoRecorder.getInstance().init(mp4Path);
        Logger.d("SYLocalRecorderClient--startRecord--ret = " + ret);

        // A negative init result means the recorder never started, so the method returns false
        // without waiting for a frame.
        if(ret < 0){
            return false;
        }
        Mp4VideoRecorder.getInstance().startRecord();

        // 等待第一个I帧到达
        synchronized (mIFrame.iFrameObject) {
            try {
                // Looping on the null check lets the wait survive wakeups that arrive before any
                // buffer has been set.
                while (mIFrame.buffer == null) {
                    mIFrame.iFrameObject.wait();
                }
            } catch (InterruptedException e) {
                Logger.e("SYLocalRecorderClient--startRecord--e = " + e.getMessage());
                e.printStackTrace();
                // Restores the interrupt status and stops the recorder that was already started
                // before failing.
                Thread.currentThread().interrupt();
                Mp4VideoRecorder.getInstance().stopRecord();
                return false;
            }
        }
        Logger.d("SYLocalRecorderClient--startRecord--61");

        synchronized (mIFrame.iFrameObject) {
            // The flag is set under the frame lock and the client lock just before writing, so
            // writeFrameData accepts this I-frame as the first frame.
            synchronized (this) {
                mIsRecorder = true;
                writeFrameData(mIFrame.buffer, mIFrame.buffer.length);
            }
        }
        return true;
    }

    public boolean stopRecording(){
        if(!mIsRecorder){
            return false;
        }

        // The stop result is only logged; the flag is cleared and true is returned whatever it is.
        int ret = Mp4VideoRecorder.getInstance().stopRecord();
        Logger.d("SYLocalRecorderClient--stopRecording--ret = " + ret);
        mIsRecorder = false;
        return true;
    }

    public void deleteRecordingFile(){
        if(TextUtils.isEmpty(mp4Path)){
            return;
        }
        File file = new File(mp4Path);
        if(file.exists()){
            Logger.d("SYLocalRecorderClient--deleteRecordingFile==");
            // On an IO thread, passes the path to AlbumNotifyHelper for the media store and then
            // deletes the file; mp4Path is read when the callback runs.
            Observable.just(1)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<Integer>() {
                        @Override
                        public void call(Integer integer) {
                            AlbumNotifyHelper.insertVideoToMediaStore(MyApplication.getApp(), mp4Path, 0L, 3000L);
                            file.delete();
                        }
                    });
        }
    }

    public void release(){
        mIsRecorder = false;
        Mp4VideoRecorder.getInstance().release();
    }

    /**
     * Clears the singleton so the next getInstance creates a new client.
     */
    public void setDestroy(){
        Mp4VideoRecorder.getInstance().setDestroy();
        instance = null;
    }

    public void setVideoWith(int mWidth,int mHeight){
        Mp4VideoRecorder.getInstance().setVideoWith(mWidth,mHeight);
    }

    public void writeFrameData(byte[] frame, int len){
        // Holding the client lock makes writes wait while startRecording is writing its first
        // I-frame.
        synchronized (this){
            if(!mIsRecorder){
                return;
            }
            Mp4VideoRecorder.getInstance().writeFrameData(frame, len);
        }
    }

    public void writeListenData(byte[] listen, int len){
        // Checks the flag without taking the client lock, unlike writeFrameData.
        if(!mIsRecorder){
            return;
        }
        Mp4VideoRecorder.getInstance().writeListenData(listen, len);
    }

    public String getMp4FilePath(){
        return mp4Path;
    }

}
