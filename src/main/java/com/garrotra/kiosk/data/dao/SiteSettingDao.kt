/*
 * Maps SiteSetting rows to the company table. Both inserts replace a row with the same primary
 * key, and list re-emits after any write here, deleteAll included.
 */
package com.garrotra.kiosk.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garrotra.kiosk.data.model.SiteSetting
import kotlinx.coroutines.flow.Flow

@Dao
interface SiteSettingDao {
    @Query("Select * from company")
    fun list(): Flow<List<SiteSetting>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(siteSetting: SiteSetting)

    @Query("SELECT * FROM company where id = :id")
    fun view(id: String): SiteSetting

    @Delete
    fun deleteMultiple(siteSettings: List<SiteSetting>)

    @Query("delete from company")
    suspend fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMultiple(siteSettings: List<SiteSetting>)
}
