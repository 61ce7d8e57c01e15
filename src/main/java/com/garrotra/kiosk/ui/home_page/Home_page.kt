/*
 * Renders the kiosk's start screen, where a customer picks an eating option. HomePage runs
 * one-time setup when it enters composition: it loads site settings, connects USB and starts or
 * restarts the socket connection. It then collects the view model's state flow to drive navigation
 * and hands dine-in and collection callbacks to EatingChoiceScreen. EatingChoiceScreen colours the
 * status bar and background, measures the screen, derives animated offsets and passes them with
 * both scopes into eatingChoiceScreenContent under WithDesignScale. ChoiceButton is the card these
 * choices use, and PasswordConfirmDialog checks typed text against a password the caller supplies.
 */
package com.garrotra.kiosk.ui.home_page

import android.app.Activity
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.garrotra.kiosk.base.MainActivity
import com.garrotra.kiosk.base.MyApplication
import com.garrotra.kiosk.data.model.CanvasItem
import com.garrotra.kiosk.data.state.HomePageEvent
import com.garrotra.kiosk.order_services.SocketManager
import com.garrotra.kiosk.ui.components.EditCustomerDialog
import com.garrotra.kiosk.ui.menu_page.MenuViewModel
import com.garrotra.kiosk.ui.theme.montserratBoldBlackFont
import com.garrotra.kiosk.ui.theme.offWhite1
import com.garrotra.kiosk.ui.theme.StatusBarRed
import com.garrotra.kiosk.ui.theme.white
import com.garrotra.kiosk.ui.utils.WithDesignScale
import com.garrotra.kiosk.ui.utils.toComposeColor
import kotlinx.coroutines.flow.collectLatest
import androidx.compose.animation.ExperimentalSharedTransitionApi

