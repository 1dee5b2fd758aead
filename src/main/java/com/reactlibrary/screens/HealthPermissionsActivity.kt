/*
 * Does one of two jobs, chosen by the intent extra "requesting_permission". When it is true, the
 * activity asks for the Health Connect permissions in setOfPermissions, passes the granted set to
 * TechnosHealthConnection and finishes. Otherwise it shows the privacy-policy page in a WebView,
 * using a URL built from EnvHelpers values.
 */
package com.reactlibrary.screens

import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.health.connect.client.PermissionController
import com.reactlibrary.healthconnection.TechnosHealthConnection
import com.reactlibrary.healthconnection.setOfPermissions
import com.reactlibrary.helpers.EnvHelpers

class HealthPermissionsActivity : AppCompatActivity() {
    private val requestPermissionActivityContract: ActivityResultContract<Set<String>, Set<String>> =
        PermissionController.createRequestPermissionResultContract()

    /**
     * Registered in a field initializer so registration happens before the activity starts, which
     * the Activity Result API requires.
     */
    private val requestPermissions: ActivityResultLauncher<Set<String>> =
        registerForActivityResult(requestPermissionActivityContract) { granted ->
            val healthConection = TechnosHealthConnection(this)
            healthConection.onRequestPermissionResult(granted)

            finish()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The early return skips WebView creation, so a permission request shows no page.
        if (intent.getBooleanExtra("requesting_permission", false)) {
            requestPermissions.launch(setOfPermissions)
            return
        }

        val webView = WebView(this)

        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?,
            ): Boolean {
                // Returning false keeps links loading inside this WebView instead of handing them
                // to another app.
                return false
            }
        }
        webView.loadUrl(privacyPolicyUrl)

        setContentView(webView)
    }

    private val privacyPolicyUrl: String
        get() {
            val appName = EnvHelpers.getAppName(this)
            val apiPrefix = EnvHelpers.getApiPrefix(appName)
            val apiEnv = EnvHelpers.getApiEnv()
            // Prefix and environment are joined with no separator to form the host's first label.
            return "https://$apiPrefix$apiEnv.health-api.example/api/v4/privacy_policy"
        }
}
