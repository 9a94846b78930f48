/*
 * Answers locale and region questions from stored settings: it picks a name in the app language
 * and tells whether the chosen country or the API base URL is the Chinese one.
 */
package cn.welnovel.lhzm.util;

import com.blankj.utilcode.util.SPUtils;
import com.library.dto.ServerCountryConfigInfo;
import com.library.http.Http;
import com.library.utils.LogUtil;
import com.orhanobut.hawk.Hawk;

public class AreaUtil {

    /**
     * Returns "" when any of the three names is empty or when the stored language is not zh, en or
     * ja; otherwise it returns the name in that language.
     */
    public static String getName(String cnName, String enName, String jaxName) {
        String name = "";
        if (com.library.utils.StringUtil.isEmpty(cnName) || com.library.utils.StringUtil.isEmpty(enName)
                || com.library.utils.StringUtil.isEmpty(jaxName))
            return name;
        SPUtils spUtils = SPUtils.getInstance("language");
        String language = spUtils.getString("system_language");
        if (language.equals("zh")) {
            name = cnName;
        } else if (language.equals("en")) {
            name = enName;
        } else if (language.equals("ja")) {
            name = jaxName;
        }
        return name;
    }

    /**
     * 判断当前选择的国家是否为中国
     *
     * @return isChinaServer
     */
    public static boolean isChinaServer() {
        // The chosen country is read from Hawk under "country_info". Without one the result is
        // false; otherwise its abbreviation is compared with CN, ignoring case.
        ServerCountryConfigInfo.CountryInfo countryInfo = Hawk.get("country_info");
        LogUtil.e("===CountryInfo====" + countryInfo);
        if (countryInfo != null) {
            return countryInfo.getNameAbb().equalsIgnoreCase("CN");
        }
        return false;
    }

    /**
     * 判断app是去国内服务还是国外服务
     *
     * @return isChinaService
     */
    public static boolean isChinaService() {
        // True only when Http.baseUrl equals one of these fixed base URLs, compared ignoring case.
        return "http://192.168.3.52:9010".equalsIgnoreCase(Http.baseUrl) ||
                "https://app.service-one.example".equalsIgnoreCase(Http.baseUrl)
                || "https://app.service-two.example".equalsIgnoreCase(Http.baseUrl)
                || "https://app.service-three.example".equalsIgnoreCase(Http.baseUrl)
                || "https://app.service-four.example".equalsIgnoreCase(Http.baseUrl);
    }

    /**
     * Gives the same result as isChinaServer, without the logging.
     */
    public static boolean isChina() {
        ServerCountryConfigInfo.CountryInfo countryInfo = Hawk.get("country_info");
        boolean isChina;
        if (countryInfo != null) {
            isChina = countryInfo.getNameAbb().equalsIgnoreCase("CN");
        } else {
            isChina = false;
        }
        return isChina;
    }

}
