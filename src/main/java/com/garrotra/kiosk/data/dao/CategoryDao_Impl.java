/*
 * Stores Category rows and serves them as flows that Room runs again after each change to the
 * Category table. Writes run in one transaction on Room's executor, and an insert replaces any row
 * with the same id. Each read binds its arguments once and then hands the statement to __flow.
 * Every run of that flow maps rows through __rows, so a collector sees a fresh, name-ordered list
 * after each insert or deleteAll.
 */
package com.garrotra.kiosk.data.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garrotra.kiosk.data.model.Category;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryDao_Impl implements CategoryDao {
  // The database that holds every transaction, query and flow here; the adapters get the same
  // instance.
  private final RoomDatabase __db;

  // Binds sixteen columns per Category. Under REPLACE, a category already stored with the same id
  // is removed and the new row is written in its place.
  private final EntityInsertionAdapter<Category> __insertionAdapterOfCategory;

  // One DELETE statement reused across deleteAll calls; acquire and release must stay paired.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CategoryDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategory = new EntityInsertionAdapter<Category>(__db) {
      @Override
      protected String createQuery() {
        // Only the row itself is stored: sub-categories are rows of their own, found by parent_id.
        return "INSERT OR REPLACE INTO `Category` (`id`,`parent_id`,`name`,`description`,`disabled`,`i_dinein`,`i_delivery`,`i_collection`,`i_banquet`,`sequence`,`top_color`,`image_url`,`bottom_color`,`font_color`,`print_block_id`,`product_count`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholder numbers follow the column list of the insert SQL, so a change to either one
      // needs the same change in the other.
      @Override
      protected void bind(final SupportSQLiteStatement statement, final Category entity) {
        statement.bindString(1, entity.getId());
        if (entity.getParent_id() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getParent_id());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDescription());
        }
        // The five boolean flags are stored as 1 or 0, and __rows reads any non-zero value back as
        // true.
        statement.bindLong(5, entity.getDisabled() ? 1 : 0);
        statement.bindLong(6, entity.getI_dinein() ? 1 : 0);
        statement.bindLong(7, entity.getI_delivery() ? 1 : 0);
        statement.bindLong(8, entity.getI_collection() ? 1 : 0);
        statement.bindLong(9, entity.getI_banquet() ? 1 : 0);
        statement.bindLong(10, entity.getSequence());
        if (entity.getTop_color() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getTop_color());
        }
        if (entity.getImage_url() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getImage_url());
        }
        if (entity.getBottom_color() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getBottom_color());
        }
        if (entity.getFont_color() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getFont_color());
        }
        if (entity.getPrint_block_id() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getPrint_block_id());
        }
        // product_count is stored exactly as given; nothing here recounts it from other tables.
        statement.bindLong(16, entity.getProduct_count());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Category";
        return _query;
      }
    };
  }

  // Inserts the whole list in one transaction and returns the rowids in input order. If any row
  // fails, the exception skips setTransactionSuccessful and none of the list is kept. A replaced
  // row is deleted and inserted again, so its rowid can change.
  @Override
  public Object insertAllCategoryDB(final List<Category> category,
      final Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfCategory.insertAndReturnIdsList(category);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Clearing the table is a write to Category, so every open Category flow runs its query again
  // and emits an empty list.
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

  // Returns top-level and sub-categories together, because nothing filters on parent_id. SQLite
  // sorts NULL names first, and its default binary collation puts capitals first, so "Zebra" comes
  // before "apple".
  @Override
  public Flow<List<Category>> getCategoryList() {
    final String _sql = "SELECT * FROM Category ORDER BY name ASC";
    return __flow(RoomSQLiteQuery.acquire(_sql, 0));
  }

  @Override
  public Flow<List<Category>> getSubcategoryByCategoryId(final String categoryId) {
    // A null categoryId matches nothing, because parent_id = NULL is never true.
    final String _sql = "SELECT * FROM Category WHERE parent_id = ? ORDER BY name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (categoryId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, categoryId);
    }
    return __flow(_statement);
  }

  // With limit 5 the flow emits the first five categories by name, and with 0 it emits an empty
  // list. SQLite treats a negative limit as no limit at all.
  @Override
  public Flow<List<Category>> getNoOfCategoryList(final int limit) {
    final String _sql = "SELECT * FROM Category ORDER BY name ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // LIMIT takes an integer, so the int is bound as a long, not as text.
    _statement.bindLong(1, limit);
    return __flow(_statement);
  }

  // The flow re-runs the bound query on every write to Category; the statement lives as long as it.
  private Flow<List<Category>> __flow(final RoomSQLiteQuery _statement) {
    // false runs each query outside a transaction, and only writes to the Category table trigger a
    // new run.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"Category"}, new Callable<List<Category>>() {
      @Override
      public List<Category> call() throws Exception {
        // Every emission opens a new cursor, which __rows closes once it has been read.
        return __rows(DBUtil.query(__db, _statement, false, null));
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Builds one Category per row and closes the cursor even on an exception. Columns are found by
  // name, so the column order of SELECT * does not matter, but a missing column throws.
  private List<Category> __rows(final Cursor _cursor) {
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
      final int _cursorIndexOfIDinein = CursorUtil.getColumnIndexOrThrow(_cursor, "i_dinein");
      final int _cursorIndexOfIDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "i_delivery");
      final int _cursorIndexOfICollection = CursorUtil.getColumnIndexOrThrow(_cursor, "i_collection");
      final int _cursorIndexOfIBanquet = CursorUtil.getColumnIndexOrThrow(_cursor, "i_banquet");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
      final int _cursorIndexOfTopColor = CursorUtil.getColumnIndexOrThrow(_cursor, "top_color");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfBottomColor = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_color");
      final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "font_color");
      final int _cursorIndexOfPrintBlockId = CursorUtil.getColumnIndexOrThrow(_cursor, "print_block_id");
      final int _cursorIndexOfProductCount = CursorUtil.getColumnIndexOrThrow(_cursor, "product_count");
      // Sized to the row count, so the list never grows inside the loop.
      final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Category _item = new Category();
        // id is read without a null check because insert always binds it with bindString.
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setParent_id(_cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getString(_cursorIndexOfParentId));
        _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
        _item.setDescription(_cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription));
        _item.setDisabled(_cursor.getInt(_cursorIndexOfDisabled) != 0);
        _item.setI_dinein(_cursor.getInt(_cursorIndexOfIDinein) != 0);
        _item.setI_delivery(_cursor.getInt(_cursorIndexOfIDelivery) != 0);
        _item.setI_collection(_cursor.getInt(_cursorIndexOfICollection) != 0);
        _item.setI_banquet(_cursor.getInt(_cursorIndexOfIBanquet) != 0);
        _item.setSequence(_cursor.getInt(_cursorIndexOfSequence));
        _item.setTop_color(_cursor.isNull(_cursorIndexOfTopColor) ? null : _cursor.getString(_cursorIndexOfTopColor));
        _item.setImage_url(_cursor.isNull(_cursorIndexOfImageUrl) ? null : _cursor.getString(_cursorIndexOfImageUrl));
        _item.setBottom_color(_cursor.isNull(_cursorIndexOfBottomColor) ? null : _cursor.getString(_cursorIndexOfBottomColor));
        _item.setFont_color(_cursor.isNull(_cursorIndexOfFontColor) ? null : _cursor.getString(_cursorIndexOfFontColor));
        _item.setPrint_block_id(_cursor.isNull(_cursorIndexOfPrintBlockId) ? null : _cursor.getString(_cursorIndexOfPrintBlockId));
        _item.setProduct_count(_cursor.getInt(_cursorIndexOfProductCount));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // No type converters are needed, since every field is text, integer or a 0/1 flag.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
