/*
 * Bulk-replaces the category table and exposes it as Flows. Room re-runs these Flows after every
 * change to the table, and they come sorted by name.
 */
package com.garrotra.kiosk.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garrotra.kiosk.data.model.Category
import kotlinx.coroutines.flow.Flow

@Dao
interface CategoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllCategoryDB(category: List<Category>) : List<Long>

    @Query("Select * from category order by name asc")
    fun getCategoryList(): Flow<List<Category>>

    @Query("Delete From category")
    suspend fun deleteAll()

    /**
     * A null categoryId gives an empty list rather than top-level categories, because SQL's = NULL
     * is never true.
     */
    @Query("Select * from category where parent_id = :categoryId order by name asc")
    fun getSubcategoryByCategoryId(categoryId: String?): Flow<List<Category>>

    /**
     * A limit of 0 yields an empty list.
     */
    @Query("Select * from category order by name asc limit :limit")
    fun getNoOfCategoryList(limit: Int): Flow<List<Category>>
}
