/*
 * Downloads a business's kiosk data from the remote source and replaces the local Room menu with
 * it. It also fetches ad banners and exposes product and category lists as flows. Both network
 * calls return cold flows that emit Loading first, then one Success or Error, and all upstream
 * work runs on Dispatchers.IO. A successful pull clears products, categories, addons, product
 * addons and ingredients, then inserts the new rows inside one Room transaction. Banquet settings,
 * the first user and the business are written to DataStoreManager. The private insert and delete
 * helpers each forward to a single DAO call, and the public list getters read straight from the
 * DAOs.
 */
package com.garrotra.kiosk.network.repo

import android.util.Log
import androidx.room.withTransaction
import com.garrotra.kiosk.base.MyApplication
import com.garrotra.kiosk.data.dao.AddonDao
import com.garrotra.kiosk.data.dao.CategoryDao
import com.garrotra.kiosk.data.dao.FloorDao
import com.garrotra.kiosk.data.dao.PaymentMethodDao
import com.garrotra.kiosk.data.dao.ProductAddonDao
import com.garrotra.kiosk.data.dao.ProductDao
import com.garrotra.kiosk.data.dao.ProductIngredientDao
import com.garrotra.kiosk.data.dao.SiteSettingDao
import com.garrotra.kiosk.data.dao.TableDao
import com.garrotra.kiosk.data.database.GarrotraKioskDatabase
import com.garrotra.kiosk.data.local.DataStoreManager
import com.garrotra.kiosk.data.model.Addon
import com.garrotra.kiosk.data.model.CanvasItem
import com.garrotra.kiosk.data.model.Category
import com.garrotra.kiosk.data.model.DatabasePull
import com.garrotra.kiosk.data.model.Floor
import com.garrotra.kiosk.data.model.PaymentMethod
import com.garrotra.kiosk.data.model.Product
import com.garrotra.kiosk.data.model.ProductAddon
import com.garrotra.kiosk.data.model.ProductIngredient
import com.garrotra.kiosk.data.model.Result
import com.garrotra.kiosk.data.model.SiteSetting
import com.garrotra.kiosk.data.model.Table
import com.garrotra.kiosk.network.data_source.RemoteDataSource
import com.garrotra.kiosk.ui.utils.assignBanquetDayType
import com.garrotra.kiosk.ui.utils.findSetting
import com.garrotra.kiosk.ui.utils.parseError
import com.garrotra.kiosk.ui.utils.toNonNullString
import jakarta.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Receives the remote source, each DAO it reads or writes, DataStoreManager and the database
 * itself through injection; the database is used only to open the transaction in pullDataApiCall.
 */
