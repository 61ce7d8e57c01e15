/*
 * Renders the kiosk's payment-choice screen, which shows the order total and offers card or
 * pay-at-counter options backed by MenuViewModel. PaymentSelectionScreen first asks the view model
 * which options to show. It then collects the view model's menuPageState flow and turns each
 * NavigateToNextScreen state into a NavHostController call. Choosing card prepares the reader
 * message and sends a navigation event through onEvent. Choosing cash only calls
 * orderPaymentByCash. An error dialog is driven by the shared errrorMessage value, and
 * TotalAmountCard and PaymentChoiceCard are stateless layout pieces sized by the scale factor from
 * WithDesignScale.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.stripe.stripeterminal.Terminal
import com.garrotra.kiosk.R
import com.garrotra.kiosk.data.state.MenuPageEvent
import com.garrotra.kiosk.data.state.MenuPageScreenState
import com.garrotra.kiosk.ui.components.common.AppThemeButton
import com.garrotra.kiosk.ui.dialogs.CustomAlertDialog
import com.garrotra.kiosk.ui.menu_page.MenuViewModel
import com.garrotra.kiosk.ui.theme.grey_F5F5F5
import com.garrotra.kiosk.ui.theme.gilroyBoldBlackFont
import com.garrotra.kiosk.ui.theme.gilroySemiBoldBlackFont
import com.garrotra.kiosk.ui.utils.WithDesignScale
import com.garrotra.kiosk.ui.utils.businessLogoUrl
import com.garrotra.kiosk.ui.utils.roundTo2DecimalPlaces
import com.garrotra.kiosk.ui.utils.toNonNullString
import kotlinx.coroutines.flow.collectLatest

/**
 * Screen entry point, which takes the shared MenuViewModel so that the order, visibility flags,
 * reader message and error text are the same objects other screens use.
 */
@Composable
fun PaymentSelectionScreen(
    navHostController: NavHostController,
    menuViewModel: MenuViewModel
) {
    // The order is read again on every recomposition and is used only to compute the displayed
    // total.
    val order = menuViewModel.orderObjCurrent

    // The constant key means this effect starts once, when the screen enters composition, and not
    // on later recompositions. It is cancelled when the screen leaves, which also stops the
    // collection below.
    LaunchedEffect(key1 = true) {
        // The visibility check runs before collection starts. The grid below reads isCardVisible
        // and isCashVisible through .value during composition.
        menuViewModel.checkCashAndCardVisible()

        // collectLatest cancels the handling of an earlier state if a newer one arrives. Any state
        // that is not NavigateToNextScreen falls through the when and is ignored.
        menuViewModel.menuPageState.collectLatest {
            when (it) {
                is MenuPageScreenState.NavigateToNextScreen -> {
                    // popUpTo with inclusive removes any existing FullScreenAdsScreen entry, and
                    // everything above it, before pushing the new one, so the back stack never
                    // holds two copies of the ads screen.
                    if (it.route == "FullScreenAdsScreen") {
                        navHostController.navigate(route = it.route) {
                            popUpTo("FullScreenAdsScreen") {
                                inclusive = true
                            }
                        }
                    } else if (it.route == "Order_Success_Screen") {
                        // The success screen receives the order as an optional query argument, for
                        // example "Order_Success_Screen?order=" followed by whatever
                        // orderInArgument() returns.
                        navHostController.navigate(it.route + "?order=${menuViewModel.orderInArgument()}")
                    } else {
                        // Other routes, such as "CardReaderPayment" sent by the card option below,
                        // are pushed with no back-stack changes.
                        navHostController.navigate(route = it.route)
                    }
                }
            }
        }
    }

    // toNonNullString turns a null message into a value that is tested for emptiness. The dialog
    // shows fixed text, not the message itself. Both buttons reset the message to an empty string,
    // which hides the dialog on the next recomposition.
    if (menuViewModel.errrorMessage.value.toNonNullString().isNotEmpty()) {
        CustomAlertDialog(
            text = "Please check the connection; something seems to be incorrect.",
            title = "Error",
            onDismissRequest = {
                menuViewModel.errrorMessage.value = ""
            },
            onConfirmation = {
                menuViewModel.errrorMessage.value = ""
            }
        )
    }

    // Every size below is a design value times scale, so at scale 0.5 the 50 padding becomes
    // 25.dp.
    WithDesignScale { scale ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .padding(horizontal = (50 * scale).dp, vertical = (50 * scale).dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The logo is loaded from the URL that businessLogoUrl builds from the current
            // context. It is pinned to the start edge even though the column centres its children.
            AsyncImage(
                model = businessLogoUrl(LocalContext.current),
                contentDescription = null,
                modifier = Modifier
                    .width((202.45f * scale).dp)
                    .height((104.73f * scale).dp)
                    .align(Alignment.Start)
            )

            Spacer(modifier = Modifier.height((117.63f * scale).dp))

            Text(
                modifier = Modifier
                    .fillMaxWidth(),
                text = "How would you like to pay?",
                color = Color.Black,
                fontSize = (70 * scale).sp,
                fontFamily = gilroySemiBoldBlackFont,
                letterSpacing = 0.02.em,
                textAlign = TextAlign.Center,
                lineHeight = (70 * scale).sp
            )

            Spacer(modifier = Modifier.height((125.27f * scale).dp))

            Column(
                modifier = Modifier.padding(horizontal = (55 * scale).dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The total is order.total minus order.discount, rounded by roundTo2DecimalPlaces
                // and prefixed with £. For example, a total of 12.50 with a discount of 2.00 shows
                // 10.50 before formatting.
                TotalAmountCard(
                    scale = scale,
                    total = "£${(order.total.minus(order.discount)).roundTo2DecimalPlaces()}"
                )

                Spacer(modifier = Modifier.height((101.37f * scale).dp))

                // The grid has two fixed columns. If only one option is visible, it fills the left
                // cell and the right cell stays empty; if neither is visible, the grid is empty.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    verticalArrangement = Arrangement.spacedBy(
                        (70f * scale).dp
                    ),
                    horizontalArrangement = Arrangement.spacedBy(
                        (70f * scale).dp
                    )
                ) {
                    if (menuViewModel.isCardVisible.value) {
                        item {
                            // On click, the reader message is cleared first. The &&
                            // short-circuits, so getInstance runs only after isInitialized returns
                            // true. When a reader is connected, the stored payment intent is reset
                            // and the prompt is set. The navigation event is sent whether or not a
                            // reader is connected, so CardReaderPayment opens in both cases.
                            PaymentChoiceCard(
                                scale = scale,
                                icon = R.drawable.icon_card_new,
                                title = "Pay here by",
                                subtitle = "Card",
                                onClick = {
                                    menuViewModel.readerMessage.value = ""
                                    if (Terminal.isInitialized() && Terminal.getInstance().connectedReader != null) {
                                        menuViewModel.paymentIntentTemp = null

                                        menuViewModel.readerMessage.value = "Please present card"
                                    }
                                    menuViewModel.onEvent(MenuPageEvent.OnNextScreen("CardReaderPayment"))
                                }
                            )
                        }
                    }
                    if (menuViewModel.isCashVisible.value) {
                        item {
                            // This click does not navigate directly; the screen moves only if the
                            // view model later emits a state to the collector above.
                            PaymentChoiceCard(
                                scale = scale,
                                icon = R.drawable.icon_cash_new,
                                title = "Pay at",
                                subtitle = "Counter",
                                onClick = {
                                    menuViewModel.orderPaymentByCash()
                                }
                            )
                        }
                    }
                }
            }

            // The weighted spacer takes the leftover height, which pushes the divider and the Back
            // button to the bottom of the full-height column.
            Spacer(modifier = Modifier.weight(1f))

            // A spacer with a background serves as a 4-unit grey divider line.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height((4 * scale).dp)
                    .background(grey_F5F5F5)
            )

            Spacer(modifier = Modifier.height((39 * scale).dp))

            // Back pops the navigation stack directly and does not go through the view model.
            AppThemeButton(
                onClick = {
                    navHostController.navigateUp()
                },
                modifier = Modifier.align(Alignment.Start),
                buttonText = "Back",
                fontSize = (28 * scale).sp,
                family = gilroySemiBoldBlackFont,
                values = PaddingValues(
                    horizontal = (74 * scale).dp,
                    vertical = (33 * scale).dp
                ),
                selectedBackgroundColor = grey_F5F5F5,
                selectedTextColor = Color.Black
            )
        }
    }
}

