/*
 * Reads the active SIM subscriptions. Without READ_PHONE_STATE the call throws SecurityException,
 * which becomes null. A device without the subscription service also gives null. A list is passed
 * through as the system returns it.
 */
package com.example;

import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import java.util.List;

public final class SimUtils {

    private SimUtils() {
    }

    /** The active SIM subscriptions; null when they can't be read. */
    public static List<SubscriptionInfo> getSubscriptions(Context context) {
        try {
            SubscriptionManager manager =
                    (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            return manager == null ? null : manager.getActiveSubscriptionInfoList();
        } catch (SecurityException e) {
            return null;
        }
    }
}
