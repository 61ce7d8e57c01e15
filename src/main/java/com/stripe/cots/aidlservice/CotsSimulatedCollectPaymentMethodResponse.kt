/*
 * Defines an immutable proto3 message holding one optional CotsContactlessResult plus preserved
 * unknown bytes, together with the Wire adapter that serializes it. The companion ADAPTER handles
 * size, encoding, decoding and redaction, and it passes the nested result to
 * CotsContactlessResult.ADAPTER for each of those steps. New instances come from the constructor,
 * copy, the Builder or the companion build block, and newBuilder turns an instance back into a
 * Builder.
 */
package com.stripe.cots.aidlservice

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/**
 * Although result has the OMIT_IDENTITY label, it is a message field, so presence is shown by
 * null. A null result is never written for tag 1, and a decode with no tag 1 gives null.
 */
class CotsSimulatedCollectPaymentMethodResponse(
    @field:WireField(
        tag = 1,
        adapter = "com.stripe.cots.aidlservice.CotsContactlessResult#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    public val result: CotsContactlessResult? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<CotsSimulatedCollectPaymentMethodResponse, CotsSimulatedCollectPaymentMethodResponse.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.result = result
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CotsSimulatedCollectPaymentMethodResponse) return false
        if (unknownFields != other.unknownFields) return false
        if (result != other.result) return false
        return true
    }

    /**
     * The computed value is stored in the base-class hashCode field and reused unless it came out
     * 0. The property is read as this.result because the local named result shadows it.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (this.result?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    /**
     * When result is null this prints only the name and empty braces. Otherwise it embeds the
     * nested message's own toString.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (this.result != null) result += """result=${this.result}"""
        return result.joinToString(
            prefix = "CotsSimulatedCollectPaymentMethodResponse{",
            separator = ", ",
            postfix = "}",
        )
    }

    fun copy(
        result: CotsContactlessResult? = this.result,
        unknownFields: ByteString = this.unknownFields,
    ): CotsSimulatedCollectPaymentMethodResponse =
            CotsSimulatedCollectPaymentMethodResponse(result, unknownFields)

    class Builder :
            Message.Builder<CotsSimulatedCollectPaymentMethodResponse, Builder>() {
        @JvmField
        public var result: CotsContactlessResult? = null

        public fun result(result: CotsContactlessResult?): Builder = apply {
            this.result = result
        }

        override fun build(): CotsSimulatedCollectPaymentMethodResponse = CotsSimulatedCollectPaymentMethodResponse(
            result,
            buildUnknownFields())
    }

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<CotsSimulatedCollectPaymentMethodResponse> = object :
                ProtoAdapter<CotsSimulatedCollectPaymentMethodResponse>(
            FieldEncoding.LENGTH_DELIMITED,
            CotsSimulatedCollectPaymentMethodResponse::class,
            "type.googleapis.com/com.stripe.cots.aidlservice.CotsSimulatedCollectPaymentMethodResponse",
            Syntax.PROTO_3,
            null,
            "com/stripe/cots/aidlservice/cots_aidl_service.proto"
        ) {
            // A set result costs one tag byte, a varint length and the nested encodedSize. For
            // example, a 5-byte nested result adds 1 + 1 + 5 = 7 bytes.
            override fun encodedSize(value: CotsSimulatedCollectPaymentMethodResponse): Int {
                var size = value.unknownFields.size
                if (value.result != null) size += CotsContactlessResult.ADAPTER.encodedSizeWithTag(1, value.result)
                return size
            }

            override fun encode(writer: ProtoWriter,
                    value: CotsSimulatedCollectPaymentMethodResponse) {
                if (value.result != null) CotsContactlessResult.ADAPTER.encodeWithTag(writer, 1, value.result)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer builds output back to front, so the unknown bytes go in before
            // the result in order to land after it in the final bytes.
            override fun encode(writer: ReverseProtoWriter,
                    value: CotsSimulatedCollectPaymentMethodResponse) {
                writer.writeBytes(value.unknownFields)
                if (value.result != null) CotsContactlessResult.ADAPTER.encodeWithTag(writer, 1, value.result)
            }

            // A repeated tag 1 replaces the earlier result rather than merging into it. Every
            // other tag is kept as unknown bytes.
            override fun decode(reader: ProtoReader): CotsSimulatedCollectPaymentMethodResponse {
                var result: CotsContactlessResult? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> result = CotsContactlessResult.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return CotsSimulatedCollectPaymentMethodResponse(
                    result = result,
                    unknownFields = unknownFields
                )
            }

            // Redaction reaches into the nested result through its adapter's redact, and a null
            // result stays null. The unknown bytes are then dropped.
            override fun redact(value: CotsSimulatedCollectPaymentMethodResponse): CotsSimulatedCollectPaymentMethodResponse =
                    value.copy(
                result = value.result?.let(CotsContactlessResult.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L

        /**
         * Runs the block with a fresh Builder as receiver, e.g. build { result = r }, then builds
         * the message.
         */
        public fun build(body: Builder.() -> Unit): CotsSimulatedCollectPaymentMethodResponse =
                Builder().apply(body).build()
    }
}
