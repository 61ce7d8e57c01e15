package com.garrotra.kiosk.ui.full_screen_ads

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.garrotra.kiosk.R
import com.garrotra.kiosk.data.model.CanvasItem
import com.garrotra.kiosk.ui.home_page.DynamicCanvas
import com.garrotra.kiosk.ui.theme.gilroyBoldBlackFont
import com.garrotra.kiosk.ui.utils.toComposeColor
import com.garrotra.kiosk.ui.utils.toNonNullString
import kotlinx.coroutines.channels.Channel

internal class FullScreenAdsConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Any?>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val modifier: Modifier,
    private val scale: Float,
    private val backgroundObj: MutableState<CanvasItem?>,
    private val fullScreenAdsViewModel: FullScreenAdsViewModel,
    private val showPasswordConfirmationDialogDelegate: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // Writing the tracker state makes the owning layout depend on this content, so reading it
        // elsewhere ties recomposition of the two together.
        contentTracker.value = Unit
        // The source is only promoted from Unknown; a value already set by another path is left
        // alone.
        if (compositionSource.value === CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // The scope is cleared before createRefs so refs and constraints from the previous
        // composition do not pile up.
        scope.reset()
        // The result is in plain dp units. For a 1000 dp tall screen, screenHeight comes to 900.
        val _screenHeight = Dp(LocalConfiguration.current.screenHeightDp.toFloat()).value
        val screenHeight = (0.9f * _screenHeight)

        // createRefs destructures positionally, so the two skipped slots still take up refs;
        // reordering the names changes which ref each element binds to.
        val (adsRef, orderButtonRef, _, settingsIconRef, _, footerImageRef) = scope.createRefs()

        val adsConstraintBlock = remember<ConstrainScope.() -> Unit> {
            {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
            }
        }

        val adsBoxModifier = with(scope) {
            Modifier
                .fillMaxWidth()
                .constrainAs(ref = adsRef, constrainBlock = adsConstraintBlock)
        }

        Box(
            modifier = adsBoxModifier.padding(vertical = 0.dp),
            contentAlignment = Alignment.TopStart
        ) {
            val adsList = fullScreenAdsViewModel.adsList

            // Keyed on the view model, so the click lambda is only rebuilt when the view model
            // instance changes.
            val adsClickHandler = remember<() -> Unit>(fullScreenAdsViewModel) {
                { fullScreenAdsViewModel.openOrderNO(more = true) }
            }

            DynamicCanvas(
                items = adsList,
                durationOfSlide = 30,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        onClick = adsClickHandler
                    ),
                isFromFullAdsScreen = true
            )
        }

        val settingsIconConstraintBlock = remember<ConstrainScope.() -> Unit> {
            {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
            }
        }

        val settingsIconBoxModifier = with(scope) {
            Modifier
                .fillMaxWidth()
                .constrainAs(ref = settingsIconRef, constrainBlock = settingsIconConstraintBlock)
        }

        Box(
            modifier = settingsIconBoxModifier,
            contentAlignment = Alignment.TopStart
        ) {
            // A missing background object, empty types or a null color all fall back to the
            // default passed here.
            val colorCode =
                backgroundObj.value?.types?.firstOrNull()?.order_bg_color.toNonNullString()
                    .toComposeColor(defaultColor = "#E41332")

            val settingsClickHandler = remember(showPasswordConfirmationDialogDelegate) {
                { showPasswordConfirmationDialogDelegate.value = true }
            }

            Icon(
                painter = painterResource(id = R.drawable.ic_settings),
                contentDescription = "Settings",
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(
                        start = 0.dp,
                        top = (49.83f * scale).dp,
                        end = (57.29f * scale).dp,
                        bottom = 0.dp
                    )
                    .size(
                        width = (55.42f * scale).dp,
                        height = (58.33f * scale).dp
                    )
                    .clickable(
                        onClick = settingsClickHandler
                    ),
                tint = colorCode
            )
        }

        // Keyed on footerImageRef and scale, because the bottom margin depends on scale. With
        // scale 0.5 the button sits 20 dp above the footer image's top.
        val orderButtonConstraintBlock = remember<ConstrainScope.() -> Unit>(footerImageRef, scale) {
            {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(
                    anchor = footerImageRef.top,
                    margin = (40f * scale).dp
                )
            }
        }

        val orderButtonBoxModifier = with(scope) {
            // This chain starts from the class's modifier parameter rather than a fresh Modifier,
            // so whatever the caller passed also applies to the order button.
            modifier
                .fillMaxWidth()
                .height(height = (150f * scale).dp)
                .padding(
                    horizontal = (240f * scale).dp,
                    vertical = (10f * scale).dp
                )
                .background(
                    (backgroundObj.value?.types?.firstOrNull()?.order_bg_color.toNonNullString())
                        .toComposeColor(defaultColor = "#E41332"),
                    RoundedCornerShape((153f * scale).dp)
                )
                .clip(shape = RoundedCornerShape((153f * scale).dp))
                .clickable {
                    fullScreenAdsViewModel.openOrderNO(more = true)
                }
                .constrainAs(ref = orderButtonRef, constrainBlock = orderButtonConstraintBlock)
        }

        // Tap to order button
        Box(
            modifier = orderButtonBoxModifier,
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "Tap to order",
                fontSize = (50.sp * scale),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = (backgroundObj.value?.types?.firstOrNull()?.order_text_color.toNonNullString())
                        .toComposeColor(defaultColor = "#FFFFFF"),
                    fontFamily = gilroyBoldBlackFont,
                    letterSpacing = 0.30.sp,
                    lineHeight = (50.sp * scale)
                ),
            )
        }

        val imageGraphicsBlock = remember<GraphicsLayerScope.() -> Unit> {
            {
                // The graphics layer scales only the drawn image, by 1.5 around its center. Layout
                // still measures the width and height given in the modifier, so constraints ignore
                // the extra size.
                scaleX = 1.5f
                scaleY = 1.5f
            }
        }
        // Keyed on scale, since both margins depend on it.
        val imageConstraintBlock = remember<ConstrainScope.() -> Unit>(scale) {
            {
                bottom.linkTo(
                    anchor = parent.bottom,
                    margin = (63.93f * scale).dp
                )
                start.linkTo(
                    anchor = parent.start,
                    margin = (1.38f * scale).dp
                )
                end.linkTo(parent.end)
            }
        }

        Image(
            painter = painterResource(id = R.drawable.ic_home_bottom_icon),
            contentDescription = null,
            modifier = with(scope) {
                Modifier
                    .width(width = (458.58f * scale).dp)
                    .height(height = (53f * scale).dp)
                    .graphicsLayer(imageGraphicsBlock)
                    .constrainAs(ref = footerImageRef, constrainBlock = imageConstraintBlock)
            }
        )

        // Remembered per scope and channel, so the effect keeps the same lambda across
        // recompositions. It reads start and end through their states when it runs, so it sees the
        // latest values rather than ones captured at creation.
        val sideEffectCallback = remember<() -> Unit>(scope, channel) {
            {
                // Hand the scope to the layout once both range states are set
                if (start.value != null && end.value != null) {
                    // trySend never suspends, which matters because SideEffect runs outside a
                    // coroutine. If the channel cannot take the scope right now, this send is
                    // dropped and only the next composition tries again.
                    channel.trySend(scope)
                }
            }
        }

        // SideEffect runs after every successful composition, so the scope is offered again on
        // each recomposition, not just the first one.
        SideEffect(
            effect = sideEffectCallback
        )
    }
}
