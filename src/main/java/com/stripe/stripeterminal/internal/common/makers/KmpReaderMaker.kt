/*
 * Builds the public Reader model from the hardware-reported ReaderInfo plus connection and account
 * details supplied by the caller. The single factory method copies every hardware field straight
 * from ReaderInfo. Those fields include battery, versions, key profile and keyset IDs, serial, and
 * the charging, debug, dev-kit and USB flags. It fills the remaining fields from its own
 * parameters. Nothing is stored between calls, so each call is independent.
 */
package com.stripe.stripeterminal.internal.common.makers

import com.stripe.hardware.status.ReaderInfo
import com.stripe.stripeterminal.external.models.DeviceType
import com.stripe.stripeterminal.external.models.ExpandableLocation
import com.stripe.stripeterminal.external.models.Location
import com.stripe.stripeterminal.external.models.LocationStatus
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.ReaderConnection

object KmpReaderMaker {
    /**
     * Only readerInfo and deviceType are required. Omitted arguments leave locationStatus UNKNOWN,
     * isSimulated false and every other caller-supplied field null. The serial always comes from
     * readerInfo, while rawSerialNumber is a separate argument, so the two are set independently
     * and are never reconciled here.
     */
    fun withReaderInfo(
        readerInfo: ReaderInfo,
        deviceType: DeviceType,
        connection: ReaderConnection? = null,
        locationStatus: LocationStatus = LocationStatus.UNKNOWN,
        location: Location? = null,
        locationRaw: ExpandableLocation? = null,
        id: String? = null,
        networkStatus: Reader.NetworkStatus? = null,
        rawSerialNumber: String? = null,
        label: String? = null,
        deviceSwVersion: String? = null,
        baseUrl: String? = null,
        ipAddress: String? = null,
        livemode: Boolean? = null,
        isSimulated: Boolean = false,
    ): Reader {
        // Named arguments make the order irrelevant. The ReaderInfo properties ending in Id fill
        // Reader parameters ending in ID; for example, pinKeyProfileId becomes pinKeyProfileID.
        // Renaming either side therefore needs a matching edit here.
        return Reader(
            deviceType = deviceType,
            baseUrl = baseUrl,
            isSimulated = isSimulated,
            ipAddress = ipAddress,
            livemode = livemode,
            rawSerialNumber = rawSerialNumber,
            id = id,
            label = label,
            location = location,
            locationRaw = locationRaw,
            locationStatus = locationStatus,
            networkStatus = networkStatus,
            deviceSwVersion = deviceSwVersion,
            connection = connection,
            batteryLevel = readerInfo.batteryLevel,
            configVersion = readerInfo.configVersion,
            deviceSettingVersion = readerInfo.deviceSettingVersion,
            firmwareVersion = readerInfo.firmwareVersion,
            hardwareVersion = readerInfo.hardwareVersion,
            pinKeyProfileID = readerInfo.pinKeyProfileId,
            macKeyProfileID = readerInfo.macKeyProfileId,
            trackKeyProfileID = readerInfo.trackKeyProfileId,
            emvKeyProfileID = readerInfo.emvKeyProfileId,
            pinKeysetID = readerInfo.pinKeysetId,
            macKeysetID = readerInfo.macKeysetId,
            trackKeysetID = readerInfo.trackKeysetId,
            emvKeysetID = readerInfo.emvKeysetId,
            serial = readerInfo.serial,
            isDebug = readerInfo.isDebug,
            rawReaderData = readerInfo.rawReaderData,
            isCharging = readerInfo.isCharging,
            isDevKit = readerInfo.isDevKit,
            firmwareId = readerInfo.firmwareId,
            coinCellBatteryVoltage = readerInfo.coinCellBatteryVoltage,
            isUsbConnected = readerInfo.isUsbConnected,
        )
    }
}
