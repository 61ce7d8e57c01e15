/*
 * Compose screen where the user picks a business from a list held by BusinessListViewModel and
 * then submits the choice. A one-time effect collects the model's businessState flow and navigates
 * when it emits NavigateToNextScreen, taking this screen off the back stack. The model's uiEvent
 * value drives three things: an error dialog, a spinner shown in place of the list, and whether
 * the bottom Done button is enabled. Tapping a row calls selectBusiness, and Done sends
 * ClickOnSubmit to the model.
 */
package com.garrotra.kiosk.ui.business_list

import android.util.Log
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.garrotra.kiosk.R
import com.garrotra.kiosk.data.state.BusinessListScreenState
import com.garrotra.kiosk.ui.components.common.ButtonComponent
import com.garrotra.kiosk.ui.components.common.TextComponent
import com.garrotra.kiosk.ui.dialogs.CustomAlertDialog
import com.garrotra.kiosk.ui.theme.black111315
import com.garrotra.kiosk.ui.utils.toNonNullString
import kotlinx.coroutines.flow.collectLatest

@Composable
fun BusinessListPage(
    modifier: Modifier = Modifier,
    controller: NavHostController,
    model: BusinessListViewModel = hiltViewModel()
) {
    // The key is the constant true, so collection starts once when the page enters composition and
    // is not restarted on recomposition.
    LaunchedEffect(true) {
        // collectLatest cancels handling of an earlier emission if a newer one arrives before that
        // handling finishes.
        model.businessState.collectLatest {
            // Only NavigateToNextScreen is handled here, and any other emitted state is ignored by
            // this page.
            when (it) {
                is BusinessListScreenState.NavigateToNextScreen -> {
                    controller.navigate(it.route) {
                        // With inclusive set, the Business_List destination itself is popped too,
                        // so pressing back on the next screen does not return here.
                        popUpTo("Business_List") {
                            inclusive = true
                        }
                    }
                }

            }
        }
    }
    val uiState = model.uiEvent.value
    val businessListState = model.businessListState

    // The dialog appears only when isError is set and the error text, after toNonNullString, is
    // non-empty. Both dialog buttons send OnError(false, "") to clear it.
    if (uiState.isError && (uiState.error).toNonNullString() != "") {
        CustomAlertDialog(
            title = uiState.title,
            text = uiState.error,
            onConfirmation = {
                model.onEvent(BusinessListScreenState.OnError(false, error = ""))
            },
            onDismissRequest = {
                //negative
                model.onEvent(BusinessListScreenState.OnError(false, error = ""))
            }
        )
    }

    // The Box lets the Done button sit over the bottom of the column instead of following the
    // list's height.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = modifier
                .padding(20.dp)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = Icons.Filled.ArrowBack,
                    contentDescription = "Back",
                    modifier = modifier
                        .size(35.dp)
                        .clickable {
                            // Back navigation goes straight through the controller without
                            // notifying the model.
                            controller.popBackStack()
                        },
                    tint = black111315
                )
                // Together with the matching spacer after the title, equal weights centre the
                // title in the width left after the icon.
                Spacer(modifier.weight(1f))
                TextComponent(
                    text = stringResource(id = R.string.business_list),
                    style = TextStyle(
                        color = black111315,
                        fontSize = 30.sp,
                        fontWeight = FontWeight.W700
                    )
                )

                Spacer(modifier.weight(1f))
            }

            if (uiState.isLoading) {
                // While loading, weighted spacers above and below centre the spinner vertically in
                // the space under the header.
                Spacer(modifier = Modifier.weight(1f))
                CircularProgressIndicator(
                    modifier = modifier.align(Alignment.CenterHorizontally)
                )

                Spacer(modifier = Modifier.weight(1f))
            } else {
                // Each tap logs the business name and passes the chosen item to selectBusiness.
                // The list state goes to the child unchanged.
                BusinessListWithSelection(businessListState, onClick = {
                    Log.d("BusinessClick", "Selected: ${it.name}")
                    model.selectBusiness(it)
                })
            }
        }

        // ---- BottomButton ----

        ButtonComponent(
            modifier
                .align(Alignment.BottomCenter)
                .padding(horizontal = 20.dp)
                .padding(bottom = 30.dp),
            text = "Done",
            enabled = !uiState.isLoading,
            onClick = {
                model.onEvent(BusinessListScreenState.ClickOnSubmit)
            }
        )
    }
}
