/*
 * Compose font families for the screens' text, each built from exactly one bundled font resource.
 */
package com.garrotra.kiosk.ui.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.garrotra.kiosk.R

val gilroyBoldBlackFont = FontFamily(Font(R.font.gilroy_bold))
val gilroyMediumFont = FontFamily(Font(R.font.gilroy_medium))
val gilroySemiBoldBlackFont = FontFamily(Font(R.font.gilroy_semi_bold))
val montserratBoldBlackFont = FontFamily(Font(R.font.montserrat_black))
val montserratBoldFont = FontFamily(Font(R.font.montserrat_bold_font))
