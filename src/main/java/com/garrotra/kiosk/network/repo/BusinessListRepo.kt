/*
 * Turns the remote business-list call into a cold Flow of Result states: Loading first, then
 * Success with the list or Error with a message. The request runs on Dispatchers.IO through
 * flowOn, so collectors can observe the flow from the main thread.
 */
package com.garrotra.kiosk.network.repo

import android.util.Log
import com.garrotra.kiosk.data.model.BusinessModel
import com.garrotra.kiosk.data.model.Result
import com.garrotra.kiosk.network.data_source.RemoteDataSource
import com.garrotra.kiosk.ui.utils.parseError
import jakarta.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class BusinessListRepo @Inject constructor(
    private val remote: RemoteDataSource
) {

    fun fetchBusinessList(): Flow<Result<List<BusinessModel>>> = flow {

        emit(Result.Loading)

        try {
            val response = remote.fetchBusinessList()

            if (response.isSuccessful) {
                emit(Result.Success(response.body()!!))
            } else {

                val errorBody = response.errorBody()

                if (errorBody != null) {
                    val errorModel = errorBody.parseError()

                    Log.e("API_ERROR", "Message: ${errorModel.message}")

                    emit(Result.Error(errorModel.message ?: "Unknown error"))
                }
            }

        } catch (e: Exception) {
            // Catches any exception thrown by the request, by error parsing or by the !! on a null
            // body, and emits it as an Error result.
            emit(Result.Error(e.message ?: "Unknown error"))
        }

    }.flowOn(Dispatchers.IO)
}