/**
 * Draws a flat grey card, with no elevation, that shows a fixed label above the total. The total
 * arrives as an already formatted string.
 */
@Composable
fun TotalAmountCard(scale: Float, total: String) {
    Card(
        shape = RoundedCornerShape((30f * scale).dp),
        colors = CardDefaults.cardColors(containerColor = grey_F5F5F5),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        modifier = Modifier.fillMaxWidth()
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = (53.5f * scale).dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "Your total",
                color = Color.Black,
                fontSize = (70 * scale).sp,
                fontFamily = gilroyBoldBlackFont
            )

            Spacer(modifier = Modifier.height((30f * scale).dp))

            Text(
                text = total,
                color = Color.Black,
                fontSize = (60 * scale).sp,
                fontFamily = gilroySemiBoldBlackFont
            )
        }
    }
}

/**
 * Draws a tappable grey option card whose whole surface calls onClick. Its content column is fixed
 * at 350 times scale in height, with the icon, title and subtitle centred in it.
 */
@Composable
fun PaymentChoiceCard(
    scale: Float, @DrawableRes icon: Int, title: String, subtitle: String, onClick: () -> Unit
) {
    Card(
        onClick = onClick,
        shape = RoundedCornerShape((40f * scale).dp),
        colors = CardDefaults.cardColors(containerColor = grey_F5F5F5),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        modifier = Modifier.fillMaxWidth()
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .height((350 * scale).dp)
                .padding(horizontal = (20 * scale).dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The drawable's size is kept within scaled bounds: width between 142.5 and 233.43 and
            // height between 108.57 and 142.5, so at scale 1 an icon can never be taller than
            // 142.5.dp.
            Icon(
                modifier = Modifier
                    .widthIn(
                        min = (142.5f * scale).dp, max = (233.43f * scale).dp
                    )
                    .heightIn(
                        min = (108.57f * scale).dp, max = (142.5f * scale).dp
                    ),
                painter = painterResource(id = icon),
                contentDescription = null,
                tint = Color.Black
            )

            Spacer(modifier = Modifier.height((17.36f * scale).dp))

            Text(
                text = title,
                color = Color.Black,
                fontSize = (30 * scale).sp,
                fontFamily = gilroySemiBoldBlackFont,
                textAlign = TextAlign.Center
            )
            // The subtitle is the larger line, at 47 against the title's 30, with a line height of
            // 49 so that wrapped text stays tight.
            Text(
                text = subtitle,
                color = Color.Black,
                fontSize = (47 * scale).sp,
                fontFamily = gilroySemiBoldBlackFont,
                textAlign = TextAlign.Center,
                lineHeight = (49 * scale).sp
            )
        }
    }
}
