/*
 * Compose pieces for a kiosk order screen: a full-screen dialog that hides the system bars and
 * hosts the shared order page, a segmented tab row, a card showing an applied voucher, and a
 * two-button alert dialog. Most sizes in the tab row and coupon card are multiplied by a
 * caller-supplied scale factor, so one value resizes the layout. None of these functions keeps its
 * own state. Tab selection, delete and confirm/cancel are reported through lambdas, and the caller
 * decides what changes.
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.NavHostController
import com.garrotra.kiosk.R
import com.garrotra.kiosk.data.model.VoucherModel
import com.garrotra.kiosk.ui.menu_page.MenuViewModel
import com.garrotra.kiosk.ui.theme.gilroyBoldBlackFont
import com.garrotra.kiosk.ui.theme.gilroyMediumFont
import com.garrotra.kiosk.ui.theme.gilroySemiBoldBlackFont
import com.garrotra.kiosk.ui.theme.grey_F5F5F5
import com.garrotra.kiosk.ui.theme.white
import com.garrotra.kiosk.ui.utils.PrimaryColor
import com.garrotra.kiosk.ui.utils.toNonNullString

/**
 * Shows the order page inside a window-filling dialog; the view model and navigation controller
 * pass straight through to ViewOrderCommonPage.
 */
@Composable
fun ViewOrder(
    modifier: Modifier = Modifier,
    navHostController: NavHostController,
    viewOrderViewModel: MenuViewModel
) {
    // The empty onDismissRequest means back presses and taps outside do nothing, so leaving this
    // screen is left to the content inside.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            usePlatformDefaultWidth = false,   // width determined by the content
            decorFitsSystemWindows = false
        )
    ) {  val view = LocalView.current
        // The cast relies on LocalView here being the content of a Compose Dialog, whose parent
        // supplies the window; called outside a Dialog it would throw ClassCastException.
        val window = (view.parent as DialogWindowProvider).window

        // SideEffect runs after every successful recomposition, so the bars are hidden again each
        // time the dialog recomposes, not only on first show.
        SideEffect {
            // Draw edge-to-edge and hide the system bars (revealed temporarily by swipe)
            WindowCompat.setDecorFitsSystemWindows(window, false)

            // The controller acts on this dialog's own window, which is separate from the
            // activity's window, so hiding bars here is needed even if the activity already hides
            // them.
            val snackBarController =
                androidx.core.view.WindowInsetsControllerCompat(window, window.decorView)
            snackBarController.hide(WindowInsetsCompat.Type.systemBars())
            // A swipe from the screen edge shows the bars briefly, and they hide again by
            // themselves.
            snackBarController.systemBarsBehavior =
                androidx.core.view.WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
        // showBackButton is always true on this path.
        ViewOrderCommonPage(
            navHostController = navHostController,
            viewOrderViewModel = viewOrderViewModel,
            showBackButton = true
        )
    }

}

/**
 * Each tab has a fixed size of 350 by 75 dp times scale, whatever the title length, so total width
 * grows with the tab count; at scale 0.5 each tab is 175 by 37.5 dp. Only the tab whose index
 * equals selectedIndex gets the white background, so an out-of-range index highlights none.
 * Tapping the already selected tab still calls onTabSelected.
 */
