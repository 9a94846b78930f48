/*
 * Keeps one shared instance that binds to LocalWifiService in-process. init() must run first:
 * without a context, startService() and stopService() do nothing. The other commands are passed on
 * only while mService is bound. The encryption flag is handed to the service both on connect and
 * on each later init().
 */
package com.cyvelia.localwifilib

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message

/**
 * Starts and binds LocalWifiService and hands it the app's commands. The service reports through
 * mHandler (a Status code as what); the replies and states reach the CallBack on the main thread:
 * SUCCESS as onSuccess, CONNECTED and DISCONNECT as onStatus, the rest as onError.
 */
class LocalWifiManager private constructor() {

    companion object {
        /**
         * instance_3 and mInstance return the same object.
         */
        @JvmField
        val instance_3: LocalWifiManager = LocalWifiManager()

        val mInstance: LocalWifiManager
            get() = instance_3
    }

    var mIsDebug = false
    private var mContext: Context? = null
    private var mEncrypt = false
    private var mCallBack: CallBack? = null
    private var mService: LocalWifiService? = null
    private var mBound = false

    val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Messages are dropped until init() has set a callback.
            val callBack = mCallBack ?: return
            when (msg.what) {
                // A SUCCESS message must carry a String in obj; anything else fails the cast.
                Status.SUCCESS -> callBack.onSuccess(msg.obj as String)
                Status.CONNECTED, Status.DISCONNECT -> callBack.onStatus(msg.what)
                else -> callBack.onError(msg.what)
            }
        }
    }

    private val mConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            // The cast works only for this in-process service's own binder.
            val service = (binder as LocalWifiService.LocalBinder).service
            // Applies the flag from init(), so an init() made before binding still takes effect.
            service.encryption(mEncrypt)
            mService = service
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            mService = null
        }
    }

    fun init(context: Context, encrypt: Boolean, callBack: CallBack) {
        // The application context is stored, so no activity is held.
        mContext = context.applicationContext
        mEncrypt = encrypt
        mCallBack = callBack
        // Also updates a service that is already bound.
        mService?.encryption(encrypt)
    }

    fun startService() {
        val context = mContext ?: return
        // No second bind while connected. mBound is set only when bindService accepted the
        // request.
        if (mService == null) {
            if (context.bindService(Intent(context, LocalWifiService::class.java), mConnection, Context.BIND_AUTO_CREATE)) {
                mBound = true
            }
        }
    }

    fun stopService() {
        val context = mContext ?: return
        // Unbinds only once. mService is cleared here because Android does not call
        // onServiceDisconnected after unbindService.
        if (mBound) {
            context.unbindService(mConnection)
            mBound = false
            mService = null
        }
    }

    fun initNet() {
        mService?.initNet()
    }

    fun closeNet() {
        mService?.closeLocal()
    }

    /**
     * Dropped while the service is not bound yet.
     */
    fun sendCommand(json: String) {
        mService?.sendCommend(json)
    }
}
