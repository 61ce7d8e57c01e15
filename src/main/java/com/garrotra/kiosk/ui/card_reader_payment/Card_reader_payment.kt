/*
 * Builds the kiosk's card-reader payment screen. It requests the location and Bluetooth
 * permissions it needs and shows the amount due. It then shows one of three things: a permission
 * prompt, a reader status message with a spinner, or a list of card readers to choose from.
 * Choosing a reader, either by tapping it or automatically when exactly one is offered, sets
 * isReaderSelected, and an effect keyed on that flag then calls discoverReader. A collector on
 * menuPageState handles navigation away once the view model emits NavigateToNextScreen.
 */
package com.garrotra.kiosk.ui.card_reader_payment

import android.Manifest
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.garrotra.kiosk.R
import com.garrotra.kiosk.data.state.MenuPageScreenState
import com.garrotra.kiosk.ui.components.CardReaderList
import com.garrotra.kiosk.ui.components.common.AppThemeButton
import com.garrotra.kiosk.ui.menu_page.MenuViewModel
import com.garrotra.kiosk.ui.theme.black111315
import com.garrotra.kiosk.ui.theme.gilroySemiBoldBlackFont
import com.garrotra.kiosk.ui.theme.grey_F5F5F5
import com.garrotra.kiosk.ui.theme.white
import com.garrotra.kiosk.ui.utils.TAPTOPAY
import com.garrotra.kiosk.ui.utils.WithDesignScale
import com.garrotra.kiosk.ui.utils.businessLogoUrl
import com.garrotra.kiosk.ui.utils.roundTo2DecimalPlaces
import com.garrotra.kiosk.ui.utils.toComposeColor
import com.garrotra.kiosk.ui.utils.toNonNullString
import kotlinx.coroutines.flow.collectLatest
import unnamed.TotalAmountCard
import com.google.accompanist.permissions.ExperimentalPermissionsApi

