/*
 * Renders the kiosk page shown after an order is placed: the business logo, the display order
 * number inside a border in the view model's primary colour, two numbered instruction steps, a
 * QR-code card and a countdown button for the next order. The order-taking overload asks the view
 * model to generate the app download link, passes every emitted menu page state to
 * handleMenuPageState with the nav controller, and hands the stateless overload the order id plus
 * a callback that sends an OnNextScreen event for "FullScreenAdsScreen". That callback runs both
 * when the countdown button is tapped and when its timer runs out. Every size and font size is
 * multiplied by the factor supplied by WithDesignScale.
 */
package com.garrotra.kiosk.ui.order_success_page

import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.garrotra.kiosk.data.model.Order
import com.garrotra.kiosk.data.state.MenuPageEvent
import com.garrotra.kiosk.ui.menu_page.MenuViewModel
import com.garrotra.kiosk.ui.theme.black383838
import com.garrotra.kiosk.ui.theme.gilroySemiBoldBlackFont
import com.garrotra.kiosk.ui.theme.grey_F5F5F5
import com.garrotra.kiosk.ui.theme.white
import com.garrotra.kiosk.ui.utils.WithDesignScale
import com.garrotra.kiosk.ui.utils.businessLogoUrl
import com.garrotra.kiosk.ui.utils.SecondaryColor
import com.garrotra.kiosk.ui.utils.toComposeColor
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Connects the order and view model to the layout overload below; the navHostController is used
 * only by the state handler, and the next-order callback sends an event to the view model rather
 * than navigating itself.
 */
@Composable
fun OrderSuccessScreen(
    order: Order,
    navHostController: NavHostController,
    menuViewModel: MenuViewModel
) {
    // With enabled = false this callback is inactive, so it does not intercept back presses; they
    // reach any other enabled handler or the default behaviour.
    BackHandler(
        enabled = false,
        onBack = {}
    )


    // Keyed on Unit, so the link is requested once when the screen enters composition, not again
    // on recomposition.
    LaunchedEffect(Unit) {
        menuViewModel.generateAppDownloadLink()
    }

    // Collects for as long as the screen stays composed; if a newer state arrives while handling
    // of the previous one is still suspended, collectLatest cancels that handling and starts on
    // the new state.
    LaunchedEffect(true) {
        menuViewModel.menuPageState.collectLatest { state ->
            handleMenuPageState(navHostController,state)
        }
    }

    // Tapping the next-order button and the countdown expiring both go through onNewOrderClick.
    OrderSuccessScreen(

        orderId = order.display_order_id,
        onNewOrderClick = {
            menuViewModel.onEvent(MenuPageEvent.OnNextScreen("FullScreenAdsScreen"))
        },
        onPrintClick = {},
        menuViewModel = menuViewModel
    )
}

/**
 * Stateless layout with three bands: a fixed logo header, a scrolling middle section and a
 * countdown button that stays pinned at the bottom.
 */
