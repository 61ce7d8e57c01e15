/*
 * Shared Compose building blocks for the kiosk screens: a custom outline shape, two button styles,
 * a text wrapper, a bordered text field with prefix and suffix slots, and a full-screen-width
 * bottom sheet. ButtonComponent draws its label through TextComponent, and TextFieldComponent
 * draws its placeholder through it, so both route their nullable text through toNonNullString. The
 * text field keeps a remembered focus flag, written by onFocusChanged, and recomposes its border
 * color from it. The other components hold no state of their own and take their appearance from
 * parameters or from caller-owned state such as SheetState.
 */
package com.garrotra.kiosk.ui.components.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetDefaults
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.garrotra.kiosk.R
import com.garrotra.kiosk.ui.theme.black111315
import com.garrotra.kiosk.ui.theme.grey_9499A5
import com.garrotra.kiosk.ui.theme.grey_B3B3B3
import com.garrotra.kiosk.ui.theme.grey_F5F5F5
import com.garrotra.kiosk.ui.theme.white
import com.garrotra.kiosk.ui.theme._8F8F8A
import com.garrotra.kiosk.ui.theme.gilroyMediumFont
import com.garrotra.kiosk.ui.utils.PrimaryColor
import com.garrotra.kiosk.ui.utils.toNonNullString
import androidx.compose.material3.ExperimentalMaterial3Api

/**
 * Outline of a half circle on top of a rectangle with small rounded bottom corners. GenericShape
 * works in pixels, so the 10f corner radius stays 10 px at any density. For a 100x160 px box the
 * radius is 50, the arc covers y 0 to 50, the sides run from y 50 to 150, and the corners fill the
 * last 10 px. The shape assumes the height is at least radius plus 10.
 */
val TopCircleBottomRectShape = GenericShape { size: Size, _ ->
    val width = size.width
    val height = size.height
    // Half the width, so the arc spans the full width, starts at the left edge and ends at the
    // right edge at the same y.
    val radius = width / 2f

    // Start at the left end of the top half circle
    moveTo(0f, radius)
    // Draw Top Circle
    arcTo(
        rect = Rect(0f, 0f, width, radius * 2),
        startAngleDegrees = 180f,
        sweepAngleDegrees = 180f,
        forceMoveTo = false
    )




    // Draw Bottom Rectangle with rounded bottom corners (10px radius)
    lineTo(width, height- 10f)
    // Bottom-right corner in a 20x20 box: sweeping from 0 to 90 degrees goes from (width,
    // height-10) to (width-10, height), because y grows downward.
    arcTo(
        rect = Rect(width - 2 * 10f, height - 2 * 10f, width, height),
        startAngleDegrees = 0f,
        sweepAngleDegrees = 90f,
        forceMoveTo = false
    )
// Space for the bottom-left corner
    lineTo(10f, height)
    // Bottom-left corner, from (10, height) up to (0, height-10).
    arcTo(
        rect = Rect(0f, height - 2 * 10f, 2 * 10f, height),
        startAngleDegrees = 90f,
        sweepAngleDegrees = 90f,
        forceMoveTo = false
    )

    // Closing draws the left edge straight back up to (0, radius), where the top arc began.
    close()
}


/**
 * ElevatedButton with fixed 14dp corners and 16/10dp padding. isLoading only swaps the label for a
 * spinner and does not change enabled, so callers pass enabled = false if taps must be blocked
 * while loading.
 */
