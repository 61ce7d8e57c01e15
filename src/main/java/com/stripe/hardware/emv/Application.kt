package com.stripe.hardware.emv

internal data class Application(
  val preferredName: String,
  val id: String,
  val languagePreferences: List<String>?,
  val tlvBlob: String,
  val requiresAccountSelection: Boolean,
  val canAutomaticallySelectApplication: Boolean,
) {
  companion object {
    /**
     * May return null if the provided blob is not valid TLV
     */
    fun fromApplicationTlv(
      blob: String,
      automaticSelectionEnabled: Boolean
    ): Application? {
      val map = TlvMap.toTlvMap(blob) ?: return null
      // Parsing a field from the map can throw when a tag is missing or malformed; any such
      // failure yields null rather than propagating.
      return runCatching {
        Application(
          preferredName = map.applicationName,
          id = map.dedicatedFileName,
          requiresAccountSelection = map.sourceType == SourceType.INTERAC_PRESENT,
          languagePreferences = map.languagePreferences,
          tlvBlob = blob,
          canAutomaticallySelectApplication =
            if (automaticSelectionEnabled) map.automaticallySelectApplication else false,
        )
      }
        .getOrNull()
    }

    /**
     * Parses a given blob to an [Application], essentially leaving it as plaintext if the necessary fields
     * aren't present to be (consistently) represented as TLV
     */
    fun fromApplicationTlvOrPlaintext(
      blobOrPlaintext: String,
      automaticSelectionEnabled: Boolean
    ): Application {
      // When the blob is not usable TLV, the raw string becomes the display name, with an empty id
      // and blob and no selection flags.
      return fromApplicationTlv(blobOrPlaintext, automaticSelectionEnabled) ?: Application(
        preferredName = blobOrPlaintext,
        id = "",
        languagePreferences = null,
        tlvBlob = "",
        requiresAccountSelection = false,
        canAutomaticallySelectApplication = false,
      )
    }
  }
}
