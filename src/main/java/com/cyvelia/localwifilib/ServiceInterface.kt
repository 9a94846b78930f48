/*
 * Declares the operations LocalWifiService implements for the multicast link: sending, encryption
 * toggle, closing, reconnecting and device search.
 */
package com.cyvelia.localwifilib

import java.io.IOException

interface ServiceInterface {

    /**
     * 发送指令
     */
    fun sendCommend(json: String)

    /**
     * 开启加密
     */
     fun encryption(encryp: Boolean)

    /**
     * 关闭连接
     */
    fun closeLocal()


    /**
     * 建立连接
     */
     fun initNet()


    /**
     *  搜索局域网设备
     */
    @Throws(IOException::class)
    fun searcheDevices()

}
