/*
 * Draws a clickable card for one offer, with the title centred in white. The fill is the home page
 * view model's primary colour code, converted by toComposeColor.
 */
package com.garrotra.kiosk.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.garrotra.kiosk.ui.home_page.HomePageViewModel
import com.garrotra.kiosk.ui.utils.toComposeColor

/** One offer of the home page's pager: its title on the business's primary colour. */
@Composable
fun OfferCard(homePageViewModel: HomePageViewModel, title: String, onClick: () -> Unit) {
    // fillMaxSize makes the card take the whole page it is placed in. The 8dp horizontal padding
    // leaves a gap between neighbouring cards.
    Card(onClick = onClick, shape = RoundedCornerShape(12.dp), modifier = Modifier.fillMaxSize().padding(horizontal = 8.dp)) {
        // The colour is set on the inner Box rather than on the card, so the card's rounded shape
        // clips it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(homePageViewModel.primaryColorCode.value.toComposeColor()),
            contentAlignment = Alignment.Center
        ) {
            Text(text = title, color = Color.White, style = MaterialTheme.typography.titleLarge)
        }
    }
}
