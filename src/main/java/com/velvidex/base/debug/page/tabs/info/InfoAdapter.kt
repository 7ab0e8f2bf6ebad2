/*
 * Shows InfoData rows as key and value text in a RecyclerView. updateData replaces the whole list
 * and redraws it. setKeyMinWidth sets a minimum width that is applied to each key as its row
 * binds.
 */
package com.velvidex.base.debug.page.tabs.info

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velvidex.base.R

/**
 * 键值列表
 */
class InfoAdapter(private val ctx: Context) : RecyclerView.Adapter<InfoAdapter.Holder>() {
    private val data = ArrayList<InfoData>()
    private var keyMinWidth = 0

    /**
     * Affects only rows bound after this call; rows already on screen keep their width until they
     * are rebound.
     */
    fun setKeyMinWidth(px: Int) {
        keyMinWidth = px
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(list: ArrayList<InfoData>) {
        // The items are copied into the adapter's own list, so later changes to the passed list do
        // not show.
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(ctx).inflate(R.layout.debug_plugin_base_info_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.key.minWidth = keyMinWidth
        holder.key.text = data[position].key
        holder.value.text = data[position].value
    }

    override fun getItemCount() = data.size

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val key: TextView = view.findViewById(R.id.debug_plugin_tv_key)!!
        val value: TextView = view.findViewById(R.id.debug_plugin_tv_value)!!
    }
}
