/*
 * Parses gateway_settings once, when the view model is built, with Gson into Settings. Any
 * BrowserConsent field the JSON omits is null. resolveConsentText replaces every <GATEWAY_NAME>:
 * with the name Prirovia, "<GATEWAY_NAME> will open" becomes "Prirovia will open".
 */
package com.example

import android.content.Context
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.tatacapital.moneyfy.R

/**
 * The gateway's settings as its screens read them (res/raw/gateway_settings.json).
 */
class GatewayViewModel(context: Context) : ViewModel() {

    class BrowserConsent(
        val show: Boolean?,
        val repeat: Boolean?,
        val title: String?,
        val subTitle: String?,
        val positiveBtnTxt: String?,
        val negativeBtnTxt: String?
    )

    private class Settings(val name: String, val browserConsent: BrowserConsent?)

    /**
     * use closes the raw resource's reader after parsing, even when Gson throws.
     */
    private val settings = context.resources.openRawResource(R.raw.gateway_settings).reader()
        .use { Gson().fromJson(it, Settings::class.java) }

    val priroviaName: String get() = settings.name

    fun browserConsent(): BrowserConsent? = settings.browserConsent

    /** Fills the gateway's name into a consent text. */
    fun resolveConsentText(text: String) = text.replace("<GATEWAY_NAME>", priroviaName)
}
