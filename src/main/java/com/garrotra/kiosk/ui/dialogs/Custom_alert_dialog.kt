/*
 * Shows a modal message box with an optional title, a body text and either one or two buttons, and
 * reports the user's choice back through two callbacks. The dialog holds no visibility state of
 * its own, so the caller must keep showing or hiding it and react to each callback.
 */
package com.garrotra.kiosk.ui.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.garrotra.kiosk.R
import com.garrotra.kiosk.ui.components.common.ButtonComponent
import com.garrotra.kiosk.ui.components.common.TextComponent

/**
 * Setting isFromConfirmation to true gives separate Close and Confirm buttons. When it is false, a
 * single Ok button calls both callbacks. The modifier argument styles the inner column and the
 * text rows, not the outer card.
 */
@Composable
fun CustomAlertDialog(
    modifier: Modifier = Modifier,
    text: String? = null,
    title: String? = null,
    isFromConfirmation:Boolean = false,
    onDismissRequest: () -> Unit,
    onConfirmation: () -> Unit,

    ) {
    // A tap outside the card or a back press also goes to onDismissRequest, so that callback can
    // run without any button being pressed.
    Dialog(onDismissRequest = onDismissRequest) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            shape = RoundedCornerShape(16.dp),
        ) {
            // The caller's modifier is the base here and again for each TextComponent below, so
            // anything it carries is applied at both levels.
            Column(
                modifier = modifier
                    .background(MaterialTheme.colorScheme.background)
                    .padding(32.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // A null or empty title leaves out the whole title row, and the body text then
                // starts at the top padding.
                if (title.isNullOrEmpty().not()) {
                    TextComponent(
                        modifier = modifier.padding(bottom = 12.dp),
                        text = title!!,
                        color = MaterialTheme.colorScheme.secondary,
                        fontFamily = FontFamily(
                            Font(
                                R.font.inter_bold,
                                FontWeight.W500
                            )
                        ),
                        fontSize = 24.sp,
                    )
                }
                TextComponent(
                    modifier = modifier.padding(bottom = 24.dp),
                    text = text.toString(),
                    color = MaterialTheme.colorScheme.secondary,
                    fontFamily = FontFamily(
                        Font(
                            R.font.inter_regular,
                            FontWeight.W500
                        )
                    ),
                    fontSize = 16.sp,

                )
                // Only this branch lets the user decline, because the Close button calls
                // onDismissRequest alone.
                if(isFromConfirmation){
                    Row (
                        modifier= Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ){
                        // Both buttons have weight 1f, so each takes half of the row after its
                        // 16dp side padding, with 10dp on each facing side making a 20dp gap.
                        ButtonComponent(
                            modifier = Modifier.weight(1f).padding(end = 10.dp),
                            text = "Close",
                            onClick = {onDismissRequest()}
                        )
                        ButtonComponent(
                            modifier = Modifier.weight(1f).padding(start = 10.dp),
                            text = "Confirm",
                            onClick = {onConfirmation()}
                        )
                    }
                }else{
                    // Ok calls onDismissRequest first and then onConfirmation, so a caller that
                    // hides the dialog on dismiss still gets the confirmation.
                    ButtonComponent(
                        text = "Ok",
                        onClick = {
                            onDismissRequest()
                            onConfirmation()
                        })
                }
            }
        }
    }
}