@Composable
fun ButtonComponent(
    modifier: Modifier = Modifier,
    text: String?,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    onClick: () -> Unit,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        containerColor = PrimaryColor,
        contentColor = Color.White,
        disabledContainerColor = MaterialTheme.colorScheme.onSurfaceVariant,
        disabledContentColor = grey_B3B3B3
    ),
) {
    val values: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 10.dp)
    val shape: Shape = RoundedCornerShape(14.dp)

    ElevatedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = colors,
        contentPadding = values
    ) {
        if (isLoading) {
            // A full-width box of the spinner's height keeps the spinner centered in the button
            // instead of at the content's start.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(15.dp),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(15.dp),
                    color = white,
                    strokeWidth = 2.dp
                )
            }
        } else {
            val inter_semi_bold = FontFamily(
                Font(R.font.inter_semi_bold, weight = FontWeight.W500)
            )

            // Label at 22sp, centered across the whole button width. A null text is shown as
            // whatever toNonNullString returns for it.
            TextComponent(
                modifier = Modifier.fillMaxWidth(),
                text = text,
                style = TextStyle(
                    fontSize = 22.sp,
                    fontFamily = inter_semi_bold,
                    textAlign = TextAlign.Center
                )
            )
        }


    }
}

/**
 * Thin wrapper over Material3 Text that accepts null text. In Text, the color, fontSize,
 * fontWeight and fontFamily arguments win over the same fields in style when they are specified.
 * When they are left unspecified, the values from style apply.
 */
@Composable
fun TextComponent(
    modifier: Modifier = Modifier,
    text: String?,
    color: Color = Color.Unspecified,
    fontFamily: FontFamily? = null,
    fontSize: TextUnit = TextUnit.Unspecified,
    style: TextStyle = TextStyle(),
    fontWeight: FontWeight? = null,
    maxLines: Int = Int.MAX_VALUE,
    ) {
    Text(
        text = text.toNonNullString(),
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        maxLines = maxLines,
        style = style
    )
}

/**
 * scale sizes the corner radius and the optional start inset. readOnly defaults to true, so
 * callers must pass false for the field to accept typing.
 */
@Composable
fun TextFieldComponent(
    scale: Float,
    modifier: Modifier = Modifier,
    value: String,
    placeholder: String? = "",
    singleLine: Boolean = true,
    readOnly: Boolean = true,
    fontSize: TextUnit = 14.sp,
    maxLines: Int = 1,
    isError: Boolean = false,
    isPaddingStart: Boolean = false,
    keyboardActions: KeyboardActions = KeyboardActions(),
    shape: Shape = MaterialTheme.shapes.extraSmall,
    backgroundColor: Color = Color.Transparent,
    prefix: @Composable (() -> Unit)? = null,
    suffix: @Composable (() -> Unit)? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    textStyle: TextStyle = MaterialTheme.typography.bodyLarge.copy(color = black111315),
    keyboardOptions: KeyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Text,
        imeAction = ImeAction.Next
    ),
    onValueChange: (String) -> Unit
) {
    // Remembered per call site and written only by the onFocusChanged modifier below. It lives
    // only as long as this composable stays in the composition.
    val isFocused = remember { mutableStateOf(false) }

    // Dynamically determine border color based on focus and error state
    val borderColor = when {
        // Error takes priority, so an invalid field shows red even while it has focus.
        isError -> Color.Red
        isFocused.value -> PrimaryColor
        else -> grey_F5F5F5
    }

    // Only positive scales apply. For example, 0.5 gives 15dp and 0 falls back to 30dp. The start
    // inset below multiplies by scale directly, so a scale of 0 removes that inset.
    val cornerRadius = if (scale > 0f) {
        30.dp * scale
    } else {
        30.dp
    }

    // Modifier order matters. The 6dp top padding sits outside the background and border, which
    // share one rounded shape. The 12dp vertical padding sits inside the border. With horizontal
    // padding at 0, the horizontal inset comes only from the start padding, the prefix and the
    // suffix.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 6.dp)
            .background(color = backgroundColor, shape = RoundedCornerShape(cornerRadius))
            .border(
                width = 1.dp,
                color = borderColor,
                shape = RoundedCornerShape(cornerRadius) // Use the same shape for the border
            )
            .onFocusChanged { focusState ->
                isFocused.value = focusState.isFocused
            }
            .padding(horizontal = 0.dp, vertical = 12.dp),
        readOnly = readOnly,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        visualTransformation = visualTransformation,
        decorationBox = { innerTextField ->
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .padding(
                        start = if (isPaddingStart) (34.59f.dp * scale) else 0.dp
                    )
            ) {
                // The prefix and suffix sit outside the weighted box, so they keep their natural
                // width and the text area takes the rest.
                prefix?.invoke() // Add prefix content

                // weight(1f) gives this box all remaining row width, and the 10dp end padding
                // keeps the text away from the suffix.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 10.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Render placeholder when empty, then the text field
                    if (value.isEmpty()) {
                        // Drawn before the inner field in the same box, so it sits underneath and
                        // disappears on the first typed character. It uses the fontSize parameter,
                        // while typed text uses textStyle, so the two sizes can differ.
                        TextComponent(
                            text = placeholder,
                            color = _8F8F8A,
                            fontFamily = gilroyMediumFont,
                            fontSize = fontSize
                        )
                    }
                    // Composed in every state, so the placeholder overlays the editable field
                    // rather than replacing it.
                    innerTextField() // Render the actual text input
                }

                suffix?.invoke() // Add suffix content
            }
        }
    )
}

