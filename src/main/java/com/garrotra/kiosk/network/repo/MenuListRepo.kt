/*
 * Combines local database reads with remote API calls for the kiosk's menu, payment and order
 * features. Menu data (products, categories, subcategories, addons, ingredients, site settings and
 * payment methods) comes straight from the DAOs, mostly as Flows that re-emit when the tables
 * change. Payment intent, capture, payment link and order calls each suspend once and return the
 * response body or null. The coupon call instead returns a cold Flow that reports Loading, then a
 * Success or an Error, and runs on the IO dispatcher.
 */
package com.garrotra.kiosk.network.repo

import android.util.Log
import com.garrotra.kiosk.data.dao.AddonDao
import com.garrotra.kiosk.data.dao.CategoryDao
import com.garrotra.kiosk.data.dao.PaymentMethodDao
import com.garrotra.kiosk.data.dao.ProductAddonDao
import com.garrotra.kiosk.data.dao.ProductDao
import com.garrotra.kiosk.data.dao.ProductIngredientDao
import com.garrotra.kiosk.data.dao.SiteSettingDao
import com.garrotra.kiosk.data.model.Addon
import com.garrotra.kiosk.data.model.CapturePaymentResponse
import com.garrotra.kiosk.data.model.Category
import com.garrotra.kiosk.data.model.Order
import com.garrotra.kiosk.data.model.PaymentIntentResponse
import com.garrotra.kiosk.data.model.PaymentLinkModel
import com.garrotra.kiosk.data.model.PaymentMethod
import com.garrotra.kiosk.data.model.Product
import com.garrotra.kiosk.data.model.ProductAddon
import com.garrotra.kiosk.data.model.ProductIngredient
import com.garrotra.kiosk.data.model.Result
import com.garrotra.kiosk.data.model.SiteSetting
import com.garrotra.kiosk.data.model.VoucherModel
import com.garrotra.kiosk.network.data_source.RemoteDataSource
import com.garrotra.kiosk.ui.utils.parseError
import jakarta.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.util.HashMap

/**
 * Holds only its injected collaborators and keeps no state of its own, so every method can be
 * called in any order.
 */
