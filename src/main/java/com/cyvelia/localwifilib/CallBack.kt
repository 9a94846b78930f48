/*
 * Declares the callbacks for command replies, error codes and connection status.
 */
package com.cyvelia.localwifilib

interface CallBack {

    /**
     * 指令返回成功
     */
    fun onSuccess(json: String)

    /**
     * 指令返回错误
     */
    fun onError(error: Int)

    /**
     * 返回连接状态
     */
    fun onStatus(statu: Int)
}
