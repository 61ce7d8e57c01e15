// Stand-in for the card reader SDK's log level (com.stripe.stripeterminal.log.LogLevel), which no registry serves.
// Only the value the app uses.
package com.stripe.stripeterminal.log

enum class LogLevel { VERBOSE }
