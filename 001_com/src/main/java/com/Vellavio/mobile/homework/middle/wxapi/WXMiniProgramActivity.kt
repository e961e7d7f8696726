/*
 * Trampoline activity that, when com.tencent.mm is installed, passes the launch intent's userName,
 * path and miniProgramType extras to WXManager.openMiniProgram, otherwise shows a toast, and then
 * closes itself.
 */
package com.Vellavio.mobile.homework.middle.wxapi

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import com.sybelio.jzt.wxapi.WXManager
import com.sybelio.view.toast.YQZYToast

/**
 *  @description 打开微信小程序的中转页面，打开后立即关闭
 */
class WXMiniProgramActivity :Activity(){

	private fun isAppInstalled(paramString: String): Boolean {
		return try {
			// Any exception, including the NameNotFoundException for an unknown package, is caught
			// and counts as not installed.
			packageManager.getApplicationInfo(paramString, PackageManager.GET_UNINSTALLED_PACKAGES)
			true
		} catch (localNameNotFoundException: Exception) {
			false
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		if(isAppInstalled("com.tencent.mm")){
			if (intent != null) {
				val userName = intent.getStringExtra("userName")
				val path = intent.getStringExtra("path")
				val miniProgramType = intent.getIntExtra("miniProgramType",0)
				WXManager.openMiniProgram(this, userName, path, miniProgramType)
			}
		}else{
			YQZYToast.getCustomToast("请先安装微信").show()
		}
		// Reached on every branch, so the activity closes as soon as onCreate ends.
		finish()
	}
}
