/*
 * Defines integer codes sent as message what values for link events.
 */
package com.cyvelia.localwifilib

object Status {

    val SUCCESS = 0

    val TIOMEOUT = -1

    val SEND_ERROR = -2

    val CONNECTED = 200

    val DISCONNECT = 500


}
