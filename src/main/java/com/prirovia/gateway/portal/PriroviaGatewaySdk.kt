/*
 * Passes gateway events to the partner's tracker and to Sentry. registerMixPanelEvent forwards the
 * event unchanged and does nothing when no tracker is given. captureSentryMessage reports at INFO
 * when isSuccess is true and at ERROR otherwise. It adds only the event, intent and transactionId
 * tags that are not null.
 */
package com.prirovia.gateway.portal

import com.example.AnalyticsTracker
import io.sentry.Sentry
import io.sentry.SentryLevel

/**
 * The gateway SDK's entry point; its error reports live in PriroviaGatewaySdkExt.
 */
object PriroviaGatewaySdk {

  internal fun registerMixPanelEvent(
    tracker: AnalyticsTracker?,
    eventName: String,
    properties: Map<String, Any?>
  ) {
    tracker?.track(eventName, properties)
  }

  /**
   * Sends [message] to crash monitoring, tagged with the rest; nothing is sent until the app
   * initialises Sentry with a DSN.
   */
  internal fun captureSentryMessage(
    isSuccess: Boolean,
    message: String,
    event: String?,
    intent: String?,
    transactionId: String?
  ) {
    Sentry.captureMessage(message, if (isSuccess) SentryLevel.INFO else SentryLevel.ERROR) { scope ->
      event?.let { scope.setTag("event", it) }
      intent?.let { scope.setTag("intent", it) }
      transactionId?.let { scope.setTag("transactionId", it) }
    }
  }
}
