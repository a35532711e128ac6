/*
 * Turns a JSON tree into SDKRemoteConfigData by reading it as a map whose type comes from
 * RemoteConfigMapType. Any exception while reading yields data over an empty map instead of an
 * error.
 */
package one.upswing.sdk.partnerprefconfig.util;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.google.gson.internal.bind.JsonTreeReader;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Map;

import one.upswing.sdk.RemoteConfigMapType;
import one.upswing.sdk.partnerprefconfig.domain.model.SDKRemoteConfigData;

public final class PartnerPrefConfigDeserializer implements JsonDeserializer {

    @Override
    public final Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) {
        try {
            // A fresh Gson is used rather than the passed context, so adapters registered on the
            // outer Gson do not apply to the map contents.
            Gson gson = new Gson();
            TypeToken typeToken = TypeToken.get(new RemoteConfigMapType().getType());
            // A null element gives data over a null map, not an empty one, so the two cases reach
            // callers differently.
            return new SDKRemoteConfigData(
                    ((Map) (jsonElement == null ? null : gson.fromJson(
                            new JsonTreeReader(jsonElement),
                            typeToken
                    )))
            );
        } catch (Exception e) {
            return new SDKRemoteConfigData(Collections.emptyMap());
        }
    }
}
