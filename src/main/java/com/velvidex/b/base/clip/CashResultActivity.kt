/*
 * Lists withdrawal records passed in as a JSON array string and lets the user open one in
 * CashDetailActivity or delete it with a long press. initView attaches an anonymous adapter over
 * the shared list field, parses the datas extra into MCash items and scrolls to the last one. A
 * delete removes the row, notifies the adapter, tells the JavaScript side through removeHis and,
 * outside group 1, drops the same index from the comma-separated amounts kept in MStore.
 * ClipConfig, GroupUtils and the isShowIcon flags decide each row's label and icon.
 */
package com.velvidex.b.base.clip

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velvidex.b.base.R
import com.velvidex.b.base.js.call.JsCallNative
import com.velvidex.b.base.js.call.NativeCallJs
import com.velvidex.base.business.base.BaseActivity
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.utlis.GroupUtils
import com.velvidex.base.library.tool.MStore
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.widget.RadiusImageView

import org.json.JSONArray
import org.json.JSONObject

class CashResultActivity : BaseActivity() {
    private var recycler: RecyclerView? = null

    /**
     * Created in initView before the adapter is attached; the adapter reads it with !!, so it must
     * be set before any row binds.
     */
    var list: MutableList<MCash>? = null
    private val TAG = "CashResultActivity"

    override fun setLayoutId(): Int {
        return R.layout.activity_cash_result
    }

    override fun setImmersionToolbar(): Toolbar? {
        return findViewById<View?>(R.id.immersion_toolbar) as Toolbar?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.initView()
    }

    /**
     * Sends a JSON string with the time and position to the JavaScript function removeHis.
     * Exceptions are printed and not rethrown.
     */
    fun removeHis(time: String?, position: Int) {
        try {
            val `object` = JSONObject().put("time", time).put("position", position)
            NativeCallJs.JsFunctionCaller.callJsFunction("removeHis", `object`.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initView() {
        recycler = findViewById<View?>(R.id.recycler_cash) as RecyclerView?
        if (recycler != null) {
            recycler!!.setLayoutManager(LinearLayoutManager(this))
        }
        this.findViewById<View>(R.id.iv_back).setOnClickListener(View.OnClickListener { v: View? ->
            finish()
        })

        list = ArrayList<MCash>()
        val adapter: RecyclerView.Adapter<*> =
            object : RecyclerView.Adapter<MyViewHolder>() {
                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): MyViewHolder {
                    val view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_cash_holder, parent, false)
                    return MyViewHolder(view)
                }

                override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
                    val `object` = list!!.get(position)
                    if (`object` != null) {
                        holder.tvMoney!!.setTypeface(
                            ResourcesCompat.getFont(
                                holder.itemView.getContext(),
                                com.velvidex.base.R.font.cash
                            )
                        )
                        holder.tvTime!!.setText(`object`.time)
                        // Any value below 0.02 is shown as 0.01. Examples: "0.015" shows 0.01, "0"
                        // shows 0.01 and "0.02" shows 0.02.
                        var money: Double = `object`.money.toDouble()
                        if (money < 0.02) {
                            money = 0.01
                        }
                        holder.tvMoney!!.setText(String.format("%.2f", money))
                        // isShowAppName starts false only in groups 5, 7 and 10, which is why this
                        // else branch hides the head icon for exactly those groups.
                        if (ClipConfig.isShowAppName) {
                            holder.tv22!!.setText(
                                BaseApp.appInfo.appName() + "游戏提现"
                            )
                        } else {
                            if (GroupUtils.isG5() || GroupUtils.isG7() || GroupUtils.isG10()) {
                                holder.iv_head?.setVisibility(View.GONE)
                            }
                            holder.tv22!!.setText("游戏提现")
                        }

                        holder.tv_xq?.setOnClickListener(View.OnClickListener { v: View? ->
                            CashDetailActivity.start(
                                this@CashResultActivity,
                                `object`.money,
                                `object`.dateTime,
                                `object`.dateByLong
                            )
                        })
                    }
                    val itemView = holder.itemView
                    // The listener is set again on every bind, so the popup always acts on the
                    // holder's current row.
                    itemView.setOnLongClickListener(View.OnLongClickListener { v: View? ->
                        val popupMenu =
                            PopupMenu(this@CashResultActivity, v)
                        popupMenu.getMenuInflater()
                            .inflate(R.menu.menu_item, popupMenu.getMenu())
                        popupMenu.setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener { item: MenuItem ->
                            if (item.getItemId() == R.id.remove_item) {
                                // The position is read at click time rather than taken from bind,
                                // because earlier removals shift the rows.
                                val position = holder.adapterPosition
                                val t = list!!.get(position)
                                list!!.removeAt(position)
                                notifyItemRemoved(position)
                                // The JavaScript side receives the index the item had before
                                // removal, the same index that is cut from the stored amounts
                                // below.
                                removeHis(t.time, position)
                                if (!GroupUtils.isG1()) {
                                    // The stored amounts are split on commas and trimmed; any
                                    // entry that is not a number becomes null.
                                    val money: Array<Double?> =
                                        MStore.getString(ClipNotification.KEY_ALL_RECORD)
                                            .split(",")
                                            .map { it.trim().toDoubleOrNull() }
                                            .toTypedArray<Double?>()
                                    val __money = money.toMutableList()
                                    // If the stored list is not longer than the position, nothing
                                    // is removed and the list is saved again re-joined.
                                    if (money.size > position) {
                                        __money.removeAt(position)
                                    }
                                    val joinToString =
                                        __money.joinToString(separator = ",")
                                    MStore.putString(ClipNotification.KEY_ALL_RECORD, joinToString)
                                }
                            }
                            false
                        })
                        popupMenu.show()
                        true
                    })



                    // This runs after the block above, so when either flag is off it overrides
                    // tv22's text. INVISIBLE hides the icon but keeps its space, and tv_tt_bei
                    // takes the place of tv_tt.
                    if (JsCallNative.isShowIcon && MStore.getBoolean(
                            "isShowIcon",
                            true
                        )
                    ) {

                    } else {
                        holder.iv_head?.setVisibility(View.INVISIBLE)
                        holder.tv22?.setText("游戏提现")
                        holder.tv_tt_bei?.setVisibility(View.VISIBLE)
                        holder.tv_tt?.setVisibility(View.INVISIBLE)
                    }
                }

                override fun getItemCount(): Int {
                    return list!!.size
                }
            }
        recycler!!.setAdapter(adapter)

