/*
 * Stores and reads ProductIngredient rows in a SQLite table through Room, mapping each of its
 * twelve columns to and from the entity's getters and setters. The constructor builds the writers
 * once: an upsert adapter, a delete-by-id adapter and a shared delete-all statement. Each write
 * runs inside its own transaction, which commits only after the statement succeeds. Suspending
 * methods hand their work to CoroutinesRoom.execute, while insert, deleteMultiple and view block
 * the calling thread. The two list queries return Flows that rerun the SELECT whenever the
 * ProductIngredient table changes, building a fresh list each time, while view reads once and
 * returns the first matching row or null.
 */
package com.garrotra.kiosk.data.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garrotra.kiosk.data.model.ProductIngredient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings("unchecked")
public final class ProductIngredientDao_Impl implements ProductIngredientDao {
  /**
   * Database used by every adapter, statement and query in this class; all transactions begin and
   * end on it.
   */
  private final RoomDatabase __db;

  /**
   * Upsert writer: its SQL uses INSERT OR REPLACE, so a row that conflicts on a uniqueness
   * constraint replaces the existing row instead of failing the insert.
   */
  private final EntityInsertionAdapter<ProductIngredient> __insertionAdapterOfProductIngredient;

  /**
   * Deletes by id only; every other field of the entity passed in is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<ProductIngredient> __deletionAdapterOfProductIngredient;

  /**
   * One reusable DELETE statement for the whole table; deleteAll acquires it and must release it
   * after each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ProductIngredientDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProductIngredient = new EntityInsertionAdapter<ProductIngredient>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The twelve placeholders follow the same order as the bind indexes below, so adding a
        // column means changing the column list, the placeholder count and every later index
        // together.
        return "INSERT OR REPLACE INTO `ProductIngredient` (`id`,`product_id`,`ingredient_id`,`with`,`without`,`sequence`,`disabled`,`contain`,`created_at`,`ingredient_name`,`price`,`price_without`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ProductIngredient entity) {
        // Unlike the other text columns, id is bound with no null check, so an entity must carry
        // an id before it is inserted or deleted.
        statement.bindString(1, entity.getId());
        // Nullable text columns bind SQL NULL rather than a string, so a missing value reads back
        // as null and not as text.
        if (entity.getProduct_id() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getProduct_id());
        }
        if (entity.getIngredient_id() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getIngredient_id());
        }
        final int _tmp;
        // Booleans are stored as 1 or 0, and the readers treat any non-zero value as true, so a
        // row holding 2 would also read as true.
        _tmp = entity.getWith() ? 1 : 0;
        statement.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.getWithout() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        if (entity.getSequence() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSequence());
        }
        final int _tmp_2;
        _tmp_2 = entity.getDisabled() ? 1 : 0;
        statement.bindLong(7, _tmp_2);
        final int _tmp_3;
        _tmp_3 = entity.getContain() ? 1 : 0;
        statement.bindLong(8, _tmp_3);
        if (entity.getCreated_at() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getCreated_at());
        }
        if (entity.getIngredient_name() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getIngredient_name());
        }
        // Prices are bound as doubles but read back with getFloat, so they return at float
        // precision.
        statement.bindDouble(11, entity.getPrice());
        statement.bindDouble(12, entity.getPrice_without());
      }
    };
    this.__deletionAdapterOfProductIngredient = new EntityDeletionOrUpdateAdapter<ProductIngredient>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Matches on id alone, so deleting an entity whose id is not in the table changes no row
        // and raises no error.
        return "DELETE FROM `ProductIngredient` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ProductIngredient entity) {
        statement.bindString(1, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There is no WHERE clause, so every row is removed, disabled ones included.
        final String _query = "DELETE FROM ProductIngredient";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ProductIngredient productIngredient) {
    // Throws if the current thread is inside a suspending Room transaction; this blocking method
    // must be called outside one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped, and endTransaction in the
      // finally block rolls the write back.
      __insertionAdapterOfProductIngredient.insert(productIngredient);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Suspending batch upsert: the whole list is written in one transaction, so one failing row
   * rolls back the entire batch, and an empty list commits nothing.
   */
  @Override
  public Object insertMultiple(final List<ProductIngredient> productIngredients,
      final Continuation<? super Unit> $completion) {
    // Passing true runs the callable through Room's transaction executor; the callable still opens
    // and commits its own transaction explicitly.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfProductIngredient.insert(productIngredients);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Blocking batch delete: each entity is deleted by id inside one transaction, ids that are not
   * found are skipped, and an exception rolls back the deletions already made in the batch.
   */
  @Override
  public void deleteMultiple(final List<ProductIngredient> productIngredients) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfProductIngredient.handleMultiple(productIngredients);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The shared statement is acquired before the transaction opens and released in the outer
        // finally, so it goes back for reuse whether the delete commits or throws.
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
    }, $completion);
  }

  @Override
  public Flow<List<ProductIngredient>> list() {
    // disabled=0 matches the 0 written for false, so only rows stored with disabled false appear;
    // SQLite sorts rows with a null sequence first in ascending order.
    final String _sql = "SELECT * FROM ProductIngredient WHERE disabled=0 ORDER BY sequence ASC";
    // Acquired once and kept for every rerun, because the Flow may call the callable many times
    // over its life.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passing false runs reads outside a transaction. The table name array is what Room watches,
    // so any write to ProductIngredient, including this class's own writes, reruns the query and
    // emits a new list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"ProductIngredient"}, new Callable<List<ProductIngredient>>() {
      @Override
      @NonNull
      public List<ProductIngredient> call() throws Exception {
        // Each run opens a new cursor and closes it in finally, so an exception while mapping a
        // row does not leave the cursor open.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per run, and a missing column throws rather
          // than reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfIngredientId = CursorUtil.getColumnIndexOrThrow(_cursor, "ingredient_id");
          final int _cursorIndexOfWith = CursorUtil.getColumnIndexOrThrow(_cursor, "with");
          final int _cursorIndexOfWithout = CursorUtil.getColumnIndexOrThrow(_cursor, "without");
          final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
          final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
          final int _cursorIndexOfContain = CursorUtil.getColumnIndexOrThrow(_cursor, "contain");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfIngredientName = CursorUtil.getColumnIndexOrThrow(_cursor, "ingredient_name");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfPriceWithout = CursorUtil.getColumnIndexOrThrow(_cursor, "price_without");
          // Sized from the row count up front; no matching rows yields an empty list, never null.
          final List<ProductIngredient> _result = new ArrayList<ProductIngredient>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProductIngredient _item;
            _item = new ProductIngredient();
            final String _tmpId;
            // Read with no null check, matching the insert side, which requires a non-null id.
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpProduct_id;
            if (_cursor.isNull(_cursorIndexOfProductId)) {
              _tmpProduct_id = null;
            } else {
              _tmpProduct_id = _cursor.getString(_cursorIndexOfProductId);
            }
            _item.setProduct_id(_tmpProduct_id);
            final String _tmpIngredient_id;
            if (_cursor.isNull(_cursorIndexOfIngredientId)) {
              _tmpIngredient_id = null;
            } else {
              _tmpIngredient_id = _cursor.getString(_cursorIndexOfIngredientId);
            }
            _item.setIngredient_id(_tmpIngredient_id);
            final boolean _tmpWith;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfWith);
            // Any non-zero stored value maps to true, mirroring the 1 or 0 written by the insert
            // binder.
            _tmpWith = _tmp != 0;
            _item.setWith(_tmpWith);
            final boolean _tmpWithout;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfWithout);
            _tmpWithout = _tmp_1 != 0;
            _item.setWithout(_tmpWithout);
            final String _tmpSequence;
            if (_cursor.isNull(_cursorIndexOfSequence)) {
              _tmpSequence = null;
            } else {
              _tmpSequence = _cursor.getString(_cursorIndexOfSequence);
            }
            _item.setSequence(_tmpSequence);
            final boolean _tmpDisabled;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfDisabled);
            _tmpDisabled = _tmp_2 != 0;
            _item.setDisabled(_tmpDisabled);
            final boolean _tmpContain;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfContain);
            _tmpContain = _tmp_3 != 0;
            _item.setContain(_tmpContain);
            final String _tmpCreated_at;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreated_at = null;
            } else {
              _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            _item.setCreated_at(_tmpCreated_at);
            final String _tmpIngredient_name;
            if (_cursor.isNull(_cursorIndexOfIngredientName)) {
              _tmpIngredient_name = null;
            } else {
              _tmpIngredient_name = _cursor.getString(_cursorIndexOfIngredientName);
            }
            _item.setIngredient_name(_tmpIngredient_name);
            final float _tmpPrice;
            // getFloat narrows the double stored by bindDouble to float precision.
            _tmpPrice = _cursor.getFloat(_cursorIndexOfPrice);
            _item.setPrice(_tmpPrice);
            final float _tmpPrice_without;
            _tmpPrice_without = _cursor.getFloat(_cursorIndexOfPriceWithout);
            _item.setPrice_without(_tmpPrice_without);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement serves every rerun of the query, so it is released only when the callable
        // itself is finalized, not after a single read.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<ProductIngredient>> listByProduct(final String productId) {
    // Filters on product and enabled rows but has no ORDER BY, so, unlike list, the order of rows
    // is whatever SQLite returns.
    final String _sql = "SELECT * FROM ProductIngredient WHERE product_id=? AND disabled =0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null productId binds SQL NULL; product_id=NULL is never true in SQL, so the Flow then
    // emits only empty lists.
    if (productId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, productId);
    }
    // Watches the whole table, so a change to any product's rows reruns this query even when this
    // product's rows did not change.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"ProductIngredient"}, new Callable<List<ProductIngredient>>() {
      @Override
      @NonNull
      public List<ProductIngredient> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The row mapping matches list column for column, and view repeats it; a schema change
          // must update all three copies.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfIngredientId = CursorUtil.getColumnIndexOrThrow(_cursor, "ingredient_id");
          final int _cursorIndexOfWith = CursorUtil.getColumnIndexOrThrow(_cursor, "with");
          final int _cursorIndexOfWithout = CursorUtil.getColumnIndexOrThrow(_cursor, "without");
          final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
          final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
          final int _cursorIndexOfContain = CursorUtil.getColumnIndexOrThrow(_cursor, "contain");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfIngredientName = CursorUtil.getColumnIndexOrThrow(_cursor, "ingredient_name");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfPriceWithout = CursorUtil.getColumnIndexOrThrow(_cursor, "price_without");
          final List<ProductIngredient> _result = new ArrayList<ProductIngredient>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProductIngredient _item;
            _item = new ProductIngredient();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpProduct_id;
            if (_cursor.isNull(_cursorIndexOfProductId)) {
              _tmpProduct_id = null;
            } else {
              _tmpProduct_id = _cursor.getString(_cursorIndexOfProductId);
            }
            _item.setProduct_id(_tmpProduct_id);
            final String _tmpIngredient_id;
            if (_cursor.isNull(_cursorIndexOfIngredientId)) {
              _tmpIngredient_id = null;
            } else {
              _tmpIngredient_id = _cursor.getString(_cursorIndexOfIngredientId);
            }
            _item.setIngredient_id(_tmpIngredient_id);
            final boolean _tmpWith;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfWith);
            _tmpWith = _tmp != 0;
            _item.setWith(_tmpWith);
            final boolean _tmpWithout;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfWithout);
            _tmpWithout = _tmp_1 != 0;
            _item.setWithout(_tmpWithout);
            final String _tmpSequence;
            if (_cursor.isNull(_cursorIndexOfSequence)) {
              _tmpSequence = null;
            } else {
              _tmpSequence = _cursor.getString(_cursorIndexOfSequence);
            }
            _item.setSequence(_tmpSequence);
            final boolean _tmpDisabled;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfDisabled);
            _tmpDisabled = _tmp_2 != 0;
            _item.setDisabled(_tmpDisabled);
            final boolean _tmpContain;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfContain);
            _tmpContain = _tmp_3 != 0;
            _item.setContain(_tmpContain);
            final String _tmpCreated_at;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreated_at = null;
            } else {
              _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            _item.setCreated_at(_tmpCreated_at);
            final String _tmpIngredient_name;
            if (_cursor.isNull(_cursorIndexOfIngredientName)) {
              _tmpIngredient_name = null;
            } else {
              _tmpIngredient_name = _cursor.getString(_cursorIndexOfIngredientName);
            }
            _item.setIngredient_name(_tmpIngredient_name);
            final float _tmpPrice;
            _tmpPrice = _cursor.getFloat(_cursorIndexOfPrice);
            _item.setPrice(_tmpPrice);
            final float _tmpPrice_without;
            _tmpPrice_without = _cursor.getFloat(_cursorIndexOfPriceWithout);
            _item.setPrice_without(_tmpPrice_without);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public ProductIngredient view(final String id) {
    // Blocking lookup by id with no disabled filter, so disabled rows are returned as well.
    final String _sql = "SELECT * FROM ProductIngredient where `id`=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null id binds NULL, which id=NULL never matches, so the method then returns null.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    // Same guard as insert: this blocking read must not run inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfIngredientId = CursorUtil.getColumnIndexOrThrow(_cursor, "ingredient_id");
      final int _cursorIndexOfWith = CursorUtil.getColumnIndexOrThrow(_cursor, "with");
      final int _cursorIndexOfWithout = CursorUtil.getColumnIndexOrThrow(_cursor, "without");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
      final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
      final int _cursorIndexOfContain = CursorUtil.getColumnIndexOrThrow(_cursor, "contain");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfIngredientName = CursorUtil.getColumnIndexOrThrow(_cursor, "ingredient_name");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfPriceWithout = CursorUtil.getColumnIndexOrThrow(_cursor, "price_without");
      final ProductIngredient _result;
      // Only the first row is mapped and any further matches are ignored; when the cursor is empty
      // the result is null.
      if (_cursor.moveToFirst()) {
        _result = new ProductIngredient();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpProduct_id;
        if (_cursor.isNull(_cursorIndexOfProductId)) {
          _tmpProduct_id = null;
        } else {
          _tmpProduct_id = _cursor.getString(_cursorIndexOfProductId);
        }
        _result.setProduct_id(_tmpProduct_id);
        final String _tmpIngredient_id;
        if (_cursor.isNull(_cursorIndexOfIngredientId)) {
          _tmpIngredient_id = null;
        } else {
          _tmpIngredient_id = _cursor.getString(_cursorIndexOfIngredientId);
        }
        _result.setIngredient_id(_tmpIngredient_id);
        final boolean _tmpWith;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfWith);
        _tmpWith = _tmp != 0;
        _result.setWith(_tmpWith);
        final boolean _tmpWithout;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfWithout);
        _tmpWithout = _tmp_1 != 0;
        _result.setWithout(_tmpWithout);
        final String _tmpSequence;
        if (_cursor.isNull(_cursorIndexOfSequence)) {
          _tmpSequence = null;
        } else {
          _tmpSequence = _cursor.getString(_cursorIndexOfSequence);
        }
        _result.setSequence(_tmpSequence);
        final boolean _tmpDisabled;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDisabled);
        _tmpDisabled = _tmp_2 != 0;
        _result.setDisabled(_tmpDisabled);
        final boolean _tmpContain;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfContain);
        _tmpContain = _tmp_3 != 0;
        _result.setContain(_tmpContain);
        final String _tmpCreated_at;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreated_at = null;
        } else {
          _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        _result.setCreated_at(_tmpCreated_at);
        final String _tmpIngredient_name;
        if (_cursor.isNull(_cursorIndexOfIngredientName)) {
          _tmpIngredient_name = null;
        } else {
          _tmpIngredient_name = _cursor.getString(_cursorIndexOfIngredientName);
        }
        _result.setIngredient_name(_tmpIngredient_name);
        final float _tmpPrice;
        _tmpPrice = _cursor.getFloat(_cursorIndexOfPrice);
        _result.setPrice(_tmpPrice);
        final float _tmpPrice_without;
        _tmpPrice_without = _cursor.getFloat(_cursorIndexOfPriceWithout);
        _result.setPrice_without(_tmpPrice_without);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Unlike the Flow queries, the statement serves only this single read, so it is released
      // together with the cursor as soon as the read ends, even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed: every column maps to a string, integer or floating value that
    // the binders and cursor getters above handle directly.
    return Collections.emptyList();
  }
}
