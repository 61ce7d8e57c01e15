/*
 * Holds one immutable proto3 record of HTTP request metrics and its Wire codec: counts of connect
 * attempts and retries, request and response byte counts, lists of DNS and TLS durations, a total
 * duration, an ApplicationEC status, service and method strings and an optional URL. Values are
 * made by the constructor, copy, the Builder (directly or through the companion build DSL) or
 * ADAPTER.decode, and newBuilder loads every field back into a fresh Builder. ADAPTER's
 * encodedSize, its two encode overloads and decode must agree on tags 1 to 11 and on skipping
 * identity values. Unknown tags and unrecognised status numbers read by decode are kept in
 * unknownFields and written out again on encode.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.network_connectivity

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.checkElementsNotNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import com.stripe.proto.net.rpc.base.ApplicationEC
import okio.ByteString

/**
 * Scalar fields are marked OMIT_IDENTITY, so their defaults (0L, empty string,
 * APPLICATION_EC_INVALID) are not written to the wire and read back as the same defaults. A field
 * set to zero and an unset field therefore cannot be told apart after a round trip. Only http_url
 * is nullable and keeps null separate from the empty string. The two list parameters are plain
 * constructor parameters that the class body copies into properties.
 */
public class HttpRequestMetrics(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "numConnectAttempts",
        schemaIndex = 0,
    )
    public val num_connect_attempts: Long = 0L,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "numRequestRetries",
        schemaIndex = 1,
    )
    public val num_request_retries: Long = 0L,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "requestBytes",
        schemaIndex = 2,
    )
    public val request_bytes: Long = 0L,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "responseBytes",
        schemaIndex = 3,
    )
    public val response_bytes: Long = 0L,
    dns_duration_ms: List<Long> = emptyList(),
    tls_duration_ms: List<Long> = emptyList(),
    @field:WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "requestDurationMs",
        schemaIndex = 6,
    )
    public val request_duration_ms: Long = 0L,
    @field:WireField(
        tag = 8,
        adapter =
        "com.stripe.proto.net.rpc.base.ApplicationEC#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 7,
    )
    public val status: ApplicationEC =
        ApplicationEC.APPLICATION_EC_INVALID,
    @field:WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 8,
    )
    public val service: String = "",
    @field:WireField(
        tag = 10,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 9,
    )
    public val method: String = "",
    @field:WireField(
        tag = 11,
        adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
        jsonName = "httpUrl",
        schemaIndex = 10,
    )
    public val http_url: String? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<HttpRequestMetrics, HttpRequestMetrics.Builder>(ADAPTER, unknownFields) {
    // Repeated packed field 5, built from the constructor parameter of the same name through
    // immutableCopyOf, so later changes to the caller's list do not show through this message.
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.PACKED,
        jsonName = "dnsDurationMs",
        schemaIndex = 4,
    )
    @JvmField
    public val dns_duration_ms: List<Long> = immutableCopyOf(
        "dns_duration_ms",
        dns_duration_ms
    )

    // Repeated packed field 6, copied in the same way as dns_duration_ms, so the message keeps its
    // own immutable list.
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.PACKED,
        jsonName = "tlsDurationMs",
        schemaIndex = 5,
    )
    @JvmField
    public val tls_duration_ms: List<Long> = immutableCopyOf(
        "tls_duration_ms",
        tls_duration_ms
    )

    // Copies every field, lists included, plus the unknown fields into a new Builder, so that
    // build() on an unchanged builder yields a message equal to this one.
    override public fun newBuilder(): Builder {
        val builder = Builder()
        builder.num_connect_attempts = num_connect_attempts
        builder.num_request_retries = num_request_retries
        builder.request_bytes = request_bytes
        builder.response_bytes = response_bytes
        builder.dns_duration_ms = dns_duration_ms
        builder.tls_duration_ms = tls_duration_ms
        builder.request_duration_ms = request_duration_ms
        builder.status = status
        builder.service = service
        builder.method = method
        builder.http_url = http_url
        builder.addUnknownFields(unknownFields)
        return builder
    }

    // Two messages are equal only if their unknown fields match too, so a decoded message holding
    // an unrecognised tag is not equal to an otherwise identical one built in code.
    override public fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is HttpRequestMetrics) return false
        if (unknownFields != other.unknownFields) return false
        if (num_connect_attempts != other.num_connect_attempts) return false
        if (num_request_retries != other.num_request_retries) return false
        if (request_bytes != other.request_bytes) return false
        if (response_bytes != other.response_bytes) return false
        if (dns_duration_ms != other.dns_duration_ms) return false
        if (tls_duration_ms != other.tls_duration_ms) return false
        if (request_duration_ms != other.request_duration_ms) return false
        if (status != other.status) return false
        if (service != other.service) return false
        if (method != other.method) return false
        if (http_url != other.http_url) return false
        return true
    }

    // Caches the hash in the inherited hashCode field; the fields it mixes are vals, so the cached
    // value stays valid for the object's lifetime.
    override public fun hashCode(): Int {
        var result = hashCode
        // Zero doubles as the "not yet computed" marker, so a message whose hash really is 0
        // recomputes it on every call; the result is the same each time.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + num_connect_attempts.hashCode()
            result = result * 37 + num_request_retries.hashCode()
            result = result * 37 + request_bytes.hashCode()
            result = result * 37 + response_bytes.hashCode()
            result = result * 37 + dns_duration_ms.hashCode()
            result = result * 37 + tls_duration_ms.hashCode()
            result = result * 37 + request_duration_ms.hashCode()
            result = result * 37 + status.hashCode()
            result = result * 37 + service.hashCode()
            result = result * 37 + method.hashCode()
            // A null http_url contributes 0, while an empty string contributes the empty string's
            // hash, so null and "" give different results.
            result = result * 37 + (http_url?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    // The output always lists the scalar fields, even at their defaults. Lists appear only when
    // non-empty, and http_url appears only when non-null.
    override public fun toString(): String {
        val result = mutableListOf<String>()
        result += """num_connect_attempts=$num_connect_attempts"""
        result += """num_request_retries=$num_request_retries"""
        result += """request_bytes=$request_bytes"""
        result += """response_bytes=$response_bytes"""
        if (dns_duration_ms.isNotEmpty()) result += """dns_duration_ms=$dns_duration_ms"""
        if (tls_duration_ms.isNotEmpty()) result += """tls_duration_ms=$tls_duration_ms"""
        result += """request_duration_ms=$request_duration_ms"""
        result += """status=$status"""
        // The service and method strings go through sanitize before they are joined in. The
        // http_url value is added as it stands.
        result += """service=${sanitize(service)}"""
        result += """method=${sanitize(method)}"""
        if (http_url != null) result += """http_url=$http_url"""
        return result.joinToString(prefix = "HttpRequestMetrics{", separator = ", ", postfix = "}")
    }

    // Builds a fresh message through the primary constructor, so any list passed here is copied
    // again by immutableCopyOf. Omitted arguments keep this message's current values, unknown
    // fields included.
    public fun copy(
        num_connect_attempts: Long = this.num_connect_attempts,
        num_request_retries: Long = this.num_request_retries,
        request_bytes: Long = this.request_bytes,
        response_bytes: Long = this.response_bytes,
        dns_duration_ms: List<Long> = this.dns_duration_ms,
        tls_duration_ms: List<Long> = this.tls_duration_ms,
        request_duration_ms: Long = this.request_duration_ms,
        status: ApplicationEC = this.status,
        service: String = this.service,
        method: String = this.method,
        http_url: String? = this.http_url,
        unknownFields: ByteString = this.unknownFields,
    ): HttpRequestMetrics = HttpRequestMetrics(
        num_connect_attempts = num_connect_attempts,
        num_request_retries = num_request_retries,
        request_bytes = request_bytes,
        response_bytes = response_bytes,
        dns_duration_ms = dns_duration_ms,
        tls_duration_ms = tls_duration_ms,
        request_duration_ms = request_duration_ms,
        status = status,
        service = service,
        method = method,
        http_url = http_url,
        unknownFields = unknownFields
    )

    // A mutable counterpart of the message whose fields start at the same defaults as the
    // constructor. Each setter returns the builder so calls can be chained.
    public class Builder : com.squareup.wire.Message.Builder<HttpRequestMetrics, Builder>() {
        @JvmField
        public var num_connect_attempts: Long = 0L

        @JvmField
        public var num_request_retries: Long = 0L

        @JvmField
        public var request_bytes: Long = 0L

        @JvmField
        public var response_bytes: Long = 0L

        // Assigning this public field directly skips the element check done by the dns_duration_ms
        // setter; build still copies whatever list is held here.
        @JvmField
        public var dns_duration_ms: List<Long> = emptyList()

        @JvmField
        public var tls_duration_ms: List<Long> = emptyList()

        @JvmField
        public var request_duration_ms: Long = 0L

        @JvmField
        public var status: ApplicationEC = ApplicationEC.APPLICATION_EC_INVALID

        @JvmField
        public var service: String = ""

        @JvmField
        public var method: String = ""

        @JvmField
        public var http_url: String? = null

        public fun num_connect_attempts(num_connect_attempts: Long): Builder = apply {
            this.num_connect_attempts = num_connect_attempts
        }

        public fun num_request_retries(num_request_retries: Long): Builder = apply {
            this.num_request_retries = num_request_retries
        }

        public fun request_bytes(request_bytes: Long): Builder = apply {
            this.request_bytes = request_bytes
        }

        public fun response_bytes(response_bytes: Long): Builder = apply {
            this.response_bytes = response_bytes
        }

        // checkElementsNotNull guards Java callers passing a list that contains nulls, which the
        // Kotlin List<Long> type alone does not stop at runtime.
        public fun dns_duration_ms(dns_duration_ms: List<Long>): Builder = apply {
            checkElementsNotNull(dns_duration_ms)
            this.dns_duration_ms = dns_duration_ms
        }

        public fun tls_duration_ms(tls_duration_ms: List<Long>): Builder = apply {
            checkElementsNotNull(tls_duration_ms)
            this.tls_duration_ms = tls_duration_ms
        }

        public fun request_duration_ms(request_duration_ms: Long): Builder = apply {
            this.request_duration_ms = request_duration_ms
        }

        public fun status(status: ApplicationEC): Builder = apply {
            this.status = status
        }

        public fun service(service: String): Builder = apply {
            this.service = service
        }

        public fun method(method: String): Builder = apply {
            this.method = method
        }

        public fun http_url(http_url: String?): Builder = apply {
            this.http_url = http_url
        }

        // buildUnknownFields collects what addUnknownFields gathered, for example from newBuilder,
        // so fields unknown to this class survive a message-to-builder-to-message trip.
        override public fun build(): HttpRequestMetrics = HttpRequestMetrics(
            num_connect_attempts = num_connect_attempts,
            num_request_retries = num_request_retries,
            request_bytes = request_bytes,
            response_bytes = response_bytes,
            dns_duration_ms = dns_duration_ms,
            tls_duration_ms = tls_duration_ms,
            request_duration_ms = request_duration_ms,
            status = status,
            service = service,
            method = method,
            http_url = http_url,
            unknownFields = buildUnknownFields()
        )
    }

    public companion object {
        /**
         * proto3, length-delimited adapter registered under the type URL shown, used for all
         * encoding and decoding of this message.
         */
        @JvmField
        public val ADAPTER: ProtoAdapter<HttpRequestMetrics> = object :
            ProtoAdapter<HttpRequestMetrics>(
            FieldEncoding.LENGTH_DELIMITED, 
            HttpRequestMetrics::class, 
            "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.observability_schema.network_connectivity.HttpRequestMetrics", 
            Syntax.PROTO_3, 
            null, 
            "src/proto/com/stripe/terminal/clientlogger/pub/message/observability_schema/network_connectivity/network_connectivity_model.proto"
        ) {
            // Must skip exactly the fields that both encode overloads skip, or writers that rely
            // on this size will disagree with the bytes actually written. Example:
            // num_connect_attempts = 3 adds 2 bytes (a one-byte key for tag 1 and a one-byte
            // varint), while a negative value takes a 10-byte varint plus the key.
            override fun encodedSize(`value`: HttpRequestMetrics): Int {
                var size = value.unknownFields.size
                if (value.num_connect_attempts != 0L) size +=
                        ProtoAdapter.INT64.encodedSizeWithTag(1, value.num_connect_attempts)
                if (value.num_request_retries != 0L) size +=
                        ProtoAdapter.INT64.encodedSizeWithTag(2, value.num_request_retries)
                if (value.request_bytes != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(3,
                        value.request_bytes)
                if (value.response_bytes != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(4,
                        value.response_bytes)
                // No != check is needed for the lists: the packed adapter returns 0 for an empty
                // list, so an empty list adds nothing to the size and writes no bytes.
                size += ProtoAdapter.INT64.asPacked().encodedSizeWithTag(5, value.dns_duration_ms)
                size += ProtoAdapter.INT64.asPacked().encodedSizeWithTag(6, value.tls_duration_ms)
                if (value.request_duration_ms != 0L) size +=
                        ProtoAdapter.INT64.encodedSizeWithTag(7, value.request_duration_ms)
                // APPLICATION_EC_INVALID is treated as the enum's identity value and left off the
                // wire, just like 0L for the numbers.
                if (value.status != ApplicationEC.APPLICATION_EC_INVALID) size +=
                        ApplicationEC.ADAPTER.encodedSizeWithTag(8, value.status)
                if (value.service != "") size += ProtoAdapter.STRING.encodedSizeWithTag(9,
                        value.service)
                if (value.method != "") size += ProtoAdapter.STRING.encodedSizeWithTag(10,
                        value.method)
                // http_url is tested for null rather than for emptiness, so an empty string is
                // still written as a wrapped value under tag 11.
                if (value.http_url != null) size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(11,
                        value.http_url)
                return size
            }

            // Writes fields in ascending tag order, then appends the preserved unknown fields
            // last.
            override fun encode(writer: ProtoWriter, `value`: HttpRequestMetrics) {
                if (value.num_connect_attempts != 0L)
                        ProtoAdapter.INT64.encodeWithTag(writer, 1, value.num_connect_attempts)
                if (value.num_request_retries != 0L)
                        ProtoAdapter.INT64.encodeWithTag(writer, 2, value.num_request_retries)
                if (value.request_bytes != 0L)
                        ProtoAdapter.INT64.encodeWithTag(writer, 3, value.request_bytes)
                if (value.response_bytes != 0L)
                        ProtoAdapter.INT64.encodeWithTag(writer, 4, value.response_bytes)
                ProtoAdapter.INT64.asPacked().encodeWithTag(writer, 5, value.dns_duration_ms)
                ProtoAdapter.INT64.asPacked().encodeWithTag(writer, 6, value.tls_duration_ms)
                if (value.request_duration_ms != 0L)
                        ProtoAdapter.INT64.encodeWithTag(writer, 7, value.request_duration_ms)
                if (value.status != ApplicationEC.APPLICATION_EC_INVALID)
                        ApplicationEC.ADAPTER.encodeWithTag(writer, 8, value.status)
                if (value.service != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.service)
                if (value.method != "") ProtoAdapter.STRING.encodeWithTag(writer, 10, value.method)
                if (value.http_url != null)
                        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 11, value.http_url)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end backwards, so the fields are
            // written here in descending tag order, with unknown fields first. The finished bytes
            // then match the forward encode: tags 1 to 11 in order, followed by the unknown
            // fields.
            override fun encode(writer: ReverseProtoWriter, `value`: HttpRequestMetrics) {
                writer.writeBytes(value.unknownFields)
                if (value.http_url != null)
                        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 11, value.http_url)
                if (value.method != "") ProtoAdapter.STRING.encodeWithTag(writer, 10, value.method)
                if (value.service != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.service)
                if (value.status != ApplicationEC.APPLICATION_EC_INVALID)
                        ApplicationEC.ADAPTER.encodeWithTag(writer, 8, value.status)
                if (value.request_duration_ms != 0L)
                        ProtoAdapter.INT64.encodeWithTag(writer, 7, value.request_duration_ms)
                ProtoAdapter.INT64.asPacked().encodeWithTag(writer, 6, value.tls_duration_ms)
                ProtoAdapter.INT64.asPacked().encodeWithTag(writer, 5, value.dns_duration_ms)
                if (value.response_bytes != 0L)
                        ProtoAdapter.INT64.encodeWithTag(writer, 4, value.response_bytes)
                if (value.request_bytes != 0L)
                        ProtoAdapter.INT64.encodeWithTag(writer, 3, value.request_bytes)
                if (value.num_request_retries != 0L)
                        ProtoAdapter.INT64.encodeWithTag(writer, 2, value.num_request_retries)
                if (value.num_connect_attempts != 0L)
                        ProtoAdapter.INT64.encodeWithTag(writer, 1, value.num_connect_attempts)
            }

            // Every local starts at its proto3 default, so a tag missing from the input leaves the
            // default in place. A scalar tag that appears more than once keeps its last value,
            // while repeated tags 5 and 6 append across every occurrence, packed or not.
            override fun decode(reader: ProtoReader): HttpRequestMetrics {
                var num_connect_attempts: Long = 0L
                var num_request_retries: Long = 0L
                var request_bytes: Long = 0L
                var response_bytes: Long = 0L
                // The lists stay null until their first element arrives, so a message without tags
                // 5 or 6 allocates nothing and ends with emptyList() at construction.
                var dns_duration_ms: MutableList<Long>? = null
                var tls_duration_ms: MutableList<Long>? = null
                var request_duration_ms: Long = 0L
                var status: ApplicationEC = ApplicationEC.APPLICATION_EC_INVALID
                var service: String = ""
                var method: String = ""
                var http_url: String? = null
                // The token pairs beginMessage with endMessageAndGetUnknownFields below, which
                // collects every field routed through readUnknownField or addUnknownField in
                // between.
                val token = reader.beginMessage()
                while (true) {
                    // nextTag returns -1 when the message's bytes are used up, which ends the
                    // loop; each tag value in the when selects the field to decode.
                    when (val tag = reader.nextTag()) {
                        -1 -> break
                        1 -> num_connect_attempts = ProtoAdapter.INT64.decode(reader)
                        2 -> num_request_retries = ProtoAdapter.INT64.decode(reader)
                        3 -> request_bytes = ProtoAdapter.INT64.decode(reader)
                        4 -> response_bytes = ProtoAdapter.INT64.decode(reader)
                        5 -> {
                            // Presize from the remaining bytes of the field, one byte per element at least.
                            if (dns_duration_ms == null) {
                                val initialCapacity = (reader.nextFieldMinLengthInBytes() / 1)
                                    .coerceAtMost(Int.MAX_VALUE.toLong())
                                    .toInt()
                                dns_duration_ms = ArrayList(initialCapacity)
                            }
                            dns_duration_ms.add(ProtoAdapter.INT64.decode(reader))
                        }
                        6 -> {
                            if (tls_duration_ms == null) {
                                // Same presizing as for tag 5. Example: a 10-byte packed run gives
                                // capacity 10, even if its values are two-byte varints and only 5
                                // elements follow. coerceAtMost keeps a huge length from
                                // overflowing the Int conversion.
                                val initialCapacity = (reader.nextFieldMinLengthInBytes() / 1)
                                    .coerceAtMost(Int.MAX_VALUE.toLong())
                                    .toInt()
                                tls_duration_ms = ArrayList(initialCapacity)
                            }
                            tls_duration_ms.add(ProtoAdapter.INT64.decode(reader))
                        }
                        7 -> request_duration_ms = ProtoAdapter.INT64.decode(reader)
                        // An enum number with no ApplicationEC constant does not fail the decode:
                        // status keeps its prior value (the default unless an earlier tag 8 set
                        // it).
                        8 -> try {
                            status = ApplicationEC.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            // The raw number is kept as a VARINT unknown field under tag 8, so
                            // re-encoding this message writes it back out.
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        9 -> service = ProtoAdapter.STRING.decode(reader)
                        10 -> method = ProtoAdapter.STRING.decode(reader)
                        11 -> http_url = ProtoAdapter.STRING_VALUE.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // The constructor wraps the decoded mutable lists with immutableCopyOf, so the
                // ArrayLists built above do not escape as the message's lists.
                return HttpRequestMetrics(
                    num_connect_attempts = num_connect_attempts,
                    num_request_retries = num_request_retries,
                    request_bytes = request_bytes,
                    response_bytes = response_bytes,
                    dns_duration_ms = dns_duration_ms ?: emptyList(),
                    tls_duration_ms = tls_duration_ms ?: emptyList(),
                    request_duration_ms = request_duration_ms,
                    status = status,
                    service = service,
                    method = method,
                    http_url = http_url,
                    unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // Produces a copy with every unknown field dropped and a non-null http_url passed
            // through the STRING_VALUE adapter's redact, while a null stays null. All other fields
            // are copied unchanged.
            override fun redact(`value`: HttpRequestMetrics): HttpRequestMetrics = value.copy(
                http_url = value.http_url?.let(ProtoAdapter.STRING_VALUE::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        /**
         * Fixed serialization version id for the companion's enclosing class.
         */
        private const val serialVersionUID: Long = 0L

        /**
         * Lets Kotlin callers write HttpRequestMetrics.build { service = "x" }, running the block
         * on a new Builder and then calling build, so any field the block leaves alone keeps its
         * default.
         */
        public inline fun build(body: Builder.() -> Unit): HttpRequestMetrics =
            Builder().apply(body).build()
    }
}
