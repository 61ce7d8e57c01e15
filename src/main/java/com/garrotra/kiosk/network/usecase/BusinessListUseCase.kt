/*
 * Exposes the repository's business list as an invokable use case; it returns the repository's
 * Flow of Result unchanged, so the caller collects it and handles any error.
 */
package com.garrotra.kiosk.network.usecase

import com.garrotra.kiosk.data.model.BusinessModel
import com.garrotra.kiosk.data.model.Result
import com.garrotra.kiosk.network.repo.BusinessListRepo
import jakarta.inject.Inject
import kotlinx.coroutines.flow.Flow

class BusinessListUseCase @Inject constructor(
    private val repo: BusinessListRepo
) {

    operator fun invoke(): Flow<Result<List<BusinessModel>>> {
        return repo.fetchBusinessList()
    }
}
