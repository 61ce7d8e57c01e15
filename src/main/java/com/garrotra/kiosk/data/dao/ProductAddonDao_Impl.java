/*
 * Reads and writes ProductAddon rows, each tying an addon to a product with a position, quantity
 * bounds and flags, in the Room database passed to the constructor. The constructor builds three
 * reusable statements: an insert that aborts on a duplicate id, a delete by id, and a delete of
 * every row. The public methods wrap these in transactions, with the suspending ones handed to
 * CoroutinesRoom. Every read funnels through __rows, which maps cursor columns to fields and
 * closes the cursor, while __list or the flow's callable releases the query. Booleans are stored
 * as 1 or 0.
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

import com.garrotra.kiosk.data.model.ProductAddon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ProductAddonDao_Impl implements ProductAddonDao {
  private final RoomDatabase __db;

  // Compiled once and reused; because it is INSERT OR ABORT, a row whose id already exists makes
  // the insert throw instead of replacing it.
  private final EntityInsertionAdapter<ProductAddon> __insertionAdapterOfProductAddon;

  // Deletes by primary key only; the other fields of the passed entities are ignored.
  private final EntityDeletionOrUpdateAdapter<ProductAddon> __deletionAdapterOfProductAddon;

  // Holds DELETE FROM ProductAddon, acquired and released around each deleteAll call so the
  // compiled statement is reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ProductAddonDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProductAddon = new EntityInsertionAdapter<ProductAddon>(__db) {
      @Override
      protected String createQuery() {
        // The nested addon and the selection state are not stored.
        return "INSERT OR ABORT INTO `ProductAddon` (`id`,`addon_id`,`product_id`,`parent_id`,`sequence`,`min_quantity`,`max_quantity`,`disabled`,`created_at`,`image_url`,`contain`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the eleven placeholders in column order: nullable strings become SQL NULL, the id is
      // bound with no null branch to match its NOT NULL primary key, and both booleans become 1 or
      // 0.
      @Override
      protected void bind(final SupportSQLiteStatement statement, final ProductAddon entity) {
        statement.bindString(1, entity.getId());
        if (entity.getAddon_id() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAddon_id());
        }
        if (entity.getProduct_id() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getProduct_id());
        }
        if (entity.getParent_id() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getParent_id());
        }
        statement.bindLong(5, entity.getSequence());
        statement.bindLong(6, entity.getMin_quantity());
        statement.bindLong(7, entity.getMax_quantity());
        statement.bindLong(8, entity.getDisabled() ? 1 : 0);
        if (entity.getCreated_at() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getCreated_at());
        }
        if (entity.getImage_url() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getImage_url());
        }
        statement.bindLong(11, entity.getContain() ? 1 : 0);
      }
    };
    this.__deletionAdapterOfProductAddon = new EntityDeletionOrUpdateAdapter<ProductAddon>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `ProductAddon` WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final ProductAddon entity) {
        statement.bindString(1, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ProductAddon";
        return _query;
      }
    };
  }

  // Blocking insert in its own transaction: a duplicate id throws inside the try, so
  // setTransactionSuccessful is skipped and endTransaction rolls back. The returned long is the
  // SQLite row id of the new row, not its string id.
  @Override
  public long insert(final ProductAddon productAddon) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfProductAddon.insertAndReturnId(productAddon);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // CoroutinesRoom.execute runs the callable on Room's transaction executor and returns either the
  // list or the coroutine suspension marker, hence Object. All rows go in one transaction, so one
  // duplicate id rolls back the whole batch; on success the list holds one row id per input, in
  // input order, and an empty input gives an empty list.
  @Override
  public Object insertMultiple(final List<ProductAddon> productAddons,
      final Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfProductAddon.insertAndReturnIdsList(productAddons);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Deletes each entity by id in one transaction; ids with no row are skipped, and a failure part
  // way rolls back the deletions already made.
  @Override
  public void deleteMultiple(final List<ProductAddon> productAddons) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfProductAddon.handleMultiple(productAddons);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The statement is acquired before the transaction and released in the outer finally, so it is
  // handed back for reuse even when beginTransaction or the delete throws.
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

  // Blocking read of every row in whatever order SQLite returns them, as the query has no ORDER
  // BY; an empty table gives an empty list.
  @Override
  public List<ProductAddon> list() {
    final String _sql = "SELECT * FROM ProductAddon";
    return __list(RoomSQLiteQuery.acquire(_sql, 0));
  }

  // A null id binds SQL NULL, and id = NULL never matches, so a null argument also gives null.
  @Override
  public ProductAddon view(final String id) {
    final String _sql = "SELECT * FROM ProductAddon WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    // No row gives null.
    final List<ProductAddon> _rows = __list(_statement);
    return _rows.isEmpty() ? null : _rows.get(0);
  }

  // Rows linked to the product, unordered; a null productId matches nothing, not even rows whose
  // product_id is NULL, because = NULL is never true in SQL.
  @Override
  public List<ProductAddon> listByProduct(final String productId) {
    final String _sql = "SELECT * FROM ProductAddon WHERE product_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (productId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, productId);
    }
    return __list(_statement);
  }

  // Example: a stored row (product P, parent A, addon B, contain 1) gives true for (P, A, B); the
  // same row with contain 0, or a call with parent C, gives false. Any null argument gives false,
  // since it is bound as NULL and never matches.
  @Override
  public boolean getContainChildAddon(final String productId, final String parentId,
      final String addonId) {
    final String _sql = "SELECT * FROM ProductAddon WHERE product_id = ? and parent_id = ? and addon_id = ? order by addon_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (productId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, productId);
    }
    _argIndex = 2;
    if (parentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentId);
    }
    _argIndex = 3;
    if (addonId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, addonId);
    }
    __db.assertNotSuspendingTransaction();
    // This method reads the cursor itself instead of using __rows, so its own finally must both
    // close the cursor and release the statement.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The contain column of the first row read as a boolean; no row gives false.
      final int _cursorIndexOfContain = CursorUtil.getColumnIndexOrThrow(_cursor, "contain");
      final boolean _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(_cursorIndexOfContain) != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // All rows for the product sorted by sequence ascending; rows sharing a sequence come back in no
  // set order. The argument is bound once here, so every later emission uses this same productId.
  @Override
  public Flow<List<ProductAddon>> getProductParentAddon(final String productId) {
    final String _sql = "SELECT * FROM ProductAddon WHERE product_id = ? ORDER BY sequence";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (productId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, productId);
    }
    // Re-runs the bound query on every write to ProductAddon; the statement lives as long as the
    // flow.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"ProductAddon"}, new Callable<List<ProductAddon>>() {
      @Override
      public List<ProductAddon> call() throws Exception {
        return __rows(DBUtil.query(__db, _statement, false, null));
      }

      // The statement is released only when this callable is garbage collected, because each
      // re-run of the flow reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking reads refuse to run inside a suspending Room transaction. The statement is released
  // in finally even if mapping throws, while the cursor is closed by __rows.
  private List<ProductAddon> __list(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    try {
      return __rows(DBUtil.query(__db, _statement, false, null));
    } finally {
      _statement.release();
    }
  }

  // Maps every remaining cursor row to a new ProductAddon and always closes the cursor, so callers
  // must not read it afterwards. Column positions are found by name once before the loop; a
  // missing column throws before any row is read.
  private List<ProductAddon> __rows(final Cursor _cursor) {
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAddonId = CursorUtil.getColumnIndexOrThrow(_cursor, "addon_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
      final int _cursorIndexOfMinQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "min_quantity");
      final int _cursorIndexOfMaxQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "max_quantity");
      final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfContain = CursorUtil.getColumnIndexOrThrow(_cursor, "contain");
      final List<ProductAddon> _result = new ArrayList<ProductAddon>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ProductAddon _item = new ProductAddon();
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setAddon_id(_cursor.isNull(_cursorIndexOfAddonId) ? null : _cursor.getString(_cursorIndexOfAddonId));
        _item.setProduct_id(_cursor.isNull(_cursorIndexOfProductId) ? null : _cursor.getString(_cursorIndexOfProductId));
        _item.setParent_id(_cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getString(_cursorIndexOfParentId));
        _item.setSequence(_cursor.getInt(_cursorIndexOfSequence));
        _item.setMin_quantity(_cursor.getInt(_cursorIndexOfMinQuantity));
        _item.setMax_quantity(_cursor.getInt(_cursorIndexOfMaxQuantity));
        // Any non-zero value reads as true; the insert above writes only 1 or 0.
        _item.setDisabled(_cursor.getInt(_cursorIndexOfDisabled) != 0);
        _item.setCreated_at(_cursor.isNull(_cursorIndexOfCreatedAt) ? null : _cursor.getString(_cursorIndexOfCreatedAt));
        _item.setImage_url(_cursor.isNull(_cursorIndexOfImageUrl) ? null : _cursor.getString(_cursorIndexOfImageUrl));
        _item.setContain(_cursor.getInt(_cursorIndexOfContain) != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // No column here needs a type converter, so the database's converter check gets an empty list
  // for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
