/*
 * Shows businesses in a scrolling list of selectable cards and keeps the selection as a remembered
 * business id. While nothing is selected, the first row composed selects businesses[0] and reports
 * it through onClick. After that, each tap replaces the id and forwards the tapped business.
 */
package com.garrotra.kiosk.ui.business_list

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.garrotra.kiosk.data.model.BusinessModel
import com.garrotra.kiosk.ui.utils.toNonNullString

@Composable
fun BusinessListWithSelection(
    businesses: List<BusinessModel>,
    onClick: (BusinessModel) -> Unit
) {
    // Selection is held by id, so if two businesses share an id, both rows show as selected. The
    // value starts as null.
    var selectedBusinessId by remember { mutableStateOf<String?>(null) }

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp).padding(top = 10.dp),

    ) {

        items(businesses) { business ->

            // Select the first business by default while nothing is selected
            if (selectedBusinessId.toNonNullString()=="") {
                selectedBusinessId=businesses[0].id
                onClick(businesses[0])
            }

            // For example, with ids "a" and "b", after the default pick only the "a" row gets
            // isSelected true.
            val isSelected = business.id == selectedBusinessId

            // The row's own business.id is stored before forwarding, so the highlight moves to the
            // tapped card on the next recomposition.
            BusinessItemSelectable(
                business = business,
                selected = isSelected,
                onClick = { clickedBusiness ->
                    selectedBusinessId = business.id
                    onClick(clickedBusiness)
                }
            )
            Spacer(Modifier.height(12.dp))
        }
    }
}
