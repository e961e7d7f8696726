/*
 * Wraps each kind of row a home list can show into one entity type, so that a multi-type adapter
 * can read itemType to pick a layout. Each constructor sets itemType and fills only its own group
 * of fields, leaving the others at their defaults.
 */
package com.Vellavio.mobile.homework.middle.adapter.homeworklist

import com.Vellavio.mobile.homework.middle.bean.MiddleBannerInfo
import com.Vellavio.mobile.homework.middle.bean.MiddleHomeworkList
import com.Vellavio.mobile.homework.middle.bean.MiddleLearnHeaderInfo
import com.chad.library.adapter.base.entity.MultiItemEntity

class MainMultipleItem : MultiItemEntity {
    /**
     * Stays -1 until a constructor runs; because the setter is private, the type is fixed once the
     * item is built.
     */
    override var itemType = -1
        private set

    // Header信息
    var headerName = "" // header名称
    var subject = "" // header学科
    var isHaveMore = true // header是否需要查看更多

    // Homework条目数据
    var homewrokInfo: MiddleHomeworkList.HomeworksBean? = null

    // 是否显示空数据
    var isShowEmptyView: Boolean = false

    var bannerUrls:List<String>? = null
    var bannerInfos:List<MiddleBannerInfo>? = null


    /**
     * Header row; isHaveMore is taken from the argument, replacing its default of true.
     */
    constructor(itemType: Int, header: String, subject: String, haveMore: Boolean) {
        this.itemType = itemType
        this.headerName = header
        this.subject = subject
        this.isHaveMore = haveMore
    }

    constructor(itemType: Int, info: MiddleHomeworkList.HomeworksBean) {
        this.itemType = itemType
        this.homewrokInfo = info
    }

    constructor(itemType: Int, showEmptyView: Boolean) {
        this.itemType = itemType
        this.isShowEmptyView = showEmptyView
    }

    // 菱形入口
    var diamondData:List<MiddleLearnHeaderInfo.DiamondButtonsBean>?=null

    constructor(itemType: Int, diamondData: List<MiddleLearnHeaderInfo.DiamondButtonsBean>?){
        this.itemType = itemType
        this.diamondData = diamondData
    }

    /**
     * Either list may be null; both are stored as given.
     */
    constructor(itemType: Int, bannerUrls: List<String>?, bannerInfos: List<MiddleBannerInfo>?) {
        this.itemType = itemType
        this.bannerUrls = bannerUrls
        this.bannerInfos = bannerInfos
    }

    companion object {
        const val ITEM_TYPE_1 = 1
        const val ITEM_TYPE_2 = 2
        const val ITEM_TYPE_3 = 3

        const val ITEM_TYPE_4 = 4

    }
}
