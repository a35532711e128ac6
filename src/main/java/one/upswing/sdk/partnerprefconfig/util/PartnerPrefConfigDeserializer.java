package one.upswing.sdk.partnerprefconfig.util;

import com.example.DeserializeContext;
import com.example.EmptyMaps;
import com.example.GenericTypeToken;
import com.example.JsonNode;
import com.example.TreeDeserializer;
import com.google.gson.Gson;
import com.google.gson.internal.bind.JsonTreeReader;

import java.lang.reflect.Type;
import java.util.Map;

import one.upswing.sdk.RemoteConfigMapType;
import one.upswing.sdk.partnerprefconfig.domain.model.SDKRemoteConfigData;

public final class PartnerPrefConfigDeserializer implements TreeDeserializer {

    @Override
    public final Object deserialize(JsonNode jsonElement, Type type, DeserializeContext context) {
        try {
            Gson gson = new Gson();
            GenericTypeToken typeToken = GenericTypeToken.get(new RemoteConfigMapType().getType());
            return new SDKRemoteConfigData(
                    ((Map) (jsonElement == null ? null : gson.b(
                            new JsonTreeReader(jsonElement),
                            typeToken
                    )))
            );
        } catch (Exception e) {
            return new SDKRemoteConfigData(EmptyMaps.EMPTY);
        }
    }
}
