/*
 * Location request sent with command "32"; every other field keeps whatever the base constructor
 * set.
 */
package selsaria.espressif.response.pro_light;

import selsaria.espressif.request.pro_light.BaseReqMode;

public class CMD_GET_LOCATION_REQ extends BaseReqMode{
    public CMD_GET_LOCATION_REQ(){
        super();
        reqCmd = "32";
    }
}
