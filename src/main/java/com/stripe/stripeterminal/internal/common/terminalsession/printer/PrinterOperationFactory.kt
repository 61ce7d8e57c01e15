/*
 * Declares how a PrintToEmbeddedPrinterOperation is built from the caller's ErrorCallback alone.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.printer

import com.stripe.stripeterminal.external.callable.ErrorCallback

internal interface PrinterOperationFactory {
    fun printToEmbeddedPrinter(callback: ErrorCallback): PrintToEmbeddedPrinterOperation
}
