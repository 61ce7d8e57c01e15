/*
 * Gives the menu and checkout screens one entry point over MenuListRepo, and each method forwards
 * its arguments unchanged to the repository. Catalogue reads return Flows that the caller
 * collects, and the coupon check comes wrapped in Result. Payment and order calls suspend, and the
 * addon lookups return plain values at once. No state is kept here, so the repository and its
 * callers decide the order of calls.
 */
package com.garrotra.kiosk.network.usecase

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
import com.garrotra.kiosk.network.repo.MenuListRepo
import jakarta.inject.Inject
import java.util.HashMap
import kotlinx.coroutines.flow.Flow

class MenuListUseCase @Inject constructor(
    private val repo: MenuListRepo
) {

    fun getCategoryList(): Flow<List<Category>> {
        return repo.getCategoryList()
    }

    fun getSubcategoryByCategoryId(subCategoryId: String): Flow<List<Category>> {
        return repo.getSubcategoryByCategoryId(subCategoryId)
    }

    /**
     * limit is passed through unchecked, so any range rule for it is up to the repository.
     */
    fun getNoOfCategoryList(limit: Int): Flow<List<Category>> {
        return repo.getNoOfCategoryList(limit)
    }

    fun getProductList(): Flow<List<Product>> {
        return repo.getProductList()
    }

    fun getProductListByCategoryId(categoryId: String): Flow<List<Product>> {
        return repo.getProductByCategoryId(categoryId)
    }

    fun listCollectionProductByCategory(categoryId: String): Flow<List<Product>> {
        return repo.listCollectionProductByCategory(categoryId)
    }

    fun listDineinProductByCategory(categoryId: String): Flow<List<Product>> {
        return repo.listDineinProductByCategory(categoryId)
    }

    /**
     * The payment and order calls are suspend functions returning the response body, or null when
     * the call fails (the repository logs the error).
     */
    suspend fun createPaymentIntent(requestParam: HashMap<String, String>): PaymentIntentResponse? {
        return repo.createPaymentIntent(requestParam)
    }

    suspend fun capturePaymentIntent(requestParam: HashMap<String, String>): CapturePaymentResponse? {
        return repo.capturePaymentIntent(requestParam)
    }

    suspend fun generatePaymentLink(requestParam: HashMap<String, String>): PaymentLinkModel? {
        return repo.generatePaymentLink(requestParam)
    }

    fun getProductParentAddon(productId: String): Flow<List<ProductAddon>> {
        return repo.getProductParentAddon(productId)
    }

    fun getProductIngredients(ingredientId: String): Flow<List<ProductIngredient>> {
        return repo.getProductIngredients(ingredientId)
    }

    /**
     * Unlike the Flow methods, this and the next two are ordinary calls that run entirely on the
     * caller's thread and return their result directly; the null case here comes straight from the
     * repository.
     */
    fun viewAddonById(addonId: String): Addon? {
        return repo.viewAddonById(addonId)
    }

    fun addonList(addonId: String): List<Addon> {
        return repo.addonList(addonId)
    }

    fun getContainChildAddon(productId: String, parentId: String, addonId: String): Boolean {
        return repo.getContainChildAddon(productId, parentId, addonId)
    }

    /**
     * The returned Order comes from the repository rather than being the argument, so a null
     * result must be handled before treating it as the placed order.
     */
    suspend fun createOrderApi(order: Order): Order? {
        return repo.createOrderApi(order)
    }

    /**
     * The voucher inside Result is itself nullable, so a successful result may still carry no
     * voucher.
     */
    fun applyCoupon(code: String): Flow<Result<VoucherModel?>> {
        return repo.applyCoupon(code)
    }

    fun getSiteSettings(): Flow<List<SiteSetting>> {
        return repo.getSiteSettings()
    }

    /**
     * Two overloads share this name: a list of ids yields a Flow of all matches, while a single id
     * yields a Flow that may emit null.
     */
    fun paymentMethodById(id: List<String>): Flow<List<PaymentMethod>> {
        return repo.paymentMethodById(id)
    }

    fun paymentMethodById(id: String): Flow<PaymentMethod?> {
        return repo.paymentMethodById(id)
    }

}
