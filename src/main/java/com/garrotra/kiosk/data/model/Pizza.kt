/*
 * Holds a pizza's name, its price as text, and a drawable resource id.
 */
package com.garrotra.kiosk.data.model

import com.garrotra.kiosk.R

/**
 * The image defaults to the app logo drawable.
 */
data class Pizza(val name: String, val price: String, val image: Int = R.drawable.ic_app_logo_)
