/*
 * Runs the account deletion flow: the user requests a verification code, types it in, has it
 * checked by the server, confirms in a dialog, and then a delete request is sent. Each server call
 * goes through MiddleRequestFactory.request with a listener that casts the response to
 * MiddleDeleteAccountResponseData and branches on isSuccess, with a toast on failure. A successful
 * code request starts a 60-second countdown that disables the code button and shows the remaining
 * seconds on it. The countdown timer and the isRunning flag are shared between startCountDown, its
 * callbacks and cancelCountDown, and onDestroy cancels the timer.
 */
package com.Vellavio.mobile.homework.middle.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.Vellavio.mobile.homework.library.manager.UserInfoManager
import com.Vellavio.mobile.homework.library.view.GetVerifyCodeButton
import com.Vellavio.mobile.homework.middle.MyBaseActivity
import com.Vellavio.mobile.homework.middle.R
import com.Vellavio.mobile.homework.middle.api.MiddleDeleteAccountApiParameter
import com.Vellavio.mobile.homework.middle.api.MiddleDeleteAccountCheckVerifyCodeApiParameter
import com.Vellavio.mobile.homework.middle.api.MiddleDeleteAccountGetVerifyCodeApiParameter
import com.Vellavio.mobile.homework.middle.api.MiddleDeleteAccountResponseData
import com.Vellavio.mobile.homework.middle.api.MiddleRequestFactory
import com.Vellavio.mobile.homework.middle.api.YQZYApiListener
import com.Vellavio.mobile.homework.middle.manager.LocalDataManager
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView
import com.Vellavio.mobile.homework.middle.view.MiddleDialog
import com.Vellavio.mobile.homework.middle.view.MiddleNormalDialog
import com.sybelio.library.dialogs.DialogFactory
import com.sybelio.network.api.ApiResponseData
import com.sybelio.view.toast.YQZYToast

class MiddleDeleteAccountActivity : MyBaseActivity(), View.OnClickListener {
    /**
     * Created lazily on the first countdown and reused for later ones with its original duration;
     * only cancelCountDown sets it back to null.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Assigned in showDialog before show(), so the cancel listener, which only fires after the
     * dialog is shown, always finds it set.
     */
    lateinit var dialog: MiddleNormalDialog
    /**
     * True from start() until onFinish, which makes repeated code requests during a running
     * countdown leave the timer alone.
     */
    var isRunning = false

    // Starts the resend countdown on the verify code button; ignored while one is running.
    private fun startCountDown(millisInFuture: Int, countDownInterval: Int) {
        if (isRunning) {
            return
        }
        if (null == countDownTimer) {
            countDownTimer = object : CountDownTimer(millisInFuture.toLong(), countDownInterval.toLong()) {
                override fun onFinish() {
                    isRunning = false
                    // Once the countdown ends, the same button is made clickable again and
                    // relabelled, so the user can ask for another code.
                    val button: GetVerifyCodeButton = findViewById(R.id.middle_get_Verify_Code)
                    button.setClickable(true)
                    val button2: Button = findViewById(R.id.middle_get_Verify_Code)
                    button2.text = resources.getString(R.string.middle_get_verify_code_again)
                }

                override fun onTick(millisUntilFinished: Long) {
                    val button: Button = findViewById(R.id.middle_get_Verify_Code)
                    // Integer division truncates, so 59400 ms left shows as 59 and the last tick
                    // before the finish shows 0 or 1.
                    button.text = (millisUntilFinished / 1000).toString() + "秒"
                }
            }
        }
        // Not null here, because it was either just created above or kept from an earlier run.
        countDownTimer!!.start()
        isRunning = true
        val button: GetVerifyCodeButton = findViewById(R.id.middle_get_Verify_Code)
        // Disabled only after start(), so the button stays locked until onFinish turns it back on.
        button.setClickable(false)
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so nothing happens.
        when (v?.id) {
            R.id.middle_get_Verify_Code -> {
                requestVerifyCode()
            }
            R.id.middle_commit_btn -> {
                // Only an empty field is blocked here; any other text, including spaces, is sent
                // to the server for checking.
                if (!TextUtils.isEmpty(getVerifyCodeInput())) {
                    checkVerifyCode()
                } else {
                    YQZYToast.getCustomToast("请输入验证码").show()
                }
            }
        }
    }

