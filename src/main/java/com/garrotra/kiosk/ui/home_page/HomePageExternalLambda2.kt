/*
 * Packages a call to homePageLambda6 as a two-argument function object. The constructor captures
 * every argument except the last two, and invoke supplies a Composer and an Int from its caller.
 */
package com.garrotra.kiosk.ui.home_page

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class HomePageExternalLambda2(
    private val size: Float, // captured
    private val index: Int, // captured
    private val count: Int, // captured
    private val title: String, // captured
    private val subtitle: String, // captured
    private val onClick: () -> Unit, // captured
    private val colorA: Long, // captured
    private val colorB: Long, // captured
    private val enabled: Boolean, // captured
    private val modifier: Modifier, // captured
    private val changed: Int, // captured
    private val changedDefault: Int // captured
) : Function2<Any?, Any?, Any?> {
    /**
     * The casts throw if the first argument is not a Composer or the second is not an Int. The
     * result is whatever homePageLambda6 returns.
     */
    override fun invoke(composer: Any?, value: Any?): Any? = homePageLambda6(
        size, index, count, title, subtitle, onClick, colorA, colorB,
        enabled, modifier,
        changed, changedDefault,
        composer as Composer, value as Int
    )
}
