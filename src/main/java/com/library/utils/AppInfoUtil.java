package com.library.utils;

import com.library.dto.ServerCountryConfigInfo;
import com.library.http.Http;

public class AppInfoUtil {

    /**
     * Points the HTTP client at the server of the chosen app environment.
     */
    public static void setRequestBaseUrl() {
        Http.baseUrl = Http.getBaseUrl();
    }

    /**
     * Area code used when no country was chosen: China for Chinese, else the United States.
     */
    public static String getAreaInfo(boolean isChinese) {
        return isChinese ? "CN" : "US";
    }

    public static ServerCountryConfigInfo.CountryInfo getDefaultChianAreaCountryInfo() {
        return new ServerCountryConfigInfo().new CountryInfo(0, "86", "CN", "zhongguo", "中国", "China", 1);
    }

    public static ServerCountryConfigInfo.CountryInfo getDefaultAmericaAreaCountryInfo() {
        return new ServerCountryConfigInfo().new CountryInfo(0, "1", "US", "meiguo", "美国", "United States", 2);
    }

    /**
     * File name of the user's own launch picture.
     */
    public static String getLaunchPictureName() {
        return "launch_picture.jpg";
    }
}