@Composable
fun OrderSuccessScreen(
    orderId: String,
    onNewOrderClick: () -> Unit,
    onPrintClick: () -> Unit,
    modifier: Modifier = Modifier,
    menuViewModel: MenuViewModel
) {
    // All dp and sp values below are multiplied by scale; for example, with scale 0.5 the 70-unit
    // heading is drawn at 35 sp and the outer padding is 25 dp.
    WithDesignScale { scale ->
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(Color.White)
                .padding(50.dp * scale),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The logo loads asynchronously, but the fixed width and height reserve its space, so
            // the content below does not shift when the image arrives.
            AsyncImage(
                model = businessLogoUrl(LocalContext.current),
                contentDescription = null,
                modifier = Modifier
                    .width(344.77.dp*scale)
                    .height(178.36.dp * scale)
                    .align(Alignment.CenterHorizontally)
            )
            Spacer(modifier = Modifier.height(30.dp * scale))


            // weight(1f) gives this column only the height left after the logo, spacers and bottom
            // button, and verticalScroll lets its content run past that height, so the countdown
            // button stays on screen.
            Column(
                modifier = modifier.weight(1f).verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // ── Heading ───────────────────────────────────────────────────
                Text(
                    text = "Order complete!",
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.Black,
                    fontSize = (70 * scale).sp,
                    fontFamily = gilroySemiBoldBlackFont,
                    letterSpacing = (0.3).sp,
                    textAlign = TextAlign.Center,
                    lineHeight = (70 * scale).sp
                )

                // The bordered box below requires primaryColorCode.value to hold a String; the
                // cast throws ClassCastException at composition for any other type.
                Spacer(modifier = Modifier.height(54.81.dp * scale))
                // ── Main Content ──────────────────────────────────────────────
                Box(
                    modifier = modifier
                        .border(
                            width = 7.dp * scale,
                            color = (menuViewModel.primaryColorCode.value as String).toComposeColor(),
                            shape = RoundedCornerShape(25.dp * scale)
                        )
                        .padding(vertical = 35.13.dp * scale, horizontal = 90.5.dp * scale)
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text = "Your order number",
                            color = Color.Black,
                            fontSize = (36 * scale).sp,
                            fontFamily = gilroySemiBoldBlackFont,
                            letterSpacing = (0.3).sp,
                            textAlign = TextAlign.Center,
                            lineHeight = (45 * scale).sp
                        )

                        Spacer(modifier = modifier.height(34.75.dp * scale))

                        // The order id is shown exactly as given, in the page's largest font (80 ×
                        // scale sp).
                        Text(
                            text = orderId,
                            color = Color.Black,
                            fontSize = (80 * scale).sp,
                            fontFamily = gilroySemiBoldBlackFont,
                            letterSpacing = (0.3).sp,
                            textAlign = TextAlign.Center,
                            lineHeight = (100 * scale).sp
                        )
                    }
                }
                Spacer(modifier = modifier.height(54.81.dp * scale))

                // status is the text in the round badge; the "\n" in item forces the line break,
                // which the row centres.
                RowTrackOrderItem(
                    modifier = modifier.align(Alignment.CenterHorizontally),
                    scale = scale,
                    status = "1",
                    item = "Your order number will be\ndisplayed on screen/receipt"
                )

                Spacer(modifier = modifier.height(37.dp * scale))

                RowTrackOrderItem(
                    modifier = modifier.align(Alignment.CenterHorizontally),
                    scale = scale,
                    status = "2",
                    item = "Wait for your order to be ready\nand collect at the counter."
                )

                Spacer(modifier = modifier.height(72.94.dp * scale))

                Card(
                    shape = RoundedCornerShape(30.dp * scale),
                    colors = CardDefaults.cardColors(
                        containerColor = grey_F5F5F5
                    ),
                    elevation = CardDefaults.cardElevation(
                        defaultElevation = 0.dp
                    ),
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // Card content comes from OrderSuccessQrCodeContent, which receives the same
                    // scale and view model.
                    OrderSuccessQrCodeContent(scale, menuViewModel)
                }
            }


            // These three spacers form a separator: a 32-unit gap, a full-width 4-unit grey bar,
            // then a 30-unit gap before the button.
            Spacer(modifier = modifier.height(32.dp *scale))
            Spacer(modifier = Modifier.fillMaxWidth().height(4.dp *scale).background(grey_F5F5F5))
            Spacer(modifier = Modifier.height(30.dp *scale))

            // nextOrderTimer is read on each composition, but the button builds its state and
            // countdown only on its first composition, so a later change to nextOrderTimer neither
            // restarts nor resizes the running timer.
            RestartNextOrderButton(
                menuViewModel = menuViewModel,
                totalDurationMillis = menuViewModel.nextOrderTimer.intValue,
                scale = scale,
                onFinished = onNewOrderClick,
                onClick = onNewOrderClick,
            )
        }

    }

}



/**
 * A button whose filled part shrinks from full width to nothing over totalDurationMillis while its
 * label counts down whole seconds; onFinished runs when the fill reaches zero.
 */
