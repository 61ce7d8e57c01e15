/*
 * Serves the product catalogue. Every read skips rows whose is_deleted is not 0. Each category's
 * products are split into a dine-in list and a collection list.
 */
package com.garrotra.kiosk.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garrotra.kiosk.data.model.Product
import kotlinx.coroutines.flow.Flow

@Dao
interface ProductDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertAllProduct(product: List<Product>) : List<Long>

    @Query("SELECT * from product where is_deleted = 0 order by position, name asc")
    fun getProductList(): Flow<List<Product>>

    /**
     * Keeps a product when no_of_hours is -1 or exceeds banquetType. With banquetType 3, hours 4
     * and -1 pass but 3 does not. With no ORDER BY, row order is not fixed.
     */
    @Query("select * from product where category_id = :categoryId and (show_dinein = 1 and show_free_system = 0) and is_deleted = 0 and (no_of_hours = -1 or no_of_hours > :banquetType)")
    fun listDineinProductByCategory(categoryId: String, banquetType: Int): Flow<List<Product>>

    /**
     * The flag test negates the dine-in one. With flags of 0 or 1, every live product in the
     * category that passes the hours test lands in exactly one list.
     */
    @Query("select * from product where category_id = :categoryId and (show_dinein = 0 or show_free_system = 1) and is_deleted = 0 and (no_of_hours = -1 or no_of_hours > :banquetType) order by position")
    fun listCollectionProductByCategory(categoryId: String, banquetType: Int): Flow<List<Product>>

    @Query("Delete From product")
    suspend fun deleteAll()

    @Query("SELECT COUNT(*) from product where is_deleted =0")
    fun getProductCount(): Long
    @Query("SELECT * from product where category_id = :categoryId and is_deleted = 0 order by position")
    fun getProductByCategoryId(categoryId: String?): Flow<List<Product>>

    @Query("SELECT * from product where id = :id and is_deleted = 0")
    suspend fun getProductById(id: Int): Product?

    @Delete
    suspend fun deleteProduct(product: Product)
}
