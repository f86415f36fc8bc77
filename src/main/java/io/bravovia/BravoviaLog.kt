package io.bravovia

import android.util.Log

/** The SDK's log, under one tag. */
object BravoviaLog {
    private const val TAG = "Bravovia"

    @JvmStatic
    fun i(message: String) = Log.i(TAG, message)

    @JvmStatic
    fun v(message: String, throwable: Throwable? = null) = Log.v(TAG, message, throwable)

    @JvmStatic
    fun d(message: String, throwable: Throwable? = null) = Log.d(TAG, message, throwable)

    @JvmStatic
    fun e(message: String, throwable: Throwable? = null) = Log.e(TAG, message, throwable)
}
