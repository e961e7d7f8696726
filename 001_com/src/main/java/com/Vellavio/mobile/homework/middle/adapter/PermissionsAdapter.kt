/*
 * Shows each permission bean's name and state, with a divider under every row except the last.
 */
package com.Vellavio.mobile.homework.middle.adapter

import com.Vellavio.mobile.homework.middle.R
import com.Vellavio.mobile.homework.middle.bean.PermissionBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class PermissionsAdapter : BaseQuickAdapter<PermissionBean, BaseViewHolder>(R.layout.item_permission_list) {
	override fun convert(helper: BaseViewHolder, bean: PermissionBean) {
		// indexOf finds the first equal bean; with three rows, rows 0 and 1 keep the line and row
		// 2 hides it.
		helper.setText(R.id.tv_permission, bean.permission)
				.setText(R.id.tv_state, bean.state)
				.setGone(R.id.bottom_line,data.indexOf(bean)!=data.size - 1)
	}
}
