/*
 * Forwards a business id to PullDataRepo: invoking the use case returns its DatabasePull and
 * fetchAdsBanner returns its CanvasItem list, each as a Flow of Result.
 */
package com.garrotra.kiosk.network.usecase

import com.garrotra.kiosk.data.model.CanvasItem
import com.garrotra.kiosk.data.model.DatabasePull
import com.garrotra.kiosk.data.model.Result
import com.garrotra.kiosk.network.repo.PullDataRepo
import jakarta.inject.Inject
import java.util.ArrayList
import kotlinx.coroutines.flow.Flow

class PullDataUseCase @Inject constructor(
    private val repo: PullDataRepo
) {
    operator fun invoke(businessId: String): Flow<Result<DatabasePull>> {
        return repo.pullDataApiCall(businessId)
    }

    fun fetchAdsBanner(businessId: String): Flow<Result<java.util.ArrayList<CanvasItem>>> {
        return repo.fetchAdsBanner(businessId)
    }
}
