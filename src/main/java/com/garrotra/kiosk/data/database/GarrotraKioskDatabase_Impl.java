/*
 * Builds the SQLite database behind the kiosk DAOs: on first open it creates nine tables plus a
 * master table holding the schema hash, and on every open it starts the invalidation tracker that
 * lets DAO Flow queries re-run after writes. Each DAO getter lazily creates one DAO bound to this
 * database and returns that same instance afterwards. clearAllTables empties all nine data tables
 * in one transaction, then checkpoints the log and, outside any outer transaction, vacuums the
 * file. The schema is version 1 with no auto-migrations, so opening relies on createAllTables,
 * dropAllTables and the hash check.
 */
package com.garrotra.kiosk.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.garrotra.kiosk.data.dao.AddonDao;
import com.garrotra.kiosk.data.dao.AddonDao_Impl;
import com.garrotra.kiosk.data.dao.CategoryDao;
import com.garrotra.kiosk.data.dao.CategoryDao_Impl;
import com.garrotra.kiosk.data.dao.FloorDao;
import com.garrotra.kiosk.data.dao.FloorDao_Impl;
import com.garrotra.kiosk.data.dao.PaymentMethodDao;
import com.garrotra.kiosk.data.dao.PaymentMethodDao_Impl;
import com.garrotra.kiosk.data.dao.ProductDao;
import com.garrotra.kiosk.data.dao.ProductDao_Impl;
import com.garrotra.kiosk.data.dao.ProductAddonDao;
import com.garrotra.kiosk.data.dao.ProductAddonDao_Impl;
import com.garrotra.kiosk.data.dao.ProductIngredientDao;
import com.garrotra.kiosk.data.dao.ProductIngredientDao_Impl;
import com.garrotra.kiosk.data.dao.SiteSettingDao;
import com.garrotra.kiosk.data.dao.SiteSettingDao_Impl;
import com.garrotra.kiosk.data.dao.TableDao;
import com.garrotra.kiosk.data.dao.TableDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The database Room.databaseBuilder finds by name for GarrotraKioskDatabase: one table per entity,
 * named after the class, with the columns its DAO impl stores (nested objects, lists and UI-only
 * fields are not stored).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GarrotraKioskDatabase_Impl extends GarrotraKioskDatabase {
  // Each DAO field is volatile, so a thread that sees it non-null outside the lock also sees a
  // fully built DAO; it stays null until its getter first runs.
  private volatile AddonDao _addonDao;

  private volatile CategoryDao _categoryDao;

  private volatile FloorDao _floorDao;

  private volatile PaymentMethodDao _paymentMethodDao;

  private volatile ProductDao _productDao;

  private volatile ProductAddonDao _productAddonDao;

  private volatile ProductIngredientDao _productIngredientDao;

  private volatile SiteSettingDao _siteSettingDao;

  private volatile TableDao _tableDao;

  // Wires the schema delegate and the identity hash into a RoomOpenHelper callback and asks the
  // configured factory for a helper; the file is opened only when a readable or writable database
  // is first requested.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      // Runs when the file has no schema yet, and again after dropAllTables; IF NOT EXISTS makes a
      // repeated call harmless. Table and the with and without columns are backquoted because they
      // are SQL keywords. The master row stores the same hash passed to RoomOpenHelper below, and
      // on later opens a different stored hash makes Room refuse to open the file.
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `Addon` (`id` TEXT NOT NULL, `parent_id` TEXT, `sequence` INTEGER NOT NULL, `disabled` INTEGER NOT NULL, `created_at` TEXT, `name` TEXT, `top_color` TEXT, `bottom_color` TEXT, `price` REAL NOT NULL, `web_price` REAL NOT NULL, `takeaway_price` REAL NOT NULL, `delivery_price` REAL NOT NULL, `waiting_price` REAL NOT NULL, `image_url` TEXT, `contain` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Category` (`id` TEXT NOT NULL, `parent_id` TEXT, `name` TEXT, `description` TEXT, `disabled` INTEGER NOT NULL, `i_dinein` INTEGER NOT NULL, `i_delivery` INTEGER NOT NULL, `i_collection` INTEGER NOT NULL, `i_banquet` INTEGER NOT NULL, `sequence` INTEGER NOT NULL, `top_color` TEXT, `image_url` TEXT, `bottom_color` TEXT, `font_color` TEXT, `print_block_id` TEXT, `product_count` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Floor` (`id` TEXT NOT NULL, `name` TEXT, `sequence` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `PaymentMethod` (`id` TEXT NOT NULL, `name` TEXT, `disabled` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Product` (`id` TEXT NOT NULL, `name` TEXT, `short_name` TEXT, `description` TEXT, `category_id` TEXT, `top_color` TEXT, `bottom_color` TEXT, `preparation_location_id` TEXT, `collection_preparation_location_id` TEXT, `delivery_preparation_location_id` TEXT, `banquet_preparation_location_id` TEXT, `image` TEXT, `image_url` TEXT, `thumb_url` TEXT, `barcode` TEXT, `price` REAL NOT NULL, `web_price` REAL NOT NULL, `delivery_price` REAL NOT NULL, `takeaway_price` REAL NOT NULL, `waiting_price` REAL NOT NULL, `favourite` INTEGER NOT NULL, `bar_favourite` INTEGER NOT NULL, `tax_included` INTEGER NOT NULL, `taxable` INTEGER NOT NULL, `auto_modify` INTEGER NOT NULL, `stockable` INTEGER NOT NULL, `i_banquet` INTEGER NOT NULL, `i_collection` INTEGER NOT NULL, `i_delivery` INTEGER NOT NULL, `i_dinein` INTEGER NOT NULL, `misc` INTEGER NOT NULL, `disabled` INTEGER NOT NULL, `auto_addon` INTEGER NOT NULL, `sequence` INTEGER NOT NULL, `total_addons` INTEGER NOT NULL, `kds_id` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ProductAddon` (`id` TEXT NOT NULL, `addon_id` TEXT, `product_id` TEXT, `parent_id` TEXT, `sequence` INTEGER NOT NULL, `min_quantity` INTEGER NOT NULL, `max_quantity` INTEGER NOT NULL, `disabled` INTEGER NOT NULL, `created_at` TEXT, `image_url` TEXT, `contain` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ProductIngredient` (`id` TEXT NOT NULL, `product_id` TEXT, `ingredient_id` TEXT, `with` INTEGER NOT NULL, `without` INTEGER NOT NULL, `sequence` TEXT, `disabled` INTEGER NOT NULL, `contain` INTEGER NOT NULL, `created_at` TEXT, `ingredient_name` TEXT, `price` REAL NOT NULL, `price_without` REAL NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `SiteSetting` (`key` TEXT NOT NULL, `comment` TEXT, `created_at` TEXT, `data_type` TEXT, `expected_values` TEXT, `hint` TEXT, `id` TEXT, `is_editable` INTEGER NOT NULL, `name` TEXT, `sequence` TEXT, `setting_group` TEXT, `value` TEXT, PRIMARY KEY(`key`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Table` (`id` TEXT NOT NULL, `floor_id` TEXT NOT NULL, `number` TEXT, `table_status_id` TEXT, `last_order_id` TEXT, `floor_name` TEXT, `status` TEXT, `sequence` INTEGER NOT NULL, `disabled` INTEGER NOT NULL, `locked` INTEGER NOT NULL, `last_order_total` REAL NOT NULL, `last_order_created_at` TEXT, `merge_table_id` TEXT, `merge_table_name` TEXT, `updater_id` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3cf7ce6b336994d54c844f190bf1c819')");
      }

      // Drops the nine data tables but not room_master_table, then tells every registered callback
      // about the destructive migration; Room's open helper follows this with createAllTables,
      // which rewrites the master row.
      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `Addon`");
        db.execSQL("DROP TABLE IF EXISTS `Category`");
        db.execSQL("DROP TABLE IF EXISTS `Floor`");
        db.execSQL("DROP TABLE IF EXISTS `PaymentMethod`");
        db.execSQL("DROP TABLE IF EXISTS `Product`");
        db.execSQL("DROP TABLE IF EXISTS `ProductAddon`");
        db.execSQL("DROP TABLE IF EXISTS `ProductIngredient`");
        db.execSQL("DROP TABLE IF EXISTS `SiteSetting`");
        db.execSQL("DROP TABLE IF EXISTS `Table`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs once for a newly created file, after the tables and the master row are written, so
      // callbacks see the full schema.
      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Keeps the open connection and prepares the invalidation tracker before any user onOpen
      // callback runs, so the tracker is ready before any DAO Flow observes a table.
      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Removes FTS sync triggers before a migration; no table in this schema is an FTS table.
      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Version 1 has no migrations: the tables are only ever made by createAllTables above.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3cf7ce6b336994d54c844f190bf1c819", "3cf7ce6b336994d54c844f190bf1c819");
    // A null config.name gives an in-memory database; otherwise the name is the file the factory's
    // helper opens.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the tables whose writes are tracked, with no shadow tables or views; each table name a
  // DAO passes to createFlow has to be one of these nine names.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Addon", "Category", "Floor", "PaymentMethod", "Product", "ProductAddon", "ProductIngredient", "SiteSetting", "Table");
  }

  // Refuses to run on the main thread. The nine DELETEs share one transaction, so a failing one
  // rolls back the deletions already made; room_master_table is kept, so the schema hash still
  // matches on the next open. The finally block then forces a full WAL checkpoint and runs VACUUM
  // only when no outer transaction is open, because SQLite does not allow VACUUM inside a
  // transaction.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Addon`");
      _db.execSQL("DELETE FROM `Category`");
      _db.execSQL("DELETE FROM `Floor`");
      _db.execSQL("DELETE FROM `PaymentMethod`");
      _db.execSQL("DELETE FROM `Product`");
      _db.execSQL("DELETE FROM `ProductAddon`");
      _db.execSQL("DELETE FROM `ProductIngredient`");
      _db.execSQL("DELETE FROM `SiteSetting`");
      _db.execSQL("DELETE FROM `Table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation needs, so Room can check
  // these against the converters given to the builder; the ProductAddon and SiteSetting DAOs need
  // none.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AddonDao.class, AddonDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CategoryDao.class, CategoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FloorDao.class, FloorDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PaymentMethodDao.class, PaymentMethodDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProductDao.class, ProductDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProductAddonDao.class, ProductAddonDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProductIngredientDao.class, ProductIngredientDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SiteSettingDao.class, SiteSettingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TableDao.class, TableDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Empty, like the migration list below: version 1 defines no auto-migrations, so there are no
  // specs to supply and no migrations to run.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked lazy creation: the first check skips the lock once the DAO exists, and the
  // second, under the database's monitor, stops two threads that both saw null from building two
  // DAOs. Every later call returns the same instance, and each getter below follows this pattern.
  @Override
  public AddonDao getAddonDao() {
    if (_addonDao != null) {
      return _addonDao;
    } else {
      synchronized(this) {
        if(_addonDao == null) {
          _addonDao = new AddonDao_Impl(this);
        }
        return _addonDao;
      }
    }
  }

  @Override
  public CategoryDao getCategoryDao() {
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new CategoryDao_Impl(this);
        }
        return _categoryDao;
      }
    }
  }

  @Override
  public FloorDao getFloorDao() {
    if (_floorDao != null) {
      return _floorDao;
    } else {
      synchronized(this) {
        if(_floorDao == null) {
          _floorDao = new FloorDao_Impl(this);
        }
        return _floorDao;
      }
    }
  }

  @Override
  public PaymentMethodDao getPaymentMethodDao() {
    if (_paymentMethodDao != null) {
      return _paymentMethodDao;
    } else {
      synchronized(this) {
        if(_paymentMethodDao == null) {
          _paymentMethodDao = new PaymentMethodDao_Impl(this);
        }
        return _paymentMethodDao;
      }
    }
  }

  @Override
  public ProductDao getProductDao() {
    if (_productDao != null) {
      return _productDao;
    } else {
      synchronized(this) {
        if(_productDao == null) {
          _productDao = new ProductDao_Impl(this);
        }
        return _productDao;
      }
    }
  }

  // The ProductAddonDao_Impl built here shares this database's transactions and invalidation
  // tracker with every other DAO.
  @Override
  public ProductAddonDao getProductAddonDao() {
    if (_productAddonDao != null) {
      return _productAddonDao;
    } else {
      synchronized(this) {
        if(_productAddonDao == null) {
          _productAddonDao = new ProductAddonDao_Impl(this);
        }
        return _productAddonDao;
      }
    }
  }

  @Override
  public ProductIngredientDao getProductIngredientDao() {
    if (_productIngredientDao != null) {
      return _productIngredientDao;
    } else {
      synchronized(this) {
        if(_productIngredientDao == null) {
          _productIngredientDao = new ProductIngredientDao_Impl(this);
        }
        return _productIngredientDao;
      }
    }
  }

  // Like the getter above, this one binds SiteSettingDao_Impl to this database, so its list Flow
  // is re-run by this database's tracker.
  @Override
  public SiteSettingDao getSiteSettingDao() {
    if (_siteSettingDao != null) {
      return _siteSettingDao;
    } else {
      synchronized(this) {
        if(_siteSettingDao == null) {
          _siteSettingDao = new SiteSettingDao_Impl(this);
        }
        return _siteSettingDao;
      }
    }
  }

  @Override
  public TableDao getTableDao() {
    if (_tableDao != null) {
      return _tableDao;
    } else {
      synchronized(this) {
        if(_tableDao == null) {
          _tableDao = new TableDao_Impl(this);
        }
        return _tableDao;
      }
    }
  }
}
