/*
 * Receives each analytics event name and properties from registerMixPanelEvent.
 */
package com.example

/**
 * The partner's analytics, handed to the gateway SDK.
 */
fun interface AnalyticsTracker {
  fun track(eventName: String, properties: Map<String, Any?>)
}
