/*
 * Converts a JSON value that is either a full Location object or a plain id string into
 * ExpandableLocation.Expanded or ExpandableLocation.Reference, and back. Both directions require
 * the Json format, because choosing the branch depends on the raw JsonElement. Decoding reads the
 * whole element first and then looks at its shape. Encoding writes an object or a bare string to
 * match, so a value written here decodes into the same variant.
 */
package com.stripe.stripeterminal.external.json

import com.stripe.stripeterminal.external.models.ExpandableLocation
import com.stripe.stripeterminal.external.models.Location
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Serializes an expandable Location either as a full Location object or as its id string.
 */
@OptIn(InternalSerializationApi::class)
internal object ExpandableLocationSerializer : KSerializer<ExpandableLocation> {
    /**
     * CONTEXTUAL kind because the encoded shape varies between object and string;
     * buildSerialDescriptor with a non-primitive kind is what needs the InternalSerializationApi
     * opt-in.
     */
    override val descriptor: SerialDescriptor =
        buildSerialDescriptor("ExpandableLocation", SerialKind.CONTEXTUAL)

    override fun deserialize(decoder: Decoder): ExpandableLocation {
        // decodeJsonElement exists only on JsonDecoder, so any other format stops here with a
        // SerializationException.
        val jsonDecoder = decoder as? JsonDecoder
            ?: throw SerializationException("This serializer can be used only with Json format")

        val element = jsonDecoder.decodeJsonElement()
        val json = jsonDecoder.json
        // For example, {"id": "abc", ...} becomes Expanded, "abc" becomes Reference("abc"), and 5,
        // true, null or an array throw.
        return when {
            // Decoding with the same Json instance carries its configuration over to the nested
            // Location.
            element is JsonObject -> ExpandableLocation.Expanded(
                json.decodeFromJsonElement(Location.serializer(), element)
            )
            // isString is false for numbers, booleans and JsonNull, even though those are
            // JsonPrimitive, so they fall through to the else branch.
            element is JsonPrimitive && element.isString -> ExpandableLocation.Reference(element.content)
            else -> throw SerializationException("Unexpected JSON element: $element")
        }
    }

    override fun serialize(encoder: Encoder, value: ExpandableLocation) {
        // Like deserialize, encoding needs JsonEncoder to write a raw JsonElement.
        val jsonEncoder = encoder as? JsonEncoder
            ?: throw SerializationException("This serializer can be used only with Json format")

        when (value) {
            is ExpandableLocation.Expanded -> {
                // Location is turned into a JSON tree with the encoder's own Json configuration
                // and written in place, which mirrors the object branch of deserialize.
                jsonEncoder.encodeJsonElement(
                    jsonEncoder.json.encodeToJsonElement(
                        Location.serializer(),
                        value.location
                    )
                )
            }
            is ExpandableLocation.Reference -> {
                // A bare string is written, which deserialize reads back through the isString
                // branch as a Reference.
                jsonEncoder.encodeString(value.id)
            }
        }
    }
}
