/*
 * Shows the details of one withdrawal on a full-screen page. The companion start method passes the
 * amount, display time and compact date as string extras. onCreate runs the base setup and then
 * initView, which reads those extras into the text views. The order text joins a fixed digit
 * prefix, the compact date and freshly drawn random digits, so it changes each time the page
 * opens.
 */
package com.velvidex.b.base.clip

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.velvidex.b.base.R
import com.velvidex.base.business.base.BaseActivity
import com.velvidex.base.business.base.BaseApp

import kotlin.random.Random

class CashDetailActivity : BaseActivity() {
    /**
     * The value reads "CashResultActivity", so log lines from this screen carry the same tag as
     * the list screen.
     */
    private val TAG = "CashResultActivity"

    override fun setLayoutId(): Int {
        return R.layout.activity_cash_detail
    }

    override fun setImmersionToolbar(): Toolbar? {
        return findViewById<View?>(R.id.immersion_toolbar) as Toolbar?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.initView()
    }

    private fun initView() {
        this.findViewById<ImageView>(R.id.ac_close).setOnClickListener { view: View? -> finish() }

        try {
            val money = this.intent.getStringExtra("money")
            val time = this.intent.getStringExtra("time")
            val dateLong = this.intent.getStringExtra("dateLong")
            Log.e(TAG, "money: " + money + ", time: " + time + ", dateLong: " + dateLong)
            this.findViewById<TextView>(R.id.ac_cash)
                .setText("+" + String.format("%.2f", money?.toDouble()))

            // A company name in the shell config takes precedence over appInfo.companyName().
            if (BaseApp.appInfo.appShellConfig.has("about_company_name")) {
                this.findViewById<TextView>(R.id.ac_r2)
                    .setText(BaseApp.appInfo.appShellConfig.optString("about_company_name"))
            } else {
                this.findViewById<TextView>(R.id.ac_r2).setText(BaseApp.appInfo.companyName())
            }

            this.findViewById<TextView>(R.id.ac_r4).setText(time)
            // A null dateLong becomes empty, so the order text is then just the prefix, a newline
            // and the random digits.
            this.findViewById<TextView>(R.id.ac_r5).setText(createOrderStr(dateLong ?: ""))
            this.findViewById<TextView>(R.id.ac_r6)
                .setText(this.getString(R.string.ac_tip, BaseApp.appInfo.appName()))
        } catch (e: Exception) {
            Log.e(TAG, "数据异常: " + e)
            e.printStackTrace()
        }
    }

    private fun createOrderStr(date: String): String {
        var randomStr = ""
        // 0..10 is inclusive, so eleven digits are appended. nextInt(0, 9) excludes 9, so each
        // digit is between 0 and 8.
        for (i in 0..10) {
            randomStr += Random.Default.nextInt(0, 9)
        }
        return "78567125645112751567291" + date + "\n" + randomStr
    }

    companion object {
        /**
         * Only the three strings are passed; CashDetailActivity computes nothing else from them.
         */
        fun start(context: Activity, money: String?, time: String?, dateLong: String?) {
            val starter = Intent(context, CashDetailActivity::class.java)
            starter.putExtra("money", money)
            starter.putExtra("time", time)
            starter.putExtra("dateLong", dateLong)
            context.startActivity(starter)
        }
    }
}
