/*
 * Applies a list of site settings to the kiosk. It stores the list in the application instance,
 * then reads single keys back to set on the view model the dine-in and collection flags, the color
 * codes, the background image values and the next-order timer, and it sets the package-level
 * primary and secondary colors. loadSiteSettings must run first, because every lookup goes through
 * MyApplication.ourInstance.siteSettings rather than the emitted list. A missing flag setting
 * turns that flag off.
 */
package com.garrotra.kiosk.ui.menu_page

import android.util.Log
import com.garrotra.kiosk.base.MyApplication
import com.garrotra.kiosk.data.model.SiteSetting
import com.garrotra.kiosk.ui.utils.findSetting
import com.garrotra.kiosk.ui.utils.toComposeColor
import com.garrotra.kiosk.ui.utils.toNonNullString
import kotlinx.coroutines.flow.FlowCollector

internal class SiteSettingsCollector(private val viewModel: MenuViewModel) :
    FlowCollector<List<SiteSetting>> {
    override suspend fun emit(value: List<SiteSetting>) {
        val siteSettings = value
        Log.e("siteSettings", "siteSettings ${siteSettings.size}")
        MyApplication.ourInstance.loadSiteSettings(siteSettings)

        val secondaryColor =
            MyApplication.ourInstance.siteSettings.findSetting("kiosk_secondary_color")
        val primaryColor = MyApplication.ourInstance.siteSettings.findSetting("kiosk_primary_color")
        val orderPlaceTime =
            MyApplication.ourInstance.siteSettings.findSetting("kiosk_order_place_timer")
        val collectionEnable = MyApplication.ourInstance.siteSettings.findSetting("is_collection")
        val dineInEnable = MyApplication.ourInstance.siteSettings.findSetting("is_dinein")
        val topBackgroundImage =
            MyApplication.ourInstance.siteSettings.findSetting("kiosk_top_image")
        val bottomBackgroundImage =
            MyApplication.ourInstance.siteSettings.findSetting("kiosk_bottom_image")
        val bottomImage = MyApplication.ourInstance.siteSettings.findSetting("kiosk_image")

        // True only when the setting exists and its value is exactly "1" or "true"; "0", "yes",
        // "TRUE" or a missing setting give false.
        viewModel._isDineInEnable.value =
            dineInEnable != null && (dineInEnable.value.equals("1") || dineInEnable.value.equals("true"))
        viewModel._isCollectionEnable.value =
            collectionEnable != null && (collectionEnable.value.equals("1") || collectionEnable.value.equals(
                "true"
            ))
        // These assign package-level values, so the new colors reach every user of PrimaryColor
        // and SecondaryColor, not only this view model.
        com.garrotra.kiosk.ui.utils.PrimaryColor = primaryColor?.value.toComposeColor("#E41332")
        com.garrotra.kiosk.ui.utils.SecondaryColor = secondaryColor?.value.toComposeColor("#C50723")
        // The raw color strings are also kept on the view model, next to the converted colors.
        viewModel.primaryColorCode.value = primaryColor?.value.toNonNullString()
        viewModel.secondaryColorCode.value = secondaryColor?.value.toNonNullString()
        viewModel.topBackgroundImage.value = topBackgroundImage?.value.toNonNullString()
        viewModel.bottomBackgroundImage.value = bottomBackgroundImage?.value.toNonNullString()
        viewModel.bottomImage.value = bottomImage?.value.toNonNullString()
        // The setting is in seconds and is stored as milliseconds: "30" gives 30000, while a
        // missing or non-numeric value such as "abc" falls back to 15 * 1000 = 15000.
        viewModel.nextOrderTimer.intValue = (orderPlaceTime?.value?.toIntOrNull() ?: 15) * 1000
        Log.e("collectionSetting",
            "collectionSetting from MenuViewModel ${viewModel._isCollectionEnable.value} dine in ${viewModel._isDineInEnable.value} " +
                    "\n topBackgroundImage -> ${viewModel.topBackgroundImage.value} " +
                    "\n bottomBackgroundImage -> ${viewModel.bottomBackgroundImage.value}" +
                    "\n bottomImage -> ${viewModel.bottomImage.value} "
        )
    }
}
