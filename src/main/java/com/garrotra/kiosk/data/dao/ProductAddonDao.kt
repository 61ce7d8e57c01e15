/*
 * Links products to addons, with parent_id grouping child addon rows under a parent. Bulk loads
 * use ABORT, so one repeated id fails the whole batch. A product's rows can be read as a blocking
 * List or as a position-ordered Flow.
 */
package com.garrotra.kiosk.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garrotra.kiosk.data.model.ProductAddon
import kotlinx.coroutines.flow.Flow

@Dao
interface ProductAddonDao {
    @Query("Select * from product_addon")
    fun list(): List<ProductAddon>

    @Insert
    fun insert(productAddon: ProductAddon): Long

    @Query("SELECT * FROM product_addon where id = :id")
    fun view(id: String): ProductAddon

    @Query("Select * from product_addon where product_id = :productId")
    fun listByProduct(productId: String): List<ProductAddon>

    @Delete
    fun deleteMultiple(productAddons: List<ProductAddon>)

    @Query("delete from product_addon")
    suspend fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertMultiple(productAddons: List<ProductAddon>): List<Long>

    /**
     * Reads the contain flag of the first row with the given product, parent and addon; false when
     * no row matches.
     */
    @Query("SELECT contain FROM product_addon WHERE product_id = :productId and parent_id = :parentId and addon_id=:addonId order by addon_id")
    fun getContainChildAddon(productId: String, parentId: String, addonId: String): Boolean

    /**
     * Returns every row for the product, since parent_id is not filtered. Rows with equal position
     * come back in no fixed order.
     */
    @Query("SELECT * FROM product_addon where product_id = :productId order by position")
    fun getProductParentAddon(productId: String): Flow<List<ProductAddon>>
}
