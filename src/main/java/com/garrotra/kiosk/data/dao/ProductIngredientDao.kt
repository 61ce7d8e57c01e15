/*
 * Stores ingredients per product. list and listByProduct are Flows that Room re-runs on any
 * product_ingredient change. insert, view and deleteMultiple block, and Room refuses them on the
 * main thread by default.
 */
package com.garrotra.kiosk.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garrotra.kiosk.data.model.ProductIngredient
import kotlinx.coroutines.flow.Flow

@Dao
interface ProductIngredientDao {
    @Query("Select * from product_ingredient")
    fun list(): Flow<List<ProductIngredient>>

    @Insert
    fun insert(productIngredient: ProductIngredient)

    @Query("SELECT * FROM product_ingredient where id = :id")
    fun view(id: String): ProductIngredient

    /**
     * Filters on product_id, using the productId argument.
     */
    @Query("Select * from product_ingredient where product_id = :productId")
    fun listByProduct(productId: String): Flow<List<ProductIngredient>>

    @Delete
    fun deleteMultiple(productIngredients: List<ProductIngredient>)

    @Query("delete from product_ingredient")
    suspend fun deleteAll()

    /**
     * A duplicate primary key makes ABORT throw. Room runs the list insert in one transaction, so
     * none of the batch is kept.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertMultiple(productIngredients: List<ProductIngredient>)
}
