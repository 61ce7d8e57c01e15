/*
 * Stores and reads Product rows in a Room-managed SQLite table, and every method shares one
 * RoomDatabase handle. Writes go through three helpers built once in the constructor and each runs
 * inside a transaction through CoroutinesRoom.execute: an INSERT OR REPLACE adapter that binds all
 * 36 columns, a delete-by-id adapter and a reusable delete-all statement. Reads either run once
 * (the count blocks its caller, the lookup by id suspends) or return a Flow that re-runs its query
 * whenever the product table changes. Each read rebuilds Product objects column by column, so the
 * insert column list and every mapper must stay in step with the Product model.
 */
package com.garrotra.kiosk.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garrotra.kiosk.data.model.Product;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements ProductDao by pairing each interface method with a fixed SQL string. Apart from the
 * shared database and the three write helpers it keeps no state between calls, so each query
 * builds its own statement and cursor and cleans them up itself.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProductDao_Impl implements ProductDao {
  // Every member works through this one handle: the write helpers are bound to it in the
  // constructor, transactions begin and end on it, and Flow queries register with it through the
  // table names passed to createFlow, which is how they learn to re-run after a write.
  private final RoomDatabase __db;

  // Built once and reused by every insertAllProduct call. It takes its SQL from createQuery and
  // calls bind once per Product, so the statement text and the binding order together define the
  // row layout.
  private final EntityInsertionAdapter<Product> __insertionAdapterOfProduct;

  // Used here only for deletion. The delete statement it prepares matches on id alone, so whatever
  // else the passed Product carries plays no part in which row goes.
  private final EntityDeletionOrUpdateAdapter<Product> __deletionAdapterOfProduct;

  // One compiled delete-all statement shared between calls. deleteAll must acquire it before
  // running it and release it afterwards so the next caller can reuse it rather than getting a
  // fresh one.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Wires the three write helpers to the given database. Nothing here touches the product table;
  // the helpers only hold their SQL and binding logic until a DAO method uses them.
  public ProductDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProduct = new EntityInsertionAdapter<Product>(__db) {
      @Override
      protected String createQuery() {
        // The 36 placeholders match the column list by position, and bind below fills them by the
        // same 1-based index, so a new column has to be added at the same position in both places.
        // OR REPLACE turns a key collision into an overwrite of the existing row rather than a
        // failure, so saving the same catalogue twice leaves one row per product instead of
        // throwing.
        return "INSERT OR REPLACE INTO `Product` (`id`,`name`,`short_name`,`description`,`category_id`,`top_color`,`bottom_color`,`preparation_location_id`,`collection_preparation_location_id`,`delivery_preparation_location_id`,`banquet_preparation_location_id`,`image`,`image_url`,`thumb_url`,`barcode`,`price`,`web_price`,`delivery_price`,`takeaway_price`,`waiting_price`,`favourite`,`bar_favourite`,`tax_included`,`taxable`,`auto_modify`,`stockable`,`i_banquet`,`i_collection`,`i_delivery`,`i_dinein`,`misc`,`disabled`,`auto_addon`,`sequence`,`total_addons`,`kds_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Sets every index from 1 through 36 on each call, including explicit NULLs, so no value
      // bound for the previous product in a batch can carry over into the next row.
      @Override
      protected void bind(SupportSQLiteStatement stmt, Product value) {
        // id is bound without a null check, unlike the text columns below, so every product handed
        // to insertAllProduct must carry an id. The delete statement and the single-product lookup
        // both match rows on this column.
        stmt.bindString(1, value.getId());
        // Nullable text fields need an explicit branch: a null name is stored as SQL NULL, and the
        // read mappers test isNull before reading, so the null comes back as null rather than as
        // some string.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getShort_name() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getShort_name());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        // category_id drives the three category-filtered Flow queries. A product stored with NULL
        // here never appears in any of them, because `category_id = ?` is never true when the
        // stored value is NULL.
        if (value.getCategory_id() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCategory_id());
        }
        if (value.getTop_color() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTop_color());
        }
        if (value.getBottom_color() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBottom_color());
        }
        // The four preparation location ids are stored as independent nullable columns; nothing in
        // this class falls back from one to another when one of them is null, and readers get back
        // exactly what was written for each.
        if (value.getPreparation_location_id() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPreparation_location_id());
        }
        if (value.getCollection_preparation_location_id() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCollection_preparation_location_id());
        }
        if (value.getDelivery_preparation_location_id() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDelivery_preparation_location_id());
        }
        if (value.getBanquet_preparation_location_id() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBanquet_preparation_location_id());
        }
        // The three image columns are stored as plain text with no validation, and readers get the
        // same strings back unchanged, null included.
        if (value.getImage() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getImage());
        }
        if (value.getImage_url() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getImage_url());
        }
        if (value.getThumb_url() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getThumb_url());
        }
        // barcode is nullable like the other text fields, and no query in this class filters or
        // sorts on it; it is only written here and read back by the mappers.
        if (value.getBarcode() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getBarcode());
        }
        // The five prices are bound as doubles and read back with getFloat, so readers always get
        // float precision. For example a value stored as 1.1 comes back as the float closest to
        // 1.1. They are primitives, so none is ever stored as NULL.
        stmt.bindDouble(16, value.getPrice());
        stmt.bindDouble(17, value.getWeb_price());
        stmt.bindDouble(18, value.getDelivery_price());
        stmt.bindDouble(19, value.getTakeaway_price());
        stmt.bindDouble(20, value.getWaiting_price());
        // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for false. The
        // mappers treat any nonzero value as true, so a row written by other means with 2 in a
        // flag column still reads as true.
        final int _tmp;
        // favourite is also a sort key: the dine-in and collection lists order by favourite DESC,
        // so products written here with 1 are listed ahead of those with 0.
        _tmp = value.getFavourite() ? 1 : 0;
        stmt.bindLong(21, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getBar_favourite() ? 1 : 0;
        stmt.bindLong(22, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getTax_included() ? 1 : 0;
        stmt.bindLong(23, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getTaxable() ? 1 : 0;
        stmt.bindLong(24, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getAuto_modify() ? 1 : 0;
        stmt.bindLong(25, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getStockable() ? 1 : 0;
        stmt.bindLong(26, _tmp_5);
        final int _tmp_6;
        // i_banquet is written as 0 or 1, and the dine-in and collection queries compare it
        // directly with their banquetType argument, so for rows written here only the arguments 0
        // and 1 can match.
        _tmp_6 = value.getI_banquet() ? 1 : 0;
        stmt.bindLong(27, _tmp_6);
        final int _tmp_7;
        // i_collection = 1 is what admits a product into listCollectionProductByCategory; a
        // product saved with false here never appears there, whatever its category.
        _tmp_7 = value.getI_collection() ? 1 : 0;
        stmt.bindLong(28, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.getI_delivery() ? 1 : 0;
        stmt.bindLong(29, _tmp_8);
        final int _tmp_9;
        // i_dinein = 1 is the matching gate for listDineinProductByCategory, checked alongside the
        // category and banquet filters.
        _tmp_9 = value.getI_dinein() ? 1 : 0;
        stmt.bindLong(30, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.getMisc() ? 1 : 0;
        stmt.bindLong(31, _tmp_10);
        final int _tmp_11;
        // disabled written as 1 hides a product from all four Flow queries, each of which filters
        // on disabled=0, but getProductCount and getProductById still see it.
        _tmp_11 = value.getDisabled() ? 1 : 0;
        stmt.bindLong(32, _tmp_11);
        final int _tmp_12;
        _tmp_12 = value.getAuto_addon() ? 1 : 0;
        stmt.bindLong(33, _tmp_12);
        // sequence and total_addons are bound as longs, and the mappers read both back with
        // getInt. sequence is the secondary ordering key of the category listings.
        stmt.bindLong(34, value.getSequence());
        stmt.bindLong(35, value.getTotal_addons());
        // kds_id is the last placeholder, index 36; its position must match the final column in
        // the insert column list.
        if (value.getKds_id() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getKds_id());
        }
      }
    };
    // Its statement has a single placeholder for the id. A product whose id matches no row deletes
    // nothing, and SQLite reports no error for a DELETE that affects zero rows.
    this.__deletionAdapterOfProduct = new EntityDeletionOrUpdateAdapter<Product>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `Product` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Product value) {
        // The id is bound without a null check here too, so deleteProduct needs a product that has
        // an id.
        stmt.bindString(1, value.getId());
      }
    };
    // SharedSQLiteStatement hands out one compiled statement that is reused while it is not in
    // use; the acquire and release pair in deleteAll keeps repeated clears from recompiling the
    // query.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every product row is removed, disabled ones included, and after a
        // commit getProductCount returns 0.
        final String _query = "DELETE FROM Product";
        return _query;
      }
    };
  }

  // Suspending insert of a whole list in a single transaction: either every product is written, or
  // an exception from any bind or insert skips the success mark and endTransaction rolls back the
  // whole batch. The result holds one rowid per product in input order, so an input of three
  // products yields a list of three ids. An empty input commits an empty transaction and returns
  // an empty list.
  @Override
  public Object insertAllProduct(final List<Product> product,
      final Continuation<? super List<Long>> continuation) {
    // The true flag marks the work as transactional so that CoroutinesRoom.execute runs the
    // callable in Room's transaction context. The callable still opens its own transaction on
    // __db, which is what makes the batch atomic.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // beginTransaction must always be matched by endTransaction, hence the finally.
        // setTransactionSuccessful is reached only if the insert call returned, which is the whole
        // commit-or-rollback rule.
        __db.beginTransaction();
        try {
          // Re-saving a product whose key already exists replaces that row rather than failing, so
          // the returned id refers to the row that now holds the product.
          List<Long> _result = __insertionAdapterOfProduct.insertAndReturnIdsList(product);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Suspending delete of one product by id, run in its own transaction so the removal commits
  // before the continuation resumes, and any Flow query watching the product table re-runs
  // afterwards.
  @Override
  public Object deleteProduct(final Product product,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The number of rows removed is not passed back, so callers can't tell whether the id
          // matched anything.
          __deletionAdapterOfProduct.handle(product);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Suspending removal of every product row in one transaction. Unlike deleteProduct it needs no
  // entity, and it reuses the shared statement built in the constructor rather than an adapter.
  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction starts and released in the outer
        // finally, after endTransaction. That way it is handed back even when the delete or the
        // commit throws, and isn't left marked as in use.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // The count of deleted rows is discarded. On an already empty table this affects zero
            // rows and still commits normally.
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

  // Plain, non-suspending query that runs on the calling thread and returns the row count
  // directly, without a coroutine or a Flow.
  @Override
  public long getProductCount() {
    // COUNT(id) counts every row with a non-null id, disabled products included, so it can exceed
    // the size of a getProductList emission. For example, 10 rows of which 3 are disabled give a
    // count of 10 but a list of 7.
    final String _sql = "SELECT COUNT(id) FROM product";
    // A one-shot statement with no arguments, taken from Room's pool and handed back in the
    // finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room throws here if this blocking call is made from inside a suspending transaction, rather
    // than letting it run in that context.
    __db.assertNotSuspendingTransaction();
    // false leaves the cursor as SQLite returns it instead of copying it, and the null
    // cancellation signal means this query can't be cancelled once started.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // COUNT returns exactly one row even on an empty table, where the value is 0, so the 0L
      // fallback is reached only if the cursor itself comes back with no rows.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, and both steps run even
      // if reading the count throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a Flow that emits the list of enabled products ordered by id. It queries once on
  // collection and again after each change to the product table, emitting a new list each time.
  @Override
  public Flow<List<Product>> getProductList() {
    // disabled=0 keeps out any product whose flag was written as 1, so the Product objects in
    // every emission have disabled false.
    final String _sql = "SELECT * FROM product where disabled=0 ORDER BY id ASC ";
    // Acquired once per getProductList call and shared by every re-run of the Flow, so it is not
    // released after a single query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array tells Room which table to watch: any committed write to product, including
    // insertAllProduct, deleteProduct and deleteAll in this class, triggers a fresh query and
    // emission. false means the query is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"product"}, new Callable<List<Product>>() {
      @Override
      public List<Product> call() throws Exception {
        // Each re-run opens a new cursor on the shared statement and closes it in the finally, so
        // cursors never outlive one emission.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up once per run rather than once per row.
          // getColumnIndexOrThrow fails the whole emission if a column is absent from the result,
          // instead of quietly leaving a field at its default.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "short_name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
          final int _cursorIndexOfTopColor = CursorUtil.getColumnIndexOrThrow(_cursor, "top_color");
          final int _cursorIndexOfBottomColor = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_color");
          final int _cursorIndexOfPreparationLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "preparation_location_id");
          final int _cursorIndexOfCollectionPreparationLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "collection_preparation_location_id");
          final int _cursorIndexOfDeliveryPreparationLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_preparation_location_id");
          final int _cursorIndexOfBanquetPreparationLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "banquet_preparation_location_id");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_url");
          final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfWebPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "web_price");
          final int _cursorIndexOfDeliveryPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_price");
          final int _cursorIndexOfTakeawayPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "takeaway_price");
          final int _cursorIndexOfWaitingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "waiting_price");
          final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
          final int _cursorIndexOfBarFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "bar_favourite");
          final int _cursorIndexOfTaxIncluded = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_included");
          final int _cursorIndexOfTaxable = CursorUtil.getColumnIndexOrThrow(_cursor, "taxable");
          final int _cursorIndexOfAutoModify = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_modify");
          final int _cursorIndexOfStockable = CursorUtil.getColumnIndexOrThrow(_cursor, "stockable");
          final int _cursorIndexOfIBanquet = CursorUtil.getColumnIndexOrThrow(_cursor, "i_banquet");
          final int _cursorIndexOfICollection = CursorUtil.getColumnIndexOrThrow(_cursor, "i_collection");
          final int _cursorIndexOfIDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "i_delivery");
          final int _cursorIndexOfIDinein = CursorUtil.getColumnIndexOrThrow(_cursor, "i_dinein");
          final int _cursorIndexOfMisc = CursorUtil.getColumnIndexOrThrow(_cursor, "misc");
          final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
          final int _cursorIndexOfAutoAddon = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_addon");
          final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
          final int _cursorIndexOfTotalAddons = CursorUtil.getColumnIndexOrThrow(_cursor, "total_addons");
          final int _cursorIndexOfKdsId = CursorUtil.getColumnIndexOrThrow(_cursor, "kds_id");
          // Presized to the row count so the list does not have to grow while rows are added; with
          // no matching rows it is simply empty, never null.
          final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row exactly once and
          // stops after the last.
          while(_cursor.moveToNext()) {
            final Product _item;
            _item = new Product();
            final String _tmpId;
            // id is read without an isNull test, matching the insert, which always binds an id.
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpName;
            // Every nullable text column is checked with isNull before reading, so SQL NULL
            // becomes Java null in the Product rather than whatever getString would return for it.
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpShort_name;
            if (_cursor.isNull(_cursorIndexOfShortName)) {
              _tmpShort_name = null;
            } else {
              _tmpShort_name = _cursor.getString(_cursorIndexOfShortName);
            }
            _item.setShort_name(_tmpShort_name);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _item.setDescription(_tmpDescription);
            final String _tmpCategory_id;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategory_id = null;
            } else {
              _tmpCategory_id = _cursor.getString(_cursorIndexOfCategoryId);
            }
            _item.setCategory_id(_tmpCategory_id);
            final String _tmpTop_color;
            if (_cursor.isNull(_cursorIndexOfTopColor)) {
              _tmpTop_color = null;
            } else {
              _tmpTop_color = _cursor.getString(_cursorIndexOfTopColor);
            }
            _item.setTop_color(_tmpTop_color);
            final String _tmpBottom_color;
            if (_cursor.isNull(_cursorIndexOfBottomColor)) {
              _tmpBottom_color = null;
            } else {
              _tmpBottom_color = _cursor.getString(_cursorIndexOfBottomColor);
            }
            _item.setBottom_color(_tmpBottom_color);
            final String _tmpPreparation_location_id;
            if (_cursor.isNull(_cursorIndexOfPreparationLocationId)) {
              _tmpPreparation_location_id = null;
            } else {
              _tmpPreparation_location_id = _cursor.getString(_cursorIndexOfPreparationLocationId);
            }
            _item.setPreparation_location_id(_tmpPreparation_location_id);
            final String _tmpCollection_preparation_location_id;
            if (_cursor.isNull(_cursorIndexOfCollectionPreparationLocationId)) {
              _tmpCollection_preparation_location_id = null;
            } else {
              _tmpCollection_preparation_location_id = _cursor.getString(_cursorIndexOfCollectionPreparationLocationId);
            }
            _item.setCollection_preparation_location_id(_tmpCollection_preparation_location_id);
            final String _tmpDelivery_preparation_location_id;
            if (_cursor.isNull(_cursorIndexOfDeliveryPreparationLocationId)) {
              _tmpDelivery_preparation_location_id = null;
            } else {
              _tmpDelivery_preparation_location_id = _cursor.getString(_cursorIndexOfDeliveryPreparationLocationId);
            }
            _item.setDelivery_preparation_location_id(_tmpDelivery_preparation_location_id);
            final String _tmpBanquet_preparation_location_id;
            if (_cursor.isNull(_cursorIndexOfBanquetPreparationLocationId)) {
              _tmpBanquet_preparation_location_id = null;
            } else {
              _tmpBanquet_preparation_location_id = _cursor.getString(_cursorIndexOfBanquetPreparationLocationId);
            }
            _item.setBanquet_preparation_location_id(_tmpBanquet_preparation_location_id);
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            _item.setImage(_tmpImage);
            final String _tmpImage_url;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImage_url = null;
            } else {
              _tmpImage_url = _cursor.getString(_cursorIndexOfImageUrl);
            }
            _item.setImage_url(_tmpImage_url);
            final String _tmpThumb_url;
            if (_cursor.isNull(_cursorIndexOfThumbUrl)) {
              _tmpThumb_url = null;
            } else {
              _tmpThumb_url = _cursor.getString(_cursorIndexOfThumbUrl);
            }
            _item.setThumb_url(_tmpThumb_url);
            final String _tmpBarcode;
            if (_cursor.isNull(_cursorIndexOfBarcode)) {
              _tmpBarcode = null;
            } else {
              _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
            }
            _item.setBarcode(_tmpBarcode);
            final float _tmpPrice;
            // The five prices are read with getFloat without a null check, since the insert stores
            // them from primitives and so never writes NULL there.
            _tmpPrice = _cursor.getFloat(_cursorIndexOfPrice);
            _item.setPrice(_tmpPrice);
            final float _tmpWeb_price;
            _tmpWeb_price = _cursor.getFloat(_cursorIndexOfWebPrice);
            _item.setWeb_price(_tmpWeb_price);
            final float _tmpDelivery_price;
            _tmpDelivery_price = _cursor.getFloat(_cursorIndexOfDeliveryPrice);
            _item.setDelivery_price(_tmpDelivery_price);
            final float _tmpTakeaway_price;
            _tmpTakeaway_price = _cursor.getFloat(_cursorIndexOfTakeawayPrice);
            _item.setTakeaway_price(_tmpTakeaway_price);
            final float _tmpWaiting_price;
            _tmpWaiting_price = _cursor.getFloat(_cursorIndexOfWaitingPrice);
            _item.setWaiting_price(_tmpWaiting_price);
            final boolean _tmpFavourite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFavourite);
            // != 0 turns the stored integer back into a boolean; for example favourite stored as 1
            // gives true, and 0 gives false.
            _tmpFavourite = _tmp != 0;
            _item.setFavourite(_tmpFavourite);
            final boolean _tmpBar_favourite;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfBarFavourite);
            _tmpBar_favourite = _tmp_1 != 0;
            _item.setBar_favourite(_tmpBar_favourite);
            final boolean _tmpTax_included;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfTaxIncluded);
            _tmpTax_included = _tmp_2 != 0;
            _item.setTax_included(_tmpTax_included);
            final boolean _tmpTaxable;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfTaxable);
            _tmpTaxable = _tmp_3 != 0;
            _item.setTaxable(_tmpTaxable);
            final boolean _tmpAuto_modify;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfAutoModify);
            _tmpAuto_modify = _tmp_4 != 0;
            _item.setAuto_modify(_tmpAuto_modify);
            final boolean _tmpStockable;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfStockable);
            _tmpStockable = _tmp_5 != 0;
            _item.setStockable(_tmpStockable);
            final boolean _tmpI_banquet;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIBanquet);
            _tmpI_banquet = _tmp_6 != 0;
            _item.setI_banquet(_tmpI_banquet);
            final boolean _tmpI_collection;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfICollection);
            _tmpI_collection = _tmp_7 != 0;
            _item.setI_collection(_tmpI_collection);
            final boolean _tmpI_delivery;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIDelivery);
            _tmpI_delivery = _tmp_8 != 0;
            _item.setI_delivery(_tmpI_delivery);
            final boolean _tmpI_dinein;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIDinein);
            _tmpI_dinein = _tmp_9 != 0;
            _item.setI_dinein(_tmpI_dinein);
            final boolean _tmpMisc;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfMisc);
            _tmpMisc = _tmp_10 != 0;
            _item.setMisc(_tmpMisc);
            final boolean _tmpDisabled;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfDisabled);
            // Because the query keeps only disabled=0, this flag is false for every product this
            // Flow emits.
            _tmpDisabled = _tmp_11 != 0;
            _item.setDisabled(_tmpDisabled);
            final boolean _tmpAuto_addon;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfAutoAddon);
            _tmpAuto_addon = _tmp_12 != 0;
            _item.setAuto_addon(_tmpAuto_addon);
            final int _tmpSequence;
            // sequence and total_addons come back through getInt, the counterpart of the bindLong
            // calls in the insert.
            _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
            _item.setSequence(_tmpSequence);
            final int _tmpTotal_addons;
            _tmpTotal_addons = _cursor.getInt(_cursorIndexOfTotalAddons);
            _item.setTotal_addons(_tmpTotal_addons);
            final String _tmpKds_id;
            if (_cursor.isNull(_cursorIndexOfKdsId)) {
              _tmpKds_id = null;
            } else {
              _tmpKds_id = _cursor.getString(_cursorIndexOfKdsId);
            }
            _item.setKds_id(_tmpKds_id);
            // Rows are added in cursor order, which the ORDER BY sets as ascending id, so list
            // position follows the sort.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement stays acquired for as long as the Flow may re-run its query, and no single
      // run knows it is the last. Releasing it here, when this callable is garbage-collected, is
      // what eventually returns it to the pool.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Suspending one-shot lookup of a single product. It resolves to the first matching row as a
  // Product, or to null when no row matches, so callers must handle null.
  @Override
  public Object getProductById(final int id, final Continuation<? super Product> continuation) {
    final String _sql = "SELECT * FROM product WHERE id = ?";
    // One placeholder, hence the argument count of 1; it is released in the finally below once the
    // single run finishes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int parameter is bound as an integer value at placeholder 1, the only argument this
    // query takes.
    _statement.bindLong(_argIndex, id);
    // The cancellation signal links the query to the calling coroutine, so cancelling the
    // coroutine can cancel the running SQLite query instead of waiting for it to finish.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the lookup runs without a transaction, and it does not filter on disabled, so a
    // disabled product is still returned here.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Product>() {
      @Override
      public Product call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "short_name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
          final int _cursorIndexOfTopColor = CursorUtil.getColumnIndexOrThrow(_cursor, "top_color");
          final int _cursorIndexOfBottomColor = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_color");
          final int _cursorIndexOfPreparationLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "preparation_location_id");
          final int _cursorIndexOfCollectionPreparationLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "collection_preparation_location_id");
          final int _cursorIndexOfDeliveryPreparationLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_preparation_location_id");
          final int _cursorIndexOfBanquetPreparationLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "banquet_preparation_location_id");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_url");
          final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfWebPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "web_price");
          final int _cursorIndexOfDeliveryPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_price");
          final int _cursorIndexOfTakeawayPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "takeaway_price");
          final int _cursorIndexOfWaitingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "waiting_price");
          final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
          final int _cursorIndexOfBarFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "bar_favourite");
          final int _cursorIndexOfTaxIncluded = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_included");
          final int _cursorIndexOfTaxable = CursorUtil.getColumnIndexOrThrow(_cursor, "taxable");
          final int _cursorIndexOfAutoModify = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_modify");
          final int _cursorIndexOfStockable = CursorUtil.getColumnIndexOrThrow(_cursor, "stockable");
          final int _cursorIndexOfIBanquet = CursorUtil.getColumnIndexOrThrow(_cursor, "i_banquet");
          final int _cursorIndexOfICollection = CursorUtil.getColumnIndexOrThrow(_cursor, "i_collection");
          final int _cursorIndexOfIDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "i_delivery");
          final int _cursorIndexOfIDinein = CursorUtil.getColumnIndexOrThrow(_cursor, "i_dinein");
          final int _cursorIndexOfMisc = CursorUtil.getColumnIndexOrThrow(_cursor, "misc");
          final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
          final int _cursorIndexOfAutoAddon = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_addon");
          final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
          final int _cursorIndexOfTotalAddons = CursorUtil.getColumnIndexOrThrow(_cursor, "total_addons");
          final int _cursorIndexOfKdsId = CursorUtil.getColumnIndexOrThrow(_cursor, "kds_id");
          final Product _result;
          // Only the first row is mapped; if more than one row matched, the rest are ignored and
          // never read.
          if(_cursor.moveToFirst()) {
            _result = new Product();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _result.setName(_tmpName);
            final String _tmpShort_name;
            if (_cursor.isNull(_cursorIndexOfShortName)) {
              _tmpShort_name = null;
            } else {
              _tmpShort_name = _cursor.getString(_cursorIndexOfShortName);
            }
            _result.setShort_name(_tmpShort_name);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _result.setDescription(_tmpDescription);
            final String _tmpCategory_id;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategory_id = null;
            } else {
              _tmpCategory_id = _cursor.getString(_cursorIndexOfCategoryId);
            }
            _result.setCategory_id(_tmpCategory_id);
            final String _tmpTop_color;
            if (_cursor.isNull(_cursorIndexOfTopColor)) {
              _tmpTop_color = null;
            } else {
              _tmpTop_color = _cursor.getString(_cursorIndexOfTopColor);
            }
            _result.setTop_color(_tmpTop_color);
            final String _tmpBottom_color;
            if (_cursor.isNull(_cursorIndexOfBottomColor)) {
              _tmpBottom_color = null;
            } else {
              _tmpBottom_color = _cursor.getString(_cursorIndexOfBottomColor);
            }
            _result.setBottom_color(_tmpBottom_color);
            final String _tmpPreparation_location_id;
            if (_cursor.isNull(_cursorIndexOfPreparationLocationId)) {
              _tmpPreparation_location_id = null;
            } else {
              _tmpPreparation_location_id = _cursor.getString(_cursorIndexOfPreparationLocationId);
            }
            _result.setPreparation_location_id(_tmpPreparation_location_id);
            final String _tmpCollection_preparation_location_id;
            if (_cursor.isNull(_cursorIndexOfCollectionPreparationLocationId)) {
              _tmpCollection_preparation_location_id = null;
            } else {
              _tmpCollection_preparation_location_id = _cursor.getString(_cursorIndexOfCollectionPreparationLocationId);
            }
            _result.setCollection_preparation_location_id(_tmpCollection_preparation_location_id);
            final String _tmpDelivery_preparation_location_id;
            if (_cursor.isNull(_cursorIndexOfDeliveryPreparationLocationId)) {
              _tmpDelivery_preparation_location_id = null;
            } else {
              _tmpDelivery_preparation_location_id = _cursor.getString(_cursorIndexOfDeliveryPreparationLocationId);
            }
            _result.setDelivery_preparation_location_id(_tmpDelivery_preparation_location_id);
            final String _tmpBanquet_preparation_location_id;
            if (_cursor.isNull(_cursorIndexOfBanquetPreparationLocationId)) {
              _tmpBanquet_preparation_location_id = null;
            } else {
              _tmpBanquet_preparation_location_id = _cursor.getString(_cursorIndexOfBanquetPreparationLocationId);
            }
            _result.setBanquet_preparation_location_id(_tmpBanquet_preparation_location_id);
            // Image, url and thumbnail strings are copied into the Product as stored, with no
            // checking of their format.
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            _result.setImage(_tmpImage);
            final String _tmpImage_url;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImage_url = null;
            } else {
              _tmpImage_url = _cursor.getString(_cursorIndexOfImageUrl);
            }
            _result.setImage_url(_tmpImage_url);
            final String _tmpThumb_url;
            if (_cursor.isNull(_cursorIndexOfThumbUrl)) {
              _tmpThumb_url = null;
            } else {
              _tmpThumb_url = _cursor.getString(_cursorIndexOfThumbUrl);
            }
            _result.setThumb_url(_tmpThumb_url);
            final String _tmpBarcode;
            if (_cursor.isNull(_cursorIndexOfBarcode)) {
              _tmpBarcode = null;
            } else {
              _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
            }
            _result.setBarcode(_tmpBarcode);
            final float _tmpPrice;
            _tmpPrice = _cursor.getFloat(_cursorIndexOfPrice);
            _result.setPrice(_tmpPrice);
            final float _tmpWeb_price;
            _tmpWeb_price = _cursor.getFloat(_cursorIndexOfWebPrice);
            _result.setWeb_price(_tmpWeb_price);
            final float _tmpDelivery_price;
            _tmpDelivery_price = _cursor.getFloat(_cursorIndexOfDeliveryPrice);
            _result.setDelivery_price(_tmpDelivery_price);
            final float _tmpTakeaway_price;
            _tmpTakeaway_price = _cursor.getFloat(_cursorIndexOfTakeawayPrice);
            _result.setTakeaway_price(_tmpTakeaway_price);
            final float _tmpWaiting_price;
            _tmpWaiting_price = _cursor.getFloat(_cursorIndexOfWaitingPrice);
            _result.setWaiting_price(_tmpWaiting_price);
            final boolean _tmpFavourite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFavourite);
            _tmpFavourite = _tmp != 0;
            _result.setFavourite(_tmpFavourite);
            final boolean _tmpBar_favourite;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfBarFavourite);
            _tmpBar_favourite = _tmp_1 != 0;
            _result.setBar_favourite(_tmpBar_favourite);
            final boolean _tmpTax_included;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfTaxIncluded);
            _tmpTax_included = _tmp_2 != 0;
            _result.setTax_included(_tmpTax_included);
            final boolean _tmpTaxable;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfTaxable);
            _tmpTaxable = _tmp_3 != 0;
            _result.setTaxable(_tmpTaxable);
            final boolean _tmpAuto_modify;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfAutoModify);
            _tmpAuto_modify = _tmp_4 != 0;
            _result.setAuto_modify(_tmpAuto_modify);
            final boolean _tmpStockable;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfStockable);
            _tmpStockable = _tmp_5 != 0;
            _result.setStockable(_tmpStockable);
            final boolean _tmpI_banquet;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIBanquet);
            _tmpI_banquet = _tmp_6 != 0;
            _result.setI_banquet(_tmpI_banquet);
            final boolean _tmpI_collection;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfICollection);
            _tmpI_collection = _tmp_7 != 0;
            _result.setI_collection(_tmpI_collection);
            final boolean _tmpI_delivery;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIDelivery);
            _tmpI_delivery = _tmp_8 != 0;
            _result.setI_delivery(_tmpI_delivery);
            final boolean _tmpI_dinein;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIDinein);
            _tmpI_dinein = _tmp_9 != 0;
            _result.setI_dinein(_tmpI_dinein);
            final boolean _tmpMisc;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfMisc);
            _tmpMisc = _tmp_10 != 0;
            _result.setMisc(_tmpMisc);
            final boolean _tmpDisabled;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfDisabled);
            _tmpDisabled = _tmp_11 != 0;
            _result.setDisabled(_tmpDisabled);
            final boolean _tmpAuto_addon;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfAutoAddon);
            _tmpAuto_addon = _tmp_12 != 0;
            _result.setAuto_addon(_tmpAuto_addon);
            final int _tmpSequence;
            _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
            _result.setSequence(_tmpSequence);
            final int _tmpTotal_addons;
            _tmpTotal_addons = _cursor.getInt(_cursorIndexOfTotalAddons);
            _result.setTotal_addons(_tmpTotal_addons);
            final String _tmpKds_id;
            if (_cursor.isNull(_cursorIndexOfKdsId)) {
              _tmpKds_id = null;
            } else {
              _tmpKds_id = _cursor.getString(_cursorIndexOfKdsId);
            }
            _result.setKds_id(_tmpKds_id);
          } else {
            // An empty cursor yields null here rather than an empty Product, so a caller can tell
            // a missing product from one whose fields are all empty.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released as soon as the single run ends, unlike the Flow queries, which keep their
          // statement until finalize.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns a Flow of the enabled products in one category, ordered by sequence, and re-emits
  // after every change to the product table.
  @Override
  public Flow<List<Product>> getProductByCategoryId(final String categoryId) {
    // Rows are sorted by sequence only, so products with sequences 3, 1 and 2 emit in the order 1,
    // 2, 3, and products with equal sequence have no defined relative order.
    final String _sql = "SELECT * FROM product  WHERE category_id = ?  AND disabled=0 ORDER BY sequence ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // categoryId is bound with no null branch, unlike the two list methods below, which bind NULL
    // for a null category; this method therefore needs a non-null category.
    _statement.bindString(_argIndex, categoryId);
    // Watches the product table, so a category change or a disabled flag written for any product
    // leads to a new query and a new list.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"product"}, new Callable<List<Product>>() {
      @Override
      public List<Product> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "short_name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
          final int _cursorIndexOfTopColor = CursorUtil.getColumnIndexOrThrow(_cursor, "top_color");
          final int _cursorIndexOfBottomColor = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_color");
          final int _cursorIndexOfPreparationLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "preparation_location_id");
          final int _cursorIndexOfCollectionPreparationLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "collection_preparation_location_id");
          final int _cursorIndexOfDeliveryPreparationLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_preparation_location_id");
          final int _cursorIndexOfBanquetPreparationLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "banquet_preparation_location_id");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_url");
          final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfWebPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "web_price");
          final int _cursorIndexOfDeliveryPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_price");
          final int _cursorIndexOfTakeawayPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "takeaway_price");
          final int _cursorIndexOfWaitingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "waiting_price");
          final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
          final int _cursorIndexOfBarFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "bar_favourite");
          final int _cursorIndexOfTaxIncluded = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_included");
          final int _cursorIndexOfTaxable = CursorUtil.getColumnIndexOrThrow(_cursor, "taxable");
          final int _cursorIndexOfAutoModify = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_modify");
          final int _cursorIndexOfStockable = CursorUtil.getColumnIndexOrThrow(_cursor, "stockable");
          final int _cursorIndexOfIBanquet = CursorUtil.getColumnIndexOrThrow(_cursor, "i_banquet");
          final int _cursorIndexOfICollection = CursorUtil.getColumnIndexOrThrow(_cursor, "i_collection");
          final int _cursorIndexOfIDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "i_delivery");
          final int _cursorIndexOfIDinein = CursorUtil.getColumnIndexOrThrow(_cursor, "i_dinein");
          final int _cursorIndexOfMisc = CursorUtil.getColumnIndexOrThrow(_cursor, "misc");
          final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
          final int _cursorIndexOfAutoAddon = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_addon");
          final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
          final int _cursorIndexOfTotalAddons = CursorUtil.getColumnIndexOrThrow(_cursor, "total_addons");
          final int _cursorIndexOfKdsId = CursorUtil.getColumnIndexOrThrow(_cursor, "kds_id");
          // The list is rebuilt from scratch on every emission, so collectors receive new Product
          // objects each time rather than updated ones.
          final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Product _item;
            _item = new Product();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpShort_name;
            if (_cursor.isNull(_cursorIndexOfShortName)) {
              _tmpShort_name = null;
            } else {
              _tmpShort_name = _cursor.getString(_cursorIndexOfShortName);
            }
            _item.setShort_name(_tmpShort_name);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _item.setDescription(_tmpDescription);
            final String _tmpCategory_id;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategory_id = null;
            } else {
              // For every row this equals the categoryId argument, because the WHERE clause admits
              // only rows whose category_id matches it.
              _tmpCategory_id = _cursor.getString(_cursorIndexOfCategoryId);
            }
            _item.setCategory_id(_tmpCategory_id);
            final String _tmpTop_color;
            if (_cursor.isNull(_cursorIndexOfTopColor)) {
              _tmpTop_color = null;
            } else {
              _tmpTop_color = _cursor.getString(_cursorIndexOfTopColor);
            }
            _item.setTop_color(_tmpTop_color);
            final String _tmpBottom_color;
            if (_cursor.isNull(_cursorIndexOfBottomColor)) {
              _tmpBottom_color = null;
            } else {
              _tmpBottom_color = _cursor.getString(_cursorIndexOfBottomColor);
            }
            _item.setBottom_color(_tmpBottom_color);
            final String _tmpPreparation_location_id;
            if (_cursor.isNull(_cursorIndexOfPreparationLocationId)) {
              _tmpPreparation_location_id = null;
            } else {
              _tmpPreparation_location_id = _cursor.getString(_cursorIndexOfPreparationLocationId);
            }
            _item.setPreparation_location_id(_tmpPreparation_location_id);
            final String _tmpCollection_preparation_location_id;
            if (_cursor.isNull(_cursorIndexOfCollectionPreparationLocationId)) {
              _tmpCollection_preparation_location_id = null;
            } else {
              _tmpCollection_preparation_location_id = _cursor.getString(_cursorIndexOfCollectionPreparationLocationId);
            }
            _item.setCollection_preparation_location_id(_tmpCollection_preparation_location_id);
            final String _tmpDelivery_preparation_location_id;
            if (_cursor.isNull(_cursorIndexOfDeliveryPreparationLocationId)) {
              _tmpDelivery_preparation_location_id = null;
            } else {
              _tmpDelivery_preparation_location_id = _cursor.getString(_cursorIndexOfDeliveryPreparationLocationId);
            }
            _item.setDelivery_preparation_location_id(_tmpDelivery_preparation_location_id);
            final String _tmpBanquet_preparation_location_id;
            if (_cursor.isNull(_cursorIndexOfBanquetPreparationLocationId)) {
              _tmpBanquet_preparation_location_id = null;
            } else {
              _tmpBanquet_preparation_location_id = _cursor.getString(_cursorIndexOfBanquetPreparationLocationId);
            }
            _item.setBanquet_preparation_location_id(_tmpBanquet_preparation_location_id);
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            _item.setImage(_tmpImage);
            final String _tmpImage_url;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImage_url = null;
            } else {
              _tmpImage_url = _cursor.getString(_cursorIndexOfImageUrl);
            }
            _item.setImage_url(_tmpImage_url);
            final String _tmpThumb_url;
            if (_cursor.isNull(_cursorIndexOfThumbUrl)) {
              _tmpThumb_url = null;
            } else {
              _tmpThumb_url = _cursor.getString(_cursorIndexOfThumbUrl);
            }
            _item.setThumb_url(_tmpThumb_url);
            final String _tmpBarcode;
            if (_cursor.isNull(_cursorIndexOfBarcode)) {
              _tmpBarcode = null;
            } else {
              _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
            }
            _item.setBarcode(_tmpBarcode);
            final float _tmpPrice;
            _tmpPrice = _cursor.getFloat(_cursorIndexOfPrice);
            _item.setPrice(_tmpPrice);
            final float _tmpWeb_price;
            _tmpWeb_price = _cursor.getFloat(_cursorIndexOfWebPrice);
            _item.setWeb_price(_tmpWeb_price);
            final float _tmpDelivery_price;
            _tmpDelivery_price = _cursor.getFloat(_cursorIndexOfDeliveryPrice);
            _item.setDelivery_price(_tmpDelivery_price);
            final float _tmpTakeaway_price;
            _tmpTakeaway_price = _cursor.getFloat(_cursorIndexOfTakeawayPrice);
            _item.setTakeaway_price(_tmpTakeaway_price);
            final float _tmpWaiting_price;
            _tmpWaiting_price = _cursor.getFloat(_cursorIndexOfWaitingPrice);
            _item.setWaiting_price(_tmpWaiting_price);
            final boolean _tmpFavourite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFavourite);
            _tmpFavourite = _tmp != 0;
            _item.setFavourite(_tmpFavourite);
            final boolean _tmpBar_favourite;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfBarFavourite);
            _tmpBar_favourite = _tmp_1 != 0;
            _item.setBar_favourite(_tmpBar_favourite);
            final boolean _tmpTax_included;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfTaxIncluded);
            _tmpTax_included = _tmp_2 != 0;
            _item.setTax_included(_tmpTax_included);
            final boolean _tmpTaxable;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfTaxable);
            _tmpTaxable = _tmp_3 != 0;
            _item.setTaxable(_tmpTaxable);
            final boolean _tmpAuto_modify;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfAutoModify);
            _tmpAuto_modify = _tmp_4 != 0;
            _item.setAuto_modify(_tmpAuto_modify);
            final boolean _tmpStockable;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfStockable);
            _tmpStockable = _tmp_5 != 0;
            _item.setStockable(_tmpStockable);
            final boolean _tmpI_banquet;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIBanquet);
            _tmpI_banquet = _tmp_6 != 0;
            _item.setI_banquet(_tmpI_banquet);
            final boolean _tmpI_collection;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfICollection);
            _tmpI_collection = _tmp_7 != 0;
            _item.setI_collection(_tmpI_collection);
            final boolean _tmpI_delivery;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIDelivery);
            _tmpI_delivery = _tmp_8 != 0;
            _item.setI_delivery(_tmpI_delivery);
            final boolean _tmpI_dinein;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIDinein);
            _tmpI_dinein = _tmp_9 != 0;
            _item.setI_dinein(_tmpI_dinein);
            final boolean _tmpMisc;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfMisc);
            _tmpMisc = _tmp_10 != 0;
            _item.setMisc(_tmpMisc);
            final boolean _tmpDisabled;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfDisabled);
            // Always false in this result, for the same reason as in getProductList: the query
            // admits only disabled=0.
            _tmpDisabled = _tmp_11 != 0;
            _item.setDisabled(_tmpDisabled);
            final boolean _tmpAuto_addon;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfAutoAddon);
            _tmpAuto_addon = _tmp_12 != 0;
            _item.setAuto_addon(_tmpAuto_addon);
            final int _tmpSequence;
            _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
            _item.setSequence(_tmpSequence);
            final int _tmpTotal_addons;
            _tmpTotal_addons = _cursor.getInt(_cursorIndexOfTotalAddons);
            _item.setTotal_addons(_tmpTotal_addons);
            final String _tmpKds_id;
            if (_cursor.isNull(_cursorIndexOfKdsId)) {
              _tmpKds_id = null;
            } else {
              _tmpKds_id = _cursor.getString(_cursorIndexOfKdsId);
            }
            _item.setKds_id(_tmpKds_id);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the shared statement when this callable is collected, for the same reason as in
      // getProductList: the Flow can re-run the query at any time until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns a Flow of enabled, dine-in products in one category whose banquet flag matches
  // banquetType, favourites first and then by sequence, and re-emits after each change to the
  // Product table.
  @Override
  public Flow<List<Product>> listDineinProductByCategory(final String categoryId,
      final int banquetType) {
    // Ordering is favourite DESC, then sequence ASC. For example A (favourite 0, sequence 1), B
    // (favourite 1, sequence 5) and C (favourite 1, sequence 2) come out as C, B, A.
    final String _sql = "SELECT * FROM Product WHERE category_id=? AND disabled=0 AND i_dinein=1 AND i_banquet=? ORDER BY favourite DESC,sequence ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null categoryId is bound as SQL NULL, and `category_id = NULL` is never true in SQL, so
    // the Flow then emits only empty lists.
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryId);
    }
    _argIndex = 2;
    // banquetType is compared with the stored 0/1 flag: 0 selects non-banquet dine-in products, 1
    // selects banquet ones, and any other value matches none of the rows written by
    // insertAllProduct.
    _statement.bindLong(_argIndex, banquetType);
    // The table is named Product here but product in the earlier queries; SQLite table names are
    // case-insensitive, so all of these read the same table.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"Product"}, new Callable<List<Product>>() {
      @Override
      public List<Product> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "short_name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
          final int _cursorIndexOfTopColor = CursorUtil.getColumnIndexOrThrow(_cursor, "top_color");
          final int _cursorIndexOfBottomColor = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_color");
          final int _cursorIndexOfPreparationLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "preparation_location_id");
          final int _cursorIndexOfCollectionPreparationLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "collection_preparation_location_id");
          final int _cursorIndexOfDeliveryPreparationLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_preparation_location_id");
          final int _cursorIndexOfBanquetPreparationLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "banquet_preparation_location_id");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_url");
          final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfWebPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "web_price");
          final int _cursorIndexOfDeliveryPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_price");
          final int _cursorIndexOfTakeawayPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "takeaway_price");
          final int _cursorIndexOfWaitingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "waiting_price");
          final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
          final int _cursorIndexOfBarFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "bar_favourite");
          final int _cursorIndexOfTaxIncluded = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_included");
          final int _cursorIndexOfTaxable = CursorUtil.getColumnIndexOrThrow(_cursor, "taxable");
          final int _cursorIndexOfAutoModify = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_modify");
          final int _cursorIndexOfStockable = CursorUtil.getColumnIndexOrThrow(_cursor, "stockable");
          final int _cursorIndexOfIBanquet = CursorUtil.getColumnIndexOrThrow(_cursor, "i_banquet");
          final int _cursorIndexOfICollection = CursorUtil.getColumnIndexOrThrow(_cursor, "i_collection");
          final int _cursorIndexOfIDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "i_delivery");
          final int _cursorIndexOfIDinein = CursorUtil.getColumnIndexOrThrow(_cursor, "i_dinein");
          final int _cursorIndexOfMisc = CursorUtil.getColumnIndexOrThrow(_cursor, "misc");
          final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
          final int _cursorIndexOfAutoAddon = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_addon");
          final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
          final int _cursorIndexOfTotalAddons = CursorUtil.getColumnIndexOrThrow(_cursor, "total_addons");
          final int _cursorIndexOfKdsId = CursorUtil.getColumnIndexOrThrow(_cursor, "kds_id");
          // An empty list is emitted when nothing matches, for example when every dine-in product
          // in the category is disabled.
          final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Product _item;
            _item = new Product();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpShort_name;
            if (_cursor.isNull(_cursorIndexOfShortName)) {
              _tmpShort_name = null;
            } else {
              _tmpShort_name = _cursor.getString(_cursorIndexOfShortName);
            }
            _item.setShort_name(_tmpShort_name);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _item.setDescription(_tmpDescription);
            final String _tmpCategory_id;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategory_id = null;
            } else {
              _tmpCategory_id = _cursor.getString(_cursorIndexOfCategoryId);
            }
            _item.setCategory_id(_tmpCategory_id);
            final String _tmpTop_color;
            if (_cursor.isNull(_cursorIndexOfTopColor)) {
              _tmpTop_color = null;
            } else {
              _tmpTop_color = _cursor.getString(_cursorIndexOfTopColor);
            }
            _item.setTop_color(_tmpTop_color);
            final String _tmpBottom_color;
            if (_cursor.isNull(_cursorIndexOfBottomColor)) {
              _tmpBottom_color = null;
            } else {
              _tmpBottom_color = _cursor.getString(_cursorIndexOfBottomColor);
            }
            _item.setBottom_color(_tmpBottom_color);
            final String _tmpPreparation_location_id;
            if (_cursor.isNull(_cursorIndexOfPreparationLocationId)) {
              _tmpPreparation_location_id = null;
            } else {
              _tmpPreparation_location_id = _cursor.getString(_cursorIndexOfPreparationLocationId);
            }
            _item.setPreparation_location_id(_tmpPreparation_location_id);
            final String _tmpCollection_preparation_location_id;
            if (_cursor.isNull(_cursorIndexOfCollectionPreparationLocationId)) {
              _tmpCollection_preparation_location_id = null;
            } else {
              _tmpCollection_preparation_location_id = _cursor.getString(_cursorIndexOfCollectionPreparationLocationId);
            }
            _item.setCollection_preparation_location_id(_tmpCollection_preparation_location_id);
            final String _tmpDelivery_preparation_location_id;
            if (_cursor.isNull(_cursorIndexOfDeliveryPreparationLocationId)) {
              _tmpDelivery_preparation_location_id = null;
            } else {
              _tmpDelivery_preparation_location_id = _cursor.getString(_cursorIndexOfDeliveryPreparationLocationId);
            }
            _item.setDelivery_preparation_location_id(_tmpDelivery_preparation_location_id);
            final String _tmpBanquet_preparation_location_id;
            if (_cursor.isNull(_cursorIndexOfBanquetPreparationLocationId)) {
              _tmpBanquet_preparation_location_id = null;
            } else {
              _tmpBanquet_preparation_location_id = _cursor.getString(_cursorIndexOfBanquetPreparationLocationId);
            }
            _item.setBanquet_preparation_location_id(_tmpBanquet_preparation_location_id);
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            _item.setImage(_tmpImage);
            final String _tmpImage_url;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImage_url = null;
            } else {
              _tmpImage_url = _cursor.getString(_cursorIndexOfImageUrl);
            }
            _item.setImage_url(_tmpImage_url);
            final String _tmpThumb_url;
            if (_cursor.isNull(_cursorIndexOfThumbUrl)) {
              _tmpThumb_url = null;
            } else {
              _tmpThumb_url = _cursor.getString(_cursorIndexOfThumbUrl);
            }
            _item.setThumb_url(_tmpThumb_url);
            final String _tmpBarcode;
            if (_cursor.isNull(_cursorIndexOfBarcode)) {
              _tmpBarcode = null;
            } else {
              _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
            }
            _item.setBarcode(_tmpBarcode);
            final float _tmpPrice;
            _tmpPrice = _cursor.getFloat(_cursorIndexOfPrice);
            _item.setPrice(_tmpPrice);
            final float _tmpWeb_price;
            _tmpWeb_price = _cursor.getFloat(_cursorIndexOfWebPrice);
            _item.setWeb_price(_tmpWeb_price);
            final float _tmpDelivery_price;
            _tmpDelivery_price = _cursor.getFloat(_cursorIndexOfDeliveryPrice);
            _item.setDelivery_price(_tmpDelivery_price);
            final float _tmpTakeaway_price;
            _tmpTakeaway_price = _cursor.getFloat(_cursorIndexOfTakeawayPrice);
            _item.setTakeaway_price(_tmpTakeaway_price);
            final float _tmpWaiting_price;
            _tmpWaiting_price = _cursor.getFloat(_cursorIndexOfWaitingPrice);
            _item.setWaiting_price(_tmpWaiting_price);
            final boolean _tmpFavourite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFavourite);
            _tmpFavourite = _tmp != 0;
            // Favourite products come first in the list, since the ORDER BY puts favourite 1 ahead
            // of 0.
            _item.setFavourite(_tmpFavourite);
            final boolean _tmpBar_favourite;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfBarFavourite);
            _tmpBar_favourite = _tmp_1 != 0;
            _item.setBar_favourite(_tmpBar_favourite);
            final boolean _tmpTax_included;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfTaxIncluded);
            _tmpTax_included = _tmp_2 != 0;
            _item.setTax_included(_tmpTax_included);
            final boolean _tmpTaxable;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfTaxable);
            _tmpTaxable = _tmp_3 != 0;
            _item.setTaxable(_tmpTaxable);
            final boolean _tmpAuto_modify;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfAutoModify);
            _tmpAuto_modify = _tmp_4 != 0;
            _item.setAuto_modify(_tmpAuto_modify);
            final boolean _tmpStockable;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfStockable);
            _tmpStockable = _tmp_5 != 0;
            _item.setStockable(_tmpStockable);
            final boolean _tmpI_banquet;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIBanquet);
            _tmpI_banquet = _tmp_6 != 0;
            // For every emitted row this equals banquetType != 0, provided banquetType is 0 or 1,
            // since the WHERE clause matched the stored flag against it.
            _item.setI_banquet(_tmpI_banquet);
            final boolean _tmpI_collection;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfICollection);
            _tmpI_collection = _tmp_7 != 0;
            _item.setI_collection(_tmpI_collection);
            final boolean _tmpI_delivery;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIDelivery);
            _tmpI_delivery = _tmp_8 != 0;
            _item.setI_delivery(_tmpI_delivery);
            final boolean _tmpI_dinein;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIDinein);
            // Always true here: the query admits only rows with i_dinein=1.
            _tmpI_dinein = _tmp_9 != 0;
            _item.setI_dinein(_tmpI_dinein);
            final boolean _tmpMisc;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfMisc);
            _tmpMisc = _tmp_10 != 0;
            _item.setMisc(_tmpMisc);
            final boolean _tmpDisabled;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfDisabled);
            _tmpDisabled = _tmp_11 != 0;
            _item.setDisabled(_tmpDisabled);
            final boolean _tmpAuto_addon;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfAutoAddon);
            _tmpAuto_addon = _tmp_12 != 0;
            _item.setAuto_addon(_tmpAuto_addon);
            final int _tmpSequence;
            _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
            _item.setSequence(_tmpSequence);
            final int _tmpTotal_addons;
            _tmpTotal_addons = _cursor.getInt(_cursorIndexOfTotalAddons);
            _item.setTotal_addons(_tmpTotal_addons);
            final String _tmpKds_id;
            if (_cursor.isNull(_cursorIndexOfKdsId)) {
              _tmpKds_id = null;
            } else {
              _tmpKds_id = _cursor.getString(_cursorIndexOfKdsId);
            }
            _item.setKds_id(_tmpKds_id);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Same release-on-collection as the other Flow queries, because each re-run reuses the
      // statement bound with categoryId and banquetType.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Same query shape as the dine-in listing, except that rows must have i_collection=1 rather than
  // i_dinein=1. The category and banquet rules, the ordering and the re-emission on Product table
  // changes are the same.
  @Override
  public Flow<List<Product>> listCollectionProductByCategory(final String categoryId,
      final int banquetType) {
    // A product flagged for both dine-in and collection appears in both listings. One flagged for
    // neither appears in neither, even though getProductByCategoryId still lists it.
    final String _sql = "SELECT * FROM Product WHERE category_id=? AND disabled=0 AND i_collection=1 AND i_banquet=? ORDER BY favourite DESC,sequence ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null category binds SQL NULL here too, which makes every emission empty.
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryId);
    }
    _argIndex = 2;
    // banquetType is bound as an integer and compared directly with i_banquet, so passing 1 lists
    // only the collection products stored as banquet items.
    _statement.bindLong(_argIndex, banquetType);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"Product"}, new Callable<List<Product>>() {
      @Override
      public List<Product> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "short_name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
          final int _cursorIndexOfTopColor = CursorUtil.getColumnIndexOrThrow(_cursor, "top_color");
          final int _cursorIndexOfBottomColor = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_color");
          final int _cursorIndexOfPreparationLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "preparation_location_id");
          final int _cursorIndexOfCollectionPreparationLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "collection_preparation_location_id");
          final int _cursorIndexOfDeliveryPreparationLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_preparation_location_id");
          final int _cursorIndexOfBanquetPreparationLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "banquet_preparation_location_id");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_url");
          final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfWebPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "web_price");
          final int _cursorIndexOfDeliveryPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_price");
          final int _cursorIndexOfTakeawayPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "takeaway_price");
          final int _cursorIndexOfWaitingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "waiting_price");
          final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
          final int _cursorIndexOfBarFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "bar_favourite");
          final int _cursorIndexOfTaxIncluded = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_included");
          final int _cursorIndexOfTaxable = CursorUtil.getColumnIndexOrThrow(_cursor, "taxable");
          final int _cursorIndexOfAutoModify = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_modify");
          final int _cursorIndexOfStockable = CursorUtil.getColumnIndexOrThrow(_cursor, "stockable");
          final int _cursorIndexOfIBanquet = CursorUtil.getColumnIndexOrThrow(_cursor, "i_banquet");
          final int _cursorIndexOfICollection = CursorUtil.getColumnIndexOrThrow(_cursor, "i_collection");
          final int _cursorIndexOfIDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "i_delivery");
          final int _cursorIndexOfIDinein = CursorUtil.getColumnIndexOrThrow(_cursor, "i_dinein");
          final int _cursorIndexOfMisc = CursorUtil.getColumnIndexOrThrow(_cursor, "misc");
          final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
          final int _cursorIndexOfAutoAddon = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_addon");
          final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
          final int _cursorIndexOfTotalAddons = CursorUtil.getColumnIndexOrThrow(_cursor, "total_addons");
          final int _cursorIndexOfKdsId = CursorUtil.getColumnIndexOrThrow(_cursor, "kds_id");
          // Presized from the cursor count. Rows arrive already sorted by favourite and then
          // sequence, so the list needs no sorting in Java.
          final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Product _item;
            _item = new Product();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpShort_name;
            if (_cursor.isNull(_cursorIndexOfShortName)) {
              _tmpShort_name = null;
            } else {
              _tmpShort_name = _cursor.getString(_cursorIndexOfShortName);
            }
            _item.setShort_name(_tmpShort_name);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _item.setDescription(_tmpDescription);
            final String _tmpCategory_id;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategory_id = null;
            } else {
              _tmpCategory_id = _cursor.getString(_cursorIndexOfCategoryId);
            }
            _item.setCategory_id(_tmpCategory_id);
            final String _tmpTop_color;
            if (_cursor.isNull(_cursorIndexOfTopColor)) {
              _tmpTop_color = null;
            } else {
              _tmpTop_color = _cursor.getString(_cursorIndexOfTopColor);
            }
            _item.setTop_color(_tmpTop_color);
            final String _tmpBottom_color;
            if (_cursor.isNull(_cursorIndexOfBottomColor)) {
              _tmpBottom_color = null;
            } else {
              _tmpBottom_color = _cursor.getString(_cursorIndexOfBottomColor);
            }
            _item.setBottom_color(_tmpBottom_color);
            final String _tmpPreparation_location_id;
            if (_cursor.isNull(_cursorIndexOfPreparationLocationId)) {
              _tmpPreparation_location_id = null;
            } else {
              _tmpPreparation_location_id = _cursor.getString(_cursorIndexOfPreparationLocationId);
            }
            _item.setPreparation_location_id(_tmpPreparation_location_id);
            final String _tmpCollection_preparation_location_id;
            if (_cursor.isNull(_cursorIndexOfCollectionPreparationLocationId)) {
              _tmpCollection_preparation_location_id = null;
            } else {
              _tmpCollection_preparation_location_id = _cursor.getString(_cursorIndexOfCollectionPreparationLocationId);
            }
            _item.setCollection_preparation_location_id(_tmpCollection_preparation_location_id);
            final String _tmpDelivery_preparation_location_id;
            if (_cursor.isNull(_cursorIndexOfDeliveryPreparationLocationId)) {
              _tmpDelivery_preparation_location_id = null;
            } else {
              _tmpDelivery_preparation_location_id = _cursor.getString(_cursorIndexOfDeliveryPreparationLocationId);
            }
            _item.setDelivery_preparation_location_id(_tmpDelivery_preparation_location_id);
            final String _tmpBanquet_preparation_location_id;
            if (_cursor.isNull(_cursorIndexOfBanquetPreparationLocationId)) {
              _tmpBanquet_preparation_location_id = null;
            } else {
              _tmpBanquet_preparation_location_id = _cursor.getString(_cursorIndexOfBanquetPreparationLocationId);
            }
            _item.setBanquet_preparation_location_id(_tmpBanquet_preparation_location_id);
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            _item.setImage(_tmpImage);
            final String _tmpImage_url;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImage_url = null;
            } else {
              _tmpImage_url = _cursor.getString(_cursorIndexOfImageUrl);
            }
            _item.setImage_url(_tmpImage_url);
            final String _tmpThumb_url;
            if (_cursor.isNull(_cursorIndexOfThumbUrl)) {
              _tmpThumb_url = null;
            } else {
              _tmpThumb_url = _cursor.getString(_cursorIndexOfThumbUrl);
            }
            _item.setThumb_url(_tmpThumb_url);
            final String _tmpBarcode;
            if (_cursor.isNull(_cursorIndexOfBarcode)) {
              _tmpBarcode = null;
            } else {
              _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
            }
            _item.setBarcode(_tmpBarcode);
            final float _tmpPrice;
            _tmpPrice = _cursor.getFloat(_cursorIndexOfPrice);
            _item.setPrice(_tmpPrice);
            final float _tmpWeb_price;
            _tmpWeb_price = _cursor.getFloat(_cursorIndexOfWebPrice);
            _item.setWeb_price(_tmpWeb_price);
            final float _tmpDelivery_price;
            _tmpDelivery_price = _cursor.getFloat(_cursorIndexOfDeliveryPrice);
            _item.setDelivery_price(_tmpDelivery_price);
            final float _tmpTakeaway_price;
            _tmpTakeaway_price = _cursor.getFloat(_cursorIndexOfTakeawayPrice);
            _item.setTakeaway_price(_tmpTakeaway_price);
            final float _tmpWaiting_price;
            _tmpWaiting_price = _cursor.getFloat(_cursorIndexOfWaitingPrice);
            _item.setWaiting_price(_tmpWaiting_price);
            final boolean _tmpFavourite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFavourite);
            _tmpFavourite = _tmp != 0;
            _item.setFavourite(_tmpFavourite);
            final boolean _tmpBar_favourite;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfBarFavourite);
            _tmpBar_favourite = _tmp_1 != 0;
            _item.setBar_favourite(_tmpBar_favourite);
            final boolean _tmpTax_included;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfTaxIncluded);
            _tmpTax_included = _tmp_2 != 0;
            _item.setTax_included(_tmpTax_included);
            final boolean _tmpTaxable;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfTaxable);
            _tmpTaxable = _tmp_3 != 0;
            _item.setTaxable(_tmpTaxable);
            final boolean _tmpAuto_modify;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfAutoModify);
            _tmpAuto_modify = _tmp_4 != 0;
            _item.setAuto_modify(_tmpAuto_modify);
            final boolean _tmpStockable;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfStockable);
            _tmpStockable = _tmp_5 != 0;
            _item.setStockable(_tmpStockable);
            final boolean _tmpI_banquet;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIBanquet);
            _tmpI_banquet = _tmp_6 != 0;
            _item.setI_banquet(_tmpI_banquet);
            final boolean _tmpI_collection;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfICollection);
            _tmpI_collection = _tmp_7 != 0;
            // Always true for rows in this Flow, because the WHERE clause requires i_collection=1.
            _item.setI_collection(_tmpI_collection);
            final boolean _tmpI_delivery;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIDelivery);
            _tmpI_delivery = _tmp_8 != 0;
            _item.setI_delivery(_tmpI_delivery);
            final boolean _tmpI_dinein;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIDinein);
            _tmpI_dinein = _tmp_9 != 0;
            _item.setI_dinein(_tmpI_dinein);
            final boolean _tmpMisc;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfMisc);
            _tmpMisc = _tmp_10 != 0;
            _item.setMisc(_tmpMisc);
            final boolean _tmpDisabled;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfDisabled);
            _tmpDisabled = _tmp_11 != 0;
            _item.setDisabled(_tmpDisabled);
            final boolean _tmpAuto_addon;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfAutoAddon);
            _tmpAuto_addon = _tmp_12 != 0;
            _item.setAuto_addon(_tmpAuto_addon);
            final int _tmpSequence;
            _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
            _item.setSequence(_tmpSequence);
            final int _tmpTotal_addons;
            _tmpTotal_addons = _cursor.getInt(_cursorIndexOfTotalAddons);
            _item.setTotal_addons(_tmpTotal_addons);
            final String _tmpKds_id;
            if (_cursor.isNull(_cursorIndexOfKdsId)) {
              _tmpKds_id = null;
            } else {
              _tmpKds_id = _cursor.getString(_cursorIndexOfKdsId);
            }
            _item.setKds_id(_tmpKds_id);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the statement bound with this call's arguments to Room's pool once the callable is
      // garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list because every column is read and written through built-in cursor getters
  // and statement binders, so no type converter classes are needed by this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
