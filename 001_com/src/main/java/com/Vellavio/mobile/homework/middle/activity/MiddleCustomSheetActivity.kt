/*
 * Shows a sheet with a title, a description and a selectable list, all built from intent string
 * extras. It reports the tapped row through the event center. The title and description are hidden
 * when empty. items is a comma-separated string split into rows, and defaultIndex picks the row
 * highlighted by the adapter. A tap sends event 60001 with the row position and the action extra,
 * then closes the screen.
 */
package com.Vellavio.mobile.homework.middle.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView

import com.Vellavio.mobile.homework.middle.MyBaseActivity
import com.Vellavio.mobile.homework.middle.R
import com.Vellavio.mobile.homework.middle.adapter.MiddleCustomSheetAdapter
import com.Vellavio.mobile.homework.middle.bean.MiddleCommonPopupItemInfo
import com.sybelio.manager.EventCenterManager

class MiddleCustomSheetActivity : MyBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.middle_custom_sheet_activity)
        // Every extra is read as a string, defaultIndex included, and any of them may be null.
        val title = intent.getStringExtra("title")
        val describe = intent.getStringExtra("describe")
        val items = intent.getStringExtra("items")
        val defaultIndex = intent.getStringExtra("defaultIndex")
        val action = intent.getStringExtra("action")

        if (TextUtils.isEmpty(title)) {
            findViewById<TextView>(R.id.tv_custom_sheet_title).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_custom_sheet_title).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_custom_sheet_title).text = title
        }

        if (TextUtils.isEmpty(describe)) {
            findViewById<TextView>(R.id.tv_custom_sheet_des).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_custom_sheet_des).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_custom_sheet_des).text = describe
        }
        // With no items the list is hidden and no row can be tapped, so no event is ever sent.
        if (TextUtils.isEmpty(items)) {
            findViewById<ListView>(R.id.tv_custom_sheet_list).visibility = View.GONE
        } else {
            findViewById<ListView>(R.id.tv_custom_sheet_list).visibility = View.VISIBLE
            // For example "A,B,C" gives three rows, while "A,,B" gives an empty middle row.
            val list = items?.split(",")
            val adapter = MiddleCustomSheetAdapter(this, list)
            if (defaultIndex != null) {
                // A missing defaultIndex falls back to 0, and a non-numeric string throws
                // NumberFormatException.
                adapter.setIndex(Integer.parseInt(defaultIndex))
            } else {
                adapter.setIndex(0)
            }
            findViewById<ListView>(R.id.tv_custom_sheet_list).adapter = adapter
            findViewById<ListView>(R.id.tv_custom_sheet_list).onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
                view.isSelected = true
                // The position is zero-based and sent as a string, so the third row is sent as
                // "2".
                val item = MiddleCommonPopupItemInfo(position.toString(), action)
                EventCenterManager.synSendEvent(EventCenterManager.EventMessage(60001, item))
                // The sheet closes after the first tap, once the event has been sent.
                this@MiddleCustomSheetActivity.finish()
            }
        }

    }

    /**
     * Supplies this screen's fixed page name for the base activity.
     */
    override fun fillReportTitle(): String {
        return "公用的列表页"
    }
}
