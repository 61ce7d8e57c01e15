/*
 * Builds the home page's order-type screen inside the caller's BoxWithConstraints. It draws a
 * background from the view model, a bottom-aligned column with the business logo, the question and
 * up to two choice buttons, and an optional image on top. The two enable flags decide which
 * buttons appear. The bottom image follows showImage, which the caller owns and can toggle.
 */
package com.garrotra.kiosk.ui.home_page

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.garrotra.kiosk.R
import com.garrotra.kiosk.ui.theme.montserratBoldBlackFont
import com.garrotra.kiosk.ui.theme.offWhite1
import com.garrotra.kiosk.ui.utils.businessLogoUrl

/**
 * The home page in the design frame: the top image, then, in the lower redHeight of the screen, the
 * logo, the question and a card for each enabled order type, and the kiosk image at
 * bottomImageOffset while showImage is set. Sizes are design units times scale.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun eatingChoiceScreenContent(
    homePageViewModel: HomePageViewModel,
    sharedTransitionScope: SharedTransitionScope,
    boxScope: BoxWithConstraintsScope,
    animatedVisibilityScope: AnimatedContentScope,
    bottomImageOffset: Dp,
    redHeight: Dp,
    isDineInEnable: Boolean,
    onDineIn: () -> Unit,
    isCollectionEnable: Boolean,
    onTakeOut: () -> Unit,
    showImage: MutableState<Boolean>,
    scale: Float
) {
    // EatingChoiceScreenBackground returns a function that takes the box scope. It is called at
    // once, so the background is drawn first, underneath every later child of the box.
    EatingChoiceScreenBackground(homePageViewModel, scale)(boxScope)
    // align is only available through the passed box scope. The column is pinned to the bottom at
    // height redHeight, which leaves the space above it to the background.
    Column(
        modifier = with(boxScope) { Modifier.align(Alignment.BottomCenter) }
            .fillMaxWidth()
            .height(redHeight),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The logo URL comes from businessLogoUrl with the current context. The fixed design size
        // is scaled, so 344.77 by 178.36 at scale 0.5 becomes about 172.4 by 89.2 dp.
        AsyncImage(
            model = businessLogoUrl(LocalContext.current),
            contentDescription = null,
            modifier = Modifier
                .width(344.77.dp * scale)
                .height(178.36.dp * scale)
        )
        Spacer(Modifier.height(60.dp * scale))
        Text(
            text = "Where will you be eating today?",
            color = offWhite1,
            fontSize = 64.sp * scale,
            fontFamily = montserratBoldBlackFont,
            textAlign = TextAlign.Center,
            lineHeight = 70.sp * scale
        )
        Spacer(Modifier.height(60.dp * scale))
        // The buttons are 60 design units apart. With one flag off the row holds a single button;
        // with both off it is empty, and only the logo and question show.
        Row(horizontalArrangement = Arrangement.spacedBy(60.dp * scale)) {
            if (isDineInEnable) {
                ChoiceButton(scale, R.drawable.ic_eat_in, R.drawable.ic_eat_in_selected, "Eat In", "", onDineIn)
            }
            if (isCollectionEnable) {
                ChoiceButton(scale, R.drawable.ic_take_away, R.drawable.ic_take_away_selected, "Take Out", "", onTakeOut)
            }
        }
    }
    if (showImage.value) {
        // This image is drawn last, so it sits above the column. The y offset moves it down from
        // the box's top-start position.
        AsyncImage(
            model = homePageViewModel.bottomImage.value,
            contentDescription = null,
            modifier = Modifier
                .offset(y = bottomImageOffset)
                .fillMaxWidth()
        )
    }
}
