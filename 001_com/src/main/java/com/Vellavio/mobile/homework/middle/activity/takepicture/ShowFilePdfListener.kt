/*
 * Stateless singleton adapter listener whose empty onRenderError ignores page render failures.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture

import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter

internal object ShowFilePdfListener : PDFPagerAdapter.PDFPagerAdapterListener {

    override fun onRenderError(pageIndex: Int) {

    }

}