/**
 * The screen keeps no state of its own: the current order, the reader selection, the reader
 * message and the payment flags all live in the shared MenuViewModel and are read or written here.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun CardReaderPayment(menuViewModel: MenuViewModel, navHostController: NavHostController) {

    val orderObjCurrent = menuViewModel.orderObjCurrent
    val isUsbConnected by menuViewModel.isCardReaderConnectedViaUsb.collectAsState()
    val context = LocalContext.current
    // The constant key starts this collector once, when the screen enters composition.
    // collectLatest drops the handling of an older state if a newer one arrives, and only
    // NavigateToNextScreen states are acted on.
    LaunchedEffect(key1 = true) {
        menuViewModel.menuPageState.collectLatest { it ->
            when (it) {
                is MenuPageScreenState.NavigateToNextScreen -> {
                    // The success route gets the order appended as a query argument, so the
                    // destination becomes "Order_Success_Screen?order=" followed by the value of
                    // orderInArgument().
                    if (it.route == "Order_Success_Screen") {
                        // Action for Order_Success_Screen
                        navHostController.navigate(it.route + "?order=" + menuViewModel.orderInArgument())
                    } else {
                        // Every other route clears the back stack down to and including
                        // FullScreenAdsScreen before the new destination is pushed.
                        navHostController.navigate(it.route) {
                            popUpTo("FullScreenAdsScreen") { inclusive = true }
                        }
                    }
                }
            }
        }
    }


    // From API 31 (S) onwards, BLUETOOTH_CONNECT and BLUETOOTH_SCAN are runtime permissions, so
    // they are requested together with fine location. Older devices only ask for fine location.
    val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        listOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_SCAN,
        )
    } else {
        listOf(
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }
    val multiplePermissionsState = rememberMultiplePermissionsState(permissions)
    // The request is launched once, when the screen first composes. The USB connection state is
    // only logged here and does not change which permissions are requested.
    LaunchedEffect(Unit) {
        Log.e("CardReaderPayment", "Requesting permissions $isUsbConnected")
        multiplePermissionsState.launchMultiplePermissionRequest()
    }

    // This is recomputed on every recomposition. A single denied permission is enough to keep the
    // permission prompt on screen.
    val allPermissionsGranted = multiplePermissionsState.permissions.all { it.status.isGranted }

    // Back is swallowed with a toast while a payment intent is held and the close button is
    // hidden. Otherwise the close-button flag is reset before navigating up.
    BackHandler {
        if (menuViewModel.paymentIntentTemp != null && !menuViewModel.isCloseButtonVisible.value) {
            Toast.makeText(
                context,
                "Please wait, while payment processing is running\u2026",
                Toast.LENGTH_LONG
            ).show()
        } else {
            menuViewModel.isCloseButtonVisible.value = false
            navHostController.navigateUp()
        }
    }



    // The effect is keyed on the flag's value, so discovery runs only when the flag changes to
    // true. Assigning true again while it is already true does not restart it.
    LaunchedEffect(menuViewModel.isReaderSelected.value) {
        if (menuViewModel.isReaderSelected.value) menuViewModel.discoverReader(context)
    }
    Log.e("readermessage", "message ${menuViewModel.readerMessage.value}")
    // Every size below is a design size multiplied by the scale supplied by WithDesignScale.
    WithDesignScale { scale ->
        Column(
            Modifier
                .fillMaxSize()
                .background(white)
                .padding(horizontal = 50.dp * scale, vertical = 50.dp * scale),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            val order = orderObjCurrent
            AsyncImage(
                businessLogoUrl(LocalContext.current),
                contentDescription = null,
                modifier = Modifier
                    .width(202.45f.dp * scale)
                    .height(104.73f.dp * scale)
                    .align(Alignment.Start),
            )


            Spacer(modifier = Modifier.height(117.63f.dp * scale))
            Text(
                "Follow the instructions on the card reader.",
                modifier = Modifier.fillMaxWidth(),
                color = Color.Black,
                fontSize = 70.sp * scale,
                fontFamily = gilroySemiBoldBlackFont,
                letterSpacing = 0.02.em,
                textAlign = TextAlign.Center,
                lineHeight = 70.sp * scale
            )

            Spacer(modifier = Modifier.height(125.27f.dp * scale))


            // The amount shown is the order total minus the discount, rounded to two places. For
            // example, a total of 12.50 with a discount of 2.25 shows "£10.25".
            TotalAmountCard(scale, "£${(order.total - order.discount).roundTo2DecimalPlaces()}")

            val readers = menuViewModel.cardReaders()
            // The branches are checked in this order: missing permissions, then a non-empty reader
            // message, then a non-empty reader list. If there is no message and no readers,
            // nothing appears between the amount and the divider.
            if (!allPermissionsGranted) {
                Text(
                    "Permissions are required for this feature.",
                    style = TextStyle(
                        color = black111315,
                        fontSize = 22.sp
                    )
                )
                Spacer(modifier = Modifier.height(5.dp))
                // The button has no content and simply launches the permission request again.
                Button(onClick = { multiplePermissionsState.launchMultiplePermissionRequest() }) {
                }
            } else if (menuViewModel.readerMessage.value.toNonNullString() != "") {
                // Equal weights above and below the status block centre it vertically in the space
                // that is left.
                Spacer(Modifier.weight(1f))
                Column(
                    Modifier.padding(horizontal = 55.dp * scale),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.img_card_bg),
                        contentDescription = null,
                        modifier = Modifier
                            .size(500.dp * scale)
                            .align(Alignment.CenterHorizontally)
                    )
                }
                Spacer(modifier = Modifier.height(40.dp * scale))
                CircularProgressIndicator()

                Text(
                    text = menuViewModel.readerMessage.value,
                    modifier = Modifier
                        .padding(horizontal = 25.dp)
                        .padding(top = 10.dp)
                        .align(alignment = Alignment.CenterHorizontally),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        color = black111315,
                        fontSize = 30.sp,
                        fontWeight = FontWeight.W700
                    )
                )
                Spacer(Modifier.weight(1f))

            } else if (!readers.isNullOrEmpty()) {
                // Tap to Pay readers are only offered on devices with NFC
                val showTapToPayButton = if (!menuViewModel.hasNfc(
                        context
                    )
                ) readers.filter { it.connectivity != TAPTOPAY }
                else readers


                // A single available reader is selected automatically
                if (showTapToPayButton.size == 1) {
                    // This selection happens during composition, so every recomposition with one
                    // reader assigns that same reader again. For example, a Bluetooth reader plus
                    // a TAPTOPAY entry on a device without NFC filters down to one reader, and
                    // that reader is auto-selected.
                    Log.e("CardReadersList", "readers list size: ${showTapToPayButton.size}")
                    menuViewModel.cardReader = showTapToPayButton[0]
                    menuViewModel.isReaderSelected.value = true
                }
                // The list gets the filtered readers, so Tap to Pay entries are only listed on
                // devices with NFC; the selected id is empty when no reader is set.
                CardReaderList(
                    menuViewModel,
                    showTapToPayButton,
                    menuViewModel.cardReader?.id.toNonNullString(),
                ) {
                    // Tapping a reader stores it and sets the flag. The discovery effect only
                    // reacts when the flag changes from false to true, not to a change of reader.
                    menuViewModel.cardReader = it
                    menuViewModel.isReaderSelected.value = true
                }

            }
            // The weighted spacer pushes the divider and the Cancel button to the bottom of the
            // column.
            Spacer(modifier = Modifier.weight(1f))

            // This spacer serves as a 4dp grey divider line across the full width.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(4.dp * scale)
                    .background(grey_F5F5F5)
            )
            Spacer(modifier = Modifier.height(39.dp * scale))

            // Cancel calls cancelPayment before navigating up. Unlike the back handler, it does
            // not check whether a payment intent is being processed.
            AppThemeButton(
                onClick = {
                    menuViewModel.cancelPayment()
                    navHostController.navigateUp()
                },
                "Cancel",
                modifier = Modifier.align(Alignment.Start),
                values = PaddingValues(horizontal = 74.dp * scale, vertical = 33.dp * scale),
                selectedBackgroundColor = menuViewModel.primaryColorCode.value.toComposeColor(),
                selectedTextColor = white,
                fontSize = 28.sp * scale,
                family = gilroySemiBoldBlackFont
            )
        }
    }
}
