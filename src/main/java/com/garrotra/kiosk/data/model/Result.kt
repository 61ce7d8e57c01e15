package com.garrotra.kiosk.data.model

/** State of a network call as the repositories emit it: not started, in flight, its body, or its error message. */
sealed class Result<out T> {
    object InitState : Result<Nothing>()
    object Loading : Result<Nothing>()
    data class Success<out T>(val data: T) : Result<T>()
    /**
     * Error carries only text; the exception or response that caused it is not kept.
     */
    data class Error(val message: String) : Result<Nothing>()
}
