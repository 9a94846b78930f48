/*
 * Wraps one CloudVideoInfo.CloudVideo value behind a getter; it is null until filled.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;

public class CloudInfo implements Serializable {

    private CloudVideoInfo.CloudVideo cloudVideo;

    public CloudVideoInfo.CloudVideo getCloudVideo() {
        return cloudVideo;
    }
}
