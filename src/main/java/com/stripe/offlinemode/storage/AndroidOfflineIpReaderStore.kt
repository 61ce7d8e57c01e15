/*
 * Adapts an OfflineRepository into an OfflineIpReaderStore that returns only smart-device readers.
 * A null locationId keeps all of them; otherwise a reader whose location is null never matches.
 */
package com.stripe.offlinemode.storage

import com.stripe.offlinemode.OfflineIpReaderStore
import com.stripe.stripeterminal.internal.common.extensions.DeviceTypeExtensions.isSmartDevice

val OfflineRepository.ipReaderStore: OfflineIpReaderStore
    get() = OfflineIpReaderStore { locationId ->
        discoverOfflineReaderList().filter {
            it.deviceType.isSmartDevice() && (locationId == null || locationId == it.location?.id)
        }
    }
