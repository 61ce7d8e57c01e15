/*
 * Wraps CustomModalBottomSheet in two composables that fix the sheet's size, give it no drag
 * handle, and by default open it straight to fully expanded with no half-open stop. The first
 * sizes the sheet itself to the whole screen with a transparent container, so the caller's content
 * must draw its own background. The second keeps a white container and places the content in a
 * column half the screen tall, rounded at the top and stacked toward its bottom. Both read the
 * screen size from the current configuration each time they compose.
 */
package com.garrotra.kiosk.base

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ModalBottomSheetDefaults
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import com.garrotra.kiosk.ui.components.common.CustomModalBottomSheet
import com.garrotra.kiosk.ui.theme.white
import androidx.compose.material3.ExperimentalMaterial3Api

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BaseBottomSheetDialog(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
    properties: ModalBottomSheetProperties = ModalBottomSheetDefaults.properties(),
    state: SheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    ),
    content: @Composable () -> Unit
) {
    // Screen size is read in dp from the configuration, so the sheet follows rotation or resizing
    // whenever a configuration change recomposes it.
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp

    val interactionSource = remember { MutableInteractionSource() }
    Log.e("screenHeightscreenHeight","screenHeight ${screenHeight} width ${screenWidth}")
    CustomModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = state,
        containerColor = Color.Transparent,
        modifier = modifier.height(screenHeight).width(screenWidth),
        properties = properties,
        dragHandle = null,
        content = {
            content()
        }
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BaseBottomSheetWithoutSpaceDialog(
    onDismiss: () -> Unit,
    onDismissResult: () -> Unit,
    state: SheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    ),
    content: @Composable () -> Unit
) {
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp

    // The column is half the screen tall: on an 800dp-tall screen it is 400dp, with 16dp of
    // padding inside the rounded white background.
    CustomModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = state,
        containerColor = white,
        dragHandle = null,
        content = {
            Column(
                modifier = Modifier
                    .width(screenWidth)
                    .height(screenHeight * 0.5f)
                    .background(white, RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
                    .padding(16.dp),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Arrangement.Bottom pushes content shorter than the column down to its bottom
                // edge, leaving any empty space above it.
                content()
            }
        }
    )
}
