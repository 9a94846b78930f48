/*
 * Sends analytics requests in the background and only logs their failures. executeAsync launches a
 * coroutine on workContext, which is IO by default, and that coroutine calls execute. Any
 * throwable from execute goes to logger instead of the caller. execute opens a connection from the
 * factory and reads the response code, which sends the request.
 */
package com.stripe.android.networking

import com.stripe.android.Logger
import com.stripe.android.exception.APIConnectionException
import com.stripe.android.exception.InvalidRequestException

import java.io.IOException

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal interface AnalyticsRequestExecutor {
    fun executeAsync(request: AnalyticsRequest)

    class Default(
        private val logger: Logger = Logger.noop(),
        private val workContext: CoroutineContext = Dispatchers.IO
    ) : AnalyticsRequestExecutor {
        private val connectionFactory = ConnectionFactory.Default()

        override fun executeAsync(request: AnalyticsRequest) {
            // A new scope is built on each call and not kept, so the launched jobs are not tracked
            // or cancelled here.
            CoroutineScope(workContext).launch {
                runCatching {
                    execute(request)
                }.onFailure { throwable ->
                    logger.error("Exception while making analytics request", throwable)
                }
            }
        }

        @Throws(APIConnectionException::class, InvalidRequestException::class)
        internal fun execute(request: AnalyticsRequest): Int {
            // use closes the connection whether the block returns or throws.
            return connectionFactory.create(request).use { conn ->
                try {
                    conn.responseCode
                } catch (e: IOException) {
                    // The IOException is rethrown as APIConnectionException, which also carries
                    // request.baseUrl.
                    throw APIConnectionException.create(e, request.baseUrl)
                }
            }
        }
    }
}
