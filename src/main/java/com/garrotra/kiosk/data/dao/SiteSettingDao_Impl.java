/*
 * Keeps settings in the SiteSetting table, one row per key, for the Room database passed to the
 * constructor. Inserts replace any row with the same key, deletes match on key, and deleteAll
 * empties the table. Reads go through __rows, which turns each cursor row into a SiteSetting and
 * closes the cursor: list exposes the table as a Flow that re-queries after every write to
 * SiteSetting, and view does a one-off blocking lookup by the separate id column. Suspending
 * methods run through CoroutinesRoom on Room's transaction executor, while blocking ones open
 * their own transaction.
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

import com.garrotra.kiosk.data.model.SiteSetting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SiteSettingDao_Impl implements SiteSettingDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SiteSetting> __insertionAdapterOfSiteSetting;

  // Matches on key alone, so a SiteSetting with the right key but stale other fields still deletes
  // the stored row.
  private final EntityDeletionOrUpdateAdapter<SiteSetting> __deletionAdapterOfSiteSetting;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SiteSettingDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE removes the conflicting row before inserting, so every column takes the new
    // values: storing key k with value null over a stored k with value 5 leaves value NULL, not 5.
    this.__insertionAdapterOfSiteSetting = new EntityInsertionAdapter<SiteSetting>(__db) {
      @Override
      protected String createQuery() {
        // A setting is keyed by its key (as SiteSetting.equals is), so a pull stores it again in
        // place.
        return "INSERT OR REPLACE INTO `SiteSetting` (`key`,`comment`,`created_at`,`data_type`,`expected_values`,`hint`,`id`,`is_editable`,`name`,`sequence`,`setting_group`,`value`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds all twelve columns in statement order; only key has no null branch, matching its NOT
      // NULL primary key, while every other string, id and sequence included, may be NULL.
      // is_editable becomes 1 or 0.
      @Override
      protected void bind(final SupportSQLiteStatement statement, final SiteSetting entity) {
        statement.bindString(1, entity.getKey());
        if (entity.getComment() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getComment());
        }
        if (entity.getCreated_at() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCreated_at());
        }
        if (entity.getData_type() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getData_type());
        }
        if (entity.getExpected_values() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getExpected_values());
        }
        if (entity.getHint() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getHint());
        }
        if (entity.getId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getId());
        }
        statement.bindLong(8, entity.is_editable() ? 1 : 0);
        if (entity.getName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getName());
        }
        if (entity.getSequence() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getSequence());
        }
        if (entity.getSetting_group() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getSetting_group());
        }
        if (entity.getValue() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getValue());
        }
      }
    };
    this.__deletionAdapterOfSiteSetting = new EntityDeletionOrUpdateAdapter<SiteSetting>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `SiteSetting` WHERE `key` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final SiteSetting entity) {
        statement.bindString(1, entity.getKey());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SiteSetting";
        return _query;
      }
    };
  }

  // Blocking single insert in its own transaction; it returns no row id, and an existing key is
  // replaced rather than making the insert fail.
  @Override
  public void insert(final SiteSetting siteSetting) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSiteSetting.insert(siteSetting);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // All settings are written in one transaction, so a failure on any of them rolls back the whole
  // list. Two entries with the same key in one list leave the later one stored, since each write
  // replaces the one before.
  @Override
  public Object insertMultiple(final List<SiteSetting> siteSettings,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfSiteSetting.insert(siteSettings);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Deletes each setting by key in one transaction; keys with no row are skipped.
  @Override
  public void deleteMultiple(final List<SiteSetting> siteSettings) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSiteSetting.handleMultiple(siteSettings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The shared statement is released in the outer finally even if the transaction cannot start.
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

  // Emits the table in no set order, as the query has no ORDER BY; sequence is a text column, so
  // sorting on it as stored would put "10" before "9".
  @Override
  public Flow<List<SiteSetting>> list() {
    final String _sql = "SELECT * FROM SiteSetting";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-runs the query on every write to SiteSetting; the statement lives as long as the flow.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"SiteSetting"}, new Callable<List<SiteSetting>>() {
      @Override
      public List<SiteSetting> call() throws Exception {
        return __rows(DBUtil.query(__db, _statement, false, null));
      }

      // Releases the bound statement only when the callable is garbage collected, since every
      // re-run of the flow reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Looks up by the id column, not the key: the schema gives id no NOT NULL or unique constraint,
  // so with several matches whichever row SQLite returns first wins, and a null argument matches
  // no row, even rows whose id is NULL.
  @Override
  public SiteSetting view(final String id) {
    final String _sql = "SELECT * FROM SiteSetting WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    // This lookup blocks, so it refuses to run inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    // The statement is released in this finally; the cursor is closed by __rows.
    try {
      // No row gives null.
      final List<SiteSetting> _rows = __rows(DBUtil.query(__db, _statement, false, null));
      return _rows.isEmpty() ? null : _rows.get(0);
    } finally {
      _statement.release();
    }
  }

  // Maps every remaining row to a new SiteSetting, turning SQL NULL into null for each text column
  // except key, and always closes the cursor. A missing column throws before any row is read.
  private List<SiteSetting> __rows(final Cursor _cursor) {
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "data_type");
      final int _cursorIndexOfExpectedValues = CursorUtil.getColumnIndexOrThrow(_cursor, "expected_values");
      final int _cursorIndexOfHint = CursorUtil.getColumnIndexOrThrow(_cursor, "hint");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_editable");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
      final int _cursorIndexOfSettingGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "setting_group");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final List<SiteSetting> _result = new ArrayList<SiteSetting>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SiteSetting _item = new SiteSetting();
        _item.setKey(_cursor.getString(_cursorIndexOfKey));
        _item.setComment(_cursor.isNull(_cursorIndexOfComment) ? null : _cursor.getString(_cursorIndexOfComment));
        _item.setCreated_at(_cursor.isNull(_cursorIndexOfCreatedAt) ? null : _cursor.getString(_cursorIndexOfCreatedAt));
        _item.setData_type(_cursor.isNull(_cursorIndexOfDataType) ? null : _cursor.getString(_cursorIndexOfDataType));
        _item.setExpected_values(_cursor.isNull(_cursorIndexOfExpectedValues) ? null : _cursor.getString(_cursorIndexOfExpectedValues));
        _item.setHint(_cursor.isNull(_cursorIndexOfHint) ? null : _cursor.getString(_cursorIndexOfHint));
        _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
        // Any non-zero value reads as editable; insert writes only 1 or 0.
        _item.set_editable(_cursor.getInt(_cursorIndexOfIsEditable) != 0);
        _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
        _item.setSequence(_cursor.isNull(_cursorIndexOfSequence) ? null : _cursor.getString(_cursorIndexOfSequence));
        _item.setSetting_group(_cursor.isNull(_cursorIndexOfSettingGroup) ? null : _cursor.getString(_cursorIndexOfSettingGroup));
        _item.setValue(_cursor.isNull(_cursorIndexOfValue) ? null : _cursor.getString(_cursorIndexOfValue));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // No column needs a type converter, so this DAO reports an empty list to the database's
  // converter check.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
