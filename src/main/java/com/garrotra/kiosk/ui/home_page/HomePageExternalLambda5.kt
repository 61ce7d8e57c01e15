/*
 * Packages a call to homePageLambda3 as a two-argument function object. It captures the
 * shared-transition and animated-content scopes, the view model, an item list, two flags, four
 * callbacks and an index, then adds a Composer and an Int when invoked.
 */
package com.garrotra.kiosk.ui.home_page

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composer
import androidx.compose.animation.ExperimentalSharedTransitionApi

/**
 * The opt-in is required because the captured SharedTransitionScope type is marked experimental.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
class HomePageExternalLambda5(
    private val sharedTransitionScope: SharedTransitionScope, // captured
    private val animatedContentScope: AnimatedContentScope, // captured
    private val homePageViewModel: HomePageViewModel, // captured
    private val items: List<@JvmSuppressWildcards Any?>, // captured
    private val showDialog: Boolean, // captured
    private val enabled: Boolean, // captured
    private val callback1: () -> Unit, // captured
    private val callback2: () -> Unit, // captured
    private val callback3: () -> Unit, // captured
    private val callback4: () -> Unit, // captured
    private val index: Int
) : Function2<Any?, Any?, Any?> {
    /**
     * The captured index goes through ahead of the caller's arguments. Passing a non-Composer
     * first or a non-Int second makes the casts throw.
     */
    override fun invoke(composer: Any?, value: Any?): Any? = homePageLambda3(
        sharedTransitionScope, animatedContentScope, homePageViewModel,
        items, showDialog, enabled,
        callback1, callback2, callback3, callback4,
        index,
        composer as Composer, value as Int
    )
}
