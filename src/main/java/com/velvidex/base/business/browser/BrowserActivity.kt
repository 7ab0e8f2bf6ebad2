/*
 * Shows the URL from the start intent in a WebView with JavaScript and DOM storage enabled. The
 * page title and a progress bar are shown, and the nav bar is optional. start packs the URL and
 * the hide flag into the intent, and onCreate reads them, wires the clients and loads the page.
 * Back steps through web history before closing the activity.
 */
package com.velvidex.base.business.browser

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import com.velvidex.base.R

/**
 * 网页页面(协议、客服等)
 */
class BrowserActivity : Activity() {

    /**
     * Looked up again on every access; !! throws if the layout lacks browser_web.
     */
    private val web: WebView get() = findViewById(R.id.browser_web)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_browser)
        // The nav bar is shown unless hideNavBar was passed as true; a missing extra counts as
        // false.
        findViewById<View>(R.id.browser)!!.visibility =
            if (intent.getBooleanExtra(KEY_HIDE_NAV, false)) View.GONE else View.VISIBLE
        findViewById<View>(R.id.browser_back)!!.setOnClickListener { finish() }
        val title = findViewById<TextView>(R.id.browser_title)!!
        val progress = findViewById<ProgressBar>(R.id.browser_progress)!!
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        web.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // The progress bar only changes visibility: it is shown when a page starts and
                // hidden when it finishes, never updated by percentage.
                progress.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                progress.visibility = View.GONE
            }
        }
        web.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, t: String?) {
                title.text = t ?: ""
            }
        }
        // A missing URL extra loads an empty string.
        web.loadUrl(intent.getStringExtra(KEY_URL) ?: "")
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (web.canGoBack()) web.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        web.destroy()
        super.onDestroy()
    }

    companion object {
        private const val KEY_URL = "url"
        private const val KEY_HIDE_NAV = "hideNavBar"

        fun start(activity: Activity, url: String, hideNavBar: Boolean = false) {
            activity.startActivity(Intent(activity, BrowserActivity::class.java)
                .putExtra(KEY_URL, url).putExtra(KEY_HIDE_NAV, hideNavBar))
        }
    }
}
