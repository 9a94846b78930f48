// Replacement of the EaseUI module for this app: a chat contact (id, nickname, avatar).
package com.hyphenate.easeui.domain;

import java.io.Serializable;

public class EaseUser implements Serializable {
    private final String username;
    private String nickname;
    private String avatar;
    private String hxId;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setHxId(String hxId) {
        this.hxId = hxId;
    }
}
