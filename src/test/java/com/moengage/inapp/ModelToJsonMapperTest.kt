/*
 * Checks the shape triggerToJson builds. Each TriggerCondition becomes a filter with action_name
 * and attributes under primary_condition.included_filters, in list order, and null attributes
 * become an empty object. An empty trigger gives an empty filters array and a null trigger gives
 * null. Robolectric supplies a working org.json.
 */
package com.moengage.inapp

import com.moengage.inapp.internal.model.meta.Trigger
import com.moengage.inapp.internal.model.meta.TriggerCondition
import com.moengage.inapp.internal.repository.ModelToJsonMapperKt.triggerToJson
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ModelToJsonMapperTest {

    @Test
    fun triggerBecomesFilterJson() {
        val trigger = Trigger(listOf(
            TriggerCondition("purchase", JSONObject().put("amount", 500)),
            TriggerCondition("app_open", null),
        ))
        // Comparing whole strings checks key order as well as the values.
        assertEquals(
            """{"primary_condition":{"included_filters":{"filters":[""" +
                """{"action_name":"purchase","attributes":{"amount":500}},""" +
                """{"action_name":"app_open","attributes":{}}]}}}""",
            triggerToJson(trigger).toString()
        )
        assertEquals(
            """{"primary_condition":{"included_filters":{"filters":[]}}}""",
            triggerToJson(Trigger(emptyList())).toString()
        )
        assertNull(triggerToJson(null))
    }
}
