/*
 * Shows the kiosk's device registration screen, driven by a RegisterViewModel. The composable
 * reads the view model's uiEvent state to choose between a loading spinner, a name-entry form for
 * a device that was not found, and a refresh prompt for a device that is not approved. User input
 * goes back through onEvent or fetchRegisterDevice. A one-time effect collects registerDeviceState
 * and navigates on NavigateToNextScreen, removing REGISTER_DEVICE from the back stack.
 */
package com.garrotra.kiosk.ui.register_device

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.garrotra.kiosk.base.MyApplication
import com.garrotra.kiosk.data.state.RegisterDeviceScreenState
import com.garrotra.kiosk.ui.components.LabelWithTextField
import com.garrotra.kiosk.ui.components.common.ButtonComponent
import com.garrotra.kiosk.ui.utils.getDeviceIdSystem
import com.garrotra.kiosk.ui.utils.toNonNullString
import kotlinx.coroutines.flow.collectLatest

@Composable
fun RegisterDevice(
    modifier: Modifier = Modifier,
    navHostController: NavHostController,
    registerViewModel: RegisterViewModel = hiltViewModel()
) {
    // Remembered across recompositions. While it is false, the composable returns before it
    // registers the back handler, the effect or any layout.
    val shouldStartSignInOnScreenLaunch = remember {
        mutableStateOf(true)
    }
    if (!shouldStartSignInOnScreenLaunch.value) {
        return
    }
    // A snapshot of the view model's screen state for this composition; all the flags checked
    // below come from it.
    val state = registerViewModel.uiEvent.value
    // The empty handler consumes back presses, so system back cannot leave this screen while it is
    // shown.
    BackHandler {
        // Do nothing.
    }
    // Keyed on a constant, the effect starts once when the screen enters composition and is not
    // restarted by recomposition. collectLatest cancels handling of an earlier emission when a
    // newer one arrives.
    LaunchedEffect(true) {
        registerViewModel.registerDeviceState.collectLatest { state ->
            when (state) {
                is RegisterDeviceScreenState.NavigateToNextScreen -> {
                    // With inclusive set, popUpTo also removes the REGISTER_DEVICE entry itself,
                    // so pressing back on the next screen does not return here.
                    navHostController.navigate(route = state.route) {
                        popUpTo("REGISTER_DEVICE") {
                            inclusive = true
                        }
                    }
                }
            }
        }
    }


    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(25.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The spinner is drawn together with the messages and controls below, not in place of
        // them.
        if (state.isLoading) {
            CircularProgressIndicator()
        }
        // isDeviceNotFound is checked first. If both flags are true, only the not-found message,
        // the name field and the Add Device button appear.
        if (state.isDeviceNotFound) {
            Text(
                "Please submit your device name \nand contact to Mealpoint administration to approve your device",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(0.dp, 16.dp),
                fontSize = 22.sp,
                textAlign = TextAlign.Center,
                color = Color(0xFFDC3545)
            )
        } else if (state.isDeviceNotApproved) {
            // Joins the entered name, passed through toNonNullString, with the system device id
            // read through the application instance.
            Text(
                state.deviceName.toNonNullString() + " " + MyApplication.ourInstance.getDeviceIdSystem() + " is not approved yet, Please contact service provider to activate",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(0.dp, 16.dp),
                fontSize = 22.sp,
                textAlign = TextAlign.Center,
                color = Color(0xFFDC3545)
            )
        }

        if (state.isDeviceNotFound) {
            // Starts from the caller's modifier rather than a fresh Modifier. The field shows the
            // name held in view model state. Each keystroke is sent as an OnDeviceNameChange
            // event, and remember keeps the same lambda across recompositions.
            LabelWithTextField(
                modifier = modifier.padding(top = 32.dp),
                label = "Device Name",
                placeholder = "Enter Device Name",
                error = state.error,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password, imeAction = ImeAction.Done
                ),
                value = state.deviceName,
                leadingIcon = {
                    Icon(imageVector = Icons.Default.Edit, contentDescription = null)
                },
                onValueChange = remember(registerViewModel) {
                    { choice: String ->
                        registerViewModel.onEvent(RegisterDeviceScreenState.OnDeviceNameChange(choice))
                    }
                }
            )
        }

        if (state.isDeviceNotFound) {
            ButtonComponent(
                modifier.padding(top = 32.dp),
                "Add Device",
                isLoading = state.isLoading,
                onClick = remember(registerViewModel) {
                    {
                        // Submits the entered name as a ClickOnAddDevice event; this screen only
                        // reacts to the state the view model publishes afterwards.
                        registerViewModel.onEvent(RegisterDeviceScreenState.ClickOnAddDevice)
                    }
                }
            )
        }else if (state.isDeviceNotApproved) {
            ButtonComponent(
                modifier.padding(top = 32.dp),
                "Refresh",
                isLoading = state.isLoading,
                onClick = remember(registerViewModel) {
                    {
                        // Re-queries the registration status by calling the view model directly
                        // instead of going through onEvent.
                        registerViewModel.fetchRegisterDevice()
                    }
                },
                )
        }
    }


}
