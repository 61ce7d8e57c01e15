/*
 * Groups seven lists of records and an optional business into one value; every list defaults to
 * empty.
 */
package com.garrotra.kiosk.data.model

import java.util.ArrayList

data class DatabasePull(
    val addons: ArrayList<Addon> = ArrayList(),
    val products: ArrayList<Product> = ArrayList(),
    val categories: ArrayList<Category> = ArrayList(),
    val site_settings: ArrayList<SiteSetting> = ArrayList(),
    val payment_methods: ArrayList<PaymentMethod> = ArrayList(),
    val floors: ArrayList<Floor> = ArrayList(),
    val users: ArrayList<User> = ArrayList(),
    val business: BusinessModel? = null
)
