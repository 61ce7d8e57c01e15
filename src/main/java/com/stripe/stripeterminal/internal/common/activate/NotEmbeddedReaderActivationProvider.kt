/*
 * Always returns NotEmbedded activation info, whatever configuration is passed in, unlike the
 * Android SDK provider.
 */
package com.stripe.stripeterminal.internal.common.activate

import com.stripe.stripeterminal.external.models.ConnectionConfiguration

data object NotEmbeddedReaderActivationProvider : ReaderActivationInfoProvider {
    override fun getInfo(connectionConfiguration: ConnectionConfiguration): ReaderActivationInfo {
        return ReaderActivationInfo.NotEmbedded
    }
}
