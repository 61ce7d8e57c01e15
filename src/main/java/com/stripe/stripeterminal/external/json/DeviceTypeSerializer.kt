/*
 * Converts DeviceType to and from its deviceName string in JSON, decoding names that match no
 * entry as UNKNOWN.
 */
package com.stripe.stripeterminal.external.json

import com.stripe.stripeterminal.external.models.DeviceType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object DeviceTypeSerializer : KSerializer<DeviceType> {
    /**
     * Built once from every entry, keyed by deviceName; if two entries shared a name, associateBy
     * would keep the last one.
     */
    private val deviceTypeMap = DeviceType.entries.associateBy { it.deviceName }

    /**
     * A STRING primitive descriptor matches the bare string written by serialize.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("DeviceType", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): DeviceType {
        val deviceName = decoder.decodeString()
        // A name that matches no entry yields UNKNOWN instead of throwing, so payloads with
        // unrecognised device types still decode.
        return deviceTypeMap[deviceName] ?: DeviceType.UNKNOWN
    }

    override fun serialize(encoder: Encoder, value: DeviceType) {
        encoder.encodeString(value.deviceName)
    }
}
