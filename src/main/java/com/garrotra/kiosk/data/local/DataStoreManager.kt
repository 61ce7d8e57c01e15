/*
 * Persists the kiosk's settings and session data in an Android Preferences DataStore and exposes
 * each value back as a Flow. Every value has its own key in Keys. A suspend setter writes it
 * inside dataStore.edit, and a matching getter maps dataStore.data to that key, falling back to a
 * default when the key is absent. Scalars are stored as they are, while model objects and lists
 * are turned into JSON strings with Gson; only the print settings and ads list are parsed back,
 * and the other JSON getters hand the raw string to the caller. All methods share the one
 * dataStore, so clearAll wipes what every getter reads.
 */
package com.garrotra.kiosk.data.local

import android.content.Context
import android.util.Log
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garrotra.kiosk.data.model.AdminModel
import com.garrotra.kiosk.data.model.BusinessModel
import com.garrotra.kiosk.data.model.CanvasItem
import com.garrotra.kiosk.data.model.Device
import com.garrotra.kiosk.data.model.PrintSetting
import com.garrotra.kiosk.ui.utils.dataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import jakarta.inject.Inject
import jakarta.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Hilt provides one instance, built from the application Context so the store is not tied to an
 * Activity lifetime.
 */
@Singleton
class DataStoreManager @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /**
     * The Preferences DataStore obtained from the context extension; every read and write in this
     * class goes through it.
     */
    private val dataStore = context.dataStore

    /**
     * Key names are the identifiers written to disk, so renaming a string here makes previously
     * saved values unreachable under the new key. Internal visibility lets callers in the same
     * module pass these keys to getToken.
     */
    internal object Keys {
        val IS_DARK_MODE = booleanPreferencesKey("is_dark_mode")
        val IS_CARD_READER_CONNECTED_VIS_USB = booleanPreferencesKey("is_card_reader_connected_vis_usb")
        val USER_NAME = stringPreferencesKey("user_name")
        val IS_LOGIN = booleanPreferencesKey("is_login")
        val IS_PULL_DONE = booleanPreferencesKey("is_pull_done")
        val LOGIN_ADMIN = stringPreferencesKey("login_admin")
        val SELECTED_BUSINESS = stringPreferencesKey("selected_business")
        val REGISTER_DEVICE = stringPreferencesKey("register_device")
        val BANQUET_DAY_SITE_SETTINGS = stringPreferencesKey("banquet_day_site_settings")
        val BANQUET_ORDER_TYPE__SITE_SETTINGS = stringPreferencesKey("banquet_order_type__site_settings")
        val X_TOKEN = stringPreferencesKey("x_token")
        val X_REFRESH_TOKEN = stringPreferencesKey("x_refresh_token")
        val LOGIN_USER_ID = stringPreferencesKey("login_user_id")
        val LOGIN_USER_NAME = stringPreferencesKey("login_user_name")
        val LOGIN_USER_PREFIX = stringPreferencesKey("login_user_prefix")
        val DEVICE_TOKEN = stringPreferencesKey("device_token")
        val SOCKET_URL = stringPreferencesKey("socket_url")
        val LOGIN_PASSWORD = stringPreferencesKey("login_password")

        val CONNECT_STRIPE_PUBLIC_KEY_LIVE = stringPreferencesKey("connect_stripe_public_key_live")
        val CONNECT_STRIPE_PRIVATE_KEY_LIVE = stringPreferencesKey("connect_stripe_private_key_live")
        val CONNECT_STRIPE_PRIVATE_KEY_TEST = stringPreferencesKey("connect_stripe_private_key_test")
        val CONNECT_STRIPE_PUBLIC_KEY_TEST = stringPreferencesKey("connect_stripe_public_key_test")
        val CONNECT_STRIPE_MODE = stringPreferencesKey("connect_stripe_mode")

        val PRINTER_ID_FOR_KITCHEN = stringPreferencesKey("printer_id_for_kitchen")
        val KEY_BACKGROUND_COLOR = stringPreferencesKey("key_background_color")
        val PRINT_SETTING_EPOS = stringPreferencesKey("print_setting_epos")
        val ADS_LIST_EPOS = stringPreferencesKey("ads_list_epos")
    }

    /**
     * Each setter follows this pattern: edit applies the change in one transaction and suspends
     * until it is persisted, so callers must be in a coroutine, and the new value is what readers
     * see once the call returns.
     */
    suspend fun setIsReaderConnectedVisUsb(isConnected: Boolean) {
        dataStore.edit { prefs ->
            prefs[Keys.IS_CARD_READER_CONNECTED_VIS_USB] = isConnected
        }
    }

    /**
     * Each getter follows this pattern: the Flow re-emits whenever any key in the store changes,
     * not only this one, and this getter yields false until a value has been saved.
     */
    fun isReaderConnectedVisUsb(): Flow<Boolean> =
        dataStore.data.map { prefs ->
            prefs[Keys.IS_CARD_READER_CONNECTED_VIS_USB] ?: false
        }
    suspend fun saveLoginPassword(password: String) {
        Log.e("TAG", "saveLoginPassword")
        dataStore.edit { prefs ->
            prefs[Keys.LOGIN_PASSWORD] = password
        }
    }

    /**
     * Returns an empty string when no password has been saved, so callers cannot tell an unset
     * value from one saved as empty.
     */
    fun getLoginPassword(): Flow<String> =
        dataStore.data.map { prefs ->
            prefs[Keys.LOGIN_PASSWORD] ?: ""
        }
    suspend fun saveSocketUrl(socket: String) {
        dataStore.edit { prefs ->
            prefs[Keys.SOCKET_URL] = socket
        }
    }

    fun getSocketUrl(): Flow<String> =
        dataStore.data.map { prefs ->
            prefs[Keys.SOCKET_URL] ?: ""
        }
    suspend fun saveDeviceToken(token: String) {
        dataStore.edit { prefs ->
            prefs[Keys.DEVICE_TOKEN] = token
        }
    }

    fun getDeviceToken(): Flow<String> =
        dataStore.data.map { prefs ->
            prefs[Keys.DEVICE_TOKEN] ?: ""
        }

    suspend fun setLoginUserPrefix(preFix: String) {
        dataStore.edit { prefs ->
            prefs[Keys.LOGIN_USER_PREFIX] = preFix
        }
    }

    fun loginUserPrefix(): Flow<String> =
        dataStore.data.map { prefs ->
            prefs[Keys.LOGIN_USER_PREFIX] ?: ""
        }

    suspend fun setLoginUserName(name: String) {
        dataStore.edit { prefs ->
            prefs[Keys.LOGIN_USER_NAME] = name
        }
    }

    fun loginUserName(): Flow<String> =
        dataStore.data.map { prefs ->
            prefs[Keys.LOGIN_USER_NAME] ?: ""
        }

    suspend fun setLoginUserId(name: String) {
        dataStore.edit { prefs ->
            prefs[Keys.LOGIN_USER_ID] = name
        }
    }

    fun loginUserId(): Flow<String> =
        dataStore.data.map { prefs ->
            prefs[Keys.LOGIN_USER_ID] ?: ""
        }

    /**
     * Removes every key at once, including tokens, login flags, Stripe keys and the JSON-encoded
     * models, so every getter falls back to its default afterwards.
     */
    suspend fun clearAll() {
        dataStore.edit { it.clear() }
    }

    /**
     * Shared writer for the two token setters; any String key can be passed, and the key alone
     * decides where the value lands.
     */
    private suspend fun setToken(key: Preferences.Key<String>, value: String) {
        dataStore.edit { prefs ->
            prefs[key] = value
        }
    }

    suspend fun setXToken(token: String) = setToken(Keys.X_TOKEN, token)
    suspend fun setXRefreshToken(token: String) = setToken(Keys.X_REFRESH_TOKEN, token)

    /**
     * Reads any String key and returns an empty string when it is missing, e.g.
     * getToken(Keys.X_TOKEN) or getToken(Keys.X_REFRESH_TOKEN).
     */
    fun getToken(key: Preferences.Key<String>): Flow<String> =
        dataStore.data.map { prefs -> prefs[key] ?: "" }

    /**
     * Returns the same Flow instance on each call instead of building a new map pipeline each
     * time.
     */
    fun getHeaderTokens(): Flow<Map<String, String>> = headerTokens

    /**
     * Rebuilds the header map on every store emission. With X_TOKEN saved as "abc" the map is
     * {"x-access-token" to "abc"}; when the token is missing, empty or whitespace only, the map is
     * empty. The refresh token is never added.
     */
    private val headerTokens: Flow<Map<String, String>> =
        dataStore.data.map { prefs ->
            val map = mutableMapOf<String, String>()
            val x = prefs[Keys.X_TOKEN]
            if (!x.isNullOrBlank()) map["x-access-token"] = x
            map
        }

    suspend fun setIsLogin(loggedIn: Boolean) {
        dataStore.edit { prefs ->
            prefs[Keys.IS_LOGIN] = loggedIn
        }
    }

    fun isLogin(): Flow<Boolean> =
        dataStore.data.map { prefs ->
            prefs[Keys.IS_LOGIN] ?: false
        }

    /**
     * Stores the model as a Gson JSON string; getLoginAdmin returns that string unparsed, so the
     * reader has to decode it into AdminModel itself.
     */
    suspend fun setLoginAdmin(adminModel: AdminModel) {
        dataStore.edit { prefs ->
            prefs[Keys.LOGIN_ADMIN] = Gson().toJson(adminModel)
        }
    }

    fun getLoginAdmin(): Flow<String> =
        dataStore.data.map { prefs ->
            prefs[Keys.LOGIN_ADMIN] ?: ""
        }

    suspend fun setSelectedBusiness(businessModel: BusinessModel) {
        dataStore.edit { prefs ->
            prefs[Keys.SELECTED_BUSINESS] = Gson().toJson(businessModel)
        }
    }

    fun getSelectedBusiness(): Flow<String> =
        dataStore.data.map { prefs ->
            prefs[Keys.SELECTED_BUSINESS] ?: ""
        }
    /**
     * Like setLoginAdmin and setSelectedBusiness, the device is stored as JSON, and
     * getRegisterDevice returns the raw string, or an empty string before any device has been
     * saved.
     */
    suspend fun setRegisterDevice(device: Device) {
        dataStore.edit { prefs ->
            prefs[Keys.REGISTER_DEVICE] = Gson().toJson(device)
        }
    }

    fun getRegisterDevice(): Flow<String> =
        dataStore.data.map { prefs ->
            prefs[Keys.REGISTER_DEVICE] ?: ""
        }

    suspend fun setIsPullDone(isPullDone: Boolean) {
        dataStore.edit { prefs ->
            prefs[Keys.IS_PULL_DONE] = isPullDone
        }
    }

    /**
     * Emits false until setIsPullDone(true) has been called, and again after clearAll.
     */
    fun isPullDone(): Flow<Boolean> =
        dataStore.data.map { prefs ->
            prefs[Keys.IS_PULL_DONE] ?: false
        }

    suspend fun setBanquetDay(banquetDay: String) {
        dataStore.edit { prefs ->
            prefs[Keys.BANQUET_DAY_SITE_SETTINGS] =banquetDay
        }
    }

    fun getBanquetDay(): Flow<String> =
        dataStore.data.map { prefs ->
            prefs[Keys.BANQUET_DAY_SITE_SETTINGS] ?: ""
        }
    suspend fun setBanquetOrderType(banquetOrderType: String) {
        dataStore.edit { prefs ->
            prefs[Keys.BANQUET_ORDER_TYPE__SITE_SETTINGS] =banquetOrderType
        }
    }

    fun getBanquetOrderType(): Flow<String> =
        dataStore.data.map { prefs ->
            prefs[Keys.BANQUET_ORDER_TYPE__SITE_SETTINGS] ?: ""
        }


    suspend fun saveConnectStripePublicKeyLive(key: String) {
        dataStore.edit { prefs ->
            prefs[Keys.CONNECT_STRIPE_PUBLIC_KEY_LIVE] = key
        }
    }

    fun getConnectStripePublicKeyLive(): Flow<String> =
        dataStore.data.map { prefs ->
            prefs[Keys.CONNECT_STRIPE_PUBLIC_KEY_LIVE] ?: ""
        }


    suspend fun saveConnectStripePrivateKeyLive(key: String) {
        dataStore.edit { prefs ->
            prefs[Keys.CONNECT_STRIPE_PRIVATE_KEY_LIVE] = key
        }
    }

    fun getConnectStripePrivateKeyLive(): Flow<String> =
        dataStore.data.map { prefs ->
            prefs[Keys.CONNECT_STRIPE_PRIVATE_KEY_LIVE] ?: ""
        }

    suspend fun saveConnectStripePrivateTest(key: String) {
        dataStore.edit { prefs ->
            prefs[Keys.CONNECT_STRIPE_PRIVATE_KEY_TEST] = key
        }
    }

    fun getConnectStripePrivateTest(): Flow<String> =
        dataStore.data.map { prefs ->
            prefs[Keys.CONNECT_STRIPE_PRIVATE_KEY_TEST] ?: ""
        }


    suspend fun saveConnectPublicTest(key: String) {
        dataStore.edit { prefs ->
            prefs[Keys.CONNECT_STRIPE_PUBLIC_KEY_TEST] = key
        }
    }

    fun getConnectPublicTest(): Flow<String> =
        dataStore.data.map { prefs ->
            prefs[Keys.CONNECT_STRIPE_PUBLIC_KEY_TEST] ?: ""
        }

    /**
     * The mode is stored as free text; nothing in this class checks it against the live and test
     * key pairs above.
     */
    suspend fun saveStripeMode(mode: String) {
        dataStore.edit { prefs -> prefs[Keys.CONNECT_STRIPE_MODE] = mode }
    }

    fun getStripeMode(): Flow<String> = dataStore.data.map { prefs -> prefs[Keys.CONNECT_STRIPE_MODE] ?: "" }


    /**
     * The whole list is serialised to a single JSON array string, so each save replaces the
     * previous list rather than merging with it.
     */
    suspend fun savePrintSetting(printSettings: List<PrintSetting>) {
        dataStore.edit { prefs ->
            prefs[Keys.PRINT_SETTING_EPOS] = Gson().toJson(printSettings)
        }
    }

    fun getPrintSetting(): Flow<List<PrintSetting>> =
        dataStore.data.map { prefs ->
            prefs[Keys.PRINT_SETTING_EPOS]?.let {
                // The anonymous TypeToken subclass keeps the List<PrintSetting> element type that
                // erasure would drop; with a plain List class, Gson would build generic maps
                // instead of PrintSetting objects.
                val type = object : TypeToken<List<PrintSetting>>() {}.type
                // A stored literal JSON null makes fromJson return null, which the elvis turns
                // into an empty list. Malformed JSON throws from inside map and ends the
                // collector's flow with that exception.
                Gson().fromJson<List<PrintSetting>>(it, type)
            } ?: emptyList()
        }


    /**
     * Uses the same encoding as savePrintSetting, but for CanvasItem entries; getAdsList decodes
     * it with an ArrayList TypeToken and returns a new empty ArrayList when nothing is stored.
     */
    suspend fun saveAdsList(printSettings: ArrayList<CanvasItem>) {
        dataStore.edit { prefs ->
            prefs[Keys.ADS_LIST_EPOS] = Gson().toJson(printSettings)
        }
    }

    fun getAdsList(): Flow<ArrayList<CanvasItem>> =
        dataStore.data.map { prefs ->
            prefs[Keys.ADS_LIST_EPOS]?.let {
                val type = object : TypeToken<ArrayList<CanvasItem>>() {}.type
                Gson().fromJson<ArrayList<CanvasItem>>(it, type)
            } ?: arrayListOf()
        }

    suspend fun savePrinterIp(ip: String) {
        dataStore.edit { prefs -> prefs[Keys.PRINTER_ID_FOR_KITCHEN] = ip }
    }

    /**
     * Unlike the other String getters, this one yields null rather than an empty string when
     * nothing has been saved; the value is kept under PRINTER_ID_FOR_KITCHEN.
     */
    fun getPrinterIp(): Flow<String?> = dataStore.data.map { prefs -> prefs[Keys.PRINTER_ID_FOR_KITCHEN] }

    suspend fun savCurrentBackgroundColorObj(backgroundColor: String) {
        dataStore.edit { prefs -> prefs[Keys.KEY_BACKGROUND_COLOR] = backgroundColor }
    }

    /**
     * Also emits null until a colour string has been saved; the string is stored exactly as passed
     * to savCurrentBackgroundColorObj.
     */
    fun getCurrentBackgroundColorObj(): Flow<String?> = dataStore.data.map { prefs -> prefs[Keys.KEY_BACKGROUND_COLOR] }

}
