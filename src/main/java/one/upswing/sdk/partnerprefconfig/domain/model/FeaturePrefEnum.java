/*
 * DISABLED makes biometricAuthUtil return the no-op util instead of BiometricAuthUtil.
 */
package one.upswing.sdk.partnerprefconfig.domain.model;

import androidx.annotation.Keep;

@Keep
public enum FeaturePrefEnum {
    OPTIONAL,
    DISABLED
}
