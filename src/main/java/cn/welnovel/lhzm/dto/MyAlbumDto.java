/*
 * Groups album files under a time string. AlbumFile extends File so that each entry carries a URL,
 * ids, a name, a bitmap, a selection flag and a type alongside its path. getFiles never returns
 * null.
 */
package cn.welnovel.lhzm.dto;

import android.graphics.Bitmap;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyAlbumDto {
    private String time;
    private List<AlbumFile> mFiles;

    public MyAlbumDto() {

    }

    public MyAlbumDto(String time) {
        this.time = time;
    }

    public MyAlbumDto(String time, List<AlbumFile> mFiles) {
        this.time = time;
        this.mFiles = mFiles;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * When no list is set, each call returns a new empty list without storing it, so items added
     * to that list are lost; call setFiles to keep them.
     */
    public List<AlbumFile> getFiles() {
        if (mFiles == null)
            return new ArrayList<>();
        return mFiles;
    }

    public void setFiles(List<AlbumFile> mFiles) {
        this.mFiles = mFiles;
    }

    @Override
    public String toString() {
        return "MyAlbumDto{" +
                "time='" + time + '\'' +
                ", mFiles=" + mFiles +
                '}';
    }

    /*************************************** FILE ****************************************/

    public static class AlbumFile extends File {
        public String mUrl;            // Resource address.
        public String mUid;
        public String time;
        public String name;

        public Bitmap bitmap;          // image bitmap

        public boolean selected;       // Whether to choose.
        public int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * mUrl starts as the same pathname given to File. The other fields stay null, false or 0
         * until assigned directly, since setType is the only setter.
         */
        public AlbumFile(String pathname) {
            super(pathname);
            mUrl = pathname;
        }

        public String getUrl() {
            return mUrl;
        }

        public String getTime() {
            return time;
        }

        public String getUid() {
            return mUid;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        @Override
        public String toString() {
            return "AlbumFile{" +
                    "selected=" + selected +
                    ", bitmap=" + bitmap +
                    ", type=" + type +
                    ", mUrl='" + mUrl + '\'' +
                    ", mUid='" + mUid + '\'' +
                    ", time='" + time + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }
}