/**
 * Forwards to ModalBottomSheet with the width forced to the screen width. The default container is
 * transparent, so the content has to paint its own background. A null dragHandle is passed
 * through, so no handle is shown.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomModalBottomSheet(
    onDismissRequest: () -> Unit,
    sheetState: SheetState,
    containerColor: Color = Color.Transparent,
    shape: Shape = RoundedCornerShape(20.dp, 20.dp, 0.dp, 0.dp),
    modifier: Modifier = Modifier,
    dragHandle: @Composable (() -> Unit)? = null,
    properties: ModalBottomSheetProperties = ModalBottomSheetDefaults.properties(),
    scrimColor: Color = Color.Black.copy(alpha = 0.5f),
    content: @Composable ColumnScope.() -> Unit,
) {
    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenHeightDp.dp
    // Read from the current configuration, so the width follows rotation and window size changes
    // on recomposition.
    val screenWidth = configuration.screenWidthDp.dp // Get screen width

    ModalBottomSheet(
        modifier = modifier.width(screenWidth),
        sheetState = sheetState,
        shape = shape,
        containerColor = containerColor,
        scrimColor = scrimColor,
        onDismissRequest = onDismissRequest,
        dragHandle = dragHandle, // Pass null if no dragHandle is provided
        content = content
    )
}

/**
 * A Box made clickable instead of a Material button, so it has no elevation, no disabled state and
 * no minimum size. isSelected switches between the two color pairs.
 */
@Composable
fun AppThemeButton(
    onClick: () -> Unit,
    buttonText: String,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(10.dp),
    values: PaddingValues = PaddingValues(horizontal = 24.dp, vertical = 15.dp),
    selectedBackgroundColor: Color,
    backgroundColor: Color = grey_9499A5,
    selectedTextColor: Color = white,
    fontSize: TextUnit = 20.sp,
    isEnabled: Boolean = false,
    weight: FontWeight = FontWeight(500),
    family: FontFamily = FontFamily(
        Font(R.font.inter_semi_bold, weight = FontWeight(500))
    ),
    isSelected: Boolean = true // Indicates if the button is selected
) {
    // Unselected buttons ignore selectedTextColor and always use white text.
    val bgColor = if (isSelected) selectedBackgroundColor else backgroundColor
    // An unselected button ignores selectedTextColor. With the defaults, it shows white text on
    // grey_9499A5.
    val textColor = if (isSelected) selectedTextColor else white

    // clip comes before clickable, so the ripple stays inside the rounded shape. padding comes
    // after clickable, so taps on the padding area also trigger onClick.
    Box(
        modifier = modifier
            .clip(shape)               // Clip to the defined shape (rounded corners)
            .background(color = bgColor, shape = shape)  // Apply background color with shape
            .clickable(onClick = onClick)               // Make the button clickable
            .padding(values),            // Apply padding
        contentAlignment = Alignment.Center
    ) {
        // Uses Text directly with a non-null buttonText, so no null conversion is needed here.
        Text(
            text = buttonText,
            color = textColor,  // Set the text color
            fontSize = fontSize,
            fontWeight = weight,
            fontFamily = family,
        )
    }
}
