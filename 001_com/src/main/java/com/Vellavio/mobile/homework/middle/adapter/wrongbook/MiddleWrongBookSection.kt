/*
 * Wraps either a section header title or one wrong-book item for the sectioned index adapter. The
 * header constructor flags the entry as a header, and the item constructor stores the item as t.
 */
package com.Vellavio.mobile.homework.middle.adapter.wrongbook

import com.Vellavio.mobile.homework.middle.bean.MiddleWrongBookInfo
import com.chad.library.adapter.base.entity.SectionEntity

class MiddleWrongBookSection : SectionEntity<MiddleWrongBookInfo.WrongBookItemsBean.ItemsBean> {

    constructor(isHeader: Boolean, header: String) : super(isHeader, header)

    constructor(t: MiddleWrongBookInfo.WrongBookItemsBean.ItemsBean) : super(t)

}
