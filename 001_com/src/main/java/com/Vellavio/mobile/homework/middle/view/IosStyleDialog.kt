/*
 * Shows a dialog built from one layout with a title text and two clickable texts, set up through
 * chained setters that each return the dialog. The three views are looked up in onCreate, which
 * runs on the first show(), so every setter must come after that or the lateinit access throws.
 */
package com.Vellavio.mobile.homework.middle.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.Vellavio.mobile.homework.middle.R

class IosStyleDialog : Dialog {

    lateinit var tvContext: TextView
    lateinit var tvPositive: TextView
    lateinit var tvNegative: TextView


    constructor(context: Context) : super(context)
    constructor(context: Context, themeResId: Int) : super(context, themeResId)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_tip_pdf_layout)
        tvContext = findViewById(R.id.tv_title_dialog)
        tvPositive = findViewById(R.id.tv_sure_dialog)
        tvNegative = findViewById(R.id.tv_cancel_dialog)
    }

    fun setNegativeClick(clickListener: View.OnClickListener): IosStyleDialog {
        tvNegative.setOnClickListener(clickListener)
        return this
    }

    /**
     * A null argument leaves the layout's own text in place; setPostiveText and setTitle behave
     * the same way.
     */
    fun setNegativeText(negativeText: String?): IosStyleDialog {
        negativeText?.let {
            tvNegative.text = it
        }
        return this
    }

    fun setPositiveClick(clickListener: View.OnClickListener): IosStyleDialog {
        tvPositive.setOnClickListener(clickListener)
        return this
    }


    fun setPostiveText(positiveText: String?): IosStyleDialog {
        positiveText?.let { tvPositive.text = it }
        return this

    }

    /**
     * A String argument picks this overload over Dialog's CharSequence one, so the text goes into
     * the layout's view.
     */
    fun setTitle(title: String?): IosStyleDialog {
        title?.let { tvContext.text = it }
        return this
    }

}
