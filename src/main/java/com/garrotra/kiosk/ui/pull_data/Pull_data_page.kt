/*
 * Shows a title and a spinner while PullDataViewModel pulls data, and leaves only when the view
 * model says where to go next. It collects the view model's pullDataState, and a
 * NavigateToNextScreen state navigates to its route while removing this page from the back stack.
 * Back presses show a toast instead of leaving.
 */
package com.garrotra.kiosk.ui.pull_data

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.garrotra.kiosk.R
import com.garrotra.kiosk.data.state.PullDataScreenState
import com.garrotra.kiosk.ui.components.common.TextComponent
import com.garrotra.kiosk.ui.theme.black111315
import kotlinx.coroutines.flow.collectLatest

@Composable
fun PullDataPage(
    modifier: Modifier = Modifier,
    navHostController: NavHostController,
    pullDataViewModel: PullDataViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    // Back navigation is blocked while data is being pulled
    BackHandler {
        // The handler takes the back event, so the screen stays put and each press only shows this
        // toast again.
        Toast.makeText(context, "Pulling data, please wait...", Toast.LENGTH_LONG).show()
    }
    // The key is constant, so collection starts once when the page enters composition, survives
    // recompositions, and is cancelled when the page leaves.
    LaunchedEffect(true) {
        // collectLatest drops the handling of a state if a newer one arrives first; navigation
        // here does not suspend, so each state is handled in turn.
        pullDataViewModel.pullDataState.collectLatest { state ->
            when (state) {
                is PullDataScreenState.NavigateToNextScreen -> {
                    navHostController.navigate(state.route) {
                        // Popping up to and including "Pull_Data" means back from the next screen
                        // cannot return to this loading page.
                        popUpTo("Pull_Data") {
                            inclusive = true
                        }
                    }
                }
            }
        }
    }
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TextComponent(
            text = stringResource(R.string.pull_data),
            fontSize = 35.sp,
            fontWeight = FontWeight.W700,
            color = black111315,
        )
        Spacer(modifier = modifier.height(15.dp))
        CircularProgressIndicator(
            modifier = modifier.size(65.dp),
            strokeWidth = 6.dp,
        )
    }
}