/**
 * Entry composable for the home route. It reads the enable flags and ads from homePageViewModel,
 * which by default is scoped through Hilt to the current navigation entry. Navigation does not
 * happen here directly: the choice callbacks emit HomePageEvent.OnNextScreen, and
 * homePageCollector reacts to the resulting state.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
public fun SharedTransitionScope.HomePage(
    navHostController: NavHostController,
    menuViewModel: MenuViewModel,
    animatedVisibilityScope: AnimatedContentScope,
    homePageViewModel: HomePageViewModel = hiltViewModel()
) {
    val isDineInEnable = homePageViewModel.isDineInEnable
    val isCollectionEnable = homePageViewModel.isCollectionEnable
    val activity = LocalContext.current as Activity

    // Keyed on Unit, so this runs once each time HomePage enters composition, not on every
    // recomposition. The socket is initialized with true when it was never set up; when it exists
    // but checkSocketConnection reports false, it is initialized again with false. A live
    // connection is left alone.
    LaunchedEffect(Unit) {
        homePageViewModel.loadSiteSettings()
        homePageViewModel.connectUSB()
        if (!SocketManager.isSocketInitialized()) {
            SocketManager.initialize(MyApplication.ourInstance, homePageViewModel.dataStoreManager, true)
        } else {
            if (!SocketManager.checkSocketConnection()) {
                SocketManager.initialize(MyApplication.ourInstance, homePageViewModel.dataStoreManager, false)
            }
        }
    }

    val context = LocalContext.current
    // Remembered across recompositions but not across configuration changes, so a rotation closes
    // the dialog.
    val showDialog = remember { mutableStateOf(false) }

    if (showDialog.value) {
        // The dialog always opens with blank fields. On confirm the name and mobile go onto
        // order.customer only when customer is non-null, while customer_name is always set. Then
        // the dialog closes and the same next-screen event used by the choice buttons is sent.
        EditCustomerDialog(
            initialName = "",
            initialMobile = "",
            onDismiss = { showDialog.value = false }
        ) { name, mobile ->
            homePageViewModel.order.customer?.name = name
            homePageViewModel.order.customer?.mobile = mobile
            homePageViewModel.order.customer_name = name
            showDialog.value = false
            homePageViewModel.onEvent(HomePageEvent.OnNextScreen("Menu_Page"))
        }
    }

    // Enabled unconditionally, so back never pops the nav stack from here and instead finishes the
    // activity. The cast requires the hosting context to be MainActivity, or it throws
    // ClassCastException.
    BackHandler(true) {
        (context as MainActivity).finish()
    }

    // Handle events
    LaunchedEffect(true) {
        // collectLatest cancels the collector still handling an older state when a newer one
        // arrives, so only the latest state completes its navigation work. The effect is keyed on
        // true and starts once per entry into composition.
        homePageViewModel.homePageState.collectLatest(
            homePageCollector(
                navHostController,
                menuViewModel,
                homePageViewModel
            )

        )
    }

    val advertisement: List<CanvasItem> = homePageViewModel.adsList

    // Arguments are positional: the first lambda is dine-in and creates an offline order with "1",
    // the second is take-out and uses "2", the third finishes the activity, and the empty trailing
    // block fills onSettingClick. The order is created before the event is sent, so it already
    // exists when the next screen is reached.
    EatingChoiceScreen(
        animatedVisibilityScope,
        homePageViewModel, advertisement, isCollectionEnable.value, isDineInEnable.value, {
            homePageViewModel.createOfflineOrder("1")
            homePageViewModel.onEvent(HomePageEvent.OnNextScreen("Menu_Page"))
        }, {
            homePageViewModel.createOfflineOrder("2")
            homePageViewModel.onEvent(HomePageEvent.OnNextScreen("Menu_Page"))
        }, {
            (context as Activity).finish()
        }) {
    }


}


/**
 * Lays out the choice screen in the receiver's shared transition scope. The flags and callbacks
 * are forwarded into eatingChoiceScreenContent together with sizes derived from the space this
 * composable actually gets.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
public fun SharedTransitionScope.EatingChoiceScreen(
    animatedVisibilityScope: AnimatedContentScope,
    homePageViewModel: HomePageViewModel,
    adsList: List<CanvasItem>,
    isCollectionEnable: Boolean,
    isDineInEnable: Boolean,
    onDineIn: () -> Unit,
    onTakeOut: () -> Unit,
    onBackClick: () -> Unit,
    onSettingClick: () -> Unit
) {


    val brandColor = Color(0xFF333333)
    val systemUiController = rememberSystemUiController()
    // Created here and passed down, so its true/false value is kept across recompositions of the
    // content below.
    val showImage = remember { mutableStateOf(true) }

    // SideEffect runs after every successful composition, so the status bar colour is set again
    // whenever the screen recomposes.
    SideEffect {
        systemUiController.setStatusBarColor(
            color = StatusBarRed,
            darkIcons = false
        )
    }
    // BoxWithConstraints exposes maxHeight and maxWidth for the sizes below. The background
    // follows primaryColorCode, so a change to that state recolours the screen on the next
    // recomposition.
    BoxWithConstraints(
        modifier = Modifier.fillMaxSize().background(homePageViewModel.primaryColorCode.value.toComposeColor()).graphicsLayer {
            clip = false  // Prevent clipping of children
        }
    ) {
        val showBottomImage = remember { mutableStateOf(false) }
        val screenHeight = maxHeight
        val screenWidth = maxWidth

        val red35Percent = screenHeight * 0.4f
        // Sixty percent of the available height. For example, 1920.dp gives 1152.dp.
        val redHeight = screenHeight * 0.6f

        // Animates over 900 ms with FastOutSlowInEasing between screenHeight / 1.3 and a fixed
        // 1200.dp, depending on showBottomImage. With 1300.dp of height the resting value is
        // 1000.dp.
        val bottomImageOffset by animateDpAsState(
            targetValue = if (showBottomImage.value) 1200.dp else screenHeight / 1.3f,
            animationSpec = tween(durationMillis = 900, easing = FastOutSlowInEasing),
            label = "bottomImageOffset"
        )

        val welcomeOffset = (-(((71 * screenHeight) / 100).coerceAtMost(710.dp)))
        Log.e("screenHeight", "screenHeight $screenHeight screenWidth $screenWidth")
        // The value WithDesignScale passes to its lambda is forwarded as the last argument.
        // this@EatingChoiceScreen supplies the shared transition scope and this@BoxWithConstraints
        // supplies the measured constraints.
        WithDesignScale {
            eatingChoiceScreenContent(
                homePageViewModel = homePageViewModel,
                this@EatingChoiceScreen,
                this@BoxWithConstraints,
                animatedVisibilityScope,
                bottomImageOffset,
                redHeight,
                isDineInEnable,
                onDineIn,
                isCollectionEnable,
                onTakeOut, showImage, it
            )
        }
    }


}


/**
 * Square card whose size scales linearly with scale. For example, scale 0.5 gives a 175.dp card, a
 * 75.dp icon, 25.sp title text and 20.dp corners.
 */
