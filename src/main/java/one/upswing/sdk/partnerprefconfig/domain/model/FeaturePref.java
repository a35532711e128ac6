/*
 * Holds four immutable feature settings, each a FeaturePrefEnum, read from JSON by the key on each
 * field and exposed only through getters. The no-argument constructor passes mask 15 to the masked
 * constructor, which substitutes defaults before calling the four-argument one.
 */
package one.upswing.sdk.partnerprefconfig.domain.model;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;

@Keep
public final class FeaturePref {

    /**
     * Determines the availability of Biometric Auth
     */
    @SerializedName("biometric")
    private final FeaturePrefEnum biometric;
    /**
     * Determines the availability of Crash Monitoring
     */
    @SerializedName("crashMonitoring")
    private final FeaturePrefEnum crashMonitoring;
    /**
     * Determines the availability of Analytics
     */
    @SerializedName("analytics")
    private final FeaturePrefEnum analytics;
    /**
     * Determines the availability of Firebase
     */
    @SerializedName("firebase")
    private final FeaturePrefEnum firebase;

    public FeaturePref(FeaturePrefEnum biometric, FeaturePrefEnum crashMonitoring, FeaturePrefEnum analytics, FeaturePrefEnum firebase) {
        this.biometric = biometric;
        this.crashMonitoring = crashMonitoring;
        this.analytics = analytics;
        this.firebase = firebase;
    }

    public FeaturePref() {
        // 15 is binary 1111, so all four bits are set: biometric, analytics and firebase become
        // OPTIONAL and crashMonitoring becomes DISABLED; the nulls passed here are never stored.
        this(null, null, null, null, 15, null);
    }

    // Bits of mask select the default for the matching argument
    public FeaturePref(FeaturePrefEnum biometric, FeaturePrefEnum crashMonitoring, FeaturePrefEnum analytics, FeaturePrefEnum firebase, int mask, DefaultConstructorMarker marker) {
        // Each bit is tested on its own: mask 2 keeps the given biometric, analytics and firebase
        // and replaces only crashMonitoring with DISABLED, while mask 0 keeps all four arguments
        // even if null. The marker is never read.
        this(
                (mask & 1) != 0 ? FeaturePrefEnum.OPTIONAL : biometric,
                (mask & 2) != 0 ? FeaturePrefEnum.DISABLED : crashMonitoring,
                (mask & 4) != 0 ? FeaturePrefEnum.OPTIONAL : analytics,
                (mask & 8) != 0 ? FeaturePrefEnum.OPTIONAL : firebase
        );
    }

    public final FeaturePrefEnum getAnalytics() {
        return this.analytics;
    }

    public final FeaturePrefEnum getBiometric() {
        return this.biometric;
    }

    public final FeaturePrefEnum getCrashMonitoring() {
        return this.crashMonitoring;
    }

    public final FeaturePrefEnum getFirebase() {
        return this.firebase;
    }
}
