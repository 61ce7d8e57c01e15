package com.garrotra.kiosk.base

import android.app.Application
import android.graphics.Bitmap
import com.garrotra.kiosk.data.model.SiteSetting
import dagger.hilt.android.HiltAndroidApp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The application: Hilt's root, and the holder of the values screens and printers share while the
 * kiosk runs (site settings, banquet day and order types, the business logo).
 */
@HiltAndroidApp(Application::class)
class MyApplication : Hilt_MyApplication() {
    var siteSettings: List<SiteSetting> = emptyList()
    var banquetDay: String? = null
    var banquetOrderTypes: String? = null
    var showBanquetPorducts = false
    var businessLogo: Bitmap? = null
    var businessUrl = ""
    var subAddonStatus = false

    /** Today's day name, lower case ("monday"), which the banquet day setting lists. */
    val current_day: String
        get() = SimpleDateFormat("EEEE", Locale.ENGLISH).format(Date()).lowercase()

    override fun onCreate() {
        // Set before super.onCreate(), so anything that reads ourInstance while Hilt sets up the
        // app in super.onCreate() already finds it assigned.
        ourInstance = this
        super.onCreate()
    }

    fun loadSiteSettings(settings: List<SiteSetting>) {
        // Replaces the whole list: nothing is merged with the settings already held.
        siteSettings = settings
    }

    companion object {
        /**
         * Reading this before onCreate() has run throws UninitializedPropertyAccessException.
         */
        lateinit var ourInstance: MyApplication
    }
}
