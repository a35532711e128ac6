/*
 * Turns an in-app trigger into nested JSON for storage or transport. Each primary condition
 * becomes an object holding its event name and attributes. These objects are collected into a
 * filters array, which is wrapped under included_filters and then primary_condition. A null
 * trigger gives null rather than an empty object.
 */
package com.moengage.inapp.internal.repository;

import kotlin.jvm.internal.Intrinsics;
import com.moengage.inapp.internal.model.meta.Trigger;
import com.moengage.inapp.internal.model.meta.TriggerCondition;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps in-app trigger models to JSON.
 */

public final class ModelToJsonMapperKt {

    public static final JSONObject triggerConditionToJson(TriggerCondition triggerCondition)
            throws JSONException {
        Intrinsics.checkNotNullParameter(triggerCondition, "triggerCondition");

        JSONObject eventFilterJson = new JSONObject();
        eventFilterJson.put("action_name", triggerCondition.getEventName());
        JSONObject attr = triggerCondition.getAttributes();
        // A null or empty attribute object is replaced by a new empty one, so every condition
        // carries an attributes key even when it has no attributes.
        if (attr == null || attr.length() == 0) {
            attr = new JSONObject();
        }
        eventFilterJson.put("attributes", attr);
        return eventFilterJson;
    }

    public static final JSONObject triggerToJson(Trigger trigger) throws JSONException {
        if (trigger == null) {
            return null;
        }

        JSONObject triggerJson = new JSONObject();
        JSONArray eventFilters = new JSONArray();
        for (TriggerCondition tr : trigger.getPrimaryConditions()) {
            eventFilters.put(triggerConditionToJson(tr));
        }

        // For one condition on event E the result is
        // {"primary_condition":{"included_filters":{"filters":[{"action_name":"E","attributes":{}}]}}}.
        JSONObject singleFilter = new JSONObject().put("filters", eventFilters);
        JSONObject triggerFilter = new JSONObject().put("included_filters", singleFilter);
        triggerJson.put("primary_condition", triggerFilter);
        return triggerJson;
    }
}
