/*
 * Shows a screen offering two ways to recover a password and sends each tap to its own input
 * activity. onCreate titles the header, wires its back button to finish the screen, and makes the
 * activity the click listener for both rows. onClick picks the target by view id, logging a
 * statistics event only for the student-id route before starting the next activity.
 */
package com.Vellavio.mobile.homework.main.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager
import com.Vellavio.mobile.homework.main.MyBaseActivity
import com.Vellavio.mobile.homework.main.R
import com.Vellavio.mobile.homework.main.view.CommonHeaderView

/**
 * 找回密码方式列表 Activity
 **/
class RetrievePasswordTypeListActivity : MyBaseActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_retrieve_password_activity)

        // 点击返回
        findViewById<CommonHeaderView>(R.id.main_user_header).setOnClickBackListener(this)
        findViewById<CommonHeaderView>(R.id.main_user_header).setCenterText("找回密码")
        findViewById<CommonHeaderView>(R.id.main_user_header).setOnClickBackListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        // 根据学号找回
        findViewById<RelativeLayout>(R.id.rl_by_student_id).setOnClickListener(this)
        // 根据个人信息找回
        findViewById<RelativeLayout>(R.id.rl_by_person_info).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view throws on the !! here; an id other than the two rows falls through and does
        // nothing.
        when (v!!.id) {
            R.id.rl_by_student_id -> {
                // 打点 - 检索到忘记密码（student）
                StudentStatisticsManager.onEventInfo("m_AiBxllsP", "recover_by_account")
                // The event is logged before the new activity starts, so every tap on this row is
                // counted once.
                startActivity(Intent(this, InputAccountActivity::class.java))
            }
            R.id.rl_by_person_info -> {
                startActivity(Intent(this, InputPersonalInfoActivity::class.java))
            }
        }
    }

    /**
     * Supplies this screen's fixed page name for the base activity.
     */
    override fun fillReportTitle(): String {
        return "找回密码方式列表页"
    }
}
