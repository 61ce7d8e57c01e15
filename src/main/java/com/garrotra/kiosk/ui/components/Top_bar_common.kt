/*
 * Defines two composable top bars that share one layout: a fixed-size back arrow on the left, a
 * weighted box that takes the remaining width for the single-line title, and an optional image on
 * the right that reports logout taps. The product variant adds a round search button before that
 * image. Both hold no state of their own and pass every tap straight to the caller's lambdas, so
 * navigation and logout are handled by the screen that supplies them.
 */
package com.garrotra.kiosk.ui.components

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garrotra.kiosk.R

// Top bar with back arrow, title and optional logout image
@Composable
fun CommonTopBar(
    businessName: String,
    painter: Painter?=null,
    onBackClicked: () -> Unit,
    onLogoutClicked: () -> Unit
) {
    val activity = LocalActivity.current

    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Back arrow is a fixed 70dp square, and the whole square is tappable.
        Image(
            painter = painterResource(R.drawable.ic_back_arrow),
            contentDescription = "",
            modifier = Modifier
                .size(70.dp)
                .clickable { onBackClicked() }
        )

        // weight(1f) gives the title box all the row width left over by the fixed-size images. For
        // example, on a 400dp row with the 70dp arrow and the 45dp logout image, the title gets
        // 285dp.
        Box(
            modifier = Modifier
                .weight(1f)
                .wrapContentHeight(),
            contentAlignment = Alignment.Center
        ) {
            // maxLines = 1 keeps long business names on one line, so the bar height stays that of
            // the tallest image.
            Text(
                text = businessName,
                color = MaterialTheme.colorScheme.primary,
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                maxLines = 1
            )
        }

        // The right-hand image appears only when a painter is passed. With the default null, the
        // title box grows to fill that space.
        painter?.let {
            // Padding is applied before clickable, so within the 45dp square only the 27dp-wide
            // part left of the 18dp end padding reacts to taps.
            Image(
                painter = it,
                contentDescription = "",
                modifier = Modifier
                    .size(45.dp)
                    .padding(end = 18.dp)
                    .clickable { onLogoutClicked() }
            )
        }
    }
}

// Product top bar with search button
@Composable
fun CommonProductTopBar(
    businessName: String,
    painter: Painter?=null,
    onBackClicked: () -> Unit,
    onLogoutClicked: () -> Unit,
    onSearchClicked: () -> Unit
) {
    val activity = LocalActivity.current

    Row(
        modifier = Modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Back arrow on the left
        Image(
            painter = painterResource(R.drawable.ic_back_arrow),
            contentDescription = "Back arrow",
            modifier = Modifier
                .size(70.dp)
                .clickable { onBackClicked() }
        )

        // This is the same weighted title box as in CommonTopBar, but its leftover width is also
        // reduced by the 68dp search button.
        Box(
            modifier = Modifier
                .weight(1f)
                .wrapContentHeight(),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = businessName,
                color = MaterialTheme.colorScheme.primary,
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                maxLines = 1
            )
        }


        // Modifier order sets the geometry. The 9dp padding on each side sits outside the white
        // circle, giving 68dp of row width. The circle is 50dp, and the icon plus its tap area are
        // the inner 34dp left after the 8dp inset. The remembered interaction source keeps one
        // instance across recompositions, and a null indication turns off the press ripple.
        Icon(
            imageVector = Icons.Default.Search,
            contentDescription = "Search",
            modifier = Modifier
                .padding(horizontal = 9.dp)
                .background(colorResource(R.color.white), CircleShape)
                .size(50.dp) // Wrap icon in a circle of 50.dp
                .padding(8.dp)  // Reduce the icon size inside the circle
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null, // no ripple
                    onClick = { onSearchClicked() }
                ),
            tint = colorResource(R.color.black)
        )

        // The logout image follows the same rule as in CommonTopBar: it is shown only for a
        // non-null painter, and only its 27dp-wide inner part is tappable.
        painter?.let {
            Image(
                painter = it,
                contentDescription = "Logout",
                modifier = Modifier
                    .size(45.dp)
                    .padding(end = 18.dp)
                    .clickable { onLogoutClicked() }
            )
        }
    }
}
