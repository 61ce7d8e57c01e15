/*
 * Defines an immutable protobuf message that reports the state of an NFC card detection, with an
 * optional nested Data payload of four strings, and serializes it with the Wire library under
 * proto3 rules. Each message class pairs with a mutable Builder and a companion ADAPTER: decode
 * reads tags from a ProtoReader into locals and then constructs the message, while encode and
 * encodedSize walk the same fields back out. Fields equal to their proto3 default
 * (WAITING_FOR_CARD, empty string, null Data) are not written, so after decoding an absent field
 * looks the same as an explicit default. Tags the adapters do not recognize, and enum numbers
 * outside Result, are kept as unknownFields and written back after the known fields.
 */
package com.stripe.bbpos.sdk

import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Follows proto3 syntax.
 */
class NfcDetectCard(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.bbpos.sdk.NfcDetectCard${'$'}Result#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val nfcDetectCardResult: Result = Result.WAITING_FOR_CARD,
  @field:WireField(
    tag = 2,
    adapter = "com.stripe.bbpos.sdk.NfcDetectCard${'$'}Data#ADAPTER",
    declaredName = "data",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val data_: Data? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<NfcDetectCard, NfcDetectCard.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies every field, including the raw unknown-field bytes, into a fresh Builder, so building
   * it again without changes gives an instance equal to this one.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.nfcDetectCardResult = nfcDetectCardResult
    builder.data_ = data_
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Two messages are equal only when both known fields and the preserved unknown-field bytes
   * match, so bytes carrying an extra unrecognized tag decode to a message that is not equal to
   * one built with the same known values.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is NfcDetectCard) return false
    if (unknownFields != other.unknownFields) return false
    if (nfcDetectCardResult != other.nfcDetectCardResult) return false
    if (data_ != other.data_) return false
    return true
  }

  /**
   * Computes the hash once and caches it in the inherited hashCode field, starting from the
   * unknown-field hash and multiplying by 37 before adding each field in declaration order.
   * Because 0 marks the cache as empty, a message whose hash works out to 0 is rehashed on every
   * call, with the same answer.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + nfcDetectCardResult.hashCode()
      result = result * 37 + (data_?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * The result is always printed, even at its default, but data_ appears only when present, e.g.
   * NfcDetectCard{nfcDetectCardResult=TIMEOUT} for a timeout with no payload; unknown fields are
   * not shown.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """nfcDetectCardResult=$nfcDetectCardResult"""
    if (data_ != null) result += """data_=$data_"""
    return result.joinToString(prefix = "NfcDetectCard{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument left out keeps this instance's value, and unknownFields carry over as well, so a
   * copy re-encodes any unrecognized tags the original held.
   */
  public fun copy(
    nfcDetectCardResult: Result = this.nfcDetectCardResult,
    data_: Data? = this.data_,
    unknownFields: ByteString = this.unknownFields,
  ): NfcDetectCard = NfcDetectCard(nfcDetectCardResult, data_, unknownFields)

  /**
   * Mutable counterpart used by newBuilder and the build DSL; its defaults match the
   * constructor's, so build() on a fresh Builder gives a message that encodes to zero bytes.
   */
  public class Builder : Message.Builder<NfcDetectCard, Builder>() {
    @JvmField
    public var data_: Data? = null

    @JvmField
    public var nfcDetectCardResult: Result = Result.WAITING_FOR_CARD

    public fun nfcDetectCardResult(nfcDetectCardResult: Result): Builder {
      this.nfcDetectCardResult = nfcDetectCardResult
      return this
    }

    public fun data_(data_: Data?): Builder {
      this.data_ = data_
      return this
    }

    // buildUnknownFields returns whatever addUnknownFields gathered, which newBuilder fills from
    // the source message.
    public override fun build(): NfcDetectCard = NfcDetectCard(
      nfcDetectCardResult = nfcDetectCardResult,
      data_ = data_,
      unknownFields = buildUnknownFields()
    )
  }

  /**
   * Payload that goes with a detection result; all four strings default to empty, and an empty
   * string is neither encoded nor distinguishable from an absent one after decoding.
   */
  public class Data(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 0,
    )
    public val nfcTagInfo: String = "",
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 1,
    )
    public val nfcCardUID: String = "",
    @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 2,
    )
    public val ndefRecord: String = "",
    @field:WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 3,
    )
    public val errorMessage: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<Data, Data.Builder>(ADAPTER, unknownFields) {
    /**
     * Mirrors the outer newBuilder: the four strings and the unknown bytes go into the Builder
     * unchanged.
     */
    public override fun newBuilder(): Builder {
      val builder = Builder()
      builder.nfcTagInfo = nfcTagInfo
      builder.nfcCardUID = nfcCardUID
      builder.ndefRecord = ndefRecord
      builder.errorMessage = errorMessage
      builder.addUnknownFields(unknownFields)
      return builder
    }

    /**
     * Field-by-field comparison that the outer equals relies on when it compares data_ values.
     */
    public override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Data) return false
      if (unknownFields != other.unknownFields) return false
      if (nfcTagInfo != other.nfcTagInfo) return false
      if (nfcCardUID != other.nfcCardUID) return false
      if (ndefRecord != other.ndefRecord) return false
      if (errorMessage != other.errorMessage) return false
      return true
    }

    /**
     * Uses the same cached 37-multiplier hash as the outer message, over the four strings in tag
     * order; the outer hashCode folds this value in for data_.
     */
    public override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + nfcTagInfo.hashCode()
        result = result * 37 + nfcCardUID.hashCode()
        result = result * 37 + ndefRecord.hashCode()
        result = result * 37 + errorMessage.hashCode()
        hashCode = result
      }
      return result
    }

    /**
     * Unlike the outer toString, every field is listed even when empty, each passed through Wire's
     * sanitize before joining.
     */
    public override fun toString(): String {
      val result = mutableListOf<String>()
      result += """nfcTagInfo=${sanitize(nfcTagInfo)}"""
      result += """nfcCardUID=${sanitize(nfcCardUID)}"""
      result += """ndefRecord=${sanitize(ndefRecord)}"""
      result += """errorMessage=${sanitize(errorMessage)}"""
      return result.joinToString(prefix = "Data{", separator = ", ", postfix = "}")
    }

    public fun copy(
      nfcTagInfo: String = this.nfcTagInfo,
      nfcCardUID: String = this.nfcCardUID,
      ndefRecord: String = this.ndefRecord,
      errorMessage: String = this.errorMessage,
      unknownFields: ByteString = this.unknownFields,
    ): Data = Data(nfcTagInfo, nfcCardUID, ndefRecord, errorMessage, unknownFields)

    /**
     * Setters return this so calls chain, e.g.
     * Data.Builder().nfcCardUID(uid).errorMessage(msg).build().
     */
    public class Builder : Message.Builder<Data, Builder>() {
      @JvmField
      public var nfcTagInfo: String = ""

      @JvmField
      public var nfcCardUID: String = ""

      @JvmField
      public var ndefRecord: String = ""

      @JvmField
      public var errorMessage: String = ""

      public fun nfcTagInfo(nfcTagInfo: String): Builder {
        this.nfcTagInfo = nfcTagInfo
        return this
      }

      public fun nfcCardUID(nfcCardUID: String): Builder {
        this.nfcCardUID = nfcCardUID
        return this
      }

      public fun ndefRecord(ndefRecord: String): Builder {
        this.ndefRecord = ndefRecord
        return this
      }

      public fun errorMessage(errorMessage: String): Builder {
        this.errorMessage = errorMessage
        return this
      }

      public override fun build(): Data = Data(
        nfcTagInfo = nfcTagInfo,
        nfcCardUID = nfcCardUID,
        ndefRecord = ndefRecord,
        errorMessage = errorMessage,
        unknownFields = buildUnknownFields()
      )
    }

    public companion object {
      /**
       * Length-delimited adapter for Data, identified by the type URL
       * type.googleapis.com/NfcDetectCard.Data; the outer adapter calls it for tag 2.
       */
      @JvmField
      public val ADAPTER: ProtoAdapter<Data> = object : ProtoAdapter<Data>(
        FieldEncoding.LENGTH_DELIMITED, 
        Data::class,
        "type.googleapis.com/NfcDetectCard.Data",
        Syntax.PROTO_3,
        null,
        "com/stripe/bbpos/sdk/nfc_detection.proto"
      ) {
        // Adds only the non-empty strings to the raw unknown bytes. For a Data holding only
        // nfcCardUID "AB": one key byte for tag 2, one length byte and two data bytes give 4.
        public override fun encodedSize(value: Data): Int {
          var size = value.unknownFields.size
          if (value.nfcTagInfo != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
              value.nfcTagInfo)
          if (value.nfcCardUID != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
              value.nfcCardUID)
          if (value.ndefRecord != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3,
              value.ndefRecord)
          if (value.errorMessage != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4,
              value.errorMessage)
          return size
        }

        // Writes tags in ascending order and appends unknown fields last; these bytes must match
        // encodedSize exactly, because the outer adapter writes that size as the length prefix for
        // tag 2.
        public override fun encode(writer: ProtoWriter, value: Data) {
          if (value.nfcTagInfo != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.nfcTagInfo)
          if (value.nfcCardUID != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
              value.nfcCardUID)
          if (value.ndefRecord != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
              value.ndefRecord)
          if (value.errorMessage != "") ProtoAdapter.STRING.encodeWithTag(writer, 4,
              value.errorMessage)
          writer.writeBytes(value.unknownFields)
        }

        // A ReverseProtoWriter fills its buffer from the end, so the fields are written in the
        // opposite order (unknown bytes first, tag 1 last) to give the same byte layout as the
        // forward encode.
        public override fun encode(writer: ReverseProtoWriter, value: Data) {
          writer.writeBytes(value.unknownFields)
          if (value.errorMessage != "") ProtoAdapter.STRING.encodeWithTag(writer, 4,
              value.errorMessage)
          if (value.ndefRecord != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
              value.ndefRecord)
          if (value.nfcCardUID != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
              value.nfcCardUID)
          if (value.nfcTagInfo != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
              value.nfcTagInfo)
        }

        // Locals start at the proto3 defaults, so any tag missing from the input leaves its field
        // empty; a tag seen twice keeps the last value read.
        public override fun decode(reader: ProtoReader): Data {
          var nfcTagInfo: String = ""
          var nfcCardUID: String = ""
          var ndefRecord: String = ""
          var errorMessage: String = ""
          // forEachTag returns the bytes of every tag passed to readUnknownField, and these become
          // the message's unknownFields.
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> nfcTagInfo = ProtoAdapter.STRING.decode(reader)
              2 -> nfcCardUID = ProtoAdapter.STRING.decode(reader)
              3 -> ndefRecord = ProtoAdapter.STRING.decode(reader)
              4 -> errorMessage = ProtoAdapter.STRING.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return Data(
            nfcTagInfo = nfcTagInfo,
            nfcCardUID = nfcCardUID,
            ndefRecord = ndefRecord,
            errorMessage = errorMessage,
            unknownFields = unknownFields
          )
        }

        // Data marks no field as redacted, so redaction only drops unknown fields and keeps all
        // four strings.
        public override fun redact(value: Data): Data = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L

      /**
       * Kotlin DSL entry point that runs the lambda against a new Builder, e.g. Data.build {
       * nfcCardUID = uid }.
       */
      public fun build(body: Builder.() -> Unit): Data = Builder().apply(body).build()
    }
  }

  /**
   * Detection states and their wire numbers; WAITING_FOR_CARD at 0 is the proto3 default, so it is
   * never written and is what a missing tag decodes to.
   */
  public enum class Result(
    override val value: Int,
  ) : WireEnum {
    WAITING_FOR_CARD(0),
    WAITING_CARD_REMOVAL(1),
    CARD_DETECTED(2),
    CARD_REMOVED(3),
    TIMEOUT(4),
    CARD_NOT_SUPPORTED(5),
    MULTIPLE_CARD_DETECTED(6),
    ;

    public companion object {
      /**
       * EnumAdapter encodes the constant's number as a varint and treats WAITING_FOR_CARD as the
       * identity value that proto3 omits.
       */
      @JvmField
      public val ADAPTER: ProtoAdapter<Result> = object : EnumAdapter<Result>(
        Result::class,
        Syntax.PROTO_3,
        Result.WAITING_FOR_CARD
      ) {
        // A null from fromValue makes the adapter raise EnumConstantNotFoundException, which the
        // outer decode catches.
        public override fun fromValue(value: Int): Result? = Result.fromValue(value)
      }

      /**
       * Maps a wire number back to its constant; any number outside 0..6, such as 9, yields null
       * instead of throwing.
       */
      @JvmStatic
      public fun fromValue(`value`: Int): Result? = when (`value`) {
        0 -> Result.WAITING_FOR_CARD
        1 -> Result.WAITING_CARD_REMOVAL
        2 -> Result.CARD_DETECTED
        3 -> Result.CARD_REMOVED
        4 -> Result.TIMEOUT
        5 -> Result.CARD_NOT_SUPPORTED
        6 -> Result.MULTIPLE_CARD_DETECTED
        else -> null
      }
    }
  }

  public companion object {
    /**
     * Adapter for the top-level message, identified by type.googleapis.com/NfcDetectCard; it hands
     * tag 1 to Result.ADAPTER and tag 2 to Data.ADAPTER.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<NfcDetectCard> = object : ProtoAdapter<NfcDetectCard>(
      FieldEncoding.LENGTH_DELIMITED, 
      NfcDetectCard::class,
      "type.googleapis.com/NfcDetectCard",
      Syntax.PROTO_3,
      null,
      "com/stripe/bbpos/sdk/nfc_detection.proto"
    ) {
      // Worked size: CARD_DETECTED adds 2 bytes (key 0x08, varint 2), and a Data holding only
      // nfcCardUID "AB" adds 6 (key, length 4, then the 4 Data bytes), for a total of 8 with no
      // unknown fields.
      public override fun encodedSize(value: NfcDetectCard): Int {
        var size = value.unknownFields.size
        if (value.nfcDetectCardResult != Result.WAITING_FOR_CARD) size += Result.ADAPTER.encodedSizeWithTag(1, value.nfcDetectCardResult)
        if (value.data_ != null) size += Data.ADAPTER.encodedSizeWithTag(2, value.data_)
        return size
      }

      // A data_ that is present with all fields empty is still written as tag 2 with length 0,
      // since only null is skipped, so a present but empty payload stays non-null after decoding.
      public override fun encode(writer: ProtoWriter, value: NfcDetectCard) {
        if (value.nfcDetectCardResult != Result.WAITING_FOR_CARD) Result.ADAPTER.encodeWithTag(writer, 1, value.nfcDetectCardResult)
        if (value.data_ != null) Data.ADAPTER.encodeWithTag(writer, 2, value.data_)
        writer.writeBytes(value.unknownFields)
      }

      // Mirror of the forward encode for ReverseProtoWriter: unknown bytes, then tag 2, then tag
      // 1, which gives the same final order.
      public override fun encode(writer: ReverseProtoWriter, value: NfcDetectCard) {
        writer.writeBytes(value.unknownFields)
        if (value.data_ != null) Data.ADAPTER.encodeWithTag(writer, 2, value.data_)
        if (value.nfcDetectCardResult != Result.WAITING_FOR_CARD) Result.ADAPTER.encodeWithTag(writer, 1, value.nfcDetectCardResult)
      }

      // Starts from the defaults and overwrites them as tags arrive; a repeated tag 2 replaces the
      // earlier Data and does not merge with it.
      public override fun decode(reader: ProtoReader): NfcDetectCard {
        var nfcDetectCardResult: Result = Result.WAITING_FOR_CARD
        var data_: Data? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // An out-of-range number such as 9 leaves nfcDetectCardResult at whatever it held
            // before (WAITING_FOR_CARD if tag 1 has not been seen yet) and is stored as a varint
            // unknown field under tag 1, so re-encoding writes the 9 back out.
            1 -> try {
              nfcDetectCardResult = Result.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // Unrecognized enum values are kept as unknown fields.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> data_ = Data.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return NfcDetectCard(
          nfcDetectCardResult = nfcDetectCardResult,
          data_ = data_,
          unknownFields = unknownFields
        )
      }

      // Redaction recurses into data_ to strip its unknown fields as well and leaves the result
      // value unchanged.
      public override fun redact(value: NfcDetectCard): NfcDetectCard = value.copy(
        data_ = value.data_?.let(Data.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Builds a message by running the lambda on a fresh Builder, e.g. NfcDetectCard.build {
     * nfcDetectCardResult = Result.TIMEOUT }.
     */
    public fun build(body: Builder.() -> Unit): NfcDetectCard = Builder().apply(body).build()
  }
}
