// Stand-in for the CS2 PPCS P2P SDK (com.p2p.pppp_api): what PPCS_NetworkDetect reports.
package com.p2p.pppp_api;

public class st_PPCS_NetInfo {
    int bFlagInternet;
    int bFlagHostResolved;
    int bFlagServerHello;
    int natType;
    String myWanIP = "";
    String myLanIP = "";

    public int getbFlagInternet() {
        return bFlagInternet;
    }

    public int getbFlagHostResolved() {
        return bFlagHostResolved;
    }

    public int getbFlagServerHello() {
        return bFlagServerHello;
    }

    public int getNAT_Type() {
        return natType;
    }

    public String getMyWanIP() {
        return myWanIP;
    }

    public String getMyLanIP() {
        return myLanIP;
    }
}
