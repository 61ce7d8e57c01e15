package com.garrotra.kiosk.ui.login

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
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
import com.garrotra.kiosk.data.state.LoginUIState
import com.garrotra.kiosk.ui.dialogs.CustomAlertDialog
import com.garrotra.kiosk.ui.menu_page.MenuViewModel
import com.garrotra.kiosk.ui.theme.gilroyMediumFont
import com.garrotra.kiosk.ui.theme.montserratBoldBlackFont
import com.garrotra.kiosk.ui.theme.offWhite2
import com.garrotra.kiosk.ui.theme.red98061C
import com.garrotra.kiosk.ui.theme.white
import com.garrotra.kiosk.ui.utils.WithDesignScale
import com.garrotra.kiosk.ui.utils.toComposeColor
import com.garrotra.kiosk.ui.utils.toNonNullString
import kotlinx.coroutines.flow.collectLatest

@Composable
fun LoginScreen(
    modifier: Modifier = Modifier,
    navHostController: NavHostController,
    loginViewModel: LoginViewModel,
    menuViewModel: MenuViewModel = hiltViewModel()
) {
    val uiState: LoginUIState by loginViewModel.uiEvent
    // Keyed on a constant, so the collector starts once when this screen enters composition and is
    // not restarted by recomposition. collectLatest cancels handling of an earlier state if a
    // newer one arrives first.
    LaunchedEffect(key1 = true) {
        loginViewModel.loginState.collectLatest {
            // Only NavigateToNextScreen is handled here. Any other LoginScreenState emitted on
            // loginState throws inside the effect's coroutine, so new navigation states need their
            // own branch before they are emitted.
            when (it) {
                is LoginScreenState.NavigateToNextScreen -> {
                    navHostController.navigate(it.route)
                }

                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
    // Every size below is a design-space value multiplied by the scale factor "it" that
    // WithDesignScale supplies. For example, at a scale of 0.5 the 150 dp field becomes 75 dp. New
    // dimensions should follow the same pattern to stay proportional.
    WithDesignScale {
        Box(
            modifier = modifier
                .background(menuViewModel.primaryColorCode.value.toComposeColor())
        ) {
            // The top and bottom shadow images are the same height and are aligned to opposite
            // edges of the Box. They are drawn before the Column, so the form is painted above
            // them.
            Image(
                modifier = modifier
                    .fillMaxWidth()
                    .height(747.59.dp * it)
                    .align(Alignment.TopCenter),
                painter = painterResource(id = R.drawable.img_shadow_top),
                contentDescription = null
            )
            Image(
                modifier = modifier
                    .fillMaxWidth()
                    .height(747.59.dp * it)
                    .align(Alignment.BottomCenter),
                painter = painterResource(id = R.drawable.img_shadow_bottom),
                contentDescription = null
            )
            Column(
                modifier = modifier
                    .fillMaxSize()
                    .padding(horizontal = 61.11.dp * it)
                    .padding(top = 80.84.dp * it)
            ) {
                Image(
                    modifier = modifier
                        .align(alignment = CenterHorizontally)
                        .width(613.85.dp * it)
                        .height(287.54.dp * it),
                    painter = painterResource(id = R.drawable.img_alvarix_logo),
                    contentDescription = "Logo",
                    contentScale = ContentScale.Fit
                )
                // The weight takes whatever height is left below the logo, and Center places the
                // form vertically within that space.
                Column(modifier = modifier.weight(1f), verticalArrangement = Arrangement.Center) {
                    Text(
                        text = "Enter your kiosk \nlog in details",
                        fontSize = 91.43.sp * it,
                        fontWeight = FontWeight.Bold,
                        fontFamily = montserratBoldBlackFont,
                        color = white,
                        lineHeight = 100.sp * it,
                        style = TextStyle(letterSpacing = 0.3.sp),
                    )
                    Spacer(modifier = modifier.height(123.77.dp * it))
                    Text(
                        text = "Phone Number",
                        fontSize = 49.27.sp * it,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(Font(R.font.inter_semi_bold, FontWeight.W600)),
                        color = white,
                        lineHeight = 49.27.sp * it,
                        style = TextStyle(letterSpacing = 0.5.sp),
                    )
                    Spacer(modifier = modifier.height(53.95.dp * it))
                    // The field is labelled "Phone Number" and uses a phone keyboard, but its
                    // value is read from, and written back to, the email field of the state.
                    val email = uiState.email
                    // This field starts from a fresh Modifier instead of the screen's modifier
                    // parameter, so nothing passed in by the caller is applied to it.
                    OutlinedTextField(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(150.dp * it),
                        value = email,
                        onValueChange = { newValue ->
                            loginViewModel.onEvent(LoginScreenState.OnEmailChange(newValue))
                        },
                        textStyle = TextStyle(
                            color = Color.Black,
                            fontSize = 34.sp * it,
                            fontFamily = gilroyMediumFont,
                            lineHeight = 34.sp * it
                        ),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Phone,
                            imeAction = ImeAction.Done
                        ),
                        shape = RoundedCornerShape(30.dp * it),
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedContainerColor = Color.White, // <-- Background color
                            unfocusedContainerColor = Color.White, // <-- Background color
                            cursorColor = menuViewModel.primaryColorCode.value.toComposeColor(),
                            focusedBorderColor = Color.Transparent,
                            unfocusedBorderColor = Color.Transparent

                        ),
                        singleLine = true,
                    )
                    Spacer(
                        modifier = modifier.height(192.08.dp * it)
                    )

                    // isLoading both disables the button and switches its label for the progress
                    // fill.
                    val isLoading = uiState.isLoading

                    // Passing the scale to LoginButton keeps its size in step with the rest of the
                    // screen.
                    LoginButton(
                        modifier.align(CenterHorizontally),
                        it,
                        red98061C,
                        "Confirm",
                        isLoading,
                        onClick = {
                            loginViewModel.onEvent(LoginScreenState.ClickOnSubmit)
                        }
                    )


                }
            }

        }
        // The dialog shows only while both the error flag is set and the message is non-empty.
        // Both dismiss paths send OnError(false, null, ""), which clears the flag and the message
        // together, so the dialog cannot reappear until a new error arrives.
        if (uiState.isError && uiState.errorEmail.toNonNullString() != "") {
            CustomAlertDialog(
                text = uiState.errorEmail,
                title = uiState.title,
                onDismissRequest = {
                    loginViewModel.onEvent(LoginScreenState.OnError(false, null, ""))
                },
                onConfirmation = {
                    loginViewModel.onEvent(LoginScreenState.OnError(false, null, ""))
                }
            )
        }
    }
}


/**
 * A fixed-size, clipped button that shows its text when idle, and a looping fill when isLoading is
 * true.
 */
@Composable
fun LoginButton(
    modifier: Modifier = Modifier,
    scale: Float,
    buttonColor: Color,
    text: String,
    isLoading: Boolean = false,
    onClick: () -> Unit,
) {
    val interaction = remember { MutableInteractionSource() }
    // The infinite transition is created only while loading. When isLoading turns false, it leaves
    // composition and progress drops straight back to 0f.
    val progress = if (isLoading) {
        val transition = rememberInfiniteTransition(label = "loadingLoop")
        // With a linear 900 ms tween restarted each cycle, the fill goes 0 to 1 and jumps back. At
        // 450 ms the overlay covers half the button width.
        val p by transition.animateFloat(
            initialValue = 0f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(
                animation = tween(900, easing = LinearEasing),
                repeatMode = RepeatMode.Restart
            ),
            label = "overlayProgress"
        )
        p
    } else {
        0f
    }


    // The clip is applied before background and clickable, so both the fill and the touch area
    // follow the rounded corners.
    Box(
        modifier = modifier
            .width(366.48.dp * scale)
            .height(110.87.dp * scale)
            .clip(RoundedCornerShape(23.97.dp * scale))
            .background(buttonColor)
            .clickable(
                enabled = !isLoading,
                interactionSource = interaction,
                indication = null,     // IMPORTANT: disable default ripple
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {

        // Progress overlay, zero width while not loading
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(progress)
                .align(Alignment.CenterStart)
                .background(white)
        )


        // The label is hidden while loading, so the white overlay is the only feedback, with no
        // text drawn over it.
        if (!isLoading) {
            Text(
                text = text,
                fontSize = 41.95.sp * scale,
                fontFamily = FontFamily(Font(R.font.inter_semi_bold, FontWeight.SemiBold)),
                fontWeight = FontWeight.SemiBold,
                color = offWhite2,
                letterSpacing = 0.3.sp,
            )
        }
    }
}