@Composable
fun RestartNextOrderButton(
    menuViewModel: MenuViewModel,
    modifier: Modifier = Modifier,
    totalDurationMillis: Int = 15000,
    scale: Float,
    onFinished: () -> Unit,
    onClick: () -> Unit
) {

    // Runs on every recomposition, and reading progress.value below recomposes this function
    // during the animation, so this line logs many times per countdown.
    Log.e("totalDurationMillis","totalDurationMillis $totalDurationMillis")
    // Fraction of the button width covered by the fill: 1f is full, 0f is empty.
    val progress = remember { Animatable(1f) }
    // Integer division truncates the start value: 15000 gives 15, 15500 gives 15, and 999 gives 0,
    // so the label reads "in 0 seconds..." for the whole run.
    val remainingSeconds = remember { mutableIntStateOf((totalDurationMillis / 1000)) }

    // Keyed on Unit, so the countdown starts once; if the button leaves composition first, the
    // effect is cancelled and onFinished never runs. The seconds counter runs in a child
    // coroutine, so it ticks alongside the animation instead of blocking it.
    LaunchedEffect(Unit) {
        // Count the remaining seconds down while the progress bar drains
        launch {
            // Stops at zero, so the label never shows a negative count.
            while (remainingSeconds.intValue > 0) {
                delay(1000)
                remainingSeconds.intValue -= 1
            }
        }
        // animateTo suspends until the drain ends, and onFinished does not wait for the seconds
        // counter: with 15500 ms the label reaches 0 at about 15 s and onFinished runs at about
        // 15.5 s. A duration of 0 ends almost at once.
        progress.animateTo(
            targetValue = 0f,
            animationSpec = tween(durationMillis = totalDurationMillis, easing = LinearEasing)
        )
        onFinished()
    }

    // The primary colour is the base, and the secondary-coloured fill drawn over it from the start
    // edge shrinks, so more primary colour shows as time passes. A tap calls onClick without
    // stopping the countdown, so onFinished can still fire later if the button stays composed.
    Box(
        modifier = modifier
            .height(120 .dp * scale)
            .clip(RoundedCornerShape(30.dp * scale))
            .background((menuViewModel.primaryColorCode.value as String).toComposeColor())
            .clickable { onClick() }
    ) {
        // Progress fill
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(progress.value)
                .background(SecondaryColor)
        )

        // Text overlay
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Column (horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    text = "Next Order",
                    color = white,
                    fontSize = (36 * scale).sp,
                    fontFamily = gilroySemiBoldBlackFont,
                    letterSpacing = (0.3).sp,
                    lineHeight = (36 * scale).sp
                )

                Spacer(modifier = modifier.height(8.dp * scale))

                // Reading remainingSeconds here recomposes the label on each one-second tick.
                Text(
                    text = "in ${remainingSeconds.intValue} seconds...",
                    color = white,
                    fontSize = (24 * scale).sp,
                    fontFamily = gilroySemiBoldBlackFont,
                    letterSpacing = (0.3).sp,
                    lineHeight = (24 * scale).sp
                )
            }
        }
    }
}


/**
 * One numbered step: a round grey badge holding status, the centred instruction text, then a grey
 * divider.
 */
@Composable
fun RowTrackOrderItem(
    modifier: Modifier = Modifier,
    scale: Float,
    status: String, item: String
) {
    // width(IntrinsicSize.Max) sizes the column to its widest child's natural width, usually the
    // text, so the fillMaxWidth divider at the bottom matches that width instead of stretching to
    // the parent.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier.padding(horizontal = 40.67.dp * scale).width(IntrinsicSize.Max),
    ) {
        Box(
            modifier = Modifier
                .size(70.dp * scale)
                .background(color = grey_F5F5F5, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = status, color = Color.Black, fontSize = (37.33 * scale).sp,
                fontFamily = gilroySemiBoldBlackFont, letterSpacing = TextUnit.Unspecified,
                lineHeight = (37.33 * scale).sp
            )
        }

        Spacer(modifier = Modifier.height(28.dp * scale))

        Text(
            text = item, color = black383838, fontSize = (36 * scale).sp,
            fontFamily = gilroySemiBoldBlackFont, letterSpacing = (0.3).sp,
            lineHeight = (40 * scale).sp, modifier = Modifier.padding(horizontal = 20.dp * scale),
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(37.dp * scale))
        // The divider is 7 × scale thick, the same as the order-number border, and spans only the
        // intrinsic width chosen above.
        HorizontalDivider(
            color = grey_F5F5F5,
            modifier = Modifier.fillMaxWidth(),
            thickness = 7.dp * scale
        )


    }

}
