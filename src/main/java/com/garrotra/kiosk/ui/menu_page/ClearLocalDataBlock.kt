/*
 * Wraps the view model's app restart as a suspend action bound to one context.
 */
package com.garrotra.kiosk.ui.menu_page

import android.content.Context

class ClearLocalDataBlock(private val viewModel: MenuViewModel, private val context: Context) {
    suspend operator fun invoke() = viewModel.restartApp(context)

}
