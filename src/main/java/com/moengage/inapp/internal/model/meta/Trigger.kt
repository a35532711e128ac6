package com.moengage.inapp.internal.model.meta

import org.json.JSONObject

/**
 * The events that show an in-app campaign.
 */
class Trigger(val primaryConditions: List<TriggerCondition>)

/**
 * One event of a [Trigger], with the attributes it must carry (none when null).
 */
class TriggerCondition(val eventName: String, val attributes: JSONObject?)
