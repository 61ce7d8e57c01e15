/*
 * Defines opaque Compose colors; every value starts with FF alpha. Several names hold the same
 * color, so editing one does not change the others.
 */
package com.garrotra.kiosk.ui.theme

import androidx.compose.ui.graphics.Color

val Purple80 = Color(0xFFD0BCFF)
val PurpleGrey80 = Color(0xFFCCC2DC)
val Pink80 = Color(0xFFEFB8C8)

val Pink40 = Color(0xFF7D5260)
val white = Color(0xFFFFFFFF)
/**
 * Same value as PrimaryRed; keep both in step when changing the brand red.
 */
val primaryColor = Color(0xFFE41332)
val offWhite = Color(0xFFF5F5F5)
val grey1 = Color(0xFFCBD2C9)
val PrimaryRed = Color(0xFFE41332)
val SecondaryRed = Color(0xFF951D20)
/**
 * Duplicates SecondaryRed.
 */
val secondPrimary = Color(0xFF951D20)

/**
 * Names with a hex suffix repeat their own RGB value, so changing the value makes the name
 * misleading.
 */
val blue17223C = Color(0xFF17223C)
val black232323 = Color(0xFF232323)
val black333333 = Color(0xFF333333)
val black0A0E19 = Color(0xFF0A0E19)
val black282828 = Color(0xFF282828)
val black111315 = Color(0xFF111315)
val black131313 = Color(0xFF131313)
val black1E1E1E = Color(0xFF1E1E1E)
val black171717 = Color(0xFF171717)
val black383838 = Color(0xFF383838)

val grey_9499A5 = Color(0xFF9499A5)
val grey_D9D9D9 = Color(0xFFD9D9D9)
val grey_B3B3B3 = Color(0xFFB3B3B3)
val grey_676767 = Color(0xFF676767)
val grey_F4F4F4 = Color(0xFFF4F4F4)
val grey_757575 = Color(0xFF757575)
val grey_E5E5E5 = Color(0xFFE5E5E5)
/**
 * Same color as offWhite.
 */
val grey_F5F5F5 = Color(0xFFF5F5F5)
val grey_F9F9F9 = Color(0xFFF9F9F9)
val grey_828282 = Color(0xFF828282)

val red_900B09 = Color(0xFF900B09)

val _8F8F8A = Color(0xFF8F8F8A)

/**
 * Same color as grey_D9D9D9.
 */
val _d9d9d9 = Color(0xFFD9D9D9)

val StatusBarRed  = Color(0xFFC50723)
val red860014 =Color(0xFF860014)
val red98061C = Color(0xFF98061C)

val _green = Color(0xFF069F06)
val offWhite1 = Color(0xFFFFF6EB)
val offWhite2 = Color(0xFFFBFBF0)
