/*
 * Maps Table objects to and from rows of the SQLite table named `Table` through Room, implementing
 * the TableDao interface. The constructor builds an insert-or-replace adapter, a delete-by-id
 * adapter and two reusable whole-table statements, all bound to one RoomDatabase. Each write
 * method runs its statement inside a transaction, so a batch either commits completely or not at
 * all. Each read method follows the same steps: bind arguments into a pooled query, open a cursor,
 * look up every column index once, copy each row into a new Table, then close the cursor and
 * release the query in a finally block. Apart from insertMultiple, which suspends and runs through
 * Room's coroutine support, each data method blocks the calling thread until it finishes.
 */
package com.garrotra.kiosk.data.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garrotra.kiosk.data.model.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Instances keep no per-call state in fields; each call works through locals, pooled queries or
 * the shared statements, which are acquired and released around every use.
 */
public final class TableDao_Impl implements TableDao {
  /**
   * The database that every adapter, shared statement and query in this class runs against; the
   * transactions begun below cover work on this same connection pool.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement and the logic that binds one entity's fifteen fields
   * into it. insert and insertMultiple both use it and differ only in passing one entity or a
   * list.
   */
  private final EntityInsertionAdapter<Table> __insertionAdapterOfTable;

  /**
   * Deletes rows by id alone; every other field of the passed entity is ignored, so a stale or
   * half-filled Table still deletes the row whose id matches.
   */
  private final EntityDeletionOrUpdateAdapter<Table> __deletionAdapterOfTable;