class MenuListRepo @Inject constructor(
    private val remote: RemoteDataSource,
    private val productDao: ProductDao,
    private val categoryDao: CategoryDao,
    private val productAddonDao: ProductAddonDao,
    private val siteSettingDao: SiteSettingDao,
    private val productIngredientDao: ProductIngredientDao,
    private val addonDao: AddonDao,
    private val paymentMethodDao: PaymentMethodDao,
) {
    /**
     * Looks up a single id and may emit null when no row matches; the overload below takes a list
     * of ids and emits a list instead.
     */
    fun paymentMethodById(id: String): Flow<PaymentMethod?> = paymentMethodDao.view(id)

    fun paymentMethodById(id: List<String>): Flow<List<PaymentMethod>> = paymentMethodDao.list(id)

    fun getSiteSettings(): Flow<List<SiteSetting>> =
        siteSettingDao.list()

    /**
     * Returns a plain Boolean rather than a Flow, so the result reflects the table only at the
     * moment of the call.
     */
    fun getContainChildAddon(productId: String, parentId: String,addonId: String): Boolean =
        productAddonDao.getContainChildAddon(productId, parentId,addonId)

    /**
     * Like viewAddonById, this reads the DAO directly with no Flow, so later table changes are not
     * pushed to the caller.
     */
    fun addonList(addonId: String): List<Addon> =
        addonDao.list(addonId)

    fun viewAddonById(addonId: String): Addon? =
        addonDao.view(addonId)

    fun getProductIngredients(productId: String): Flow<List<ProductIngredient>> =
        productIngredientDao.listByProduct(productId)

    fun getProductParentAddon(productId: String): Flow<List<ProductAddon>> =
        productAddonDao.getProductParentAddon(productId)

    fun getProductByCategoryId(categoryId: String): Flow<List<Product>> =
        productDao.getProductByCategoryId(categoryId)

    fun listCollectionProductByCategory(
        categoryId: String,
    ): Flow<List<Product>> {
        // The DAO's second argument is fixed at 1 here, so callers can filter only by category.
        // The dine-in query below does the same.
        return productDao.listCollectionProductByCategory(categoryId, 1)
    }

    fun listDineinProductByCategory(
        categoryId: String,
    ): Flow<List<Product>> {
        return productDao.listDineinProductByCategory(categoryId, 1)
    }

    // main purpose is to observe change product in database
    fun getProductList(): Flow<List<Product>> {
        return productDao.getProductList()
    }

    // main purpose is to observe category change in  database
    fun getCategoryList(): Flow<List<Category>> {
        return categoryDao.getCategoryList()
    }

    fun getSubcategoryByCategoryId(categoryId: String): Flow<List<Category>> {
        return categoryDao.getSubcategoryByCategoryId(categoryId)
    }

    /**
     * The limit is passed through unchanged; capping the count of categories is left to the DAO
     * query.
     */
    fun getNoOfCategoryList(limit: Int): Flow<List<Category>> {
        return categoryDao.getNoOfCategoryList(limit)
    }

    // bulk insert functions

    private suspend fun insertMultipleProduct(product: List<Product>): List<Long> {
        return productDao.insertAllProduct(product)
    }

    private suspend fun insertMultipleCategory(category: List<Category>): List<Long> =
        categoryDao.insertAllCategoryDB(category)

    /**
     * A non-2xx response is logged and turned into null, and any thrown exception also becomes
     * null. Callers therefore can't tell an HTTP error from a network failure. A 2xx response with
     * an empty body also yields null.
     */
    suspend fun createPaymentIntent(requestParam: HashMap<String,String>): PaymentIntentResponse? {
        return try {
            val response = remote.createPaymentIntent(requestParam)
            if (response.isSuccessful) {
                response.body()
            } else {
                // The log is written only when an error body is present; otherwise the method
                // returns null silently.
                response.errorBody()?.let { Log.e("API_ERROR", "Message: ${it.parseError().message}") }
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Uses the same result rules as createPaymentIntent: body on success, null on an HTTP error or
     * an exception.
     */
    suspend fun capturePaymentIntent(requestParam: HashMap<String,String>): CapturePaymentResponse? {
        return try {
            val response = remote.capturePaymentIntent(requestParam)
            if (response.isSuccessful) {
                response.body()
            } else {
                response.errorBody()?.let {
                    Log.e(
                        "API_ERROR",
                        "Message: ${it.parseError().message}"
                    )
                }
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Uses the same body-or-null pattern; the request map is forwarded to the remote source as-is.
     */
    suspend fun generatePaymentLink(requestParam: HashMap<String,String>): PaymentLinkModel? {
        return try {
            val response = remote.generatePaymentLink(requestParam)
            if (response.isSuccessful) {
                response.body()
            } else {
                response.errorBody()?.let {
                    Log.e(
                        "API_ERROR",
                        "Message: ${it.parseError().message}"
                    )
                }
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Each collection makes a fresh API call. Loading is always emitted first, and then at most
     * one Success or Error follows.
     */
    fun applyCoupon(code: String): Flow<Result<VoucherModel>> = flow {

        emit(Result.Loading)
        try {
            // Make the API call to apply the coupon
            val response = remote.applyCoupon(code)

            if (response.isSuccessful) {
                // If the response is successful
                emit(Result.Success(response.body()!!))
            } else {
                // Handle API error (non-successful HTTP status code)
                response.errorBody()?.let {
                    // If errorBody() is null, this block is skipped and collectors receive nothing
                    // after Loading.
                    val errorResponse = it.parseError()
                    Log.e("API_ERROR", "Message: ${errorResponse.message}")
                    // Falls back to a fixed text when the parsed error has no message.
                    emit(Result.Error(errorResponse.message ?: "Unknown error"))
                }
            }
        } catch (e: Exception) {
            // Handle unexpected exceptions (e.g., network issue, code errors)
            e.printStackTrace()
            emit(Result.Error(e.message ?: "Unknown error"))  // Emit the error message to the user
        }
    }.flowOn(Dispatchers.IO) // Ensures that the API call happens on the IO thread

    /**
     * Sends the order and returns the Order from the response body, or null on an HTTP error or an
     * exception.
     */
    suspend fun createOrderApi(order: Order): Order? {
        return try {
            val response = remote.createOrderApi(order)
            if (response.isSuccessful) {
                response.body()
            } else {
                response.errorBody()?.let {
                    Log.e(
                        "API_ERROR",
                        "Message: ${it.parseError().message}"
                    )
                }
                null
            }
        } catch (e: Exception){
            null
        }
    }
}
