// Stand-in for BaseRecyclerViewAdapterHelper 3's view holder (see BaseQuickAdapter).
package com.chad.library.adapter.base.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun setText(viewId: Int, value: CharSequence?) = apply { itemView.findViewById<TextView>(viewId).text = value }
}
