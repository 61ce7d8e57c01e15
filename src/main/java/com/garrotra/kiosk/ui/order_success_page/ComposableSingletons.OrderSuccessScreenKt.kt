package com.garrotra.kiosk.ui.order_success_page

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.garrotra.kiosk.ui.theme.black111315

// Label content of the "Order again" button on the order success screen
internal val orderAgainButtonLabel: @Composable (RowScope.() -> Unit) =
        {
            Text(
                text = "Order again",
                    color = black111315,
                    fontSize = 22.sp
                    ) }
