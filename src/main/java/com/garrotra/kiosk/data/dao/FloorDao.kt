/*
 * Stores floors with REPLACE inserts, so a floor whose id already exists is overwritten. Every
 * method but insertMultiple blocks, and Room rejects such calls on the main thread unless the
 * builder allows it.
 */
package com.garrotra.kiosk.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garrotra.kiosk.data.model.Floor

@Dao
interface FloorDao {
    @Query("Select * from floor")
    fun list() : List<Floor>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(floor: Floor)

    @Query("SELECT * FROM floor where id = :id")
    fun view(id: String) : Floor

    @Delete
    fun deleteMultiple(floors: List<Floor>)

    @Query("delete from floor")
    fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMultiple(floors: List<Floor>)
}
