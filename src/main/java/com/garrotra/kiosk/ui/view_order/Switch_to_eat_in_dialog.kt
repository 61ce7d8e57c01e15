/*
 * Draws a confirmation dialog for switching an order between eat-in and take-away. A 40% black
 * backdrop fills the screen and centres a white rounded card. The card holds a title, a note that
 * the price may change, and Cancel and Confirm buttons. The dialog keeps no state and only reports
 * taps through onCancel and onConfirm, so the caller decides when it is shown and when it goes
 * away.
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
import androidx.compose.foundation.layout.fillMaxWidth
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
 * currentOrderType only picks the wording. A value of 2 gives Eat In, and any other value, such as
 * 0 or 1, gives Take Away.
 */
@Composable
fun SwitchToOrderTypeConfirmationDialog(
    currentOrderType: Int,
    onCancel: () -> Unit,
    onConfirm: () -> Unit
) {
    // Most sizes below are multiplied by s, so the card keeps its proportions. For example, with s
    // = 0.5 the card is 490.dp wide and its corners have a 50.dp radius.
    WithDesignScale { s ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.4f)),
            contentAlignment = Alignment.Center
        ) {

            // The card is a fixed width times s, not a share of the screen. Its side padding of
            // 110.61.dp * s leaves 758.78.dp * s for the content.
            Column(
                modifier = Modifier
                    .width(980.dp * s)
                    .clip(RoundedCornerShape(100.dp * s))
                    .background(Color.White)
                    .padding(
                        start = 110.61.dp * s,
                        top = 75.76.dp * s,
                        end = 110.61.dp * s,
                        bottom = 59.74.dp * s
                    ),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // With currentOrderType 2 the title reads "Switch to Eat In"; otherwise it reads
                // "Switch to Take Away".
                Text(
                    text = "Switch to ${if (currentOrderType == 2) "Eat In" else "Take Away"}",
                    color = Color.Black,
                    fontSize = 64.sp * s,
                    fontFamily = gilroySemiBoldBlackFont,
                    letterSpacing = 0.3.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 64.sp * s,
                )
                Spacer(modifier = Modifier.height(50.dp * s))
                // This uses the same currentOrderType == 2 test as the title, so both texts name
                // the same target type. If one test changes, the other must change with it.
                Text(
                    text = "Your total price may change if switching to ${if (currentOrderType == 2) "eat in" else "take away"}. " +
                            "Are you sure you want to continue?",
                    color = _8F8F8A,
                    fontSize = 40.sp * s,
                    fontFamily = gilroyMediumFont,
                    letterSpacing = 0.3.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 40.sp * s,
                )

                Spacer(modifier = Modifier.height(120.dp * s))

                // Both buttons take weight 1f, so they split the width left after the gap equally.
                // For example, 758.78 * s minus 70 * s leaves 688.78 * s, and each button is
                // 344.39.dp * s wide.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(70.dp * s),
                    verticalAlignment = Alignment.Top
                ) {
                    // A tap here only calls onCancel and changes nothing itself.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .height(48.dp)
                            .clip(RoundedCornerShape(12.dp))
                            .background(grey_F5F5F5)
                            .clickable { onCancel() },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "Cancel",
                            color = Color.Black,
                            fontSize = 40.sp * s,
                            fontFamily = gilroySemiBoldBlackFont
                        )
                    }
                    // A tap calls onConfirm. Any change of order type or price has to be done by
                    // that callback, because this function does nothing else.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .height(48.dp)
                            .clip(RoundedCornerShape(20.dp * s))
                            .background(PrimaryColor)
                            .clickable { onConfirm() },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "Confirm",
                            color = Color.White,
                            fontSize = 40.sp * s,
                            fontFamily = gilroySemiBoldBlackFont
                        )
                    }
                }
            }
        }
    }
}
