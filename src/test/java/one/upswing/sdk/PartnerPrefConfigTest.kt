/*
 * Checks that PartnerPrefConfigDeserializer, registered on Gson for SDKRemoteConfigData, turns a
 * top-level JSON object, nested objects included, into the remoteConfig map, and any other JSON
 * into an empty map. Also pins the FeaturePref defaults.
 */
package one.upswing.sdk

import com.google.gson.GsonBuilder
import one.upswing.sdk.partnerprefconfig.domain.model.FeaturePref
import one.upswing.sdk.partnerprefconfig.domain.model.FeaturePrefEnum
import one.upswing.sdk.partnerprefconfig.domain.model.SDKRemoteConfigData
import one.upswing.sdk.partnerprefconfig.util.PartnerPrefConfigDeserializer
import org.junit.Assert.assertEquals
import org.junit.Test

class PartnerPrefConfigTest {

    private val gson = GsonBuilder()
        .registerTypeAdapter(SDKRemoteConfigData::class.java, PartnerPrefConfigDeserializer())
        .create()

    private fun parse(json: String) = gson.fromJson(json, SDKRemoteConfigData::class.java).remoteConfig

    @Test
    fun configObjectBecomesAMap() {
        val config = parse("""{"featurePref":{"biometric":"DISABLED"},"theme":{"background":"#FFFFFF"},"version":2}""")
        assertEquals(mapOf("biometric" to "DISABLED"), config["featurePref"])
        assertEquals(mapOf("background" to "#FFFFFF"), config["theme"])
        // The number 2 comes back as the Double 2.0, hence the comparison with 2.0 rather than 2.
        assertEquals(2.0, config["version"])
    }

    @Test
    fun anythingButAnObjectGivesAnEmptyMap() {
        assertEquals(emptyMap<String, Any?>(), parse("""[1, 2]"""))
        // The raw string holds a quoted JSON string primitive, which gives an empty map rather
        // than an error, like the array above.
        assertEquals(emptyMap<String, Any?>(), parse(""""just text""""))
    }

    @Test
    fun featurePrefDefaults() {
        val pref = FeaturePref()
        assertEquals(FeaturePrefEnum.OPTIONAL, pref.biometric)
        assertEquals(FeaturePrefEnum.DISABLED, pref.crashMonitoring)
        assertEquals(FeaturePrefEnum.OPTIONAL, pref.analytics)
        assertEquals(FeaturePrefEnum.OPTIONAL, pref.firebase)
    }
}
