// Stand-in for the CS2 PPCS P2P SDK (com.p2p.pppp_api) for this app: what PPCS_Check reports of a session.
package com.p2p.pppp_api;

public class st_PPCS_Session {
    int mode;
    String myLocalIP = "";
    String myWanIP = "";
    int myWanPort;
    String remoteIP = "";
    int remotePort;

    public int getMode() {
        return mode;
    }

    public String getMyLocalIP() {
        return myLocalIP;
    }

    public String getMyWanIP() {
        return myWanIP;
    }

    public int getMyWanPort() {
        return myWanPort;
    }

    public String getRemoteIP() {
        return remoteIP;
    }

    public int getRemotePort() {
        return remotePort;
    }
}
