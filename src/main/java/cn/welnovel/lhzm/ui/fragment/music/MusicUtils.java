/*
 * Finds local MP3 audio and formats durations. getMusicFromLocal stores a callback and queues
 * scanRunnable on the shared thread pool. The runnable walks the tree under rootPath through
 * scanAllFile, which adds one MusicDTO per .mp3 file, timed by getAudioFileVoiceTime, to the
 * shared list. It then posts a copy of that list to handler, which passes it to the callback
 * unless stopScan has set isStop. getMusics instead reads the MediaStore audio table on the
 * calling thread and returns a filtered list.
 */
package cn.welnovel.lhzm.ui.fragment.music;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import cn.welnovel.lhzm.manger.ThreadPoolManager;
import cn.welnovel.lhzm.util.LKLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class MusicUtils {
    private MusicUtils() {
    }

    private static MusicUtils INSTANCE;

    public static MusicUtils getInstance() {
        if (INSTANCE == null) synchronized (MusicUtils.class) {
            if (INSTANCE == null) INSTANCE = new MusicUtils();
        }
        return INSTANCE;
    }

    /**
     * Shared result list: scans clear it and append to it under this instance's monitor, and scan
     * callbacks receive copies from snapshot rather than the list itself.
     */
    private ArrayList<MusicDTO> list = new ArrayList<>();
    private final Object scanLock = new Object();
    private MusicDTO musicDTO;
    private static String rootPath = "/storage/emulated/0";
    private MusicUtilsCallback callback;

    /**
     * Holding scanLock for the whole run makes a second queued scan wait until the first has
     * cleared, filled and posted the list. Errors from the walk are caught, so a message with
     * whatever was collected is still sent, and it carries a copy that the next scan's clear
     * cannot alter.
     */
    public Runnable scanRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (scanLock) {
                synchronized (MusicUtils.this) {
                    list.clear();
                }
                try {
                    MusicUtils.getInstance().scanAllFile(rootPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Message message = Message.obtain();
                message.obj = snapshot();
                LKLog.debug("invoke runnable,threat is " + Thread.currentThread());
                handler.sendMessage(message);
            }
        }
    };

    /**
     * Built with the no-argument Handler constructor while the singleton is created, so it runs on
     * the looper of the thread that first called getInstance, and onScanMusics is called there
     * rather than on the pool thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LKLog.debug("invoke handleMessage,threat is " + Thread.currentThread());
            if (callback != null && !isStop)
                callback.onScanMusics((ArrayList<MusicDTO>) msg.obj);
        }
    };
    /**
     * Volatile because stopScan writes it on the caller's thread while scanAllFile and the handler
     * read it elsewhere; getMusicFromLocal clears it before each new scan.
     */
    private volatile boolean isStop;


    /**
     * Removing the runnable only cancels a scan that has not started. A running scan stops at its
     * next directory check, and its own result is not delivered.
     */
    public void stopScan() {
        isStop = true;
        ThreadPoolManager.getInstance().remove(scanRunnable);
        // Delivers what has been collected so far right away, on the caller's thread.
        if (callback != null) callback.onScanMusics(snapshot());
    }

    private synchronized ArrayList<MusicDTO> snapshot() {
        return new ArrayList<>(list);
    }

    /**
     * Every call replaces the callback and queues another scan. Scans run one at a time and each
     * clears and fills the same list.
     */
    public void getMusicFromLocal(MusicUtilsCallback callback) {
        isStop = false;
        this.callback = callback;
        ThreadPoolManager.getInstance().execute(scanRunnable);

    }

    /**
     * Depth-first walk: each subdirectory is fully scanned before later siblings, and isStop is
     * checked only on entry to each call. listFiles gives null for an unreadable path or a plain
     * file, and such a path is skipped. A file is kept only if its lowercased name passes
     * isMP3File.
     */
    public void scanAllFile(String path) {
        if (isStop) return;
        File file = new File(path);
        File[] files = file.listFiles();
        if (files != null)
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    files[i].getName();
                    scanAllFile(files[i].getAbsolutePath());
                } else if (files[i].isFile()) {
                    String filename = files[i].getName();
                    if (!isMP3File(filename.toLowerCase()))
                        continue;

                    MusicDTO musicDTO = new MusicDTO();
                    musicDTO.setName(files[i].getName());
                    musicDTO.setPath(files[i].getAbsolutePath());
                    LKLog.debug("name is " + musicDTO.getName() + " || path is " + musicDTO.getPath());
                    long duration = 0;
                    // A failed duration lookup is printed and the entry is still added, with no
                    // duration text set.
                    try {
                        duration = getAudioFileVoiceTime(files[i].getAbsolutePath());
                        musicDTO.setDurationFormat(getFormatDate(duration));
                        LKLog.debug("duration ==>" + duration + " == " + musicDTO.getDurationFormat());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    synchronized (this) {
                        list.add(musicDTO);
                    }
                }
            }
    }


    /**
     * 判断是否是音乐文件
     *
     * @param filename
     * @return
     */
    public static boolean isMP3File(String filename) {
        // The text after the last dot is compared; with no dot, lastIndexOf gives -1, so the whole
        // name is used. For example, a.mp3 gives true, a.mp3.bak compares bak and gives false, and
        // a file named just mp3 gives true.
        String prefix = filename.substring(filename.lastIndexOf(".") + 1);

        if (prefix == null) {
            return false;
        } else {
            if ("mp3".equalsIgnoreCase(prefix.toLowerCase())) {
                return true;
            }
        }

        return false;
    }

    /**
     * 将毫秒时长格式化为 mm:ss
     *
     * @param sec
     * @return
     */
    public static String getFormatDate(long sec) {
        // The value is formatted as a time since the epoch, so only minutes within the hour
        // appear: 185000 gives 03:05, while 3700000 gives 01:40.
        SimpleDateFormat fmt = new SimpleDateFormat("mm:ss");
        // 按 UTC 格式化，避免时区偏移影响时长显示
        fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = new Date();
        date.setTime(sec);
        return fmt.format(date);
    }


    //提取音频文件 播放时间

    /**
     * 获取音频文件播放时间
     *
     * @param filePath
     * @return
     */
    public long getAudioFileVoiceTime(String filePath) {
        // Returns the MediaPlayer duration in milliseconds, or 0 for a null or empty path or when
        // setDataSource or prepare throws IOException. The finally block releases the player on
        // every path, and other exceptions reach the caller, which scanAllFile catches.
        long voiceTime = 0;
        if (filePath == null || filePath.isEmpty()) return voiceTime;

        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(filePath);
            mp.prepare();
            voiceTime = mp.getDuration();
            mp.stop();
            mp.reset();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            mp.release();
        }

        return voiceTime;
    }


    /**
     * Reads the trailing 128 bytes where an ID3v1 tag sits and closes the given file, so the
     * caller must not use it afterwards. A missing TAG marker is only printed. The fields at
     * offsets 3, 33, 63, 93 and 97 (title, artist, album, year, comment) are decoded as GBK
     * anyway, logged, and the trimmed artist field is returned.
     */
    private String getID3V1(RandomAccessFile raf) {
        String author = "";
        byte[] tag_data = new byte[128];//一个定义字节数组
        try {
            raf.seek(raf.length() - 128);//从RandomAccessFile对象的尾开始读取128个字节
            raf.read(tag_data);         //把读取的字节保存到 tag_data字节数组里
            raf.close();
        } catch (FileNotFoundException e2) {
            e2.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        //把字节数组前三个字节转换为字符串
        String tag = "";
        try {
            tag = new String(tag_data, 0, 3, "gbk");
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }
        if (!"TAG".equalsIgnoreCase(tag)) { //段首是否有TAG这个字符
            try {
                throw new Exception("MP3标签信息数据格式不正确!");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        try {
            String name = new String(tag_data, 3, 30, "gbk").trim();   //表示从第3个位置 取30个字节 并去除空格
            author = new String(tag_data, 33, 30, "gbk").trim();
            String album = new String(tag_data, 63, 30, "gbk").trim();
            String year = new String(tag_data, 93, 4, "gbk").trim();
            String comm = new String(tag_data, 97, 28, "gbk").trim();
            LKLog.debug("作者:" + author);
            LKLog.debug("标题:" + name);
            LKLog.debug("专集:" + album);
            LKLog.debug("年代:" + year);
            LKLog.debug("备注1:" + comm);

        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();

        }
        return author;
    }

    public List<MusicDTO> getMusics(Context context) {
        // Assigns a new list to the shared field and returns that same list, so the caller holds
        // the field itself rather than a copy.
        list = new ArrayList<>();
        //获得内容提供者 contentResolver
        ContentResolver contentResolver = context.getContentResolver();
        //查询内容提供者的方法，Android已经帮我们封装好
        Cursor cursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,//从这里查询存储的音频文件
                null,
                null,
                null,
                null
        );
        //判空
        if (null != cursor) {
            //判断游标中是否有下一条数据
            while (cursor.moveToNext()) {
                musicDTO = new MusicDTO();
                //获得 数据源
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                musicDTO.setName(name);
                String singer = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                musicDTO.setSinger(singer);
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                musicDTO.setPath(path);
                int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                musicDTO.setDuration(duration);
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                musicDTO.setSize(size);
                // Only entries larger than 800,000 bytes are kept. A display name with a dash is
                // split: Artist-Title.mp3 becomes singer Artist and name Title.mp3, and A-B-C.mp3
                // keeps only A and B.
                if (musicDTO.getSize() > 1000 * 800) {
                    if (musicDTO.getName().contains("-")) {
                        String[] sName = musicDTO.getName().split("-");
                        musicDTO.setSinger(sName[0]);
                        musicDTO.setName(sName[1]);
                    }
                    list.add(musicDTO);
                }
            }

            // 必须关闭游标
            cursor.close();
        }
        return list;
    }

    /**
     * Takes milliseconds, drops the part below a second and pads seconds to two digits without
     * padding minutes: 125000 gives 2:05 and 605000 gives 10:05.
     */
    public static String formatTime(int time) {
        time = time / 1000;
        int second = time % 60;
        if (second < 10) {
            return time / 60 + ":0" + second;
        }
        return time / 60 + ":" + second;
    }
}
