/*
 * Gives Glide a cache key without the query string, so the same image fetched with different query
 * parameters is cached only once.
 */
package cn.welnovel.lhzm.bean;

import com.bumptech.glide.load.model.GlideUrl;

public class GlideKeyUrl extends GlideUrl {

    private String mUrl;

    public GlideKeyUrl(String url) {
        super(url);
        mUrl = url;
    }

    @Override
    public String getCacheKey() {
        // For example, /img/a.png?sig=1 and /img/a.png?sig=2 both give the key /img/a.png. With no
        // '?', findTokenParam returns an empty string and the key is the whole URL.
        return mUrl.replace(findTokenParam(), "");
    }

    private String findTokenParam() {
        String tokenParam = "";
        int tokenKeyIndex = mUrl.indexOf("?");
        if (tokenKeyIndex != -1) {
            tokenParam = mUrl.substring(tokenKeyIndex);
        }
        return tokenParam;
    }
}
