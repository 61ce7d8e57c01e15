/*
 * Emits a form row in order: an optional label, a full-width text field, then an optional error
 * message, leaving their arrangement to the caller's layout. The caller owns the text state: edits
 * go out through onValueChange and come back as value. Completed taps on the field are reported
 * through onClick, and the keyboard's search action through onSearch.
 */
package com.garrotra.kiosk.ui.components

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.garrotra.kiosk.R
import com.garrotra.kiosk.ui.components.common.TextComponent
import com.garrotra.kiosk.ui.components.common.TextFieldComponent
import com.garrotra.kiosk.ui.theme.black111315

/**
 * The caller's modifier is applied only to the label; the field and error text build their own
 * modifiers.
 */
@Composable
fun LabelWithTextField(
    modifier: Modifier = Modifier,
    label: String,
    placeholder: String = "",
    error: String = "",
    value: String,
    readOnly: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    onValueChange: (String) -> Unit,
    onClick: () -> Unit = {},
    onSearch: () -> Unit = {},
    keyboardOptions: KeyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Text,
        imeAction = ImeAction.Next,
    ),
    keyboardActions: KeyboardActions? = null
) {

    // The label is emitted only when it is non-empty, so a blank label also drops the caller's
    // modifier.
    if (!label.isNullOrEmpty()) {
        TextComponent(
            modifier = modifier,
            text = label,
            color = MaterialTheme.colorScheme.secondary,
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(R.font.inter_medium, FontWeight.W500)),
        )
    }
    // Keying pointerInput on value restarts the tap detector each time the text changes.
    TextFieldComponent(
        0f,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 6.dp).pointerInput(value) {
                // Observe taps in the initial pass so clicks are seen even when the field consumes them
                awaitEachGesture {
                    // The Initial pass sees the down before the text field handles it, so taps are
                    // still detected on a field that consumes them.
                    awaitFirstDown(pass = PointerEventPass.Initial)
                    // This returns null if the gesture is cancelled, for example when the pointer
                    // leaves the field before lifting.
                    val up = waitForUpOrCancellation(PointerEventPass.Initial)
                    // Only a press that ends in a lift inside the field calls onClick, once per
                    // gesture.
                    if (up != null) onClick()
                }
            },
        value = value,
        placeholder = placeholder,
        textStyle = TextStyle(
            color = black111315,
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(R.font.inter_medium, FontWeight.W600)),
        ),
        keyboardOptions = keyboardOptions,
        keyboardActions = KeyboardActions(onSearch = {
            onSearch()
        }),
        visualTransformation = visualTransformation,
        onValueChange = onValueChange,
        readOnly = readOnly,
        prefix = leadingIcon,
        suffix = trailingIcon
    )
    // The error sits 8dp below the field in the theme's error colour and is emitted only when
    // non-empty.
    if (!error.isNullOrEmpty()) {
        TextComponent(
            modifier = Modifier.padding(top = 8.dp),
            text = error,
            color = MaterialTheme.colorScheme.error,
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.inter_medium, FontWeight.W500)),
        )
    }

}
