/*
 * Shows a modal confirmation card asking whether to replace the current coupon code, drawn over a
 * dimmed full-screen backdrop. The caller owns every outcome: the dialog keeps no state and only
 * reports which button was tapped through onCancel or onConfirm. All dp and sp sizes are
 * multiplied by the scale value that WithDesignScale hands to its content lambda as it, so the
 * layout keeps its proportions at any scale.
 */
package com.garrotra.kiosk.ui.view_order

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garrotra.kiosk.ui.theme._8F8F8A
import com.garrotra.kiosk.ui.theme.grey_F5F5F5
import com.garrotra.kiosk.ui.theme.gilroyMediumFont
import com.garrotra.kiosk.ui.theme.gilroySemiBoldBlackFont
import com.garrotra.kiosk.ui.utils.WithDesignScale
import com.garrotra.kiosk.ui.utils.PrimaryColor

/**
 * Showing and hiding the dialog is the caller's job; each tap only invokes a callback and never
 * closes the card itself.
 */
@Composable
fun ChangeCouponConfirmation(onCancel: () -> Unit, onConfirm: () -> Unit) {
    WithDesignScale {
        // The backdrop fills the whole screen with black at 40% alpha to dim the content behind
        // it, and centres the card.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.4f)),
            contentAlignment = Alignment.Center
        ) {
            // At it = 1 the card is 980dp wide, which leaves 980 − 2 × 110.61 = 758.78dp for
            // content. At it = 0.5 every size halves, for example 490dp wide with 50dp corners.
            // Clip runs before background so the white fill keeps the rounded corners.
            Column(
                modifier = Modifier
                    .width(980.dp * it)
                    .clip(RoundedCornerShape(100.dp * it))
                    .background(Color.White)
                    .padding(
                        start = 110.61f.dp * it,
                        top = 75.76f.dp * it,
                        end = 110.61f.dp * it,
                        bottom = 59.74f.dp * it
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Font size and line height share one scaled value, while letter spacing stays a
                // fixed 0.3.sp whatever it is.
                Text(
                    text = "Change coupon code?",
                    color = Color.Black,
                    fontSize = (64*it).sp,
                    fontFamily = gilroySemiBoldBlackFont,
                    letterSpacing = 0.3.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = (64*it).sp
                )
                Spacer(modifier = Modifier.height(50.dp*it))
                // The line height of 43 is only a little above the font size of 40, which keeps
                // the wrapped lines of this centred message close together.
                Text(
                    text = "By changing coupon code, the previous code will be removed. Are you sure you want to continue?",
                    color = _8F8F8A,
                    fontSize = (40*it).sp,
                    fontFamily = gilroyMediumFont,
                    letterSpacing = 0.3.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = (43*it).sp
                )
                Spacer(modifier = Modifier.height(120.dp*it))

                // At scale 1 the two buttons take 2 × 263.33 + 70.27 = 596.93dp, which fits within
                // the 758.78dp content width.
                Row(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    horizontalArrangement = Arrangement.spacedBy(70.27f.dp*it),
                    verticalAlignment = Alignment.Top
                ) {
                    // Clip comes before background and clickable, so both the grey fill and the
                    // touch ripple follow the 20dp rounded corners.
                    Box(
                        modifier = Modifier
                            .height(100.dp*it)
                            .width(263.33f.dp*it)
                            .clip(RoundedCornerShape(20.dp*it))
                            .background(grey_F5F5F5)
                            .clickable {
                                // The callback runs on every tap with no debounce, so repeated
                                // taps call it repeatedly.
                                onCancel.invoke()
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "Cancel",
                            color = Color.Black,
                            fontSize = (40*it).sp,
                            fontFamily = gilroySemiBoldBlackFont
                        )
                    }

                    // Matches the Cancel button's size and shape so the pair lines up; only the
                    // fill colour and text colour differ.
                    Box(
                        modifier = Modifier
                            .height(100.dp*it)
                            .width(263.33f.dp*it)
                            .clip(RoundedCornerShape(20.dp*it))
                            .background(PrimaryColor)
                            .clickable {
                                // Like Cancel, each tap calls onConfirm directly.
                                onConfirm.invoke()
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "Confirm",
                            color = Color.White,
                            fontSize = (40*it).sp,
                            fontFamily = gilroySemiBoldBlackFont
                        )
                    }
                }
            }
        }
    }
}
