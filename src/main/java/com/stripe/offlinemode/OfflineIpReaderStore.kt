/*
 * Single-method interface that returns saved readers, optionally limited to one location; because
 * it is a fun interface, a lambda can implement it.
 */
package com.stripe.offlinemode

import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.TerminalException

fun interface OfflineIpReaderStore {

    @Throws(TerminalException::class)
    fun getSavedReaders(locationId: String? = null): List<Reader>
}
