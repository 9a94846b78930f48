/*
 * Event that hands one ServerCountryConfigInfo object to its receivers; it is stored as given and
 * returned unchanged by the getter.
 */
package cn.welnovel.lhzm.event;

import com.library.dto.ServerCountryConfigInfo;

public class RequestServerCountryConfigEvent {

    private ServerCountryConfigInfo countryConfigInfo;

    public RequestServerCountryConfigEvent(ServerCountryConfigInfo countryConfigInfo) {
        this.countryConfigInfo = countryConfigInfo;
    }

    public ServerCountryConfigInfo getCountryConfigInfo() {
        return countryConfigInfo;
    }
}
