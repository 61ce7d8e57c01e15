/*
 * Builds a snapshot of SIM and telephony identifiers from Android's SubscriptionManager and
 * TelephonyManager. createCellularConfiguration reads each value once, turns null or thrown
 * results of the wrapped calls into empty strings, and maps the phone type to a label through
 * getNetworkType. createEmptyCellularConfiguration returns the same shape with blank values.
 */
package com.stripe.core.connectivity.cellular

import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager

data class CellularConfiguration(
  val iccid: String,
  val imei: String,
  val imsi: String,
  val meid: String,
  val carrierId: Int,
  val carrierName: String,
  val networkType: String,
  val networkOperator: String,
  val subscriberId: String,
) {
  companion object {

    fun createCellularConfiguration(
      subscriptionManager: SubscriptionManager,
      telephonyManager: TelephonyManager,
    ): CellularConfiguration {

      // Identifiers that may be refused (e.g. missing permissions) fall back to empty strings.
      val iccid = runCatching {
        // When there are several active subscriptions, their ICCIDs are joined with the default ",
        // " separator, and a null list also ends as an empty string.
        subscriptionManager.activeSubscriptionInfoList?.joinToString {
          it.iccId
        }
      }.getOrNull() ?: ""

      val imei = runCatching { telephonyManager.imei }.getOrNull() ?: ""
      // imsi and subscriberId below both read the same subscriberId property.
      val imsi = runCatching { telephonyManager.subscriberId }.getOrNull() ?: ""
      val meid = runCatching { telephonyManager.meid }.getOrNull() ?: ""

      // This call is not wrapped in runCatching, so any exception it throws propagates to the
      // caller.
      val carrierId = telephonyManager.simCarrierId

      val carrierName = telephonyManager.simCarrierIdName?.toString() ?: ""

      val networkType = telephonyManager.phoneType.getNetworkType()

      val networkOperator = telephonyManager.networkOperatorName
      val subscriberId = runCatching { telephonyManager.subscriberId }.getOrNull() ?: ""

      return CellularConfiguration(
        iccid = iccid,
        imei = imei,
        imsi = imsi,
        meid = meid,
        carrierId = carrierId,
        carrierName = carrierName,
        networkType = networkType,
        networkOperator = networkOperator,
        subscriberId = subscriberId
      )
    }

    /**
     * Any phone type other than GSM, CDMA or SIP maps to "None", for example PHONE_TYPE_NONE.
     */
    private fun Int.getNetworkType() = when (this) {
      TelephonyManager.PHONE_TYPE_GSM -> "GSM"
      TelephonyManager.PHONE_TYPE_CDMA -> "CDMA"
      TelephonyManager.PHONE_TYPE_SIP -> "SIP"
      else -> "None"
    }

    /**
     * networkType is set to "None", the same label that getNetworkType gives for unrecognised
     * phone types.
     */
    fun createEmptyCellularConfiguration() = CellularConfiguration(
      "", "", "", "", 0, "", "None", "", ""
    )
  }
}
