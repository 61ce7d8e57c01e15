/*
 * Declares the Room database over nine entity tables and hands out one DAO per table. Room
 * generates the concrete subclass, so an instance comes from a Room builder, not a constructor.
 */
package com.garrotra.kiosk.data.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.garrotra.kiosk.data.dao.AddonDao
import com.garrotra.kiosk.data.dao.CategoryDao
import com.garrotra.kiosk.data.dao.FloorDao
import com.garrotra.kiosk.data.dao.PaymentMethodDao
import com.garrotra.kiosk.data.dao.ProductAddonDao
import com.garrotra.kiosk.data.dao.ProductDao
import com.garrotra.kiosk.data.dao.ProductIngredientDao
import com.garrotra.kiosk.data.dao.SiteSettingDao
import com.garrotra.kiosk.data.dao.TableDao
import com.garrotra.kiosk.data.model.Addon
import com.garrotra.kiosk.data.model.Category
import com.garrotra.kiosk.data.model.Floor
import com.garrotra.kiosk.data.model.PaymentMethod
import com.garrotra.kiosk.data.model.Product
import com.garrotra.kiosk.data.model.ProductAddon
import com.garrotra.kiosk.data.model.ProductIngredient
import com.garrotra.kiosk.data.model.SiteSetting
import com.garrotra.kiosk.data.model.Table

/**
 * At version 1 with exportSchema on, Room writes the schema as JSON to the configured schema
 * location. If an entity changes without a version bump, opening an existing database fails. A
 * raised version needs a migration or a destructive fallback.
 */
@Database(

    entities = [
        Addon::class,
        Category::class,

        Floor::class,
        PaymentMethod::class,
        Product::class,
        ProductAddon::class,
        ProductIngredient::class,

        SiteSetting::class,
        Table::class,

    ], version = 1, exportSchema = true
)

abstract class GarrotraKioskDatabase : RoomDatabase() {
    /**
     * Room implements each abstract property as a getter that returns that table's DAO.
     */
    abstract val addonDao: AddonDao
    abstract val categoryDao: CategoryDao
    abstract val floorDao: FloorDao
    abstract val paymentMethodDao: PaymentMethodDao
    abstract val productDao: ProductDao
    abstract val productAddonDao: ProductAddonDao
    abstract val productIngredientDao: ProductIngredientDao
    abstract val siteSettingDao: SiteSettingDao
    abstract val tableDao: TableDao
}
