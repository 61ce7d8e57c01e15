/*
 * Models a print request as proto3 messages built on the Wire library. A request holds an optional
 * PrintContent, and that content carries at most one of two alternatives: HTML text, or an image
 * given as width, height and a byte payload. Each message is an immutable value paired with a
 * Builder, a copy method and a companion ADAPTER. Encoding and decoding run from the outer adapter
 * through PrintContent's adapter into the nested ones, matching by field tag. Tags a decoder does
 * not recognise are kept in unknownFields and written back on encode, and redact clears them at
 * every level.
 */
package com.stripe.proto.api.sdk

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.countNonNull
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Top-level message with a single field, content, under tag 1. A null content is how absence is
 * represented, and the adapter then writes no bytes for it. The class is immutable; to change a
 * value, use copy or newBuilder.
 */
public class PrintToEmbeddedPrinterRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.api.sdk.PrintToEmbeddedPrinterRequest${'$'}PrintContent#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  @JvmField
  public val content: PrintContent? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PrintToEmbeddedPrinterRequest, PrintToEmbeddedPrinterRequest.Builder>(ADAPTER,
    unknownFields) {
  /**
   * Fields are copied straight into a fresh Builder, so build() on it gives back an equal message.
   * Edits made to the builder afterwards never reach this instance.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.content = content
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * unknownFields is part of equality. Two requests with the same content but different
   * unrecognised bytes compare unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PrintToEmbeddedPrinterRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (content != other.content) return false
    return true
  }

  /**
   * The hash is cached in the base class field, and 0 means not yet computed. A message whose hash
   * really is 0 is recomputed on every call, which costs time but is still correct. The formula is
   * unknownFields' hash times 37 plus content's hash, or plus 0 when content is null.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (content?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * Only non-null fields are listed, so an empty request prints as
   * PrintToEmbeddedPrinterRequest{}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (content != null) result += """content=$content"""
    return result.joinToString(prefix = "PrintToEmbeddedPrinterRequest{", separator = ", ",
        postfix = "}")
  }

  /**
   * Any argument left out keeps the current value. The result is a new instance, and this one is
   * not modified.
   */
  public fun copy(content: PrintContent? = this.content, unknownFields: ByteString =
      this.unknownFields): PrintToEmbeddedPrinterRequest =
      PrintToEmbeddedPrinterRequest(content, unknownFields)

  /**
   * Mutable counterpart of the request. build() gathers any unknown fields added through
   * addUnknownFields into the new message.
   */
  public class Builder : Message.Builder<PrintToEmbeddedPrinterRequest, Builder>() {
    public var content: PrintContent? = null

    public fun content(content: PrintContent?): Builder {
      this.content = content
      return this
    }

    public override fun build(): PrintToEmbeddedPrinterRequest = PrintToEmbeddedPrinterRequest(
        content = content,
        unknownFields = buildUnknownFields()
    )
  }

  /**
   * Two alternatives share the oneof print_content, html_content under tag 1 and
   * one_bit_per_pixel_image_content under tag 2. The class allows both to be null, but never both
   * to be set.
   */
  public class PrintContent(
    @field:WireField(
      tag = 1,
      adapter = "com.stripe.proto.api.sdk.PrintToEmbeddedPrinterRequest${'$'}PrintContent${'$'}HtmlContent#ADAPTER",
      jsonName = "htmlContent",
      oneofName = "print_content",
      schemaIndex = 0,
    )
    @JvmField
    public val html_content: HtmlContent? = null,
    @field:WireField(
      tag = 2,
      adapter = "com.stripe.proto.api.sdk.PrintToEmbeddedPrinterRequest${'$'}PrintContent${'$'}OneBitPerPixelImageContent#ADAPTER",
      jsonName = "oneBitPerPixelImageContent",
      oneofName = "print_content",
      schemaIndex = 1,
    )
    @JvmField
    public val one_bit_per_pixel_image_content: OneBitPerPixelImageContent? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<PrintContent, PrintContent.Builder>(ADAPTER, unknownFields) {
    /**
     * This check runs for every construction path: the constructor, copy, Builder.build and
     * decode. If both alternatives are non-null it throws IllegalArgumentException.
     */
    init {
      require(countNonNull(html_content, one_bit_per_pixel_image_content) <= 1) { "At most one of html_content, one_bit_per_pixel_image_content may be non-null" }
    }

    /**
     * The builder's properties are assigned directly rather than through its setter methods. Those
     * methods clear the other alternative, so going through them here would lose a field's value.
     */
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.html_content = html_content
      builder.one_bit_per_pixel_image_content = one_bit_per_pixel_image_content
      builder.addUnknownFields(unknownFields)
      return builder
    }

    /**
     * All three parts must match, with unknownFields compared first.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is PrintContent) return false
      if (unknownFields != other.unknownFields) return false
      if (html_content != other.html_content) return false
      if (one_bit_per_pixel_image_content != other.one_bit_per_pixel_image_content) return false
      return true
    }

    /**
     * Cached like the outer hash. Each alternative adds its hash, or 0 when null, after a
     * multiplication by 37, so which slot holds the value changes the result.
     */
    override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + (html_content?.hashCode() ?: 0)
        result = result * 37 + (one_bit_per_pixel_image_content?.hashCode() ?: 0)
        super.hashCode = result
      }
      return result
    }

    /**
     * Only the alternative that is set appears, so empty content prints as PrintContent{}.
     */
    override fun toString(): String {
      val result = mutableListOf<String>()
      if (html_content != null) result += """html_content=$html_content"""
      if (one_bit_per_pixel_image_content != null) result +=
          """one_bit_per_pixel_image_content=$one_bit_per_pixel_image_content"""
      return result.joinToString(prefix = "PrintContent{", separator = ", ", postfix = "}")
    }

    /**
     * copy goes through the constructor, so supplying both alternatives as non-null makes the init
     * check throw.
     */
    public fun copy(
      html_content: HtmlContent? = this.html_content,
      one_bit_per_pixel_image_content: OneBitPerPixelImageContent? =
          this.one_bit_per_pixel_image_content,
      unknownFields: ByteString = this.unknownFields,
    ): PrintContent = PrintContent(html_content, one_bit_per_pixel_image_content, unknownFields)

    /**
     * These properties are public and can be assigned directly, which skips the clearing done by
     * the setter methods. If both end up set, build() throws from the init check.
     */
    public class Builder : Message.Builder<PrintContent, Builder>() {
      public var html_content: HtmlContent? = null

      public var one_bit_per_pixel_image_content: OneBitPerPixelImageContent? = null

      // Setting one alternative nulls the other, so the last setter called decides the result. For
      // example, html_content(h).one_bit_per_pixel_image_content(img) leaves html_content null.
      // Passing null here clears both alternatives.
      public fun html_content(html_content: HtmlContent?): Builder {
        this.html_content = html_content
        this.one_bit_per_pixel_image_content = null
        return this
      }

      // This is the mirror of html_content(): it stores the image content and nulls html_content.
      public fun one_bit_per_pixel_image_content(one_bit_per_pixel_image_content:
          OneBitPerPixelImageContent?): Builder {
        this.one_bit_per_pixel_image_content = one_bit_per_pixel_image_content
        this.html_content = null
        return this
      }

      public override fun build(): PrintContent = PrintContent(
          html_content = html_content,
          one_bit_per_pixel_image_content = one_bit_per_pixel_image_content,
          unknownFields = buildUnknownFields()
      )
    }

    /**
     * The HTML alternative, holding a single string under tag 1. The default "" is also the proto3
     * default, and the encoder skips it. An empty html and a missing html therefore decode to the
     * same value.
     */
    public class HtmlContent(
      @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
      )
      @JvmField
      public val html: String = "",
      unknownFields: ByteString = ByteString.EMPTY,
    ) : Message<HtmlContent, HtmlContent.Builder>(ADAPTER, unknownFields) {
      override fun newBuilder(): Builder {
        val builder = Builder()
        builder.html = html
        builder.addUnknownFields(unknownFields)
        return builder
      }

      /**
       * Equality covers both html and unknownFields.
       */
      override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is HtmlContent) return false
        if (unknownFields != other.unknownFields) return false
        if (html != other.html) return false
        return true
      }

      override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
          result = unknownFields.hashCode()
          result = result * 37 + html.hashCode()
          super.hashCode = result
        }
        return result
      }

      /**
       * Unlike the optional fields elsewhere, html is always printed, even when it is "". Its
       * value goes through Wire's sanitize before it is embedded.
       */
      override fun toString(): String {
        val result = mutableListOf<String>()
        result += """html=${sanitize(html)}"""
        return result.joinToString(prefix = "HtmlContent{", separator = ", ", postfix = "}")
      }

      /**
       * Leaving out both arguments yields an equal but separate instance.
       */
      public fun copy(html: String = this.html, unknownFields: ByteString = this.unknownFields):
          HtmlContent = HtmlContent(html, unknownFields)

      public class Builder : Message.Builder<HtmlContent, Builder>() {
        public var html: String = ""

        public fun html(html: String): Builder {
          this.html = html
          return this
        }

        public override fun build(): HtmlContent = HtmlContent(
            html = html,
            unknownFields = buildUnknownFields()
        )
      }

      /**
       * The adapter registers the type URL and proto3 syntax, and encodes the message as
       * length-delimited bytes.
       */
      public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<HtmlContent> = object : ProtoAdapter<HtmlContent>(
          FieldEncoding.LENGTH_DELIMITED, 
          HtmlContent::class, 
          "type.googleapis.com/com.stripe.proto.api.sdk.PrintToEmbeddedPrinterRequest.PrintContent.HtmlContent",
          Syntax.PROTO_3, 
          null, 
          "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
        ) {
          // Must agree byte for byte with encode, so it skips an empty html in the same way. The
          // size is the unknown bytes plus the tag, the length prefix and the UTF-8 bytes of html.
          override fun encodedSize(value: HtmlContent): Int {
            var size = value.unknownFields.size
            if (value.html != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.html)
            return size
          }

          override fun encode(writer: ProtoWriter, value: HtmlContent) {
            if (value.html != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.html)
            writer.writeBytes(value.unknownFields)
          }

          // The reverse writer prepends what it is given. Writing unknownFields first places them
          // last in the output, which matches the order produced by the forward encode.
          override fun encode(writer: ReverseProtoWriter, value: HtmlContent) {
            writer.writeBytes(value.unknownFields)
            if (value.html != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.html)
          }

          // forEachTag reads up to the message end and returns the bytes gathered by
          // readUnknownField. If tag 1 appears more than once, the last value read is kept.
          override fun decode(reader: ProtoReader): HtmlContent {
            var html: String = ""
            val unknownFields = reader.forEachTag { tag ->
              when (tag) {
                1 -> html = ProtoAdapter.STRING.decode(reader)
                else -> reader.readUnknownField(tag)
              }
            }
            return HtmlContent(
              html = html,
              unknownFields = unknownFields
            )
          }

          // Only the unknown bytes are dropped. html is kept as it is.
          override fun redact(value: HtmlContent): HtmlContent = value.copy(
            unknownFields = ByteString.EMPTY
          )
        }

        private const val serialVersionUID: Long = 0L

        /**
         * Builder DSL, for example HtmlContent.build { html = "<p>x</p>" }.
         */
        public inline fun build(body: Builder.() -> Unit): HtmlContent = Builder().apply(body).build()
      }
    }

    /**
     * The image alternative, made of width (tag 1), height (tag 2) and raw bytes (tag 3). On the
     * wire the third field is named data; in Kotlin it is data_. Nothing in this class ties the
     * length of data_ to width or height.
     */
    public class OneBitPerPixelImageContent(
      @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
      )
      @JvmField
      public val width: Int = 0,
      @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
      )
      @JvmField
      public val height: Int = 0,
      @field:WireField(
        tag = 3,
        declaredName = "data",
        adapter = "com.squareup.wire.ProtoAdapter#BYTES",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
      )
      @JvmField
      public val data_: ByteString = ByteString.EMPTY,
      unknownFields: ByteString = ByteString.EMPTY,
    ) : Message<OneBitPerPixelImageContent, OneBitPerPixelImageContent.Builder>(ADAPTER,
        unknownFields) {
      override fun newBuilder(): Builder {
        val builder = Builder()
        builder.width = width
        builder.height = height
        builder.data_ = data_
        builder.addUnknownFields(unknownFields)
        return builder
      }

      /**
       * Fields are compared in declaration order after unknownFields. data_ is compared by
       * ByteString content.
       */
      override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is OneBitPerPixelImageContent) return false
        if (unknownFields != other.unknownFields) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (data_ != other.data_) return false
        return true
      }

      /**
       * Example with width 2, height 3, data hash d and unknown-field hash u:
       * ((u*37+2)*37+3)*37+d. Overflow wraps silently in Int arithmetic.
       */
      override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
          result = unknownFields.hashCode()
          result = result * 37 + width.hashCode()
          result = result * 37 + height.hashCode()
          result = result * 37 + data_.hashCode()
          super.hashCode = result
        }
        return result
      }

      /**
       * Every field is printed, zeros and empty bytes included. data_ is shown through
       * ByteString's own toString.
       */
      override fun toString(): String {
        val result = mutableListOf<String>()
        result += """width=$width"""
        result += """height=$height"""
        result += """data_=$data_"""
        return result.joinToString(prefix = "OneBitPerPixelImageContent{", separator = ", ",
            postfix = "}")
      }

      public fun copy(
        width: Int = this.width,
        height: Int = this.height,
        data_: ByteString = this.data_,
        unknownFields: ByteString = this.unknownFields,
      ): OneBitPerPixelImageContent = OneBitPerPixelImageContent(width, height, data_, unknownFields)

      /**
       * Defaults match the proto3 zero values, so a field that is never set behaves as absent on
       * the wire.
       */
      public class Builder : Message.Builder<OneBitPerPixelImageContent, Builder>() {
        public var width: Int = 0

        public var height: Int = 0

        public var data_: ByteString = ByteString.EMPTY

        public fun width(width: Int): Builder {
          this.width = width
          return this
        }

        public fun height(height: Int): Builder {
          this.height = height
          return this
        }

        public fun data_(data_: ByteString): Builder {
          this.data_ = data_
          return this
        }

        public override fun build(): OneBitPerPixelImageContent = OneBitPerPixelImageContent(
            width = width,
            height = height,
            data_ = data_,
            unknownFields = buildUnknownFields()
        )
      }

      public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<OneBitPerPixelImageContent> =
            object : ProtoAdapter<OneBitPerPixelImageContent>(
          FieldEncoding.LENGTH_DELIMITED, 
          OneBitPerPixelImageContent::class, 
          "type.googleapis.com/com.stripe.proto.api.sdk.PrintToEmbeddedPrinterRequest.PrintContent.OneBitPerPixelImageContent",
          Syntax.PROTO_3, 
          null, 
          "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
        ) {
          // A zero width or height and empty data are left out, matching encode. A negative int32
          // is encoded as a sign-extended varint, which takes 10 bytes plus the tag.
          override fun encodedSize(value: OneBitPerPixelImageContent): Int {
            var size = value.unknownFields.size
            if (value.width != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.width)
            if (value.height != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.height)
            if (value.data_ != ByteString.EMPTY) size +=
                ProtoAdapter.BYTES.encodedSizeWithTag(3, value.data_)
            return size
          }

          // Fields are written in ascending tag order, followed by any preserved unknown bytes.
          override fun encode(writer: ProtoWriter, value: OneBitPerPixelImageContent) {
            if (value.width != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.width)
            if (value.height != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.height)
            if (value.data_ != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 3,
                value.data_)
            writer.writeBytes(value.unknownFields)
          }

          // Fields are written in descending order, 3 then 2 then 1, because the reverse writer
          // prepends each one. The final output order is therefore the same as the forward encode.
          override fun encode(writer: ReverseProtoWriter, value: OneBitPerPixelImageContent) {
            writer.writeBytes(value.unknownFields)
            if (value.data_ != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 3,
                value.data_)
            if (value.height != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.height)
            if (value.width != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.width)
          }

          // Fields missing from the input keep their zero or empty defaults. Any other tag goes
          // into unknownFields.
          override fun decode(reader: ProtoReader): OneBitPerPixelImageContent {
            var width: Int = 0
            var height: Int = 0
            var data_: ByteString = ByteString.EMPTY
            val unknownFields = reader.forEachTag { tag ->
              when (tag) {
                1 -> width = ProtoAdapter.INT32.decode(reader)
                2 -> height = ProtoAdapter.INT32.decode(reader)
                3 -> data_ = ProtoAdapter.BYTES.decode(reader)
                else -> reader.readUnknownField(tag)
              }
            }
            return OneBitPerPixelImageContent(
              width = width,
              height = height,
              data_ = data_,
              unknownFields = unknownFields
            )
          }

          // Clears the unknown bytes only. Width, height and data_ are kept.
          override fun redact(value: OneBitPerPixelImageContent): OneBitPerPixelImageContent =
              value.copy(
            unknownFields = ByteString.EMPTY
          )
        }

        private const val serialVersionUID: Long = 0L

        public inline fun build(body: Builder.() -> Unit): OneBitPerPixelImageContent = Builder().apply(body).build()
      }
    }

    /**
     * Adapter for the oneof container. It relies on the nested adapters for the actual payloads.
     */
    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<PrintContent> = object : ProtoAdapter<PrintContent>(
        FieldEncoding.LENGTH_DELIMITED, 
        PrintContent::class, 
        "type.googleapis.com/com.stripe.proto.api.sdk.PrintToEmbeddedPrinterRequest.PrintContent",
        Syntax.PROTO_3, 
        null, 
        "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
      ) {
        // encodedSizeWithTag adds nothing for a null value, so only the alternative that is set is
        // counted. A set HtmlContent with an empty html still costs 2 bytes: one for the tag-1 key
        // and one for the zero length. This keeps the chosen alternative across a round trip.
        override fun encodedSize(value: PrintContent): Int {
          var size = value.unknownFields.size
          size += HtmlContent.ADAPTER.encodedSizeWithTag(1, value.html_content)
          size += OneBitPerPixelImageContent.ADAPTER.encodedSizeWithTag(2,
              value.one_bit_per_pixel_image_content)
          return size
        }

        // encodeWithTag writes nothing for null. At most one alternative produces output, because
        // init forbids both being set.
        override fun encode(writer: ProtoWriter, value: PrintContent) {
          HtmlContent.ADAPTER.encodeWithTag(writer, 1, value.html_content)
          OneBitPerPixelImageContent.ADAPTER.encodeWithTag(writer, 2,
              value.one_bit_per_pixel_image_content)
          writer.writeBytes(value.unknownFields)
        }

        // The image is written before the HTML because the reverse writer prepends. The result
        // then matches the forward encode's order: tag 1, then tag 2, then unknown bytes.
        override fun encode(writer: ReverseProtoWriter, value: PrintContent) {
          writer.writeBytes(value.unknownFields)
          OneBitPerPixelImageContent.ADAPTER.encodeWithTag(writer, 2,
              value.one_bit_per_pixel_image_content)
          HtmlContent.ADAPTER.encodeWithTag(writer, 1, value.html_content)
        }

        // Each tag fills its own variable. If the input holds both tag 1 and tag 2, both are set,
        // and the PrintContent constructor below throws from its init check.
        override fun decode(reader: ProtoReader): PrintContent {
          var html_content: HtmlContent? = null
          var one_bit_per_pixel_image_content: OneBitPerPixelImageContent? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> html_content = HtmlContent.ADAPTER.decode(reader)
              2 -> one_bit_per_pixel_image_content = OneBitPerPixelImageContent.ADAPTER.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return PrintContent(
            html_content = html_content,
            one_bit_per_pixel_image_content = one_bit_per_pixel_image_content,
            unknownFields = unknownFields
          )
        }

        // Redacts whichever alternative is present by calling its own adapter, then clears this
        // level's unknown bytes. A null alternative stays null.
        override fun redact(value: PrintContent): PrintContent = value.copy(
          html_content = value.html_content?.let(HtmlContent.ADAPTER::redact),
          one_bit_per_pixel_image_content =
              value.one_bit_per_pixel_image_content?.let(OneBitPerPixelImageContent.ADAPTER::redact),
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L

      public inline fun build(body: Builder.() -> Unit): PrintContent = Builder().apply(body).build()
    }
  }

  /**
   * Entry point for encoding or decoding a whole request. It delegates the content to
   * PrintContent.ADAPTER.
   */
  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PrintToEmbeddedPrinterRequest> =
        object : ProtoAdapter<PrintToEmbeddedPrinterRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      PrintToEmbeddedPrinterRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.sdk.PrintToEmbeddedPrinterRequest",
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      // The total is the unknown bytes plus the content's tagged size. That size is 0 when content
      // is null.
      override fun encodedSize(value: PrintToEmbeddedPrinterRequest): Int {
        var size = value.unknownFields.size
        size += PrintContent.ADAPTER.encodedSizeWithTag(1, value.content)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PrintToEmbeddedPrinterRequest) {
        PrintContent.ADAPTER.encodeWithTag(writer, 1, value.content)
        writer.writeBytes(value.unknownFields)
      }

      // Unknown bytes are written first so that they finish last in the prepended output.
      override fun encode(writer: ReverseProtoWriter, value: PrintToEmbeddedPrinterRequest) {
        writer.writeBytes(value.unknownFields)
        PrintContent.ADAPTER.encodeWithTag(writer, 1, value.content)
      }

      // A request with no tag 1 decodes with a null content. If tag 1 repeats, the last value read
      // replaces the earlier ones and they are not merged.
      override fun decode(reader: ProtoReader): PrintToEmbeddedPrinterRequest {
        var content: PrintContent? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> content = PrintContent.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PrintToEmbeddedPrinterRequest(
          content = content,
          unknownFields = unknownFields
        )
      }

      // Redacts recursively through PrintContent's adapter and clears the unknown bytes at the top
      // level.
      override fun redact(value: PrintToEmbeddedPrinterRequest): PrintToEmbeddedPrinterRequest =
          value.copy(
        content = value.content?.let(PrintContent.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * DSL entry point, for example PrintToEmbeddedPrinterRequest.build { content = c }.
     */
    public inline fun build(body: Builder.() -> Unit): PrintToEmbeddedPrinterRequest =
        Builder().apply(body).build()
  }
}
