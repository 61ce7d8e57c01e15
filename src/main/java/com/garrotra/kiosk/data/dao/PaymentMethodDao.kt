package com.garrotra.kiosk.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garrotra.kiosk.data.model.PaymentMethod
import kotlinx.coroutines.flow.Flow

@Dao
interface PaymentMethodDao {

    /**
     * Higher position comes first.
     */
    @Query("SELECT * FROM payment_method ORDER BY position DESC")
    fun list(): Flow<List<PaymentMethod>>

    @Query("SELECT * FROM payment_method where id = :id")
    fun view(id: String): Flow<PaymentMethod>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMultiple(paymentMethods: List<PaymentMethod>)

    /**
     * Selects the given ids, keeping the same descending position order; Room expands the list
     * into one bound parameter per id.
     */
    @Query("SELECT * FROM payment_method WHERE id IN (:ids) ORDER BY position DESC")
    fun list(ids: List<String>): Flow<List<PaymentMethod>>

}
