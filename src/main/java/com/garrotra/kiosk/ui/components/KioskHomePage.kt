/*
 * Builds a kiosk home screen in Compose with a greeting row and settings icon, an auto-advancing
 * carousel of fixed offer texts, and a two-column grid of categories. Categories come from the
 * view model's categoryListResponseFlow, and cards appear only once a Response.Success arrives.
 * Offer and category taps go to the caller's callbacks, while the settings icon sends a
 * HomePageEvent to the view model. One pager state is shared by the carousel, its indicator and
 * the auto-slide loop, so all three stay on the same page.
 */
package com.garrotra.kiosk.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState
import com.garrotra.kiosk.R
import com.garrotra.kiosk.data.model.Category
import com.garrotra.kiosk.data.model.Response
import com.garrotra.kiosk.data.state.HomePageEvent
import com.garrotra.kiosk.ui.home_page.HomePageViewModel
import com.garrotra.kiosk.ui.utils.toNonNullString
import kotlinx.coroutines.delay

@OptIn(ExperimentalPagerApi::class)
@Composable
fun KioskHomePage(
    homePageViewModel: HomePageViewModel,
    name: String = "",
    offerTitle: String = "50% OFF on Burgers!",
    onOfferClick: (offerName: String) -> Unit = {},
    onCategoryClick: (category: Category) -> Unit = {},
) {
    // This list sets both the pager's page count and the wrap-around modulus, so adding or
    // removing an offer changes both at once.
    val todayOffers = listOf(
        "50% OFF on Burgers!",
        "Get 2 Pizzas for the Price of 1!",
        "Free Drink with Every Meal!",
        "20% OFF on Desserts!"
    )

    val pagerState = rememberPagerState()
    val coroutineScope = rememberCoroutineScope()

    // Auto-slide effect
    LaunchedEffect(true) {
        // The constant key starts this loop once, when the page enters composition, and it stops
        // only when leaving composition cancels the effect's coroutine.
        while (true) {
            delay(3000)
            // The modulo wraps the last page back to the first: with four offers, page 3 gives (3
            // + 1) % 4 = 0.
            val nextPage = (pagerState.currentPage + 1) % todayOffers.size
            pagerState.animateScrollToPage(nextPage)
        }
    }

    // Starting from Response.Loading gives the grid a value to render before the flow's first
    // emission.
    val responseState = homePageViewModel.categoryListResponseFlow.collectAsState(initial = Response.Loading)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "$name 👋",
                modifier = Modifier.padding(bottom = 8.dp),
                style = MaterialTheme.typography.headlineMedium,
            )

            // The weighted spacer takes the leftover width, pushing the settings icon to the row's
            // right edge.
            Spacer(modifier = Modifier.weight(1f))

            Image(
                painter = painterResource(R.drawable.ic_settings),
                contentDescription = "",
                modifier = Modifier
                    .size(45.dp)
                    .padding(end = 18.dp)
                    .clickable {
                        // Navigation to settings goes through the view model as an event carrying
                        // this route string, not through a caller callback.
                        homePageViewModel.onEvent(HomePageEvent.OnNextScreen("SETTINGS_SCREEN"))
                    }
            )

        }

        Text(
            text = "Today's Offers",
            modifier = Modifier.padding(bottom = 16.dp),
            style = MaterialTheme.typography.titleLarge,
        )

        // The page count equals todayOffers.size, so every page index handed to the content lambda
        // is a valid index into todayOffers.
        HorizontalPager(
            count = todayOffers.size,
            modifier = Modifier
                .fillMaxWidth()
                .height(180.dp),
            state = pagerState
        ) { page ->
            OfferCard(
                homePageViewModel = homePageViewModel,
                title = todayOffers[page],
                onClick = { onOfferClick(todayOffers[page]) }
            )
        }

        // The indicator reads the same pagerState, so its highlighted dot follows both manual
        // swipes and the auto-slide.
        HorizontalPagerIndicator(
            pagerState = pagerState,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 8.dp),
        )

        Spacer(modifier = Modifier.height(24.dp))

        Text(
            text = "Explore Categories",
            modifier = Modifier.padding(bottom = 8.dp),
            style = MaterialTheme.typography.titleLarge,
        )

        LazyVerticalGrid(
            modifier = Modifier
                .fillMaxHeight(),
            columns = GridCells.Fixed(2),
            contentPadding = PaddingValues(4.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)

        ) {
            // The grid's item list is rebuilt from the current response whenever responseState
            // changes. Loading and Failure add no items, so the grid stays empty in both cases.
            when (val response = responseState.value) {
                is Response.Loading -> {}

                is Response.Success -> {
                    // No key is given, so items are identified by position within response.data.
                    items(response.data) { category ->
                        CategoryCard(
                            category = category,
                            onClick = {
                                onCategoryClick(category)
                            }
                        )
                    }
                }

                is Response.Failure -> {}
            }
        }
    }
}

/**
 * Draws one grid cell at full cell width and a fixed 180 dp height, with the category name centred
 * on a translucent grey background. A tap anywhere on the card runs onClick.
 */
@Composable
fun CategoryCard(category: Category, onClick: () -> Unit) {
    Card(
        onClick = onClick,
        shape = RoundedCornerShape(12.dp),
        modifier = Modifier
            .fillMaxWidth()
            .height(180.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        Box(
            modifier = Modifier
                .background(Color.LightGray.copy(alpha = 0.3f))
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = category.name.toNonNullString(),
                style = MaterialTheme.typography.titleLarge
            )
        }
    }
}
