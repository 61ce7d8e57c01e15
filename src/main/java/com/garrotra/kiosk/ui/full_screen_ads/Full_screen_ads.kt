/*
 * Shows a full-screen ads page whose background colour comes from the view model's background
 * object, with the content laid out by FullScreenAdsConstraints. While on screen it listens for
 * local "refresh_ui" broadcasts through a RefreshUIReceiver bound to the model. Page state from
 * the model is collected into FullScreenAdsPageCollector, which is given the NavHostController. A
 * password dialog gates the move to "SETTINGS_SCREEN".
 */
package com.garrotra.kiosk.ui.full_screen_ads

import android.content.IntentFilter
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavHostController
import com.garrotra.kiosk.data.state.FullScreenAdsEvent
import com.garrotra.kiosk.ui.home_page.PasswordConfirmDialog
import com.garrotra.kiosk.ui.utils.WithDesignScale
import com.garrotra.kiosk.ui.utils.toComposeColor
import com.garrotra.kiosk.ui.utils.toNonNullString
import kotlinx.coroutines.flow.collectLatest

@Composable
fun FullScreenAdsScreen(
    navHostController: NavHostController,
    model: FullScreenAdsViewModel = hiltViewModel(),
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current

    val backgroundObj = model.backgroundObj
    // Remembered so the same receiver instance is later unregistered; a new one per recomposition
    // would never be removed.
    val refreshUIReceiver = remember { RefreshUIReceiver(model) }

    // Unit key: registers once when the screen enters composition and unregisters when it leaves.
    DisposableEffect(Unit) {
        val filter = IntentFilter("refresh_ui")
        LocalBroadcastManager.getInstance(context).registerReceiver(refreshUIReceiver, filter)
        onDispose {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(refreshUIReceiver)
        }
    }

    // The MutableState itself is passed to FullScreenAdsConstraints, so the child can open the
    // dialog.
    val showPasswordConfirmationDialog = remember { mutableStateOf(false) }
    if (showPasswordConfirmationDialog.value) {
        PasswordConfirmDialog(
            correctPassword = model.actualLoginPassword.toNonNullString(),
            onDismiss = {
                showPasswordConfirmationDialog.value = false
            },
            onSuccess = {
                showPasswordConfirmationDialog.value = false
                model.onEvent(FullScreenAdsEvent.OnNextScreen("SETTINGS_SCREEN"))
            }
        )
    }

    // collectLatest cancels handling of a previous state when a newer one arrives.
    LaunchedEffect(Unit) {
        model.fullScreenAdsPageState.collectLatest(
            FullScreenAdsPageCollector(
                navHostController = navHostController
            )
        )
    }

    // Runs once per entry into composition, not on recomposition.
    LaunchedEffect(Unit) {
        model.loadCurrentBackgroundObj()
        model.loadAdsList()
    }

    WithDesignScale { scale ->
        ConstraintLayout(
            modifier = modifier
                .fillMaxSize()
                .background(
                    backgroundObj.value?.types?.firstOrNull()?.background_color.toNonNullString()
                        .toComposeColor("#FFFFFF")
                )
        ) {
            FullScreenAdsConstraints(
                scale,
                backgroundObj,
                model,
                showPasswordConfirmationDialog
            )
        }
    }

}