@Composable
 fun TabItemRow(
    scale:Float,
    modifier: Modifier = Modifier,
    selectedIndex: Int,
    tabs: List<String>,
    onTabSelected: (Int) -> Unit
) {
    Row(
        modifier = modifier
            .background(
                grey_F5F5F5,
                shape = RoundedCornerShape(20.dp * scale)
            )
            .padding(
                top = 12.5.dp*scale,
                start = 11.dp*scale,
                end = 11.dp*scale,
                bottom = 12.5.dp*scale
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        tabs.forEachIndexed { index, title ->
            Box(
                modifier = Modifier
                    .width(350.dp*scale)
                    .height(75.dp*scale)
                    .clickable { onTabSelected(index) }
                    .background(
                        if (selectedIndex == index) white else Color.Transparent,
                        shape = RoundedCornerShape(12.dp*scale)
                    ),
                contentAlignment = Alignment.Center
            ) {
                // fontSize and lineHeight scale with the layout but letterSpacing stays fixed at
                // 0.3 sp.
                Text(
                    text = title,
                    color = Color.Black,
                    fontSize = 32.sp*scale,
                    fontFamily = gilroySemiBoldBlackFont,
                    letterSpacing = 0.3.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 32.sp*scale,
                )
            }
        }
    }
}


/**
 * The card height is a fixed 80 dp while its corner radius is 30 dp times scale, so at scale 1 the
 * rounded ends take up most of the height.
 */
@Composable
fun CouponCard(
   scale:Float,
    voucherModel: VoucherModel,
    onApply: () -> Unit,
    onDelete: () -> Unit
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(80.dp)
            .shadow(elevation = 0.dp),
        shape = RoundedCornerShape(30.dp*scale),
        colors = CardDefaults.cardColors(containerColor = grey_F5F5F5),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 0.dp
        )
    ) {
        // The label box below is a fixed 82 by 42 dp; only its corner radius follows scale.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 34.59.dp*scale, end = 30.dp*scale),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Coupon label
            Box(
                modifier = Modifier
                    .size(82.dp, 42.dp)
                    .background(Color(0xFF4CAF50), RoundedCornerShape(8.dp*scale)),
                contentAlignment = Alignment.Center
            ) {
                // The explicit color parameter takes precedence over the color in style, so the
                // label renders white, not black.
                androidx.compose.material3.Text(
                    text = "COUPON",
                    color = Color.White,
                    style = androidx.compose.ui.text.TextStyle(
                        color = Color.Black,
                        fontSize = 14.sp,
                        fontFamily = gilroyBoldBlackFont,
                    )
                )
            }

            Spacer(modifier = Modifier.width(8.dp))

            // Code and Message
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The voucher code goes through toNonNullString before it reaches Text, which
                // needs a String.
                androidx.compose.material3.Text(
                    text = voucherModel.voucher_code.toNonNullString(),
                    style = androidx.compose.ui.text.TextStyle(
                        color = Color.Black,
                        fontSize = 14.sp,
                        fontFamily = gilroyBoldBlackFont,
                    )
                )
                Spacer(modifier = Modifier.height(5.dp))
                // voucher_amount is inserted with its own toString, with no currency formatting
                // applied to the number.
                androidx.compose.material3.Text(
                    text = "Successfully applied! You saved £${voucherModel.voucher_amount}",
                    style = androidx.compose.ui.text.TextStyle(
                        color = Color.Black,
                        fontSize = 12.sp,
                        fontFamily = gilroyMediumFont,
                    )
                )
            }

            // Delete icon
            Icon(
                painter = painterResource(R.drawable.ic_delete),
                contentDescription = "Delete Coupon",
                modifier = Modifier.size(40.dp*scale)
                    .clip(CircleShape)
                    .clickable(onClick = onDelete),
                tint = PrimaryColor
            )
        }
    }
}


/**
 * A two-button alert whose visibility belongs to the caller. Tapping outside or pressing back
 * calls onCancel, the same as the cancel button. The dialog never closes itself, so both onConfirm
 * and onCancel must clear whatever state shows it.
 */
@Composable
fun ErrorDialog(
    title: String = "Error",
    message: String,
    confirmText: String = "OK",
    cancelText: String = "Cancel",
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    androidx.compose.material3.AlertDialog(
        onDismissRequest = onCancel,
        confirmButton = {
            androidx.compose.material3.TextButton(
                onClick = onConfirm
            ) {
                androidx.compose.material3.Text(confirmText)
            }
        },
        dismissButton = {
            androidx.compose.material3.TextButton(onClick = onCancel) {
                androidx.compose.material3.Text(cancelText)
            }
        },
        title = { androidx.compose.material3.Text(title) },
        text = { androidx.compose.material3.Text(message) }
    )
}