@Composable
internal fun ChoiceButton(
    scale: Float,
    iconResId: Int,
    pressedIconResId: Int,
    title: String,
    subtitle: String,
    onClick: () -> Unit,
    backgroundColor: Color = StatusBarRed,
    textColor: Color = offWhite1,
    isSvg: Boolean = false,
    modifier: Modifier = Modifier,
) {
    // The same interaction source is given to the Card, so the pressed and hovered states
    // collected here reflect touches on the card itself.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    val isHovered by interactionSource.collectIsHoveredAsState()
    // Pressed and hovered lead to the same look: white background, StatusBarRed text and the
    // pressed icon. Only when neither is active do the caller's colours and normal icon apply.
    val targetBgColor = when {
        isPressed -> white
        isHovered -> white


        else -> backgroundColor
    }

    val targetTextColor = when {
        isPressed -> StatusBarRed
        isHovered -> StatusBarRed

        else -> textColor
    }

    val iconId = when {

        isPressed -> pressedIconResId
        isHovered -> pressedIconResId


        else -> iconResId
    }

    Log.e("scalescale", "scalescale $scale")

    Card(
        onClick = onClick,
        modifier = modifier
            .width(350.dp * scale)
            .height(350.dp * scale)
            .padding(top = 8.dp),
        shape = RoundedCornerShape(40.dp * scale),
        colors = CardDefaults.cardColors(containerColor = targetBgColor),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        interactionSource = interactionSource
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(8.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Spacer(modifier = Modifier.height(15.dp))
            // SVG resources are decoded through Coil with SvgDecoder and load asynchronously.
            // Every other resource goes through painterResource, which loads synchronously during
            // composition.
            if (isSvg) {
                val context = LocalContext.current
                val imageRequest = ImageRequest.Builder(context)
                    .data(iconId)
                    .decoderFactory(SvgDecoder.Factory())
                    .build()

                AsyncImage(
                    model = imageRequest,
                    contentDescription = null,
                    modifier = Modifier
                        .size(150.dp * scale)
                        .graphicsLayer { alpha = 0.9f },
                )
            } else {
                Image(
                    painter = painterResource(iconId),
                    contentDescription = null,
                    modifier = Modifier
                        .size(150.dp * scale)
                        .graphicsLayer {
                            alpha = 0.9f
                        }
                )
            }
            // The two weighted spacers share the leftover height equally, so the title sits midway
            // between the icon and the bottom of the card.
            Spacer(Modifier.weight(1f))
            Text(
                text = title,
                color = targetTextColor,
                fontSize = 50.sp * scale,
                textAlign = TextAlign.Center,
                fontFamily = montserratBoldBlackFont,
                style = TextStyle(
                    letterSpacing = 0.3.sp
                )
            )

            Spacer(Modifier.weight(1f))
        }
    }
}

/**
 * Modal dialog that compares the typed text with correctPassword exactly and case-sensitively. It
 * never hides itself: onSuccess and onDismiss must change the caller's state so that it stops
 * composing the dialog.
 */
@Composable
public fun PasswordConfirmDialog(
    correctPassword: String,
    onDismiss: () -> Unit,
    onSuccess: () -> Unit
) {
    val enteredPassword = remember { mutableStateOf("") }
    val errorText = remember { mutableStateOf<String?>(null) }

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(onClick = {
                when {
                    // Empty input is checked first and gets its own message, so it never reaches
                    // the comparison.
                    enteredPassword.value.isEmpty() -> {
                        errorText.value = "Password cannot be empty"
                    }

                    enteredPassword.value == correctPassword -> {
                        errorText.value = null
                        onSuccess()
                    }

                    else -> {
                        errorText.value = "Incorrect password"
                    }
                }
            }) {
                Text("OK")
            }
        },
        dismissButton = {
            Button(
                onClick = { onDismiss() },
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.White,
                    contentColor = MaterialTheme.colorScheme.primary
                ),
                border = BorderStroke(2.dp, MaterialTheme.colorScheme.primary)
            ) { Text("Cancel") }
        },
        title = { Text(text = "Enter Password", fontWeight = FontWeight.SemiBold) },
        text = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Any edit clears the error, which removes the red state until OK is pressed
                // again.
                OutlinedTextField(
                    value = enteredPassword.value,
                    onValueChange = {
                        enteredPassword.value = it
                        errorText.value = null
                    },
                    label = {
                        Text(
                            "Password",
                            fontWeight = FontWeight.SemiBold,
                            color = Color.Gray
                        )
                    },
                    isError = errorText.value != null,
                    visualTransformation = PasswordVisualTransformation()
                )
                if (errorText.value != null) {
                    Text(
                        text = errorText.value!!,
                        color = Color.Red,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    )
}
