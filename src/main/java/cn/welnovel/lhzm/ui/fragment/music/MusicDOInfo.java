/*
 * Serializable wrapper around a list of MusicDO entries, exposed as a public field and through
 * getter and setter.
 */
package cn.welnovel.lhzm.ui.fragment.music;

import java.io.Serializable;
import java.util.List;

/**
 * 音乐列表返回数据
 */
public class MusicDOInfo implements Serializable {

    public List<MusicDO> list;

    public List<MusicDO> getList() {
        return list;
    }

    public void setList(List<MusicDO> list) {
        this.list = list;
    }

}
