/*
 * About screen: shows name, version and company from BaseApp.appInfo and opens the privacy and
 * agreement pages in BrowserActivity.
 */
package com.velvidex.b.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.browser.BrowserActivity
import com.velvidex.base.business.url.MUrlGet

/**
 * 关于页
 */
class AboutActivity : Activity() {

    companion object {
        /**
         * Starts the screen from any activity with a plain intent carrying no extras.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, AboutActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        val info = BaseApp.appInfo
        findViewById<TextView>(R.id.about_app_name).text = info.appName()
        findViewById<TextView>(R.id.about_app_version).text = info.appVersion()
        // The shell config's about_company_name wins; companyName() is used only when that key is
        // absent.
        findViewById<TextView>(R.id.about_company).text =
            info.getAppShellConfig().optString("about_company_name", info.companyName())
        findViewById<TextView>(R.id.privacy_about).setOnClickListener {
            BrowserActivity.start(this, MUrlGet.userPrivacyUrl())
        }
        findViewById<TextView>(R.id.agreement).setOnClickListener {
            BrowserActivity.start(this, MUrlGet.userAgreementUrl())
        }
    }
}
