/*
 * Renders the product search box as a full-width, single-line outlined text field with square
 * corners and a "Search product" placeholder. It holds no text state itself: the caller passes the
 * current query in `searchQuery` and must feed `onSearchQueryChanged` back into it. The caller
 * also supplies both icons and the focus requester, so the parent decides what the icons do and
 * can move focus to the field. Pressing the keyboard's search key calls `onSearch`.
 */
package com.garrotra.kiosk.ui.menu_page.search_product

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
fun SearchProduct(
    clearRequester: FocusRequester,
    searchQuery: String,
    onSearchQueryChanged: (String) -> Unit,
    leadingIcon: @Composable () -> Unit,
    trailingIcon: @Composable () -> Unit,
    onClear: () -> Unit,
    onSearch: () -> Unit
) {

    // The field is controlled: if the caller does not store what `onValueChange` gives it, typed
    // characters never appear. The `onSearch` keyboard action fires only because `imeAction` is
    // set to `Search`.
    OutlinedTextField(
        modifier = Modifier
            .fillMaxWidth()
            .focusRequester(clearRequester),
        value = searchQuery,
        onValueChange = onSearchQueryChanged,
        leadingIcon = leadingIcon,
        placeholder = {
            Text(
                text = "Search product",
                style = MaterialTheme.typography.bodyMedium
            )
        },
        trailingIcon = trailingIcon,
        singleLine = true,
        keyboardActions = KeyboardActions(
            onSearch = { onSearch() }
        ),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        shape = RoundedCornerShape(0.dp),

    )
}

/**
 * Preview with an empty query, a search icon as the leading icon and no-op callbacks.
 */
@Preview
@Composable
private fun SearchProductPreview() {
    // The `FocusRequester` is wrapped in `remember` so the same instance survives recomposition
    // while attached through `focusRequester`.
    SearchProduct(
        searchQuery = "", onSearchQueryChanged = {},
        leadingIcon = {
            Icon(Icons.Default.Search, null)
        },
        trailingIcon = {},
        onClear = {},
        onSearch = {},
        clearRequester = remember { FocusRequester() }
    )
}