    private fun getVerifyCodeInput(): String {
        val editText: EditText = findViewById(R.id.et_phone_verify)
        return editText.text.toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.middle_delete_account_verify)
        initView()
    }

    private fun initView() {
        val middleCommonHeaderView: MiddleCommonHeaderView = findViewById(R.id.middle_common_header)
        middleCommonHeaderView.setCenterText("请先验证身份")
        (findViewById(R.id.middle_common_header) as MiddleCommonHeaderView).setOnClickBackListener(object : MiddleCommonHeaderView.OnClickBackListener {
            override fun onClickBackListener(viewId: Int) {
                finish()
            }
        })
        val tviewPhone: TextView = findViewById(R.id.tv_phone_num)
        // Shows the stored phone number that the verification code is tied to.
        tviewPhone.text = LocalDataManager.getUserPhoneNum()
        (findViewById(R.id.middle_get_Verify_Code) as GetVerifyCodeButton).setOnClickListener(this)
        (findViewById(R.id.middle_commit_btn) as Button).setOnClickListener(this)
    }

    private fun checkVerifyCode() {
        // The code is read from the input field at the moment of the call; the confirmation dialog
        // appears only when the server reports success.
        MiddleRequestFactory.request(MiddleDeleteAccountCheckVerifyCodeApiParameter(getVerifyCodeInput()), object : YQZYApiListener {
            override fun onApiCompleted(data: ApiResponseData?) {
                // A null response and an unsuccessful one are treated the same and both show the
                // wrong-code toast.
                if (data != null && (data as MiddleDeleteAccountResponseData).isSuccess) {
                    showDialog()
                } else {
                    YQZYToast.getCustomToast("验证码错误，请重试！").show()
                }
            }

            override fun onApiError(errorCode: Int, errorCodeMessage: String?) {
                YQZYToast.getCustomToast("$errorCodeMessage").show()
            }
        })
    }

    private fun reqDeleteAccount() {
        // Sends the field's current text again, so if the user edits the field after the check
        // succeeds, the edited text is what goes with the delete request.
        MiddleRequestFactory.request(MiddleDeleteAccountApiParameter(getVerifyCodeInput()), object : YQZYApiListener {
            override fun onApiCompleted(data: ApiResponseData?) {
                if (data != null && (data as MiddleDeleteAccountResponseData).isSuccess) {
                    // Local logout happens only after the server confirms the deletion; a failure
                    // leaves the session untouched and shows a retry toast.
                    UserInfoManager.logout()
                    YQZYToast.getCustomToast("账号已注销").show()
                } else {
                    YQZYToast.getCustomToast("注销账号出错请重试").show()
                }
            }

            override fun onApiError(errorCode: Int, errorCodeMessage: String?) {
                YQZYToast.getCustomToast("$errorCodeMessage").show()
            }
        })
    }

    private fun requestVerifyCode() {
        MiddleRequestFactory.request(MiddleDeleteAccountGetVerifyCodeApiParameter(), object : YQZYApiListener {
            override fun onApiCompleted(data: ApiResponseData?) {
                if (data != null && (data as MiddleDeleteAccountResponseData).isSuccess) {
                    // 60000 ms at 1000 ms ticks gives about 60 label updates before onFinish.
                    startCountDown(60000, 1000)
                } else {
                    YQZYToast.getCustomToast("验证码获取失败，请重试！").show()
                }
            }

            override fun onApiError(errorCode: Int, errorCodeMessage: String?) {
                YQZYToast.getCustomToast("$errorCodeMessage").show()
            }
        })
    }

    /**
     * Called from onDestroy so that no tick tries to update views after the activity is gone.
     */
    private fun cancelCountDown() {
        if (null != countDownTimer) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelCountDown()
    }

    fun showDialog() {
        // The positive listener starts the actual deletion request, and the negative one only
        // dismisses the dialog.
        dialog = MiddleDialog.getMiddleAlertDialog(
                this,
                "确认注销",
                "注销账号将清除你的班级信息、作业记录等该账号下的所有信息，且不可再使用该账号。",
                object : DialogFactory.DialogOnClickListener {
                    override fun onClick() {
                        reqDeleteAccount()
                    }
                },
                object : DialogFactory.DialogOnClickListener {
                    override fun onClick() {
                        dialog.cancel()
                    }
                }, false, "注销", "取消")
        dialog!!.show()
    }

    /**
     * Supplies a fixed title string to the base activity's hook.
     */
    override fun fillReportTitle(): String {
        return "删除账号验证"
    }
}
