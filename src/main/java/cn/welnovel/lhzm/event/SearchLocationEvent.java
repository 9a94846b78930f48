/*
 * Bundles a ServerCountryConfigInfo with one nested CountryInfo entry. Both are set in the
 * constructor and can be replaced separately through setters, so the class does not keep the two
 * references consistent with each other.
 */
package cn.welnovel.lhzm.event;

import com.library.dto.ServerCountryConfigInfo;

public class SearchLocationEvent {


    private ServerCountryConfigInfo countryConfigInfo;

    private ServerCountryConfigInfo.CountryInfo currentCountryInfo;



    /**
     * Stores both references as given, without checks or copies.
     */
    public SearchLocationEvent(ServerCountryConfigInfo countryConfigInfo, ServerCountryConfigInfo.CountryInfo currentCountryInfo) {
        this.countryConfigInfo = countryConfigInfo;
        this.currentCountryInfo = currentCountryInfo;
    }

    public ServerCountryConfigInfo getCountryConfigInfo() {
        return countryConfigInfo;
    }

    public void setCountryConfigInfo(ServerCountryConfigInfo countryConfigInfo) {
        this.countryConfigInfo = countryConfigInfo;
    }

    public ServerCountryConfigInfo.CountryInfo getCurrentCountryInfo() {
        return currentCountryInfo;
    }

    public void setCurrentCountryInfo(ServerCountryConfigInfo.CountryInfo currentCountryInfo) {
        this.currentCountryInfo = currentCountryInfo;
    }
}
