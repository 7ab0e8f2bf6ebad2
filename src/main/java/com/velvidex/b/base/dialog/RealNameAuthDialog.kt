/*
 * Collects a name and an ID number in a non-cancelable dialog, checks them locally, then submits
 * them through MNet.checkIdentityAuth. A click must pass these checks in order before auth runs: a
 * non-blank name, a non-blank ID, the 18-digit format check, and an age of at least 18 read from
 * the number. A successful result stores a flag and dismisses the dialog, and it is the only
 * dismissal in this code. A rejected or failed request starts downTimeBt, which locks the submit
 * button for ten seconds with an mm:ss countdown kept in countDownTimer.
 */
package com.velvidex.b.base.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.velvidex.b.base.R
import com.velvidex.b.base.utlis.realname.IDCardInfoExtractor
import com.velvidex.b.base.utlis.realname.IDCardValidator
import com.velvidex.base.business.net.bean.RealNameAuthResult
import com.velvidex.base.business.net.request.MNet
import com.velvidex.base.library.callback.MCallbackNet
import com.velvidex.base.library.tool.MStore
import com.velvidex.base.library.tool.MToast
import com.velvidex.base.library.tool.log.MLog

class RealNameAuthDialog(context: Context) : Dialog(context) {
    private var agreeButton: Button? = null
    private var name: EditText? = null
    private var idCard: EditText? = null

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_real_name_auth_dialog)
        setCancelable(false)
        window?.let {
            it.attributes = it.attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            it.setGravity(Gravity.CENTER)
            it.setBackgroundDrawableResource(android.R.color.transparent)
        }

        agreeButton = findViewById(R.id.tv_agree_continue)
        name = findViewById(R.id.editText_name)
        idCard = findViewById(R.id.editText_id_card)
        agreeButton?.setOnClickListener {
            if (name?.text.toString().isBlank()) {
                MToast.showLong("请输入姓名")
                return@setOnClickListener
            }

            if (idCard?.text.toString().isBlank()) {
                MToast.showLong("请输入身份证号")
                return@setOnClickListener
            }

            val validator = IDCardValidator()
            if (!validator.isValidate18IdCard(idCard?.text.toString())) {
                MToast.show("证件号码有误，未完成实名认证")
                return@setOnClickListener
            }

            val extractor = IDCardInfoExtractor(idCard?.text.toString())
            // Under-18 users only get a toast; auth is not attempted and the dialog stays open.
            if (extractor.age < 18) {
                MToast.showLong("未成年用户限制使用～")
            } else {
                auth()
            }
        }

        val string = context.getString(R.string.real_tip)
        // Bolds this phrase's four characters without underlining them; onClick does nothing, so
        // the span only styles the text.
        val start = string.indexOf("国家要求")
        val ss = SpannableString(string)
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isFakeBoldText = true
                ds.isUnderlineText = false
            }
        }, start, start + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // Applies the same styling to the three characters of this phrase.
        val start1 = string.indexOf("不存储")
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isFakeBoldText = true
                ds.isUnderlineText = false
            }
        }, start1, start1 + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tv_real_name_auth_tips).setText(ss)
    }

    private fun auth() {
        MNet.checkIdentityAuth(name?.text.toString(), idCard?.text.toString(),
            object : MCallbackNet<RealNameAuthResult> {
                override fun onSuccess(result: RealNameAuthResult) {
                    // The server message is shown whether or not the check passed.
                    if (!result.message.isBlank()) MToast.showLong(result.message)
                    if (result.success) {
                        // Records success under this key in MStore before closing the dialog.
                        MStore.putBoolean("has_show_real_name_toast", true)
                        dismiss()
                    } else {
                        downTimeBt()
                    }
                }

                // Network or server errors are handled like a rejection and also start the
                // lockout.
                override fun onFailed(errorCode: Int, errorInfo: String) {
                    MLog.d("cert/match onFailed: $errorCode, $errorInfo")
                    downTimeBt()
                }

            })
    }

    /**
     * Formats remaining milliseconds as mm:ss and drops whole hours; for example 9500 gives min 0
     * and second 9, so the result is 00:09.
     */
    private fun timeMS(time: Long): String {//转换成分秒
        val min = (time % (1000 * 60 * 60) / (1000 * 60)).toInt()
        val second = (time % (1000 * 60) / 1000).toInt()
        return "${append0(min)}:${append0(second)}"
    }

    /**
     * Left-pads values under 10 with one zero, so 7 becomes 07 and 12 stays 12.
     */
    private fun append0(t: Int): String {//字符串拼接
        return "${if (t < 10) "0" else ""}$t"
    }

    private var countDownTimer: CountDownTimer? = null
    fun downTimeBt() {
        // Cancels any running countdown first, so after repeated failures two timers never write
        // the button text at once.
        countDownTimer?.cancel()
        countDownTimer = null
        // Runs for ten seconds in one-second ticks; each tick shows the remaining time on the
        // button and keeps the button disabled.
        countDownTimer = object : CountDownTimer(10 * 1000, 1000) {   //设置倒计时10秒
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                val timeMS = timeMS(millisUntilFinished)
                if (agreeButton != null) {
                    agreeButton?.text = timeMS
                    agreeButton?.isEnabled = false
                }
            }

            @SuppressLint("SetTextI18n")
            override fun onFinish() {
                // Restores the submit label and re-enables and selects the button so another
                // attempt can be made.
                if (agreeButton != null) {
                    agreeButton?.text = "提交"
                    agreeButton?.isSelected = true
                    agreeButton?.isEnabled = true
                }
            }
        }
        countDownTimer?.start()
    }
}
