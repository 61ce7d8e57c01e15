/*
 * Renders the business's card readers as a vertical list of tappable rows, each with the reader
 * name and a radio-style circle. Selection is owned by the caller: taps are only reported through
 * onReaderSelected, and the highlight moves only when the caller passes the new id back as
 * selectedReaderId. Highlight colour comes from the view model's primaryColorCode state.
 */
package com.garrotra.kiosk.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garrotra.kiosk.data.model.BusinessCardReader
import com.garrotra.kiosk.ui.components.common.TextComponent
import com.garrotra.kiosk.ui.menu_page.MenuViewModel
import com.garrotra.kiosk.ui.theme.grey_D9D9D9
import com.garrotra.kiosk.ui.utils.toComposeColor
import com.garrotra.kiosk.ui.utils.toNonNullString

@Composable
fun CardReaderList(
    menuViewModel: MenuViewModel,
    readers: List<BusinessCardReader>,
    selectedReaderId: String?,
    modifier: Modifier = Modifier,
    onReaderSelected: (BusinessCardReader) -> Unit
) {
    // The caller's modifier is not applied to this Column; it is reused on every row, name text
    // and circle instead.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Highlighting uses plain equality of ids. For example, with readers "a" and "b" and
        // selectedReaderId "b", only the second row gets the coloured border and filled dot. An
        // empty list draws an empty column.
        readers.forEach { item ->
            val isSelected = item.id == selectedReaderId
            // Highlighting follows whether the reader matches selectedReaderId: the border uses the view
            // model's primary colour, otherwise grey.
            Row(
                modifier = modifier
                    .padding(bottom = 16.dp)
                    .border(
                        1.dp, if (isSelected) menuViewModel.primaryColorCode.value.toComposeColor() else grey_D9D9D9,
                        shape = RoundedCornerShape(14.dp)
                    )
                    .clip(shape = RoundedCornerShape(14.dp))
                    .clickable(onClick = { onReaderSelected(item) })
                    .padding(horizontal = 20.dp, vertical = 19.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) lets the name take the remaining width, which pushes the circle to
                // the row's end.
                TextComponent(
                    modifier = modifier.weight(1f),
                    text = item.name.toNonNullString(),
                    color = MaterialTheme.colorScheme.inversePrimary,
                    fontSize = 16.sp,
                )
                // The circle is 20dp, and the 3dp padding applied before the background leaves a
                // 14dp dot (20 − 2×3) inside the ring. Transparent fill gives an empty ring when
                // the row is not selected.
                Box(
                    modifier = modifier
                        .size(20.dp)
                        .border(
                            1.dp, if (isSelected) menuViewModel.primaryColorCode.value.toComposeColor() else grey_D9D9D9,
                            shape = CircleShape
                        )
                        .padding(3.dp)
                        .background(
                            if (isSelected) menuViewModel.primaryColorCode.value.toComposeColor() else Color.Transparent,
                            shape = CircleShape
                        )
                )
            }
        }
    }
}
