/*
 * Open, injectable base for repositories; it keeps ApiService private and adds no members.
 */
package com.garrotra.kiosk.network.repo

import com.garrotra.kiosk.network.ApiService
import javax.inject.Inject

open class BaseRepo @Inject constructor(private val apiService: ApiService)
