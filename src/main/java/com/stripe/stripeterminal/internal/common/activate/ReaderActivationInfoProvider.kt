/*
 * Contract for deriving reader activation info from a connection configuration.
 */
package com.stripe.stripeterminal.internal.common.activate

import com.stripe.stripeterminal.external.models.ConnectionConfiguration

interface ReaderActivationInfoProvider {
    fun getInfo(connectionConfiguration: ConnectionConfiguration): ReaderActivationInfo
}
