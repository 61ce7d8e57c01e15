/*
 * Draws a full-screen kiosk ad screen inside a ConstraintLayout scope: a sliding ad canvas, a
 * settings icon that raises a password dialog, a "Tap to order" pill and a bottom image. Ads and
 * click handlers come from the view model, and colors come from the first type of the background
 * canvas item. Each call marks the tracker, records the helpers hash, resets the scope, declares
 * refs and constraints, and finally reports a helpers change. Every size is multiplied by scale.
 */
package com.garrotra.kiosk.ui.full_screen_ads

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.platform.LocalConfiguration
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.garrotra.kiosk.R
import com.garrotra.kiosk.data.model.CanvasItem
import com.garrotra.kiosk.ui.theme.gilroyBoldBlackFont
import com.garrotra.kiosk.ui.utils.toComposeColor
import com.garrotra.kiosk.ui.utils.toNonNullString

/**
 * contentTracker, scope and onHelpersChanged tie invoke() to the layout that owns the scope; the
 * remaining parameters only feed what gets drawn.
 */
class FullScreenAdsConstraintContent(
    private val contentTracker: androidx.compose.runtime.MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val modifier: Modifier,
    private val scale: Float,
    private val backgroundObj: androidx.compose.runtime.MutableState<CanvasItem?>,
    private val viewModel: FullScreenAdsViewModel,
    private val showPasswordConfirmationDialog: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // Writing the tracker state on every composition lets whatever observes it notice that
        // this content ran again.
        contentTracker.value = Unit
        // The hash is read before reset so it can be compared with the hash after the new
        // constraints are declared.
        val helpersHashCode: Int = scope.helpersHashCode
        scope.reset()
        with(scope) {
            val configuration = LocalConfiguration.current
            val screenHeight = configuration.screenHeightDp.dp
            
            val adHeight = screenHeight * 0.9f
            
            // Refs are created after reset, so they start fresh on every pass; ad has an empty
            // constraint block and stays at the default position.
            val (ad, tapToOrder, loadingIndicator, settings, orderTitle, bottomIcon) = scope.createRefs()
            
            // Ads background
            Box(
                    modifier = Modifier
                            .fillMaxWidth()
                            .constrainAs(ad) { }
                            .padding(vertical = 0.dp))
            {
                // Handle multiple ads with auto-slide
                val adsList = viewModel.adsList
                // Remembering keyed on viewModel keeps the same function references across
                // recompositions, and a new view model yields new ones.
                val onAdClicked = remember(viewModel) { viewModel::adsClickHandler }
                val onAdItemChanged = remember(viewModel) { viewModel::adsItemHandler }
                
                // The whole canvas is clickable, so a tap on any slide goes to adsClickHandler,
                // while slide changes go to adsItemHandler.
                com.garrotra.kiosk.ui.home_page.DynamicCanvas(
                        items = adsList,
                        onUpdate = onAdItemChanged,
                        durationOfSlide = 30,
                        modifier = Modifier
                                .fillMaxWidth()
                                .clickable(onClick = onAdClicked),
                        true
                )
            }

            // Settings icon at the top end
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(settings) {
                        // This full-width box sits at the parent's bottom, and the icon inside
                        // aligns to its top end; at scale 0.5 the padding is about 24.9dp on top
                        // and 28.6dp at the end.
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end)
                    },
            ) {
                // When the item, its types or the first type is missing, the color chain yields
                // null and falls back to the #E41332 default.
                Icon(
                    painter = painterResource(id = R.drawable.ic_settings),
                    contentDescription = "Settings",
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(
                            top = (49.83f * scale).dp,
                            end = (57.29f * scale).dp
                        )
                        .size(
                            width = (55.42f * scale).dp,
                            height = (58.33f * scale).dp
                        )
                        .clickable(onClick = remember { { showPasswordConfirmationDialog.value = true } }),
                    tint = backgroundObj.value?.types?.firstOrNull()?.order_bg_color.toNonNullString().toComposeColor(defaultColor = "#E41332")
                )
            }

            // Rounded, clickable "Tap to order" button
            Box(
                modifier = modifier
                    .fillMaxWidth()
                    .height(150.dp * scale)
                    .padding(
                        horizontal = 240.dp * scale,
                        vertical = 10.dp * scale
                    )
                    .background(
                        color = backgroundObj.value?.types?.firstOrNull()?.order_bg_color.toNonNullString().toComposeColor( defaultColor = "#E41332"),
                        shape = RoundedCornerShape(153.dp * scale)
                    )
                    .clip(RoundedCornerShape(153.dp * scale))
                    .clickable(
                        onClick = remember(viewModel) { viewModel::backgroundClickHandler }
                    )
                    .constrainAs(tapToOrder) {
                        // The pill stacks directly above the bottom image. Padding comes before
                        // background, so at scale 1 the 150dp box paints a 130dp-tall pill inset
                        // 240dp on each side. The 153dp radius exceeds half that height, which
                        // fully rounds the ends. The chain starts from the passed modifier rather
                        // than a fresh one.
                        bottom.linkTo(bottomIcon.top)
                    },
                contentAlignment = Alignment.Center
            ) {
                 // Font size and line height both use 50sp times scale, and the text color falls
                 // back to white when order_text_color is absent.
                 Text(
                    text = "Tap to order",
                    fontSize =( 50.sp* scale),
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            color = backgroundObj.value?.types?.firstOrNull()?.order_text_color.toNonNullString().toComposeColor( defaultColor = "#FFFFFF"),
                            fontFamily = gilroyBoldBlackFont,
                            letterSpacing = 0.3.sp,
                            lineHeight = 50.sp * scale
                        )
                )

            }

            // Only the bottom edge is constrained, so the image rests on the parent's bottom at
            // the default horizontal position.
            Image(
                painter = painterResource(id = R.drawable.ic_home_bottom_icon),
                contentDescription = null,
                modifier = Modifier
                    .width((458.58f*scale).dp)
                    .height((53.0f*scale).dp)
                    .graphicsLayer {
                        this.transformOrigin = TransformOrigin(0.5f, 1f)
                    } 
                    .constrainAs(bottomIcon) {
                        bottom.linkTo(parent.bottom)
                    }
            )
        }

        // A changed hash means the declared constraints changed; SideEffect delays
        // onHelpersChanged until this composition is applied.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