class PullDataRepo @Inject constructor(
    private val remote: RemoteDataSource, private val productDao: ProductDao,
    private val siteSettingDao: SiteSettingDao,
    private val categoryDao: CategoryDao,
    private val productAddonDao: ProductAddonDao,
    private val productIngredientDao: ProductIngredientDao,
    private val addonDao: AddonDao,
    private val paymentMethodDao: PaymentMethodDao,
    private val tableDao: TableDao,
    private val floorDao: FloorDao,
    private val dataStoreManager: DataStoreManager,
    private val database: GarrotraKioskDatabase
) {

    /**
     * Nothing runs until the flow is collected, and each new collection repeats the request and
     * the whole replacement. If the response succeeds but the body is null, the transaction is
     * skipped and the !! below throws, which the catch turns into an Error.
     */
    fun pullDataApiCall(businessId: String): Flow<Result<DatabasePull>> = flow {
        emit(Result.Loading)
        try {
            val response = remote.pullDataApiCall(businessId)
            if (response.isSuccessful) {
                // The deletes and inserts run in one transaction, so a failed insert leaves the
                // previous menu in place.
                response.body()?.let { data -> database.withTransaction {
                    // Only these five tables are cleared here; site settings, payment methods,
                    // floors and tables below are inserted without a prior delete in this method.
                    deleteProduct()
                    deleteCategory()
                    deleteAddon()
                    deleteProductAddon()
                    deleteProductIngredient()

                    // A missing setting leaves bnDay or bnType null, so value is read with a safe
                    // call. Both values are written to DataStore and also handed to
                    // assignBanquetDayType on the application instance.
                    val bnDay = data.site_settings.findSetting("banquet_day")
                    val bnType = data.site_settings.findSetting("banquet_type")
                    dataStoreManager.setBanquetDay(bnDay?.value.toNonNullString())
                    dataStoreManager.setBanquetOrderType(bnType?.value.toNonNullString())
                    MyApplication.ourInstance.assignBanquetDayType(
                        bnDay?.value.toNonNullString(),
                        bnType?.value.toNonNullString()
                    )

                    insertMultipleCategory(data.categories)
                    insertMultipleProduct(data.products)

                    insertMultipleAddon(data.addons)

                    insertMultipleSiteSettings(data.site_settings)

                    insertPaymentMethods(data.payment_methods)

                    insertFloor(data.floors)

                    // Tables arrive nested inside each floor, so they are flattened into one list;
                    // the DAO call is skipped when no floor has any tables.
                    val tables = ArrayList<Table>()
                    data.floors.forEach {
                        if (it.tables.isNotEmpty()) {
                            tables.addAll(it.tables)
                        }
                    }
                    if (tables.isNotEmpty())
                        insertTables(tables)
                    // Product addons and ingredients are nested per product in the same way; a
                    // product whose list is null is skipped rather than failing. Both lists are
                    // inserted at the end, after products and categories.
                    val productAddons = ArrayList<ProductAddon>()
                    val productIngredient = ArrayList<ProductIngredient>()
                    data.products.forEach {
                        it.product_addons?.let { list -> productAddons.addAll(list) }
                        it.product_ingredients?.let { list -> productIngredient.addAll(list) }
                    }


                    // Only the first user in the list is stored as the logged-in user. An empty
                    // list leaves whatever name, id and prefix DataStore already holds.
                    if (data.users.isNotEmpty()) {
                        dataStoreManager.setLoginUserName(data.users[0].username.toNonNullString())
                        dataStoreManager.setLoginUserId(data.users[0].id.toNonNullString())
                        dataStoreManager.setLoginUserPrefix(data.users[0].preffix.toNonNullString())
                    }
                    // A null business leaves the stored selection unchanged.
                    data.business?.let { business ->
                        dataStoreManager.setSelectedBusiness(business)
                    }

                    Log.e("productAddon", "productAddon " + productAddons.size)

                    insertMultipleProductIngredient(productIngredient)

                    insertMultipleProductAddon(productAddons)

                } }

                // Success carries the full response body, not only the parts that were stored.
                emit(
                    Result.Success(
                        response.body()!!
                    )
                )

            } else {
                // For a failed response, the message is parsed from the error body; when parsing
                // gives no message, the generic text is used instead.
                response.errorBody()?.let {
                    val errorResponse = it.parseError()
                    Log.e("API_ERROR", "Message: ${errorResponse?.message}")
                    emit(Result.Error(errorResponse?.message ?: "Unknown error"))
                }
            }
        } catch (e: Exception) {
            // Catches every failure after Loading, including network errors and any DAO insert
            // that throws midway; the transaction then restores the rows deleted or inserted.
            emit(Result.Error(e.message ?: "Unknown error"))
        }
    }.flowOn(Dispatchers.IO)


    /**
     * Follows the same Loading, then Success or Error, pattern as the pull, but writes nothing to
     * Room. The banner list is saved to DataStore before it is emitted.
     */
    fun fetchAdsBanner(businessId: String): Flow<Result<ArrayList<CanvasItem>>> = flow {
        emit(Result.Loading)
        try {
            val response = remote.fetchAdsBanner(businessId)
            if (response.isSuccessful) {

                response.body()?.let { adsList ->
                    dataStoreManager.saveAdsList(adsList)
                }
                emit(
                    Result.Success(
                        response.body()!!
                    )
                )

            } else {
                response.errorBody()?.let {
                    val errorResponse = it.parseError()
                    Log.e("API_ERROR", "Message: ${errorResponse?.message}")
                    emit(Result.Error(errorResponse?.message ?: "Unknown error"))
                }
            }
        } catch (e: Exception) {
            emit(Result.Error(e.message ?: "Unknown error"))
        }
    }.flowOn(Dispatchers.IO)


    /**
     * Returns the DAO's flow as is, so collectors see whatever rows the latest pull left in the
     * table.
     */
    fun getProductList(): Flow<List<Product>> {
        return productDao.getProductList()
    }

    /**
     * Returns the row ids reported by the DAO; the pull ignores them.
     */
    private suspend fun insertMultipleProduct(product: List<Product>): List<Long> {
        return productDao.insertAllProduct(product)
    }

    private suspend fun insertMultipleProductAddon(productAddon: List<ProductAddon>): List<Long> {
        return productAddonDao.insertMultiple(productAddon)
    }

    private suspend fun insertMultipleProductIngredient(productIngredient: List<ProductIngredient>) {
        productIngredientDao.insertMultiple(productIngredient)
    }

    private suspend fun insertMultipleAddon(addon: List<Addon>): List<Long> {
        return addonDao.insertMultiple(addon)
    }

    private suspend fun insertMultipleSiteSettings(siteSettingList: List<SiteSetting>) {
        siteSettingDao.insertMultiple(siteSettingList)
    }

    private suspend fun insertPaymentMethods(paymentMethods: List<PaymentMethod>) {
        paymentMethodDao.insertMultiple(paymentMethods)
    }

    private suspend fun insertTables(tables: List<Table>) {
        tableDao.insertMultiple(tables)
    }

    private suspend fun insertFloor(floor: List<Floor>) {
        floorDao.insertMultiple(floor)
    }

    private suspend fun deleteAddon() {
        addonDao.deleteAll()
    }

    private suspend fun deleteProduct() {
        productDao.deleteAll()
    }

    private suspend fun deleteCategory() {
        categoryDao.deleteAll()
    }

    private suspend fun deleteProductAddon() {
        productAddonDao.deleteAll()
    }

    private suspend fun deleteProductIngredient() {
        productIngredientDao.deleteAll()
    }

    /**
     * Like getProductList, this reads straight from the DAO without touching the network.
     */
    fun getCategoryList(): Flow<List<Category>> {
        return categoryDao.getCategoryList()
    }

    /**
     * Forwards to insertAllCategoryDB. In the pull, categories are inserted before products.
     */
    private suspend fun insertMultipleCategory(category: List<Category>): List<Long> {
        return categoryDao.insertAllCategoryDB(category)
    }

}
