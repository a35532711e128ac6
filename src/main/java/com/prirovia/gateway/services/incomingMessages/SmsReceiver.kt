/*
 * Rebuilds one SMS from the parts in an SMS_RECEIVED broadcast and drops a broadcast that carries
 * none. Parts are joined with no separator and a part without a body adds nothing, so "ab" and
 * "cd" arrive as "abcd".
 */
package com.prirovia.gateway.services.incomingMessages

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.provider.Telephony

/**
 * Hands the body of each received SMS (its parts joined) to [incomingMessage].
 */
class SmsReceiver(private val incomingMessage: IncomingMessage) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val parts = Telephony.Sms.Intents.getMessagesFromIntent(intent)
        if (parts.isNullOrEmpty()) return
        incomingMessage.onReceived(parts.joinToString("") { it.messageBody.orEmpty() })
    }
}
