/*
 * Reads tables by floor and status and tracks merges in linkedTableIds. One update can reset both
 * fields on every table. All methods but insertMultiple block the calling thread.
 */
package com.garrotra.kiosk.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garrotra.kiosk.data.model.Table

@Dao
interface TableDao {
    @Query("Select * from tables where floorId = :floorId order by name asc")
    fun list(floorId: String) : List<Table>

    @Query("Select * from tables where floorId = :floorId and statusId = :statusId order by name asc")
    fun list( floorId: String, statusId:String) : List<Table>

    @Query("Select * from tables where id != :tableId order by name asc")
    fun listWithoutGivenTableId( tableId:String) : List<Table>

    @Query("Select * from tables order by floorId asc")
    fun list() : List<Table>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(floor: Table)

    @Query("SELECT * FROM tables order by id limit 1")
    fun view() : Table

    @Query("SELECT * FROM tables where id = :id")
    fun view(id: String) : Table

    /**
     * Matches only rows whose whole linkedTableIds string equals id.
     */
    @Query("SELECT * FROM tables where linkedTableIds = :id")
    fun viewByMergedTableId(id: String) : List<Table>?

    @Delete
    fun deleteMultiple(floors: List<Table>)

    @Query("delete from tables")
    fun deleteAll()

    /**
     * Sets both columns to empty strings rather than NULL on every row, so list(floorId, "") then
     * finds each freed table.
     */
    @Query("update tables set statusId = '', linkedTableIds = ''")
    fun freeAllTables()

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertMultiple(floors: List<Table>)
}