  /**
   * Reusable UPDATE with no WHERE clause, acquired and released by freeAllTables on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfFreeAllTables;

  /**
   * Reusable DELETE with no WHERE clause, acquired and released by deleteAll on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only builds the helper objects; no SQL runs here. Each createQuery string is compiled when its
   * statement is first used, not when the constructor runs.
   */
  public TableDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTable = new EntityInsertionAdapter<Table>(__db) {
      @Override
      protected String createQuery() {
        // The column order must match the placeholder positions used in bind below: position 1 is
        // id, 2 is floor_id, and so on up to 15 for updater_id. Because of OR REPLACE, an incoming
        // row that clashes with an existing row on a unique or primary key column removes that row
        // and is inserted in its place, instead of failing.
        return "INSERT OR REPLACE INTO `Table` (`id`,`floor_id`,`number`,`table_status_id`,`last_order_id`,`floor_name`,`status`,`sequence`,`disabled`,`locked`,`last_order_total`,`last_order_created_at`,`merge_table_id`,`merge_table_name`,`updater_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the fields by position. When a nullable text field is absent it gets bindNull, so
      // the column stores SQL NULL rather than an empty string, and the readers turn it back into
      // a Java null.
      @Override
      protected void bind(final SupportSQLiteStatement statement, final Table entity) {
        // id and floor_id are bound without a null check, so both must be non-null. Android's
        // bindString throws on a null value, and the exception then rolls back the enclosing
        // transaction.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getFloor_id());
        if (entity.getNumber() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getNumber());
        }
        if (entity.getTable_status_id() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTable_status_id());
        }
        if (entity.getLast_order_id() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getLast_order_id());
        }
        if (entity.getFloor_name() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getFloor_name());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getStatus());
        }
        // sequence is a primitive int and always has a value; the list queries sort on it.
        statement.bindLong(8, entity.getSequence());
        // SQLite has no boolean type, so disabled and locked are stored as 1 or 0. The disabled=0
        // filters in the queries depend on this encoding.
        final int _tmp = entity.getDisabled() ? 1 : 0;
        statement.bindLong(9, _tmp);
        final int _tmp_1 = entity.getLocked() ? 1 : 0;
        statement.bindLong(10, _tmp_1);
        // The float total is widened to double for binding, but the readers use getFloat, so the
        // value only survives at float precision; a total of 2.5 comes back exactly as 2.5.
        statement.bindDouble(11, entity.getLast_order_total());
        if (entity.getLast_order_created_at() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getLast_order_created_at());
        }
        if (entity.getMerge_table_id() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getMerge_table_id());
        }
        if (entity.getMerge_table_name() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getMerge_table_name());
        }
        if (entity.getUpdater_id() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getUpdater_id());
        }
      }
    };
    this.__deletionAdapterOfTable = new EntityDeletionOrUpdateAdapter<Table>(__db) {
      @Override
      protected String createQuery() {
        // A single placeholder; the row to delete is found by id only.
        return "DELETE FROM `Table` WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final Table entity) {
        // Bound without a null check, so every entity passed to deleteMultiple needs a non-null
        // id.
        statement.bindString(1, entity.getId());
      }
    };
    this.__preparedStmtOfFreeAllTables = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it touches every row, disabled ones included: table_status_id
        // becomes 1 and merge_table_id is cleared. As a result, viewByMergedTableId finds nothing
        // for any id until new merge ids are written.
        final String _query = "UPDATE `Table` SET table_status_id=1,merge_table_id=null";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row of `Table` and nothing else; the next list or view call returns an
        // empty list or null.
        final String _query = "DELETE FROM `Table`";
        return _query;
      }
    };
  }

  /**
   * Writes one entity in its own transaction. If binding or inserting throws,
   * setTransactionSuccessful is skipped and endTransaction rolls the write back.
   */
  @Override
  public void insert(final Table floor) {
    // Fails immediately when this thread is inside a suspending Room transaction, so this blocking
    // write is never mixed into one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTable.insert(floor);
      // Must come after the insert: an insert that throws leaves the success flag unset, and the
      // finally block then rolls back.
      __db.setTransactionSuccessful();
    } finally {
      // Always runs. It commits when the flag was set and rolls back otherwise; without it the
      // transaction would stay open on this connection.
      __db.endTransaction();
    }
  }

  /**
   * Suspending batch insert. Java sees the trailing Continuation and an Object result; the Kotlin
   * caller sees Unit. Passing true as the second argument makes CoroutinesRoom.execute treat the
   * callable as transactional work and run it on Room's coroutine executor instead of blocking the
   * caller.
   */
  @Override
  public Object insertMultiple(final List<Table> floors,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // All rows share one transaction. If the third of five inserts throws, the first two are
        // rolled back as well and the exception reaches the caller.
        __db.beginTransaction();
        try {
          // Inserts the list in iteration order under the same OR REPLACE rule. If two entries
          // clash on a unique key, only the later one remains. An empty list commits an empty
          // transaction and changes nothing.
          __insertionAdapterOfTable.insert(floors);
          __db.setTransactionSuccessful();
          // Unit.INSTANCE becomes the suspend function's result on the Kotlin side.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Deletes each entity's row by id inside one transaction. The count returned by handleMultiple
   * is discarded, so an entity with no matching row is skipped silently, and the caller cannot
   * tell how many rows were removed.
   */
  @Override
  public void deleteMultiple(final List<Table> floors) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the compiled DELETE once per list element. Duplicate entities are harmless, because
      // the second delete matches nothing.
      __deletionAdapterOfTable.handleMultiple(floors);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Resets every row in one statement; see the UPDATE text in the constructor for exactly what
   * changes.
   */
  @Override
  public void freeAllTables() {
    __db.assertNotSuspendingTransaction();
    // acquire returns the shared compiled statement, or a fresh one if another call is holding it.
    // The outer finally must pass it back through release so later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfFreeAllTables.acquire();
    // The transaction sits inside the acquire/release pair, so the statement is released even when
    // beginTransaction or the update throws.
    try {
      __db.beginTransaction();
      try {
        // Returns the number of changed rows; the count is not used here.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfFreeAllTables.release(_stmt);
    }
  }

  /**
   * Empties the table in one statement inside a transaction; the acquire/release pattern matches
   * freeAllTables.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // Deletes every row in one pass; the affected-row count is discarded, as in freeAllTables.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns the enabled tables of one floor in ascending sequence order. The result is never null,
   * only empty when nothing matches.
   */
  @Override
  public List<Table> list(final String floorId) {
    // disabled=0 keeps only rows written with disabled false. Rows with equal sequence values come
    // back in an order SQLite does not guarantee.
    final String _sql = "SELECT `Table`.* FROM `Table` where floor_id=? AND disabled=0 ORDER BY sequence ASC";
    // Takes a pooled query with room for one argument; the finally block below must return it
    // through release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null floorId binds SQL NULL, and floor_id=NULL is never true. A null argument therefore
    // yields an empty list, not the rows whose floor_id is null.
    if (floorId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, floorId);
    }
    // Same guard as the writes: blocking reads may not run inside a suspending Room transaction on
    // this thread.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is used directly instead of being copied into memory first; null
    // means there is no cancellation signal, so the query runs to completion.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every index is looked up by name once, before the loop. If the result lacks a column,
      // IllegalArgumentException is thrown here, before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFloorId = CursorUtil.getColumnIndexOrThrow(_cursor, "floor_id");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfTableStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "table_status_id");
      final int _cursorIndexOfLastOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_order_id");
      final int _cursorIndexOfFloorName = CursorUtil.getColumnIndexOrThrow(_cursor, "floor_name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
      final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
      final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
      final int _cursorIndexOfLastOrderTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "last_order_total");
      final int _cursorIndexOfLastOrderCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_order_created_at");
      final int _cursorIndexOfMergeTableId = CursorUtil.getColumnIndexOrThrow(_cursor, "merge_table_id");
      final int _cursorIndexOfMergeTableName = CursorUtil.getColumnIndexOrThrow(_cursor, "merge_table_name");
      final int _cursorIndexOfUpdaterId = CursorUtil.getColumnIndexOrThrow(_cursor, "updater_id");
      // Sized to the row count so adding rows never makes the list grow.
      final List<Table> _result = new ArrayList<Table>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Table _item;
        _item = new Table();
        final String _tmpId;
        // id and floor_id are read without an isNull check, unlike the nullable text columns that
        // follow.
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpFloor_id;
        _tmpFloor_id = _cursor.getString(_cursorIndexOfFloorId);
        _item.setFloor_id(_tmpFloor_id);
        final String _tmpNumber;
        // For each nullable text column, SQL NULL becomes a Java null and never an empty string,
        // mirroring bindNull in the insert adapter.
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _tmpNumber = null;
        } else {
          _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        }
        _item.setNumber(_tmpNumber);
        final String _tmpTable_status_id;
        if (_cursor.isNull(_cursorIndexOfTableStatusId)) {
          _tmpTable_status_id = null;
        } else {
          _tmpTable_status_id = _cursor.getString(_cursorIndexOfTableStatusId);
        }
        _item.setTable_status_id(_tmpTable_status_id);
        final String _tmpLast_order_id;
        if (_cursor.isNull(_cursorIndexOfLastOrderId)) {
          _tmpLast_order_id = null;
        } else {
          _tmpLast_order_id = _cursor.getString(_cursorIndexOfLastOrderId);
        }
        _item.setLast_order_id(_tmpLast_order_id);
        final String _tmpFloor_name;
        if (_cursor.isNull(_cursorIndexOfFloorName)) {
          _tmpFloor_name = null;
        } else {
          _tmpFloor_name = _cursor.getString(_cursorIndexOfFloorName);
        }
        _item.setFloor_name(_tmpFloor_name);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _item.setSequence(_tmpSequence);
        final boolean _tmpDisabled;
        final int _tmp;
        // Any non-zero integer reads as true, so a stored 2 gives the same result as 1. In this
        // query every row has disabled 0 and so reads false.
        _tmp = _cursor.getInt(_cursorIndexOfDisabled);
        _tmpDisabled = _tmp != 0;
        _item.setDisabled(_tmpDisabled);
        final boolean _tmpLocked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfLocked);
        _tmpLocked = _tmp_1 != 0;
        _item.setLocked(_tmpLocked);
        final float _tmpLast_order_total;
        // Read at float precision, matching the float setter, even though the insert bound a
        // double.
        _tmpLast_order_total = _cursor.getFloat(_cursorIndexOfLastOrderTotal);
        _item.setLast_order_total(_tmpLast_order_total);
        final String _tmpLast_order_created_at;
        if (_cursor.isNull(_cursorIndexOfLastOrderCreatedAt)) {
          _tmpLast_order_created_at = null;
        } else {
          _tmpLast_order_created_at = _cursor.getString(_cursorIndexOfLastOrderCreatedAt);
        }
        _item.setLast_order_created_at(_tmpLast_order_created_at);
        final String _tmpMerge_table_id;
        if (_cursor.isNull(_cursorIndexOfMergeTableId)) {
          _tmpMerge_table_id = null;
        } else {
          _tmpMerge_table_id = _cursor.getString(_cursorIndexOfMergeTableId);
        }
        _item.setMerge_table_id(_tmpMerge_table_id);
        final String _tmpMerge_table_name;
        if (_cursor.isNull(_cursorIndexOfMergeTableName)) {
          _tmpMerge_table_name = null;
        } else {
          _tmpMerge_table_name = _cursor.getString(_cursorIndexOfMergeTableName);
        }
        _item.setMerge_table_name(_tmpMerge_table_name);
        final String _tmpUpdater_id;
        if (_cursor.isNull(_cursorIndexOfUpdaterId)) {
          _tmpUpdater_id = null;
        } else {
          _tmpUpdater_id = _cursor.getString(_cursorIndexOfUpdaterId);
        }
        _item.setUpdater_id(_tmpUpdater_id);
        _result.add(_item);
      }
      // An empty cursor skips the loop, and the presized empty list is returned.
      return _result;
    } finally {
      // Runs even when a column lookup throws: the cursor is closed first, then the query goes
      // back to the pool for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same as list(floorId) plus an exact match on table_status_id; the results are also enabled
   * rows only, in ascending sequence order.
   */
  @Override
  public List<Table> list(final String floorId, final String statusId) {
    final String _sql = "SELECT `Table`.* FROM `Table` where floor_id=? AND table_status_id=? AND disabled=0 ORDER BY sequence ASC";
    // Room for two arguments, bound in the order they appear in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null floorId makes floor_id=NULL unknown, so the list comes back empty whatever statusId
    // is.
    if (floorId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, floorId);
    }
    // statusId goes in the second slot. A null statusId also empties the result, so this overload
    // cannot find rows whose table_status_id is NULL.
    _argIndex = 2;
    if (statusId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, statusId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFloorId = CursorUtil.getColumnIndexOrThrow(_cursor, "floor_id");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfTableStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "table_status_id");
      final int _cursorIndexOfLastOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_order_id");
      final int _cursorIndexOfFloorName = CursorUtil.getColumnIndexOrThrow(_cursor, "floor_name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
      final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
      final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
      final int _cursorIndexOfLastOrderTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "last_order_total");
      final int _cursorIndexOfLastOrderCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_order_created_at");
      final int _cursorIndexOfMergeTableId = CursorUtil.getColumnIndexOrThrow(_cursor, "merge_table_id");
      final int _cursorIndexOfMergeTableName = CursorUtil.getColumnIndexOrThrow(_cursor, "merge_table_name");
      final int _cursorIndexOfUpdaterId = CursorUtil.getColumnIndexOrThrow(_cursor, "updater_id");
      // Presized to the row count, as in the single-argument overload.
      final List<Table> _result = new ArrayList<Table>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Table _item;
        _item = new Table();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpFloor_id;
        _tmpFloor_id = _cursor.getString(_cursorIndexOfFloorId);
        _item.setFloor_id(_tmpFloor_id);
        final String _tmpNumber;
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _tmpNumber = null;
        } else {
          _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        }
        _item.setNumber(_tmpNumber);
        final String _tmpTable_status_id;
        if (_cursor.isNull(_cursorIndexOfTableStatusId)) {
          _tmpTable_status_id = null;
        } else {
          _tmpTable_status_id = _cursor.getString(_cursorIndexOfTableStatusId);
        }
        _item.setTable_status_id(_tmpTable_status_id);
        final String _tmpLast_order_id;
        if (_cursor.isNull(_cursorIndexOfLastOrderId)) {
          _tmpLast_order_id = null;
        } else {
          _tmpLast_order_id = _cursor.getString(_cursorIndexOfLastOrderId);
        }
        _item.setLast_order_id(_tmpLast_order_id);
        final String _tmpFloor_name;
        if (_cursor.isNull(_cursorIndexOfFloorName)) {
          _tmpFloor_name = null;
        } else {
          _tmpFloor_name = _cursor.getString(_cursorIndexOfFloorName);
        }
        _item.setFloor_name(_tmpFloor_name);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _item.setSequence(_tmpSequence);
        final boolean _tmpDisabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDisabled);
        // Non-zero means true; the disabled=0 filter makes this false for every row returned here.
        _tmpDisabled = _tmp != 0;
        _item.setDisabled(_tmpDisabled);
        final boolean _tmpLocked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfLocked);
        _tmpLocked = _tmp_1 != 0;
        _item.setLocked(_tmpLocked);
        final float _tmpLast_order_total;
        // Float precision, as in the other readers.
        _tmpLast_order_total = _cursor.getFloat(_cursorIndexOfLastOrderTotal);
        _item.setLast_order_total(_tmpLast_order_total);
        final String _tmpLast_order_created_at;
        if (_cursor.isNull(_cursorIndexOfLastOrderCreatedAt)) {
          _tmpLast_order_created_at = null;
        } else {
          _tmpLast_order_created_at = _cursor.getString(_cursorIndexOfLastOrderCreatedAt);
        }
        _item.setLast_order_created_at(_tmpLast_order_created_at);
        final String _tmpMerge_table_id;
        if (_cursor.isNull(_cursorIndexOfMergeTableId)) {
          _tmpMerge_table_id = null;
        } else {
          _tmpMerge_table_id = _cursor.getString(_cursorIndexOfMergeTableId);
        }
        _item.setMerge_table_id(_tmpMerge_table_id);
        final String _tmpMerge_table_name;
        if (_cursor.isNull(_cursorIndexOfMergeTableName)) {
          _tmpMerge_table_name = null;
        } else {
          _tmpMerge_table_name = _cursor.getString(_cursorIndexOfMergeTableName);
        }
        _item.setMerge_table_name(_tmpMerge_table_name);
        final String _tmpUpdater_id;
        if (_cursor.isNull(_cursorIndexOfUpdaterId)) {
          _tmpUpdater_id = null;
        } else {
          _tmpUpdater_id = _cursor.getString(_cursorIndexOfUpdaterId);
        }
        _item.setUpdater_id(_tmpUpdater_id);
        _result.add(_item);
      }
      // Never null; empty when no enabled table on the floor has that status.
      return _result;
    } finally {
      // Cleanup order matches list(floorId): the cursor closes before the query returns to its
      // pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every enabled table on every floor, sorted only by sequence. Tables from different
   * floors interleave when their sequence values overlap: floor A with 1 and 3 and floor B with 2
   * come back as A1, B2, A3.
   */
  @Override
  public List<Table> list() {
    final String _sql = "SELECT `Table`.* FROM `Table` where  disabled=0 ORDER BY sequence ASC";
    // No arguments to bind, so the pooled query is taken with a count of zero.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFloorId = CursorUtil.getColumnIndexOrThrow(_cursor, "floor_id");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfTableStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "table_status_id");
      final int _cursorIndexOfLastOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_order_id");
      final int _cursorIndexOfFloorName = CursorUtil.getColumnIndexOrThrow(_cursor, "floor_name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
      final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
      final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
      final int _cursorIndexOfLastOrderTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "last_order_total");
      final int _cursorIndexOfLastOrderCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_order_created_at");
      final int _cursorIndexOfMergeTableId = CursorUtil.getColumnIndexOrThrow(_cursor, "merge_table_id");
      final int _cursorIndexOfMergeTableName = CursorUtil.getColumnIndexOrThrow(_cursor, "merge_table_name");
      final int _cursorIndexOfUpdaterId = CursorUtil.getColumnIndexOrThrow(_cursor, "updater_id");
      // Presized to the number of enabled rows across all floors.
      final List<Table> _result = new ArrayList<Table>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Table _item;
        _item = new Table();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpFloor_id;
        _tmpFloor_id = _cursor.getString(_cursorIndexOfFloorId);
        _item.setFloor_id(_tmpFloor_id);
        final String _tmpNumber;
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _tmpNumber = null;
        } else {
          _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        }
        _item.setNumber(_tmpNumber);
        final String _tmpTable_status_id;
        if (_cursor.isNull(_cursorIndexOfTableStatusId)) {
          _tmpTable_status_id = null;
        } else {
          _tmpTable_status_id = _cursor.getString(_cursorIndexOfTableStatusId);
        }
        _item.setTable_status_id(_tmpTable_status_id);
        final String _tmpLast_order_id;
        if (_cursor.isNull(_cursorIndexOfLastOrderId)) {
          _tmpLast_order_id = null;
        } else {
          _tmpLast_order_id = _cursor.getString(_cursorIndexOfLastOrderId);
        }
        _item.setLast_order_id(_tmpLast_order_id);
        final String _tmpFloor_name;
        if (_cursor.isNull(_cursorIndexOfFloorName)) {
          _tmpFloor_name = null;
        } else {
          _tmpFloor_name = _cursor.getString(_cursorIndexOfFloorName);
        }
        _item.setFloor_name(_tmpFloor_name);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _item.setSequence(_tmpSequence);
        final boolean _tmpDisabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDisabled);
        // Reads false for every row, since the query kept only disabled=0.
        _tmpDisabled = _tmp != 0;
        _item.setDisabled(_tmpDisabled);
        final boolean _tmpLocked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfLocked);
        _tmpLocked = _tmp_1 != 0;
        _item.setLocked(_tmpLocked);
        final float _tmpLast_order_total;
        _tmpLast_order_total = _cursor.getFloat(_cursorIndexOfLastOrderTotal);
        _item.setLast_order_total(_tmpLast_order_total);
        final String _tmpLast_order_created_at;
        if (_cursor.isNull(_cursorIndexOfLastOrderCreatedAt)) {
          _tmpLast_order_created_at = null;
        } else {
          _tmpLast_order_created_at = _cursor.getString(_cursorIndexOfLastOrderCreatedAt);
        }
        _item.setLast_order_created_at(_tmpLast_order_created_at);
        final String _tmpMerge_table_id;
        if (_cursor.isNull(_cursorIndexOfMergeTableId)) {
          _tmpMerge_table_id = null;
        } else {
          _tmpMerge_table_id = _cursor.getString(_cursorIndexOfMergeTableId);
        }
        _item.setMerge_table_id(_tmpMerge_table_id);
        final String _tmpMerge_table_name;
        if (_cursor.isNull(_cursorIndexOfMergeTableName)) {
          _tmpMerge_table_name = null;
        } else {
          _tmpMerge_table_name = _cursor.getString(_cursorIndexOfMergeTableName);
        }
        _item.setMerge_table_name(_tmpMerge_table_name);
        final String _tmpUpdater_id;
        if (_cursor.isNull(_cursorIndexOfUpdaterId)) {
          _tmpUpdater_id = null;
        } else {
          _tmpUpdater_id = _cursor.getString(_cursorIndexOfUpdaterId);
        }
        _item.setUpdater_id(_tmpUpdater_id);
        _result.add(_item);
      }
      // Empty only when the table has no enabled rows at all.
      return _result;
    } finally {
      // The cursor closes before the query is released, as in the other readers.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the enabled tables other than the given one, leaving out any whose table_status_id
   * equals 6, ordered by sequence.
   */
  @Override
  public List<Table> listWithoutGivenTableId(final String tableId) {
    // Under SQL's three-valued logic, a row whose table_status_id is NULL fails the !=6 test and
    // is left out, just like a row whose value is 6.
    final String _sql = "SELECT `Table`.* FROM `Table` where id!=? AND table_status_id!=6 AND disabled=0 ORDER BY sequence ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null tableId makes id!=NULL unknown for every row, so the list is empty instead of
    // containing all tables.
    if (tableId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tableId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFloorId = CursorUtil.getColumnIndexOrThrow(_cursor, "floor_id");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfTableStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "table_status_id");
      final int _cursorIndexOfLastOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_order_id");
      final int _cursorIndexOfFloorName = CursorUtil.getColumnIndexOrThrow(_cursor, "floor_name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
      final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
      final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
      final int _cursorIndexOfLastOrderTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "last_order_total");
      final int _cursorIndexOfLastOrderCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_order_created_at");
      final int _cursorIndexOfMergeTableId = CursorUtil.getColumnIndexOrThrow(_cursor, "merge_table_id");
      final int _cursorIndexOfMergeTableName = CursorUtil.getColumnIndexOrThrow(_cursor, "merge_table_name");
      final int _cursorIndexOfUpdaterId = CursorUtil.getColumnIndexOrThrow(_cursor, "updater_id");
      // Presized to the count of rows that passed all three filters.
      final List<Table> _result = new ArrayList<Table>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Table _item;
        _item = new Table();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpFloor_id;
        _tmpFloor_id = _cursor.getString(_cursorIndexOfFloorId);
        _item.setFloor_id(_tmpFloor_id);
        final String _tmpNumber;
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _tmpNumber = null;
        } else {
          _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        }
        _item.setNumber(_tmpNumber);
        final String _tmpTable_status_id;
        if (_cursor.isNull(_cursorIndexOfTableStatusId)) {
          _tmpTable_status_id = null;
        } else {
          // Any value read here differs from 6, because the WHERE clause removed 6.
          _tmpTable_status_id = _cursor.getString(_cursorIndexOfTableStatusId);
        }
        _item.setTable_status_id(_tmpTable_status_id);
        final String _tmpLast_order_id;
        if (_cursor.isNull(_cursorIndexOfLastOrderId)) {
          _tmpLast_order_id = null;
        } else {
          _tmpLast_order_id = _cursor.getString(_cursorIndexOfLastOrderId);
        }
        _item.setLast_order_id(_tmpLast_order_id);
        final String _tmpFloor_name;
        if (_cursor.isNull(_cursorIndexOfFloorName)) {
          _tmpFloor_name = null;
        } else {
          _tmpFloor_name = _cursor.getString(_cursorIndexOfFloorName);
        }
        _item.setFloor_name(_tmpFloor_name);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _item.setSequence(_tmpSequence);
        final boolean _tmpDisabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDisabled);
        _tmpDisabled = _tmp != 0;
        _item.setDisabled(_tmpDisabled);
        final boolean _tmpLocked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfLocked);
        _tmpLocked = _tmp_1 != 0;
        _item.setLocked(_tmpLocked);
        final float _tmpLast_order_total;
        _tmpLast_order_total = _cursor.getFloat(_cursorIndexOfLastOrderTotal);
        _item.setLast_order_total(_tmpLast_order_total);
        final String _tmpLast_order_created_at;
        if (_cursor.isNull(_cursorIndexOfLastOrderCreatedAt)) {
          _tmpLast_order_created_at = null;
        } else {
          _tmpLast_order_created_at = _cursor.getString(_cursorIndexOfLastOrderCreatedAt);
        }
        _item.setLast_order_created_at(_tmpLast_order_created_at);
        final String _tmpMerge_table_id;
        if (_cursor.isNull(_cursorIndexOfMergeTableId)) {
          _tmpMerge_table_id = null;
        } else {
          _tmpMerge_table_id = _cursor.getString(_cursorIndexOfMergeTableId);
        }
        _item.setMerge_table_id(_tmpMerge_table_id);
        final String _tmpMerge_table_name;
        if (_cursor.isNull(_cursorIndexOfMergeTableName)) {
          _tmpMerge_table_name = null;
        } else {
          _tmpMerge_table_name = _cursor.getString(_cursorIndexOfMergeTableName);
        }
        _item.setMerge_table_name(_tmpMerge_table_name);
        final String _tmpUpdater_id;
        if (_cursor.isNull(_cursorIndexOfUpdaterId)) {
          _tmpUpdater_id = null;
        } else {
          _tmpUpdater_id = _cursor.getString(_cursorIndexOfUpdaterId);
        }
        _item.setUpdater_id(_tmpUpdater_id);
        _result.add(_item);
      }
      // Never null; empty when the given table is the only enabled one.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one table by id and returns null when no row matches; callers must handle that null.
   */
  @Override
  public Table view(final String id) {
    // SELECT * returns the same columns as the `Table`.* form of the list queries, since only one
    // table is read.
    final String _sql = "SELECT * FROM `Table` where `id`=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id matches nothing, so the method returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFloorId = CursorUtil.getColumnIndexOrThrow(_cursor, "floor_id");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfTableStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "table_status_id");
      final int _cursorIndexOfLastOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_order_id");
      final int _cursorIndexOfFloorName = CursorUtil.getColumnIndexOrThrow(_cursor, "floor_name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
      final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
      final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
      final int _cursorIndexOfLastOrderTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "last_order_total");
      final int _cursorIndexOfLastOrderCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_order_created_at");
      final int _cursorIndexOfMergeTableId = CursorUtil.getColumnIndexOrThrow(_cursor, "merge_table_id");
      final int _cursorIndexOfMergeTableName = CursorUtil.getColumnIndexOrThrow(_cursor, "merge_table_name");
      final int _cursorIndexOfUpdaterId = CursorUtil.getColumnIndexOrThrow(_cursor, "updater_id");
      final Table _result;
      // Only the first row is read; when the cursor is empty, moveToFirst fails and the else
      // branch returns null.
      if (_cursor.moveToFirst()) {
        _result = new Table();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        // Unlike the list queries, this one has no disabled filter, so a disabled table is still
        // returned by id.
        _result.setId(_tmpId);
        final String _tmpFloor_id;
        _tmpFloor_id = _cursor.getString(_cursorIndexOfFloorId);
        _result.setFloor_id(_tmpFloor_id);
        final String _tmpNumber;
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _tmpNumber = null;
        } else {
          _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        }
        _result.setNumber(_tmpNumber);
        final String _tmpTable_status_id;
        if (_cursor.isNull(_cursorIndexOfTableStatusId)) {
          _tmpTable_status_id = null;
        } else {
          _tmpTable_status_id = _cursor.getString(_cursorIndexOfTableStatusId);
        }
        _result.setTable_status_id(_tmpTable_status_id);
        final String _tmpLast_order_id;
        if (_cursor.isNull(_cursorIndexOfLastOrderId)) {
          _tmpLast_order_id = null;
        } else {
          _tmpLast_order_id = _cursor.getString(_cursorIndexOfLastOrderId);
        }
        _result.setLast_order_id(_tmpLast_order_id);
        final String _tmpFloor_name;
        if (_cursor.isNull(_cursorIndexOfFloorName)) {
          _tmpFloor_name = null;
        } else {
          _tmpFloor_name = _cursor.getString(_cursorIndexOfFloorName);
        }
        _result.setFloor_name(_tmpFloor_name);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _result.setStatus(_tmpStatus);
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _result.setSequence(_tmpSequence);
        final boolean _tmpDisabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDisabled);
        // Can read true here, because disabled rows are not filtered out.
        _tmpDisabled = _tmp != 0;
        _result.setDisabled(_tmpDisabled);
        final boolean _tmpLocked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfLocked);
        _tmpLocked = _tmp_1 != 0;
        _result.setLocked(_tmpLocked);
        final float _tmpLast_order_total;
        _tmpLast_order_total = _cursor.getFloat(_cursorIndexOfLastOrderTotal);
        _result.setLast_order_total(_tmpLast_order_total);
        final String _tmpLast_order_created_at;
        if (_cursor.isNull(_cursorIndexOfLastOrderCreatedAt)) {
          _tmpLast_order_created_at = null;
        } else {
          _tmpLast_order_created_at = _cursor.getString(_cursorIndexOfLastOrderCreatedAt);
        }
        _result.setLast_order_created_at(_tmpLast_order_created_at);
        final String _tmpMerge_table_id;
        if (_cursor.isNull(_cursorIndexOfMergeTableId)) {
          _tmpMerge_table_id = null;
        } else {
          _tmpMerge_table_id = _cursor.getString(_cursorIndexOfMergeTableId);
        }
        _result.setMerge_table_id(_tmpMerge_table_id);
        final String _tmpMerge_table_name;
        if (_cursor.isNull(_cursorIndexOfMergeTableName)) {
          _tmpMerge_table_name = null;
        } else {
          _tmpMerge_table_name = _cursor.getString(_cursorIndexOfMergeTableName);
        }
        _result.setMerge_table_name(_tmpMerge_table_name);
        final String _tmpUpdater_id;
        if (_cursor.isNull(_cursorIndexOfUpdaterId)) {
          _tmpUpdater_id = null;
        } else {
          _tmpUpdater_id = _cursor.getString(_cursorIndexOfUpdaterId);
        }
        _result.setUpdater_id(_tmpUpdater_id);
      } else {
        // No row matched the id.
        _result = null;
      }
      return _result;
    } finally {
      // Released on both the found and not-found paths, and on any exception.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one arbitrary row, or null when the table is empty.
   */
  @Override
  public Table view() {
    // LIMIT 1 without ORDER BY lets SQLite return any row, disabled ones included; do not rely on
    // which row comes back.
    final String _sql = "SELECT * FROM `Table` LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFloorId = CursorUtil.getColumnIndexOrThrow(_cursor, "floor_id");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfTableStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "table_status_id");
      final int _cursorIndexOfLastOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_order_id");
      final int _cursorIndexOfFloorName = CursorUtil.getColumnIndexOrThrow(_cursor, "floor_name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
      final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
      final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
      final int _cursorIndexOfLastOrderTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "last_order_total");
      final int _cursorIndexOfLastOrderCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_order_created_at");
      final int _cursorIndexOfMergeTableId = CursorUtil.getColumnIndexOrThrow(_cursor, "merge_table_id");
      final int _cursorIndexOfMergeTableName = CursorUtil.getColumnIndexOrThrow(_cursor, "merge_table_name");
      final int _cursorIndexOfUpdaterId = CursorUtil.getColumnIndexOrThrow(_cursor, "updater_id");
      final Table _result;
      // The empty-table case goes to the else branch and returns null.
      if (_cursor.moveToFirst()) {
        _result = new Table();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpFloor_id;
        _tmpFloor_id = _cursor.getString(_cursorIndexOfFloorId);
        _result.setFloor_id(_tmpFloor_id);
        final String _tmpNumber;
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _tmpNumber = null;
        } else {
          _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        }
        _result.setNumber(_tmpNumber);
        final String _tmpTable_status_id;
        if (_cursor.isNull(_cursorIndexOfTableStatusId)) {
          _tmpTable_status_id = null;
        } else {
          _tmpTable_status_id = _cursor.getString(_cursorIndexOfTableStatusId);
        }
        _result.setTable_status_id(_tmpTable_status_id);
        final String _tmpLast_order_id;
        if (_cursor.isNull(_cursorIndexOfLastOrderId)) {
          _tmpLast_order_id = null;
        } else {
          _tmpLast_order_id = _cursor.getString(_cursorIndexOfLastOrderId);
        }
        _result.setLast_order_id(_tmpLast_order_id);
        final String _tmpFloor_name;
        if (_cursor.isNull(_cursorIndexOfFloorName)) {
          _tmpFloor_name = null;
        } else {
          _tmpFloor_name = _cursor.getString(_cursorIndexOfFloorName);
        }
        _result.setFloor_name(_tmpFloor_name);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _result.setStatus(_tmpStatus);
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _result.setSequence(_tmpSequence);
        final boolean _tmpDisabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDisabled);
        _tmpDisabled = _tmp != 0;
        _result.setDisabled(_tmpDisabled);
        final boolean _tmpLocked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfLocked);
        _tmpLocked = _tmp_1 != 0;
        _result.setLocked(_tmpLocked);
        final float _tmpLast_order_total;
        _tmpLast_order_total = _cursor.getFloat(_cursorIndexOfLastOrderTotal);
        _result.setLast_order_total(_tmpLast_order_total);
        final String _tmpLast_order_created_at;
        if (_cursor.isNull(_cursorIndexOfLastOrderCreatedAt)) {
          _tmpLast_order_created_at = null;
        } else {
          _tmpLast_order_created_at = _cursor.getString(_cursorIndexOfLastOrderCreatedAt);
        }
        _result.setLast_order_created_at(_tmpLast_order_created_at);
        final String _tmpMerge_table_id;
        if (_cursor.isNull(_cursorIndexOfMergeTableId)) {
          _tmpMerge_table_id = null;
        } else {
          _tmpMerge_table_id = _cursor.getString(_cursorIndexOfMergeTableId);
        }
        _result.setMerge_table_id(_tmpMerge_table_id);
        final String _tmpMerge_table_name;
        if (_cursor.isNull(_cursorIndexOfMergeTableName)) {
          _tmpMerge_table_name = null;
        } else {
          _tmpMerge_table_name = _cursor.getString(_cursorIndexOfMergeTableName);
        }
        _result.setMerge_table_name(_tmpMerge_table_name);
        final String _tmpUpdater_id;
        if (_cursor.isNull(_cursorIndexOfUpdaterId)) {
          _tmpUpdater_id = null;
        } else {
          _tmpUpdater_id = _cursor.getString(_cursorIndexOfUpdaterId);
        }
        _result.setUpdater_id(_tmpUpdater_id);
      } else {
        // Table is empty.
        _result = null;
      }
      return _result;
    } finally {
      // Same cleanup order as view(id).
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row whose merge_table_id equals the argument, with no disabled filter and no
   * ORDER BY, so the order of the rows is not fixed. The list is empty after freeAllTables, which
   * clears merge_table_id on all rows.
   */
  @Override
  public List<Table> viewByMergedTableId(final String id) {
    // Matches disabled tables as well, unlike the list methods.
    final String _sql = "SELECT * FROM `Table` where `merge_table_id`=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which matches no row, so rows without a merge id cannot be found this
    // way.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFloorId = CursorUtil.getColumnIndexOrThrow(_cursor, "floor_id");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfTableStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "table_status_id");
      final int _cursorIndexOfLastOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_order_id");
      final int _cursorIndexOfFloorName = CursorUtil.getColumnIndexOrThrow(_cursor, "floor_name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
      final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
      final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
      final int _cursorIndexOfLastOrderTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "last_order_total");
      final int _cursorIndexOfLastOrderCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_order_created_at");
      final int _cursorIndexOfMergeTableId = CursorUtil.getColumnIndexOrThrow(_cursor, "merge_table_id");
      final int _cursorIndexOfMergeTableName = CursorUtil.getColumnIndexOrThrow(_cursor, "merge_table_name");
      final int _cursorIndexOfUpdaterId = CursorUtil.getColumnIndexOrThrow(_cursor, "updater_id");
      // Presized to the number of matching rows.
      final List<Table> _result = new ArrayList<Table>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Table _item;
        _item = new Table();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpFloor_id;
        _tmpFloor_id = _cursor.getString(_cursorIndexOfFloorId);
        _item.setFloor_id(_tmpFloor_id);
        final String _tmpNumber;
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _tmpNumber = null;
        } else {
          _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        }
        _item.setNumber(_tmpNumber);
        final String _tmpTable_status_id;
        if (_cursor.isNull(_cursorIndexOfTableStatusId)) {
          _tmpTable_status_id = null;
        } else {
          _tmpTable_status_id = _cursor.getString(_cursorIndexOfTableStatusId);
        }
        _item.setTable_status_id(_tmpTable_status_id);
        final String _tmpLast_order_id;
        if (_cursor.isNull(_cursorIndexOfLastOrderId)) {
          _tmpLast_order_id = null;
        } else {
          _tmpLast_order_id = _cursor.getString(_cursorIndexOfLastOrderId);
        }
        _item.setLast_order_id(_tmpLast_order_id);
        final String _tmpFloor_name;
        if (_cursor.isNull(_cursorIndexOfFloorName)) {
          _tmpFloor_name = null;
        } else {
          _tmpFloor_name = _cursor.getString(_cursorIndexOfFloorName);
        }
        _item.setFloor_name(_tmpFloor_name);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _item.setSequence(_tmpSequence);
        final boolean _tmpDisabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDisabled);
        _tmpDisabled = _tmp != 0;
        _item.setDisabled(_tmpDisabled);
        final boolean _tmpLocked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfLocked);
        _tmpLocked = _tmp_1 != 0;
        _item.setLocked(_tmpLocked);
        final float _tmpLast_order_total;
        _tmpLast_order_total = _cursor.getFloat(_cursorIndexOfLastOrderTotal);
        _item.setLast_order_total(_tmpLast_order_total);
        final String _tmpLast_order_created_at;
        if (_cursor.isNull(_cursorIndexOfLastOrderCreatedAt)) {
          _tmpLast_order_created_at = null;
        } else {
          _tmpLast_order_created_at = _cursor.getString(_cursorIndexOfLastOrderCreatedAt);
        }
        _item.setLast_order_created_at(_tmpLast_order_created_at);
        final String _tmpMerge_table_id;
        if (_cursor.isNull(_cursorIndexOfMergeTableId)) {
          _tmpMerge_table_id = null;
        } else {
          _tmpMerge_table_id = _cursor.getString(_cursorIndexOfMergeTableId);
        }
        // For every row returned, this equals the id passed in, because it was the WHERE
        // condition.
        _item.setMerge_table_id(_tmpMerge_table_id);
        final String _tmpMerge_table_name;
        if (_cursor.isNull(_cursorIndexOfMergeTableName)) {
          _tmpMerge_table_name = null;
        } else {
          _tmpMerge_table_name = _cursor.getString(_cursorIndexOfMergeTableName);
        }
        _item.setMerge_table_name(_tmpMerge_table_name);
        final String _tmpUpdater_id;
        if (_cursor.isNull(_cursorIndexOfUpdaterId)) {
          _tmpUpdater_id = null;
        } else {
          _tmpUpdater_id = _cursor.getString(_cursorIndexOfUpdaterId);
        }
        _item.setUpdater_id(_tmpUpdater_id);
        _result.add(_item);
      }
      // Never null; empty when no table carries that merge id.
      return _result;
    } finally {
      // The cursor closes before the query returns to its pool, as in every reader above.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Declares that this DAO uses no type converters: every column is bound and read directly as a
   * String, int, float or boolean stored as 1 or 0.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
