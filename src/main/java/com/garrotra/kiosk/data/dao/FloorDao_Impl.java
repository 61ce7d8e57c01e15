/*
 * Stores Floor rows (id, name, sequence) and reads them back, mostly through blocking calls on the
 * caller's thread; only insertMultiple suspends and runs on Room's executor. Each write sits in a
 * transaction that commits only after its statement succeeds, so a failure leaves the table
 * unchanged. Reads bind the id when there is one, and __list maps the rows, closes the cursor and
 * returns the statement to Room.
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

import com.garrotra.kiosk.data.model.Floor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FloorDao_Impl implements FloorDao {
  private final RoomDatabase __db;

  // Binds id, name and sequence. Under REPLACE, a floor already stored with the same id is
  // overwritten, not rejected.
  private final EntityInsertionAdapter<Floor> __insertionAdapterOfFloor;

  // Deletes by primary key only, so the name and sequence of the Floor passed in are ignored.
  private final EntityDeletionOrUpdateAdapter<Floor> __deletionAdapterOfFloor;

  // A DELETE statement shared by deleteAll calls; it is released after each use so the next call
  // can acquire it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FloorDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFloor = new EntityInsertionAdapter<Floor>(__db) {
      @Override
      protected String createQuery() {
        // REPLACE, as in the other impls: a pull stores the same floors again without wiping them.
        // The floor's tables are not stored here; they go to the Table table.
        return "INSERT OR REPLACE INTO `Floor` (`id`,`name`,`sequence`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final Floor entity) {
        statement.bindString(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        statement.bindLong(3, entity.getSequence());
      }
    };
    this.__deletionAdapterOfFloor = new EntityDeletionOrUpdateAdapter<Floor>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `Floor` WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final Floor entity) {
        statement.bindString(1, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Floor";
        return _query;
      }
    };
  }

  // Blocking single insert that replaces any floor with the same id; unlike the Addon insert, it
  // returns no rowid.
  @Override
  public void insert(final Floor floor) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFloor.insert(floor);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Suspends the caller while every floor is written in one transaction; if one fails part-way,
  // the floors already written are rolled back with it.
  @Override
  public Object insertMultiple(final List<Floor> floors,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfFloor.insert(floors);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // One DELETE per floor, all in one transaction; ids that match no row are skipped without error.
  @Override
  public void deleteMultiple(final List<Floor> floors) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFloor.handleMultiple(floors);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Blocking and run on the caller's thread, unlike the suspending deleteAll of the other DAOs.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Released in the outer finally, so the shared statement goes back even when the delete or
      // the commit throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // There is no ORDER BY, so rows are not sorted by sequence here; an empty table gives an empty
  // list.
  @Override
  public List<Floor> list() {
    final String _sql = "SELECT * FROM Floor";
    return __list(RoomSQLiteQuery.acquire(_sql, 0));
  }

  // id is the primary key, so at most one row matches; keeping the first row returns null when
  // there is none.
  @Override
  public Floor view(final String id) {
    final String _sql = "SELECT * FROM Floor WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    // No row gives null.
    final List<Floor> _rows = __list(_statement);
    return _rows.isEmpty() ? null : _rows.get(0);
  }

  // Runs a bound read and maps each row to a new Floor by column name; both the cursor and the
  // statement are released in the finally.
  private List<Floor> __list(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
      // Sized to the row count, so the list never grows inside the loop.
      final List<Floor> _result = new ArrayList<Floor>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Floor _item = new Floor();
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
        _item.setSequence(_cursor.getInt(_cursorIndexOfSequence));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed, since every field is text or an integer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
