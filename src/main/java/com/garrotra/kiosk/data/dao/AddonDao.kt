/*
 * Reads and writes the addon table through Room. Only deleteAll and insertMultiple suspend; the
 * other methods block the caller's thread.
 */
package com.garrotra.kiosk.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garrotra.kiosk.data.model.Addon

@Dao
interface AddonDao {
    @Query("Select * from addon")
    fun listAll() : List<Addon>

    @Insert
    fun insert(addon: Addon) : Long

    @Query("SELECT * FROM addon where id = :id")
    fun view(id: String) : Addon

    @Query("Select * from addon where parent_id = :parentId")
    fun list(parentId: String) : List<Addon>

    @Delete
    fun deleteMultiple(addons: List<Addon>)

    @Query("delete from addon")
    suspend fun deleteAll()

    /**
     * ABORT makes a duplicate primary key throw, whether it clashes within the list or with a
     * stored row. Room runs a list insert in one transaction, so none of the batch is kept. On
     * success the returned row ids follow list order.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertMultiple(addons: List<Addon>):List<Long>

    /**
     * Null when no addon has this id.
     */
    @Query("Select parent_id from addon where id = :id")
    fun viewParentIdById(id: String) : String?
}
