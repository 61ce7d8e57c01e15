/*
 * Shows the one-time passcode step of login, drawn in design units scaled by WithDesignScale. Each
 * edit and the sign-in tap go to LoginViewModel as LoginScreenState events. The screen reads the
 * view model's uiEvent value for the passcode text, the loading flag and the error fields. A
 * separate collector watches loginState and navigates away when it emits NavigateToNextScreen.
 * MenuViewModel supplies the brand colour used for the background and the cursor, and BackButton
 * plays its fill animation before it pops the back stack.
 */
package com.garrotra.kiosk.ui.login

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.garrotra.kiosk.R
import com.garrotra.kiosk.data.state.LoginScreenState
import com.garrotra.kiosk.ui.dialogs.CustomAlertDialog
import com.garrotra.kiosk.ui.menu_page.MenuViewModel
import com.garrotra.kiosk.ui.theme.gilroyMediumFont
import com.garrotra.kiosk.ui.theme.montserratBoldBlackFont
import com.garrotra.kiosk.ui.theme.red98061C
import com.garrotra.kiosk.ui.theme.white
import com.garrotra.kiosk.ui.utils.WithDesignScale
import com.garrotra.kiosk.ui.utils.toComposeColor
import com.garrotra.kiosk.ui.utils.toNonNullString
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

/**
 * Composes the passcode form, the navigation listener and the error dialog; loginViewModel must be
 * passed in, while menuViewModel defaults to a Hilt-provided instance.
 */
@Composable
fun OtpVerificationScreen(
    modifier: Modifier = Modifier,
    navHostController: NavHostController,
    loginViewModel: LoginViewModel,
    menuViewModel: MenuViewModel = hiltViewModel()
) {
    // This snapshot is read once per composition, and every field used below (otp, isLoading,
    // isError, errorEmail, title) comes from it, so the form redraws only when the view model
    // publishes a new value here.
    val uiState = loginViewModel.uiEvent.value

    // The constant key starts this collector once when the screen enters composition and cancels
    // it when the screen leaves. collectLatest drops the handling of an older emission if a newer
    // one arrives first, and any state other than NavigateToNextScreen is ignored.
    LaunchedEffect(true) {
        loginViewModel.loginState.collectLatest { screenState ->
            when (screenState) {
                is LoginScreenState.NavigateToNextScreen -> {
                    // The target route comes from the emitted state, so the view model decides
                    // where a successful verification leads.
                    navHostController.navigate(screenState.route) {
                        // Pops the back stack up to the "OTPVerification" entry, and inclusive
                        // also removes that entry, so pressing back on the next screen does not
                        // return to this form.
                        popUpTo("OTPVerification") {
                            inclusive = true
                        }
                    }
                }
            }
        }
    }

    // Every dp and sp literal in this file is a design-space size multiplied by scale; for
    // example, with scale 0.5 the 747.59.dp shadow becomes about 373.8dp tall.
    WithDesignScale { scale ->
        Box(
            modifier
                .background(color = menuViewModel.primaryColorCode.value.toComposeColor()),
            Alignment.TopStart
        ) {
            // The top shadow image is decorative, so its null contentDescription keeps it out of
            // accessibility output; the bottom one below is the same image size anchored to the
            // opposite edge.
            Image(
                modifier = modifier
                    .fillMaxWidth()
                    .height(747.59.dp * scale)
                    .align(Alignment.TopCenter),
                painter = painterResource(id = R.drawable.img_shadow_top),
                contentDescription = null
            )

            Image(
                modifier = modifier
                    .fillMaxWidth()
                    .height(747.59.dp * scale)
                    .align(Alignment.BottomCenter),
                painter = painterResource(id = R.drawable.img_shadow_bottom),
                contentDescription = null
            )

            // The logo and the form share this column, and the horizontal padding sets the width
            // of the text field and the button row.
            Column(
                modifier
                    .fillMaxSize()
                    .padding(horizontal = 61.11.dp * scale)
                    .padding(top = 80.84.dp * scale)
            ) {
                Image(
                    modifier = modifier
                        .align(Alignment.CenterHorizontally)
                        .width(613.85.dp * scale)
                        .height(287.54.dp * scale),
                    contentScale = ContentScale.Fit,
                    painter = painterResource(id = R.drawable.img_alvarix_logo),
                    contentDescription = "Logo"
                )

                // weight(1f) gives this inner column all height left under the logo, and Center
                // arrangement centres the prompt, the field and the buttons vertically within it.
                Column(
                    modifier
                        .weight(1f),
                    verticalArrangement = Arrangement.Center
                ) {
                    Text(
                        text = "Enter the passcode sent via SMS",
                        color = white,
                        fontSize = 91.43.sp * scale,
                        fontWeight = FontWeight.Bold,
                        fontFamily = montserratBoldBlackFont,
                        lineHeight = 100.sp * scale,
                        style = TextStyle(letterSpacing = 0.3.sp)
                    )


                    Spacer(
                        modifier
                            .height(123.77.dp * scale)
                    )

                    Text(
                        text = "One-time passcode",
                        color = white,
                        fontSize = 49.27.sp * scale,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(Font(R.font.inter_semi_bold, FontWeight.W600)),
                        lineHeight = 49.27.sp * scale,
                        style = TextStyle(letterSpacing = 0.5.sp)
                    )


                    Spacer(
                        modifier
                            .height(53.95.dp * scale)
                    )

                    // The Phone keyboard type only picks the soft-keyboard layout; whatever text
                    // arrives is still passed unchanged to OnOtpChange.
                    val keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Phone,
                        imeAction = ImeAction.Done
                    )
                    // A single scaled corner radius is shared by the field's shape, so the
                    // rounding shrinks with the rest of the layout.
                    val shape =  RoundedCornerShape(30.dp * scale)
                    val textStyle = TextStyle(
                        color = Color.Black,
                        fontSize = 34.sp * scale,
                        fontFamily = gilroyMediumFont,
                        lineHeight = 34.sp * scale
                    )
                    // Both border colours are transparent, so the field appears as a plain white
                    // rounded box in either focus state. The cursor takes the same primary colour
                    // as the screen background.
                    val colors = OutlinedTextFieldDefaults.colors(
                        focusedBorderColor = Color.Transparent,
                        unfocusedBorderColor = Color.Transparent,
                        cursorColor = menuViewModel.primaryColorCode.value.toComposeColor(),
                        focusedContainerColor = Color.White,
                        unfocusedContainerColor = Color.White
                    )
                    // The field is controlled: it shows uiState.otp, so a typed character appears
                    // only after the view model takes the OnOtpChange event and a new state is
                    // read at the top of this function.
                    OutlinedTextField(
                        value = uiState.otp,
                        onValueChange = {
                            loginViewModel.onEvent(
                                LoginScreenState.OnOtpChange(
                                    it
                                )
                            )

                        },
                        modifier = Modifier.fillMaxWidth().height(150.dp * scale),
                        textStyle = textStyle,
                        keyboardOptions = keyboardOptions,
                        singleLine = true,
                        shape = shape,
                        colors = colors
                    )

                    Spacer(
                        modifier
                            .height(192.08.dp * scale)
                    )

                    // SpaceAround spreads equal space around the Back and Sign in buttons across
                    // the full width.
                    Row(
                        modifier = modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceAround,
                        verticalAlignment = Alignment.Top
                    ) {
                        // popBackStack runs only after BackButton's own 450 ms delay, not at the
                        // moment of the tap.
                        BackButton(
                            scale = scale,
                            color = white,
                            text = "Back",
                            onClick = {
                                navHostController.popBackStack()
                            }
                        )

                        // Tapping Sign in only sends OnClickVerifyOtp. The screen reacts through a
                        // loginState navigation or through changes to isLoading and the error
                        // fields of uiState.
                        LoginButton(
                            modifier = modifier,
                            scale = scale,
                            buttonColor = red98061C,
                            text = "Sign in",
                            isLoading = uiState.isLoading,
                            onClick = {
                                loginViewModel.onEvent(LoginScreenState.OnClickVerifyOtp)
                            }
                        )
                    }
                }
            }
        }

        // The dialog needs both the error flag and a non-empty errorEmail, so an error state with
        // a blank message shows nothing. Dismissing and confirming send the same OnError(false,
        // error = "") event.
        if (uiState.isError && uiState.errorEmail.toNonNullString() != "") {
            CustomAlertDialog(
                text = uiState.errorEmail,
                title = uiState.title,
                onDismissRequest = {
                    loginViewModel.onEvent(LoginScreenState.OnError(false, error = ""))
                },
                onConfirmation = {
                    loginViewModel.onEvent(LoginScreenState.OnError(false, error = ""))
                }
            )
        }
    }

}

