/*
 * Defines an immutable proto3 message holding an amount, a currency, an EMV blob string and an
 * optional routing priority, plus the Wire adapter that turns it into bytes and back. Instances
 * come from the constructor, copy, or the mutable Builder, and newBuilder turns an instance back
 * into a Builder. The companion ADAPTER is handed to the Message base class, so every size,
 * encode, decode and redact call goes through it. Bytes under tags other than 1 to 4 are kept in
 * unknownFields and written back out, so they survive a decode-encode round trip.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * The first three fields use proto3 implicit presence: 0 and "" are never written, so a decoded
 * message cannot tell an explicit zero or empty string from an absent field. routingPriority has
 * no such label and is nullable, so null marks it absent while "" is still sent.
 */
class CotsSimulatedCollectPaymentMethodRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    public val amount: Long = 0L,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    public val currency: String = "",
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    public val simulatedEmvBlob: String = "",
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        schemaIndex = 3,
    )
    public val routingPriority: String? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<CotsSimulatedCollectPaymentMethodRequest, CotsSimulatedCollectPaymentMethodRequest.Builder>(ADAPTER, unknownFields) {
    /**
     * Carries the unknown bytes over too, so building an unchanged builder gives a message equal
     * to this one.
     */
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.amount = amount
        builder.currency = currency
        builder.simulatedEmvBlob = simulatedEmvBlob
        builder.routingPriority = routingPriority
        builder.addUnknownFields(unknownFields)
        return builder
    }

    /**
     * Unknown bytes count toward equality, so messages with the same four fields differ if one was
     * decoded from input with extra tags.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CotsSimulatedCollectPaymentMethodRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (amount != other.amount) return false
        if (currency != other.currency) return false
        if (simulatedEmvBlob != other.simulatedEmvBlob) return false
        if (routingPriority != other.routingPriority) return false
        return true
    }

    /**
     * The result is cached in the base class's hashCode field, with 0 meaning not computed yet; a
     * message whose hash really is 0 is recomputed on each call.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + amount.hashCode()
            result = result * 37 + currency.hashCode()
            result = result * 37 + simulatedEmvBlob.hashCode()
            result = result * 37 + (routingPriority?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    /**
     * Strings pass through sanitize. routingPriority is left out when null, but the other three
     * always print, even at their defaults.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """amount=$amount"""
        result += """currency=${sanitize(currency)}"""
        result += """simulatedEmvBlob=${sanitize(simulatedEmvBlob)}"""
        if (routingPriority != null) {
            result += """routingPriority=${sanitize(routingPriority)}"""
        }
        return result.joinToString(
            prefix = "CotsSimulatedCollectPaymentMethodRequest{",
            separator = ", ",
            postfix = "}",
        )
    }

    fun copy(
        amount: Long = this.amount,
        currency: String = this.currency,
        simulatedEmvBlob: String = this.simulatedEmvBlob,
        routingPriority: String? = this.routingPriority,
        unknownFields: ByteString = this.unknownFields,
    ): CotsSimulatedCollectPaymentMethodRequest =
            CotsSimulatedCollectPaymentMethodRequest(amount, currency, simulatedEmvBlob,
            routingPriority, unknownFields)

    /**
     * Fields start at the constructor defaults and are public JVM fields, so Java callers can set
     * them directly or through the chaining setters.
     */
    class Builder :
            Message.Builder<CotsSimulatedCollectPaymentMethodRequest, Builder>() {
        @JvmField
        public var amount: Long = 0L

        @JvmField
        public var currency: String = ""

        @JvmField
        public var simulatedEmvBlob: String = ""

        @JvmField
        public var routingPriority: String? = null

        public fun amount(amount: Long): Builder = apply {
            this.amount = amount
        }

        public fun currency(currency: String): Builder = apply {
            this.currency = currency
        }

        public fun simulatedEmvBlob(simulatedEmvBlob: String): Builder = apply {
            this.simulatedEmvBlob = simulatedEmvBlob
        }

        public fun routingPriority(routingPriority: String?): Builder = apply {
            this.routingPriority = routingPriority
        }

        override fun build(): CotsSimulatedCollectPaymentMethodRequest = CotsSimulatedCollectPaymentMethodRequest(
            amount, currency, simulatedEmvBlob, routingPriority,
            buildUnknownFields())
    }

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<CotsSimulatedCollectPaymentMethodRequest> = object :
                ProtoAdapter<CotsSimulatedCollectPaymentMethodRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            CotsSimulatedCollectPaymentMethodRequest::class,
            "type.googleapis.com/com.stripe.cots.aidlservice.CotsSimulatedCollectPaymentMethodRequest",
            Syntax.PROTO_3,
            null,
            "com/stripe/cots/aidlservice/cots_aidl_service.proto"
        ) {
            // When this message is nested, its length prefix comes from this value, so it must
            // match what encode writes. Example: amount 1000 costs 1 tag byte plus 2 varint bytes,
            // which is 3; currency "usd" costs 1 tag byte, 1 length byte and 3 bytes of text,
            // which is 5; with routingPriority null the total is 8 plus the unknown bytes.
            override fun encodedSize(value: CotsSimulatedCollectPaymentMethodRequest): Int {
                var size = value.unknownFields.size
                if (value.amount != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(1, value.amount)
                if (value.currency != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.currency)
                if (value.simulatedEmvBlob != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.simulatedEmvBlob)
                // There is no default check here: null adds nothing, but an empty string still
                // costs its tag and length bytes.
                size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.routingPriority)
                return size
            }

            // Fields go out in ascending tag order and skip defaults just as encodedSize does. The
            // unknown bytes come last.
            override fun encode(writer: ProtoWriter,
                    value: CotsSimulatedCollectPaymentMethodRequest) {
                if (value.amount != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.amount)
                if (value.currency != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.currency)
                if (value.simulatedEmvBlob != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.simulatedEmvBlob)
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.routingPriority)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end backward. Writing the unknown bytes
            // first and tag 1 last therefore gives the same byte layout as the forward encode.
            override fun encode(writer: ReverseProtoWriter,
                    value: CotsSimulatedCollectPaymentMethodRequest) {
                writer.writeBytes(value.unknownFields)
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.routingPriority)
                if (value.simulatedEmvBlob != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.simulatedEmvBlob)
                if (value.currency != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.currency)
                if (value.amount != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.amount)
            }

            // Locals start at the proto3 defaults, so absent tags leave defaults. A repeated tag
            // keeps its last value. forEachTag returns the bytes collected by readUnknownField as
            // the unknownFields.
            override fun decode(reader: ProtoReader): CotsSimulatedCollectPaymentMethodRequest {
                var amount: Long = 0L
                var currency: String = ""
                var simulatedEmvBlob: String = ""
                var routingPriority: String? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> amount = ProtoAdapter.UINT64.decode(reader)
                        2 -> currency = ProtoAdapter.STRING.decode(reader)
                        3 -> simulatedEmvBlob = ProtoAdapter.STRING.decode(reader)
                        4 -> routingPriority = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return CotsSimulatedCollectPaymentMethodRequest(
                    amount = amount,
                    currency = currency,
                    simulatedEmvBlob = simulatedEmvBlob,
                    routingPriority = routingPriority,
                    unknownFields = unknownFields
                )
            }

            // Only the unknown bytes are dropped. No declared field is marked redacted, so all
            // four values are kept.
            override fun redact(value: CotsSimulatedCollectPaymentMethodRequest): CotsSimulatedCollectPaymentMethodRequest = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L

        /**
         * Runs the block with a fresh Builder as receiver, e.g. build { amount = 1000; currency =
         * "usd" }, then builds the message.
         */
        public fun build(body: Builder.() -> Unit): CotsSimulatedCollectPaymentMethodRequest =
                Builder().apply(body).build()
    }
}
