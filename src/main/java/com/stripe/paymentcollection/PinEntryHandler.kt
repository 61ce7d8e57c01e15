/*
 * Runs the PIN entry stage of payment collection by comparing each data update with the previous
 * one. A change in PIN entry status opens or closes the PIN entry log, emits events, or moves the
 * state machine on. After that, authorization data, declines or termination, and card
 * re-presentation are checked in that order. If none of these leaves the state, a user interaction
 * event redraws the PIN screen. onEnter replays the current data with no previous value, and
 * leaving toward cancel closes the log as a merchant cancellation.
 */
package com.stripe.paymentcollection

import com.stripe.hardware.emv.TransactionResult
import com.stripe.hardware.paymentcollection.PinEntryStatus
import com.stripe.hardware.paymentcollection.PinSound
import com.stripe.paymentcollection.log.PaymentCollectionLogger
import com.stripe.paymentcollection.metrics.PinEntryFailureReason
import com.stripe.paymentcollection.metrics.Result

class PinEntryHandler(
    timer: PaymentCollectionStateTimer,
    logger: PaymentCollectionLogger
) : PaymentCollectionStateHandler(PaymentCollectionState.PIN_ENTRY, timer, logger) {

    override fun onEnter(current: PaymentCollectionData?, from: PaymentCollectionState) {
        super.onEnter(current, from)

        // With no current data there is nothing to replay, so the handler waits for the first
        // update; passing null as old makes the opening status count as a change.
        if (current != null) {
            onPaymentCollectionDataUpdate(current, null)
        }
    }

    override fun onPaymentCollectionDataUpdate(
        data: PaymentCollectionData,
        old: PaymentCollectionData?
    ) {
        super.onPaymentCollectionDataUpdate(data, old)

        // Only status transitions reach this block, so an update that repeats the same status
        // skips straight to the checks below and does not open or close the log a second time.
        if (data.pinEntryStatus != old?.pinEntryStatus) {
            when (data.pinEntryStatus) {
                is PinEntryStatus.Requested -> {
                    generateStartPinEntryEvent()
                    stageEventLogger.openPinEntryLog()
                }
                PinEntryStatus.Success -> {
                    // Success plays the CORRECT sound here and returns early, so the generic
                    // redraw at the end never uses the status-derived sound for this case.
                    generateUserInteractionEvent(
                        amount = data.amount,
                        pinAsterisks = data.pinAsterisks,
                        selectedLanguage = data.selectedLanguage,
                        pinEntryRetryReason = data.pinEntryRetryReason,
                        enableCustomerCancellation = data.enableCustomerCancellation,
                        pinEntryAccessibilityData = getPinEntryAccessibilityData(data, old),
                        sound = PinSound.CORRECT,
                        applicationLabel = data.applicationLabel,
                        devicePinPads = data.devicePinPads
                    )
                    transitionTo(PaymentCollectionState.PROCESSING, "PIN verified.")
                    stageEventLogger.closePinEntryLog(Result.SUCCESS, data)
                    return
                }
                PinEntryStatus.Cancel -> {
                    stageEventLogger.closePinEntryLog(
                        Result.FAILURE,
                        data,
                        PinEntryFailureReason.CUSTOMER_CANCELLED
                    )
                    // If the device cannot retry after a PIN cancel, the hardware transaction is
                    // cancelled. Otherwise the handler recollects, unless girocard is enabled.
                    // When retry is allowed and girocard is enabled, nothing moves and the handler
                    // stays in PIN entry.
                    when {
                        !data.deviceCapability.retryUponPinCancel -> yieldEvent(HardwareTransactionCancelledEvent)
                        !data.sposGirocardEnabled -> transitionTo(PaymentCollectionState.PREPARE_TO_COLLECT_AGAIN, "PIN entry canceled.")
                    }
                    return
                }
                PinEntryStatus.IccRemoved, PinEntryStatus.Timeout -> {
                    stageEventLogger.closePinEntryLog(Result.FAILURE, data)
                    // With girocard enabled the handler stays here, and a later update can still
                    // leave through the declined or card-removed check below.
                    if (!data.sposGirocardEnabled) {
                        transitionTo(PaymentCollectionState.PREPARE_TO_COLLECT_AGAIN, "PIN entry aborted.")
                    }
                    return
                }
                // These statuses close the log as a failure but do not return, so the checks below
                // still run and may keep the PIN screen up for another attempt.
                PinEntryStatus.Bypass,
                PinEntryStatus.WrongPinLength,
                PinEntryStatus.IncorrectPin,
                PinEntryStatus.CardError -> stageEventLogger.closePinEntryLog(Result.FAILURE, data)
                PinEntryStatus.Entered -> {}
                PinEntryStatus.ReselectApplication -> {}
                PinEntryStatus.NotRequested -> {}
            }
        }

        when {
            // Authorization data arriving once the status is past Requested means the PIN was
            // captured; for example, Entered plus authorization data leads to PROCESSING.
            data.onlineAuthorizationData != null && data.pinEntryStatus !is PinEntryStatus.Requested -> {
                transitionTo(PaymentCollectionState.PROCESSING, "PIN entered.")
                stageEventLogger.closePinEntryLog(Result.SUCCESS, data)
                return
            }
            data.isDeclined || data.hardwareTransactionResult == TransactionResult.Result.TERMINATED || (data.sposGirocardEnabled && data.isIccCardRemoved) -> {
                // The reason string depends on the status: Timeout gives "PIN entry aborted.
                // Prepare to collect again.", while any status other than Cancel or Timeout is
                // embedded in a "Transaction declined" message.
                transitionTo(
                    PaymentCollectionState.PREPARE_TO_COLLECT_AGAIN,
                    "${when (data.pinEntryStatus) {
                        PinEntryStatus.Cancel -> "PIN entry canceled"
                        PinEntryStatus.Timeout -> "PIN entry aborted"
                        else -> "Transaction declined (${data.pinEntryStatus})"
                    }}. Prepare to collect again."
                )
                return
            }
            // Old must be explicitly false, so the replay from onEnter, where old is null, can
            // never trigger this re-presentation branch.
            data.isWaitingForCard &&
                    old?.isWaitingForCard == false &&
                    data.pinEntryStatus == PinEntryStatus.Entered -> {
                // The data is stored without re-invoking this callback before the move to
                // COLLECTION.
                updateDataWithoutCallback(data.copy(isWaitingForCard = true))
                transitionTo(PaymentCollectionState.COLLECTION, "Card must be presented again.")
                return
            }
        }

        // Reached only when nothing above left the state, so the screen is repainted with the
        // latest asterisks and a sound derived from the status.
        generateUserInteractionEvent(
            amount = data.amount,
            pinAsterisks = data.pinAsterisks,
            selectedLanguage = data.selectedLanguage,
            pinEntryRetryReason = data.pinEntryRetryReason,
            enableCustomerCancellation = data.enableCustomerCancellation,
            pinEntryAccessibilityData = getPinEntryAccessibilityData(data, old),
            sound = data.pinEntryStatus.toPinSound(),
            applicationLabel = data.applicationLabel,
            devicePinPads = data.devicePinPads
        )
    }

    override fun onExit(to: PaymentCollectionState) {
        super.onExit(to)

        if (to == PaymentCollectionState.CANCEL) {
            // This relies on data having been stored while in this state, because data!! throws if
            // it is null.
            stageEventLogger.closePinEntryLog(
                Result.FAILURE,
                data!!,
                PinEntryFailureReason.MERCHANT_CANCELLED
            )
        }
    }
}