        try {
            val datas = this.intent.getStringExtra("datas")
            MLog.d(TAG, "数据: " + datas)
            // If datas is missing or is not a JSON array, the exception is logged and the list
            // stays empty.
            val msg = JSONArray(datas)

            val size = msg.length()
            for (i in 0..<size) {
                val `object` = msg.getJSONObject(i)
                // optString returns an empty string for a missing key.
                val time = `object`.optString("time")
                val money = `object`.optString("money")
                list!!.add(MCash(time, money))
            }
            recycler!!.getAdapter()!!.notifyDataSetChanged()
            // Scrolls to the last record. Example: with 5 records it scrolls to position 4.
            recycler!!.scrollToPosition(recycler!!.getAdapter()!!.getItemCount() - 1)
        } catch (e: Exception) {
            MLog.d(TAG, "数据异常: " + e)
            e.printStackTrace()
        }
    }

    /**
     * The fields are nullable because the row layout may lack a view; the optional ones are
     * reached with ?. at bind time.
     */
    internal inner class MyViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        var tvMoney: TextView? = view.findViewById(R.id.tv_money)
        var tv22: TextView? = view.findViewById(R.id.tv_22)
        var tvTime: TextView? = view.findViewById(R.id.tv_time)
        var iv_head: RadiusImageView? = view.findViewById(R.id.iv_head)
        var tv_tt: TextView? = view.findViewById(R.id.tv_tt)
        var tv_tt_bei: TextView? = view.findViewById(R.id.tv_tt_bei)
        var tv_xq: TextView? = view.findViewById(R.id.tv_xq)
    }

    companion object {
        /**
         * The whole record list travels as one JSON array string in the datas extra.
         */
        fun start(context: Activity, datas: String?) {
            val starter = Intent(context, CashResultActivity::class.java)
            starter.putExtra("datas", datas)
            context.startActivity(starter)
        }
    }
}
