package one.upswing.sdk.partnerprefconfig.domain.model

import androidx.annotation.Keep

/**
 * The partner's remote config, as read by PartnerPrefConfigDeserializer.
 */
@Keep
data class SDKRemoteConfigData(val remoteConfig: Map<String, Any?>)
