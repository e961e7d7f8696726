/*
 * Keeps a RecyclerView adapter's items in its own mutable list and gives subclasses bounds-checked
 * access, whole-list replacement and single-row replacement with a change payload. The constructor
 * copies the passed list, so later changes to the caller's list are not seen here, while setData
 * adopts the given list itself. Click listeners and the context are only stored; subclasses read
 * them back when binding rows and inflating views.
 */
package com.sybelio.middle.student.player.adapter

import android.content.Context
import android.widget.AdapterView

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

abstract class BaseAdapter<T>(
    context: Context,
    data: List<T>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val appContext: Context = context
    private var data: MutableList<T> = ArrayList()
    private var context: Context? = null
    private var itemClickListener: AdapterView.OnItemClickListener? = null
    private var itemLongClickListener: AdapterView.OnItemLongClickListener? = null

    init {
        if (data != null) {
            this.data.addAll(data)
        }
        this.context = appContext
    }

    /**
     * Does nothing by default; a subclass overrides it to find and refresh a row from the item
     * alone.
     */
    open fun replaceItem(data: T) {
    }

    protected fun setData(data: MutableList<T>) {
        this.data = data
    }

    open fun getItem(position: Int): T? {
        // Positions outside 0 until size, negatives included, give null instead of throwing.
        return if (position in 0 until data.size) data[position] else null
    }

    protected fun getDataList(): MutableList<T> {
        return data
    }

    fun getData(): List<T> {
        return data
    }

    override fun getItemCount(): Int {
        return data.size
    }


    fun replaceItem(data: T?, position: Int) {
        // Null items and out-of-range positions are ignored silently.
        if (position < 0 || position >= this.data.size || data == null) {
            return
        }
        this.data[position] = data
        // Payload 1 lets a subclass that overrides the payload form of onBindViewHolder redraw
        // only part of the row.
        this.notifyItemChanged(position, 1)
    }

    fun replaceList(list: List<T>?) {
        data.clear()
        list?.let {
            data.addAll(it)
        }
        notifyDataSetChanged()
    }

    protected fun getContext(): Context? {
        return context
    }

    protected fun setContext(context: Context?) {
        this.context = context
    }

    protected fun getOnItemClickListener(): AdapterView.OnItemClickListener? {
        return itemClickListener
    }

    protected fun setOnItemClickListener(listener: AdapterView.OnItemClickListener?) {
        itemClickListener = listener
    }

    protected fun getOnItemLongClickListener(): AdapterView.OnItemLongClickListener? {
        return itemLongClickListener
    }

    protected fun setOnItemLongClickListener(listener: AdapterView.OnItemLongClickListener?) {
        itemLongClickListener = listener
    }
}
