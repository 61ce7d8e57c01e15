package com.garrotra.kiosk.data.model

/** State of a local (Room) load as the screens collect it. */
sealed class Response<out T> {
    /**
     * Loading is a single object shared by every load, whatever its data type.
     */
    object Loading : Response<Nothing>()
    data class Success<out T>(val data: T) : Response<T>()
    /**
     * Failure keeps the exception itself, where Result.Error keeps only its message.
     */
    data class Failure(val e: Exception) : Response<Nothing>()
}