/**
 * Draws a rounded button whose tap starts a 900 ms black fill that grows in from the right edge.
 * The tap turns the label white and disables further taps, and onClick runs 450 ms later.
 */
@Composable
fun BackButton(
    modifier: Modifier = Modifier,
    scale: Float,
    color: Color,
    text: String,
    onClick: () -> Unit
) {
    // Nothing in this function sets this flag back to false, so after one tap the button stays
    // filled and disabled for as long as it remains composed.
    val startAnimation = remember { mutableStateOf(false) }
    val interactionSource = remember { MutableInteractionSource() }

    // Animates from 0 to 1 over 900 ms with FastOutSlowInEasing once the flag flips; its value is
    // used directly as the width fraction of the inner fill box.
    val animatedFraction = animateFloatAsState(
        targetValue = if (startAnimation.value) 1f else 0f,
        animationSpec = tween(
            durationMillis = 900,
            easing = FastOutSlowInEasing
        ),
        label = "backAnimation"
    )

    // Let part of the fill animation play before running the click action
    LaunchedEffect(startAnimation.value) {
        // The effect also runs on first composition with the key false, and this guard stops
        // onClick from firing then.
        if (startAnimation.value) {
            // 450 ms is half the 900 ms tween, so the action starts midway through the fill; if it
            // navigates away, the rest of the animation may never be seen.
            delay(450)
            onClick()
        }
    }

    // indication = null removes the default ripple, leaving the fill as the only tap feedback. The
    // enabled flag turns false after the first tap, so repeated taps cannot launch onClick a
    // second time.
    Box(
        modifier = modifier
            .width(366.48.dp * scale)
            .height(110.87.dp * scale)
            .clip(RoundedCornerShape(23.97.dp * scale))
            .background(color)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = startAnimation.value.not(),
                onClick = {
                    startAnimation.value = true
                }
            ),
        contentAlignment = Alignment.Center
    ) {
        // animated background
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(fraction = animatedFraction.value)
                .align(Alignment.CenterEnd)
                .background(
                    color = Color.Black
                )
        )

        // text
        Text(
            text = text,
            color = if (startAnimation.value) {
                // The label switches to white as soon as the tap registers, while the black fill
                // is still growing in from the right.
                white
            } else {
                // Black is used before any tap, against the background colour passed in by the
                // caller.
                Color.Black
            },
            fontSize = 41.95.sp * scale,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontFamily(Font(R.font.inter_semi_bold, FontWeight.SemiBold)),
            letterSpacing = 0.3.sp
        )
    }
}
