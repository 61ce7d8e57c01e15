/*
 * Renders the kiosk's payment choice screen, where the customer picks card payment or paying at
 * the counter, driven entirely by a MenuViewModel passed in by the caller. On first composition it
 * asks the view model which methods to offer and listens to its page state, navigating back on
 * OnBack. The view model's state values drive recomposition: isLoading swaps the options for a
 * spinner, isCardVisible and isCashVisible choose which options appear, and a non-empty error
 * message raises a dialog. A card tap hands navigation to the view model as an event, while the
 * Back button navigates up itself.
 */
package com.garrotra.kiosk.ui.payment_selection

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.stripe.stripeterminal.Terminal
import com.garrotra.kiosk.R
import com.garrotra.kiosk.data.state.MenuPageEvent
import com.garrotra.kiosk.data.state.MenuPageState
import com.garrotra.kiosk.ui.components.common.AppThemeButton
import com.garrotra.kiosk.ui.components.common.TextComponent
import com.garrotra.kiosk.ui.dialogs.CustomAlertDialog
import com.garrotra.kiosk.ui.menu_page.MenuViewModel
import com.garrotra.kiosk.ui.theme.black111315
import com.garrotra.kiosk.ui.theme.black171717
import com.garrotra.kiosk.ui.theme.grey_676767
import com.garrotra.kiosk.ui.utils.PrimaryColor
import com.garrotra.kiosk.ui.utils.toNonNullString

import kotlinx.coroutines.flow.collectLatest

