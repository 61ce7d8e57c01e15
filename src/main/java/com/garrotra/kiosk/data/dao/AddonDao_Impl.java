/*
 * Stores and reads Addon rows in a Room database, offering AddonDao both blocking calls, which run
 * on the caller's thread, and suspending calls, which CoroutinesRoom runs on Room's executor. The
 * constructor builds three writers once: an insert adapter, a delete-by-id adapter and a shared
 * delete-all statement. Each write runs inside a transaction that commits only if
 * setTransactionSuccessful is reached, so a throwing step leaves the table as it was. Reads bind
 * their arguments to a pooled query, and __list passes the cursor to __rows, which maps each row
 * to an Addon by column name.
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

import com.garrotra.kiosk.data.model.Addon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AddonDao_Impl implements AddonDao {
  // The database every adapter, transaction and query here goes through; the constructor hands
  // this same instance to the adapters.
  private final RoomDatabase __db;

  // Turns one Addon into the fifteen bound values of the insert SQL; insert and insertMultiple
  // both reuse it.
  private final EntityInsertionAdapter<Addon> __insertionAdapterOfAddon;

  // Deletes by primary key: only id is bound, so the other fields of the Addon passed in play no
  // part.
  private final EntityDeletionOrUpdateAdapter<Addon> __deletionAdapterOfAddon;

  // One DELETE statement shared by every deleteAll call; each acquire must be paired with a
  // release so the statement is handed back for reuse.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AddonDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAddon = new EntityInsertionAdapter<Addon>(__db) {
      @Override
      protected String createQuery() {
        // ABORT, as AddonDao declares: a pull clears the table before it stores the addons again.
        return "INSERT OR ABORT INTO `Addon` (`id`,`parent_id`,`sequence`,`disabled`,`created_at`,`name`,`top_color`,`bottom_color`,`price`,`web_price`,`takeaway_price`,`delivery_price`,`waiting_price`,`image_url`,`contain`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholders are 1-based and follow the column order of the insert SQL, so a column added
      // there needs its bind at the same position here. Nullable text fields bind NULL when null,
      // but id goes straight to bindString and must never be null.
      @Override
      protected void bind(final SupportSQLiteStatement statement, final Addon entity) {
        statement.bindString(1, entity.getId());
        if (entity.getParent_id() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getParent_id());
        }
        statement.bindLong(3, entity.getSequence());
        // Booleans are stored as 1 or 0, and __rows reads any non-zero value back as true.
        final int _tmp = entity.getDisabled() ? 1 : 0;
        statement.bindLong(4, _tmp);
        if (entity.getCreated_at() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCreated_at());
        }
        if (entity.getName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getName());
        }
        if (entity.getTop_color() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getTop_color());
        }
        if (entity.getBottom_color() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getBottom_color());
        }
        // The five prices are bound as doubles here and read back with getFloat in __rows.
        statement.bindDouble(9, entity.getPrice());
        statement.bindDouble(10, entity.getWeb_price());
        statement.bindDouble(11, entity.getTakeaway_price());
        statement.bindDouble(12, entity.getDelivery_price());
        statement.bindDouble(13, entity.getWaiting_price());
        if (entity.getImage_url() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getImage_url());
        }
        final int _tmp_1 = entity.getContain() ? 1 : 0;
        statement.bindLong(15, _tmp_1);
      }
    };
    this.__deletionAdapterOfAddon = new EntityDeletionOrUpdateAdapter<Addon>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `Addon` WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final Addon entity) {
        statement.bindString(1, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Addon";
        return _query;
      }
    };
  }

  // Returns SQLite's rowid for the new row, not the addon's string id. Under ABORT an id that is
  // already stored throws a constraint error, which skips setTransactionSuccessful, so
  // endTransaction rolls the insert back.
  @Override
  public long insert(final Addon addon) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfAddon.insertAndReturnId(addon);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Suspends the caller while the whole list is inserted in one transaction, and returns the
  // rowids in input order. A duplicate id anywhere aborts the batch: for three addons where the
  // third repeats a stored id, the exception skips the commit and none of the three is kept.
  @Override
  public Object insertMultiple(final List<Addon> addons,
      final Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfAddon.insertAndReturnIdsList(addons);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Runs one DELETE per addon inside a single transaction; an addon whose id matches no row
  // deletes nothing and raises no error.
  @Override
  public void deleteMultiple(final List<Addon> addons) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAddon.handleMultiple(addons);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empties the table with one statement on Room's executor; the outer finally returns the shared
  // statement even when the delete or the commit throws.
  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  // There is no ORDER BY, so rows arrive in whatever order SQLite returns them; an empty table
  // gives an empty list, not null.
  @Override
  public List<Addon> listAll() {
    final String _sql = "SELECT * FROM Addon";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __list(_statement);
  }

  @Override
  public List<Addon> list(final String parentId) {
    // The children of an addon: the rows whose parent_id is the given id.
    final String _sql = "SELECT * FROM Addon WHERE parent_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (parentId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, parentId);
    }
    return __list(_statement);
  }

  // Reuses __list and keeps only the first row; id is the primary key the delete adapter binds, so
  // at most one row can match.
  @Override
  public Addon view(final String id) {
    final String _sql = "SELECT * FROM Addon WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    // No row gives null.
    final List<Addon> _rows = __list(_statement);
    return _rows.isEmpty() ? null : _rows.get(0);
  }

  // Reads a single column directly from the cursor instead of building a whole Addon. It returns
  // null both when no addon has this id and when the addon has no parent, so a caller cannot tell
  // those two cases apart.
  @Override
  public String viewParentIdById(final String id) {
    final String _sql = "SELECT parent_id FROM Addon WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // moveToFirst is false on an empty result, and the isNull check keeps a NULL parent_id from
      // reaching getString.
      if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to Room's pool.
      _cursor.close();
      _statement.release();
    }
  }

  // Runs a bound read on the caller's thread. The query sits inside the try, so the statement is
  // released even when the query itself throws.
  private List<Addon> __list(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    try {
      return __rows(DBUtil.query(__db, _statement, false, null));
    } finally {
      _statement.release();
    }
  }

  // Builds a new Addon from each cursor row and closes the cursor in every case, exceptions
  // included. Columns are looked up by name, so the mapping works with SELECT * whatever the
  // column order, and getColumnIndexOrThrow fails if a column is absent.
  private List<Addon> __rows(final Cursor _cursor) {
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
      final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTopColor = CursorUtil.getColumnIndexOrThrow(_cursor, "top_color");
      final int _cursorIndexOfBottomColor = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_color");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfWebPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "web_price");
      final int _cursorIndexOfTakeawayPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "takeaway_price");
      final int _cursorIndexOfDeliveryPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_price");
      final int _cursorIndexOfWaitingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "waiting_price");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfContain = CursorUtil.getColumnIndexOrThrow(_cursor, "contain");
      // Sized to the row count, so the list never grows inside the loop.
      final List<Addon> _result = new ArrayList<Addon>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Addon _item = new Addon();
        // id is read without a null check because insert always binds it as text.
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setParent_id(_cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getString(_cursorIndexOfParentId));
        _item.setSequence(_cursor.getInt(_cursorIndexOfSequence));
        _item.setDisabled(_cursor.getInt(_cursorIndexOfDisabled) != 0);
        _item.setCreated_at(_cursor.isNull(_cursorIndexOfCreatedAt) ? null : _cursor.getString(_cursorIndexOfCreatedAt));
        _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
        _item.setTop_color(_cursor.isNull(_cursorIndexOfTopColor) ? null : _cursor.getString(_cursorIndexOfTopColor));
        _item.setBottom_color(_cursor.isNull(_cursorIndexOfBottomColor) ? null : _cursor.getString(_cursorIndexOfBottomColor));
        _item.setPrice(_cursor.getFloat(_cursorIndexOfPrice));
        _item.setWeb_price(_cursor.getFloat(_cursorIndexOfWebPrice));
        _item.setTakeaway_price(_cursor.getFloat(_cursorIndexOfTakeawayPrice));
        _item.setDelivery_price(_cursor.getFloat(_cursorIndexOfDeliveryPrice));
        _item.setWaiting_price(_cursor.getFloat(_cursorIndexOfWaitingPrice));
        _item.setImage_url(_cursor.isNull(_cursorIndexOfImageUrl) ? null : _cursor.getString(_cursorIndexOfImageUrl));
        _item.setContain(_cursor.getInt(_cursorIndexOfContain) != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Tells Room this DAO needs no type converters, since every field maps directly to text, integer
  // or real.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
