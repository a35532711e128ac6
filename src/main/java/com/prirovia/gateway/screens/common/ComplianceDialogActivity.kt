/*
 * Gates the start of TransactionProcessActivity behind a browser-consent dialog. start() packs the
 * url, intentType and brokerConfig into the launch intent. onCreate reads the consent config from
 * GatewayViewModel and the stored choices in private SharedPreferences, then either shows the
 * dialog or forwards straight away. The dialog's buttons record the choice under "browser_consent"
 * or "denied_consent" and call launchTransaction. That method passes url and intentType through,
 * adds the userAgreed flag and finishes this activity, so it is left only as a pass-through
 * screen.
 */
package com.prirovia.gateway.screens.common

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.example.DependencyGraph
import com.example.DisplayUtils
import com.example.GatewayViewModel
import com.example.PreferenceHelper
import com.example.ViewModelProviderFactory
import com.prirovia.gateway.data.models.BrokerConfig
import com.prirovia.gateway.screens.transaction.activity.TransactionProcessActivity
import com.tatacapital.moneyfy.R
import java.net.URL
import javax.inject.Inject

class ComplianceDialogActivity : AppCompatActivity() {

    private val preferences by lazy {
        getSharedPreferences("com.prirovia.gateway", Context.MODE_PRIVATE)
    }

    private var brokerConfig: BrokerConfig? = null

    @Inject
    lateinit var appViewModelFactory: ViewModelProviderFactory

    private val viewModel by lazy {
        ViewModelProvider(this, appViewModelFactory)[GatewayViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come before the viewModel lazy is first read at the consent check, or the
        // lateinit factory throws.
        DependencyGraph.instance().component().inject(this)
        super.onCreate(savedInstanceState)
        //make status bar transparent
        window.statusBarColor = Color.TRANSPARENT
        setContentView(R.layout.scgateway_activity_compliance_dialog)
        // When show is false or null, the transaction launches with userAgreed false. When repeat
        // is true, the dialog appears every time. Otherwise a stored denial wins over a stored
        // approval, and the dialog appears only if neither choice is stored.
        if(viewModel.browserConsent()?.show == true) {
            if (viewModel.browserConsent()?.repeat == true) showConsentDialog()
            else {
                val isDenied = preferences.getBoolean("denied_consent", false)
                val isAllowed = preferences.getBoolean("browser_consent", false)
                if (isDenied)
                    launchTransaction(false)
                else if (!isAllowed)
                    showConsentDialog()
                else
                    launchTransaction(true)
            }
        } else
            launchTransaction(false)
    }

    // Replaces <BROKER_URL> with the broker login host minus its first label
    private fun injectBrokerUrl(s: String, brokerConfig: BrokerConfig?) : String {
        var text = s
        try {
            val uri = URL(brokerConfig?.baseLoginURL)
            val split: List<String> = uri.host.split(".")
            var domain = ""
            // This drops the first host label, so "auth.example.com" gives "example.com" and a
            // single-label host gives an empty string; a null or malformed baseLoginURL throws
            // inside the try and leaves the text unchanged.
            split.forEachIndexed { index, part ->
                if (index != 0) {
                    if (domain != "") domain += "."
                    domain += part
                }
            }
            text = text.replace("<BROKER_URL>", domain)
        } catch(e: Exception) {}
        return text
    }

    private fun launchTransaction(userAgreed: Boolean) {
        // The !! calls throw if the extras are missing; start() always supplies both.
        val url = intent.getStringExtra("url")!!
        val intentType = intent.getStringExtra("intentType")!!
        val intent = Intent(this, TransactionProcessActivity::class.java).apply {
            // With CLEAR_TOP and SINGLE_TOP, an existing TransactionProcessActivity in the task is
            // reused through onNewIntent and the activities above it are cleared.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            putExtra("url", url)
            putExtra("intentType", intentType)
            putExtra("userAgreed", userAgreed)
        }
        startActivity(intent)
        finish()
    }

    private fun showConsentDialog() {
        // brokerConfig is read only when the dialog is needed; a null value leaves <BROKER_URL>
        // unreplaced.
        brokerConfig = intent?.extras?.getParcelable("brokerConfig")
        val dialog = AlertDialog.Builder(this)
        // Configured consent text is resolved and has the broker domain injected; when no title is
        // configured, the string resource filled with priroviaName is used.
        val title = viewModel.browserConsent()?.title
            ?.let { injectBrokerUrl(viewModel.resolveConsentText(it), brokerConfig) }
            ?: getString(R.string.compliance_dialog_title, viewModel.priroviaName)
        dialog.setCustomTitle(TextView(this).apply {
            setPadding(
                DisplayUtils.dpToPx(context, 25),
                DisplayUtils.dpToPx(context, 20),
                DisplayUtils.dpToPx(context, 25),
                DisplayUtils.dpToPx(context, 5)
            )
            setTypeface(null, Typeface.BOLD)
            setTextColor(Color.BLACK)
            textSize = 17f
            text = title
        })
        val message = viewModel.browserConsent()?.subTitle
            ?.let { injectBrokerUrl(viewModel.resolveConsentText(it), brokerConfig) }
            ?: getString(R.string.compliance_disclosure_message, viewModel.priroviaName)
        dialog.setMessage(message)
        // Storing "browser_consent" lets later non-repeat runs skip the dialog and launch with
        // userAgreed true.
        dialog.setPositiveButton(
            viewModel.browserConsent()?.positiveBtnTxt ?: "Yes"
        ) { _, _ ->
            PreferenceHelper.set(preferences, "browser_consent", true)
            launchTransaction(true)
        }
        // Storing "denied_consent" makes later non-repeat runs launch with userAgreed false
        // without asking.
        dialog.setNegativeButton(
            viewModel.browserConsent()?.negativeBtnTxt ?: "Cancel"
        ) { _, _ ->
            PreferenceHelper.set(preferences, "denied_consent", true)
            launchTransaction(false)
        }
        dialog.create().apply {
            // With cancelling turned off, back or an outside tap cannot dismiss the dialog without
            // a choice, so a button must launch the transaction.
            setCancelable(false)
            show()
            // getButton returns the buttons only after show() has built the dialog, which is why
            // these lines follow show().
            getButton(DialogInterface.BUTTON_POSITIVE).isAllCaps = false
            getButton(DialogInterface.BUTTON_NEGATIVE).isAllCaps = false
        }
    }

    companion object {
        fun start(context: Context, urlToLaunch: String, intentType: String, brokerConfig: BrokerConfig?) {
            val starter = Intent(context, ComplianceDialogActivity::class.java)
                .apply {
                    putExtra("url", urlToLaunch)
                    putExtra("intentType", intentType)
                    putExtra("brokerConfig", brokerConfig)
                }
            context.startActivity(starter)
        }
    }
}
