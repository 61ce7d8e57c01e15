/*
 * Defines a proto3 message for a firmware crash that carries a crash id, a cfsr value and a list
 * of stack trace addresses, along with a mutable Builder and a Wire ProtoAdapter. Decoding reads
 * each tag into a local variable and then calls the constructor. Encoding skips zero scalars and
 * writes the address list as one packed field. Unknown field bytes pass through the constructor,
 * the builder, copy, equality, hashing and both encoders, and only redact drops them.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.observability_schema

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.checkElementsNotNull
import com.squareup.wire.`internal`.immutableCopyOf
import okio.ByteString

/**
 * Event for a firmware crash stack trace.
 */
public class FirmwareStackTraceEvent(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "crashId",
    schemaIndex = 0,
  )
  @JvmField
  public val crash_id: Int = 0,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  @JvmField
  public val cfsr: Int = 0,
  stack_trace_addresses: List<Int> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<FirmwareStackTraceEvent, FirmwareStackTraceEvent.Builder>(ADAPTER, unknownFields) {
  /**
   * Tag 3 uses the PACKED label, so on the wire the addresses are sent together as one
   * length-delimited block. The public property holds the result of immutableCopyOf, not the
   * caller's list object.
   */
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.PACKED,
    jsonName = "stackTraceAddresses",
    schemaIndex = 2,
  )
  @JvmField
  public val stack_trace_addresses: List<Int> = immutableCopyOf("stack_trace_addresses",
      stack_trace_addresses)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * The builder is seeded with unknownFields so that a later build() carries the unrecognised
   * bytes forward.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.crash_id = crash_id
    builder.cfsr = cfsr
    builder.stack_trace_addresses = stack_trace_addresses
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is FirmwareStackTraceEvent) return false
    // Two events whose known fields match but whose unknown bytes differ are not equal.
    if (unknownFields != other.unknownFields) return false
    if (crash_id != other.crash_id) return false
    if (cfsr != other.cfsr) return false
    if (stack_trace_addresses != other.stack_trace_addresses) return false
    return true
  }

  override fun hashCode(): Int {
    // super.hashCode is a cache, and 0 means it has not been filled yet. If the computed hash is
    // itself 0, it is recomputed on every call. For example, with empty unknownFields, crash_id 1,
    // cfsr 0 and an empty list, the result is ((0*37+1)*37+0)*37+1.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + crash_id.hashCode()
      result = result * 37 + cfsr.hashCode()
      result = result * 37 + stack_trace_addresses.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """crash_id=$crash_id"""
    result += """cfsr=$cfsr"""
    // The scalars are always printed, even when they are 0, but an empty list is left out, which
    // gives "FirmwareStackTraceEvent{crash_id=0, cfsr=0}".
    if (stack_trace_addresses.isNotEmpty()) result += """stack_trace_addresses=$stack_trace_addresses"""
    return result.joinToString(prefix = "FirmwareStackTraceEvent{", separator = ", ", postfix = "}")
  }

  /**
   * Each parameter defaults to the current value, so only the arguments you name change.
   */
  public fun copy(
    crash_id: Int = this.crash_id,
    cfsr: Int = this.cfsr,
    stack_trace_addresses: List<Int> = this.stack_trace_addresses,
    unknownFields: ByteString = this.unknownFields,
  ): FirmwareStackTraceEvent = FirmwareStackTraceEvent(crash_id, cfsr, stack_trace_addresses,
      unknownFields)

  public class Builder : Message.Builder<FirmwareStackTraceEvent, Builder>() {
    @JvmField
    public var crash_id: Int = 0

    @JvmField
    public var cfsr: Int = 0

    @JvmField
    public var stack_trace_addresses: List<Int> = emptyList()

    public fun crash_id(crash_id: Int): Builder {
      this.crash_id = crash_id
      return this
    }

    public fun cfsr(cfsr: Int): Builder {
      this.cfsr = cfsr
      return this
    }

    public fun stack_trace_addresses(stack_trace_addresses: List<Int>): Builder {
      // This rejects lists with null elements, which Java callers could pass despite the Kotlin
      // type.
      checkElementsNotNull(stack_trace_addresses)
      this.stack_trace_addresses = stack_trace_addresses
      return this
    }

    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    override fun build(): FirmwareStackTraceEvent = FirmwareStackTraceEvent(crash_id, cfsr,
        stack_trace_addresses, buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<FirmwareStackTraceEvent> = object :
        ProtoAdapter<FirmwareStackTraceEvent>(
      FieldEncoding.LENGTH_DELIMITED, 
      FirmwareStackTraceEvent::class, 
      "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.observability_schema.FirmwareStackTraceEvent", 
      Syntax.PROTO_3, 
      null, 
      "src/proto/com/stripe/terminal/clientlogger/pub/message/observability_schema/event_data.proto"
    ) {
      override fun encodedSize(value: FirmwareStackTraceEvent): Int {
        var size = value.unknownFields.size
        // Because of OMIT_IDENTITY, a zero crash_id or cfsr costs no bytes. After a round trip, a
        // zero value cannot be told apart from an absent one.
        if (value.crash_id != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.crash_id)
        if (value.cfsr != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(2, value.cfsr)
        size += ProtoAdapter.UINT32.asPacked().encodedSizeWithTag(3, value.stack_trace_addresses)
        return size
      }

      override fun encode(writer: ProtoWriter, value: FirmwareStackTraceEvent) {
        if (value.crash_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.crash_id)
        if (value.cfsr != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.cfsr)
        ProtoAdapter.UINT32.asPacked().encodeWithTag(writer, 3, value.stack_trace_addresses)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its output from the end, so fields are written in the opposite
      // order. The resulting bytes still read as tag 1, tag 2, tag 3 and then the unknown fields,
      // the same as the forward encoder.
      override fun encode(writer: ReverseProtoWriter, value: FirmwareStackTraceEvent) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.UINT32.asPacked().encodeWithTag(writer, 3, value.stack_trace_addresses)
        if (value.cfsr != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.cfsr)
        if (value.crash_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.crash_id)
      }

      override fun decode(reader: ProtoReader): FirmwareStackTraceEvent {
        var crash_id: Int = 0
        var cfsr: Int = 0
        val stack_trace_addresses = mutableListOf<Int>()
        // Each tag that matches no branch below is read by readUnknownField, and forEachTag
        // returns those collected bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // An unsigned 32-bit value is stored in a signed Int, so values above 2147483647
            // appear negative. For example, 4294967295 decodes as -1.
            1 -> crash_id = ProtoAdapter.UINT32.decode(reader)
            2 -> cfsr = ProtoAdapter.UINT32.decode(reader)
            // Each element read under tag 3 is appended in order rather than replacing the earlier
            // ones.
            3 -> stack_trace_addresses.add(ProtoAdapter.UINT32.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return FirmwareStackTraceEvent(
          crash_id = crash_id,
          cfsr = cfsr,
          stack_trace_addresses = stack_trace_addresses,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are removed, and crash_id, cfsr and the addresses are all kept.
      override fun redact(value: FirmwareStackTraceEvent): FirmwareStackTraceEvent = 
          value.copy(unknownFields = ByteString.EMPTY)
    }

    /**
     * Any field that the lambda leaves unset keeps the builder default of 0, 0 or an empty list.
     */
    @JvmSynthetic
    public inline fun build(body: Builder.() -> Unit): FirmwareStackTraceEvent = Builder().apply(body).build()
  }
}
