package dev.zacsweers.redacted.annotations

import kotlin.annotation.AnnotationRetention.BINARY
import kotlin.annotation.AnnotationTarget.PROPERTY

/**
 * Marks a given property as being _not_ redacted.
 */
@Target(PROPERTY)
@Retention(BINARY)
public annotation class Unredacted
