package one.upswing.sdk;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * The type of the partner's remote config: a JSON object read as a map.
 */
public final class RemoteConfigMapType extends TypeToken<Map<String, Object>> {
}