@Composable
fun PaymentSelectionScreen(
    navHostController: NavHostController,
    menuViewModel: MenuViewModel
) {
    // The constant key starts this effect once when the screen enters composition and cancels its
    // coroutine when it leaves, so the visibility check and the collection below run once per
    // visit.
    LaunchedEffect(true) {
        // Called before collecting because collectLatest suspends until the flow completes, so a
        // call placed after it could be delayed indefinitely.
        menuViewModel.checkCashAndCardVisible()
        // collectLatest cancels handling of an earlier emission when a newer one arrives; only
        // OnBack has work on this screen, and the other states are ignored here.
        menuViewModel.menuPageState.collectLatest {
            when (it) {
                is MenuPageState.OnBack -> {
                    navHostController.navigateUp()
                }

                is MenuPageState.OnNext -> {}

                is MenuPageState.OnEvent -> {}
            }
        }
    }

    // The dialog is composed on any recomposition where the message is not empty, so clearing it
    // in either callback hides the dialog on the next recomposition.
    if (menuViewModel.errrorMessage.value.toNonNullString() != "") {
        CustomAlertDialog(
            title = "Error",
            text = "Please check the connection; something seems to be incorrect.",
            onDismissRequest = { menuViewModel.errrorMessage.value = "" },
            onConfirmation = { menuViewModel.errrorMessage.value = "" }
        )
    }

    // The weighted spacers share the leftover height, so in the loaded state the options sit
    // between the title and the Back button with equal gaps above and below them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(top = 40.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // While loading, the weight(1f) spacers on either side of the spinner split the free
        // height equally, centring it in the space above the Back button.
        if (menuViewModel.isLoading.value) {
            Spacer(modifier = Modifier.weight(1f))
            CircularProgressIndicator()
        } else {
            Spacer(modifier = Modifier.height(100.dp))
            // Title
            TextComponent(
                text = "Where do you wish to pay?",
                color = black171717,
                fontFamily = FontFamily(Font(R.font.visbycf_medium, FontWeight.W700)),
                fontSize = 40.sp,
                style = TextStyle(textAlign = TextAlign.Center)
            )

            Spacer(modifier = Modifier.weight(1f))

            // Index 1 renders the card option and index 2 the cash option, so card always appears
            // above cash.
            for (i in 0..2) {
                when (i) {
                    1 -> {
                        if (menuViewModel.isCardVisible.value) {
                            // The tap first clears readerMessage. Only when the Terminal SDK is
                            // initialized and a reader is connected does it reset the pending
                            // intent and set the card prompt; the isInitialized check comes first
                            // so getInstance is never reached before initialization. In every case
                            // the view model then receives OnNextScreen for "CardReaderPayment",
                            // so this screen leaves the navigation to it.
                            PaymentChoiceButton(
                                icon = R.drawable.img_tap_to_pay,
                                title = "Pay via card",
                                subtitle = "At Greenfork",
                                onClick = {
                                    menuViewModel.readerMessage.value = ""
                                    if (Terminal.isInitialized() && Terminal.getInstance().connectedReader != null) {
                                        menuViewModel.paymentIntentTemp = null
                                        menuViewModel.readerMessage.value = "Please present card"
                                    }
                                    menuViewModel.onEvent(MenuPageEvent.OnNextScreen(route = "CardReaderPayment"))
                                }
                            )

                            // The "or" separator appears only when both options are visible,
                            // because this check sits inside the card branch.
                            if (menuViewModel.isCashVisible.value) {
                                Spacer(modifier = Modifier.height(100.dp))
                                Text(
                                    text = "or", color = black171717,
                                    fontFamily = FontFamily(Font(R.font.visbycf_medium, FontWeight.W700)),
                                    fontSize = 40.sp,
                                    textAlign = TextAlign.Center
                                )
                            }
                        }
                    }

                    2 -> {
                        // Cash is shown regardless of card visibility, so with card hidden this
                        // button is the only option. Its tap only calls orderPaymentByCash, and
                        // this screen does no navigation for it.
                        if (menuViewModel.isCashVisible.value) {
                            Spacer(modifier = Modifier.height(100.dp))
                            AppThemeButton(
                                buttonText = "Pay at counter", onClick = {
                                    menuViewModel.orderPaymentByCash()
                                },
                                values = PaddingValues(horizontal = 30.dp, vertical = 12.dp), selectedBackgroundColor = PrimaryColor,
                                modifier = Modifier.align(alignment = Alignment.CenterHorizontally)
                            )
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(15.dp))

        }
        // Sits outside the loading check, so the Back button remains available while loading as
        // well as after.
        Spacer(modifier = Modifier.weight(1f))
        // Navigates up directly rather than through the view model, with the same effect as an
        // OnBack state.
        AppThemeButton(
            buttonText = "Back", onClick = {
                navHostController.navigateUp()
            }, values = PaddingValues(horizontal = 30.dp, vertical = 12.dp), selectedBackgroundColor = PrimaryColor,
            modifier = Modifier.align(alignment = Alignment.CenterHorizontally)
        )


    }
}

/**
 * Fixed 250 by 180 dp button with an icon on the left and centred text filling the rest of the
 * row. The caller supplies the colour, image and click action, and the text is black unless
 * overridden.
 */
@Composable
fun PaymentOptionButton(
    text: String,
    containerColor: Color,
    imageRes: Int,
    textColor: Color = Color.Black,
    onClick: () -> Unit
) {
    Button(
        onClick = onClick,
        modifier = Modifier
            .width(250.dp)
            .height(180.dp),
        shape = RoundedCornerShape(16.dp),
        colors = ButtonDefaults.buttonColors(containerColor = containerColor)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxSize()
        ) {
            // Icon image
            Image(
                painter = painterResource(id = imageRes),
                contentDescription = "payment icon",
                modifier = Modifier
                    .size(100.dp)
                    .graphicsLayer { alpha = 0.9f }
            )

            // After the 100 dp icon and this 35 dp gap, the text column takes the remaining inner
            // width of the button, and fillMaxSize lets it centre the text both ways within that
            // area.
            Spacer(modifier = Modifier.width(35.dp))
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center, modifier = Modifier.fillMaxSize()
            ) {
                Text(
                    text = text,
                    color = textColor,
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.inter_semi_bold, FontWeight.W700)),
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(horizontal = 0.dp)
                )

            }
        }
    }
}


/**
 * Card-style option whose whole surface handles the click. The 8 dp top padding is applied after
 * the 260 dp size, so the slot stays 260 by 260 dp while the drawn card is 252 dp tall. A caller's
 * modifier is applied before the size.
 */
@Composable
private fun PaymentChoiceButton(
    icon: Int,
    title: String,
    subtitle: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Card(
        onClick = onClick,
        modifier = modifier
            .width(260.dp)
            .height(260.dp)
            .padding(top = 8.dp),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 8.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(8.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = R.drawable.img_tap_to_pay),
                contentDescription = null,
                modifier = Modifier
                    .size(100.dp)
                    .graphicsLayer { alpha = 0.9f }
            )

            Spacer(Modifier.height(12.dp))
            Text(
                text = title,
                color = black111315,
                fontFamily = FontFamily(Font(R.font.inter_semi_bold, FontWeight.W700)),
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(10.dp))
            Text(
                text = subtitle, color = grey_676767,
                fontFamily = FontFamily(Font(R.font.inter_regular, FontWeight.W600)),
                fontSize = 20.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
