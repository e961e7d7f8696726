/*
 * MVP contract for the main listening screen. The Model fetches, as Observables of ResultData, the
 * screen info for a book id and audio type, the user's personal data, and the result of the
 * listening-time report. The Presenter turns user actions into View updates or into moves to other
 * screens.
 */
package com.sybelio.middle.student.player.mvp.contract

import android.content.Intent

import com.Vellavio.mobile.homework.library.BasePresenter
import com.Vellavio.mobile.homework.library.BaseView
import com.Vellavio.mobile.homework.middle.bean.OperateDialogBean
import com.sybelio.middle.student.player.bean.AudioInfo
import com.sybelio.middle.student.player.bean.MyData
import com.sybelio.middle.student.player.bean.PlayerMainInfo
import com.sybelio.middle.student.player.bean.ReportResultData
import com.sybelio.middle.student.player.bean.ResultData

import io.reactivex.Observable

interface ListenMainContract {
    interface Model{
        //获取主界面info
        fun getPlayerMainInfo(bookId:String?,audioType:String?): Observable<ResultData<PlayerMainInfo>>

        //获取个人数据
        fun getMyData(): Observable<ResultData<MyData>>
        
        //上传听力报告数据
        fun reportListenTime(listen:String): Observable<ResultData<ReportResultData>>
    }

    interface View: BaseView<Presenter> {
        //显示listview
        fun showListenListView(list:MutableList<AudioInfo>?)

        //加载中动画
        fun showLoadingView()

        //隐藏加载动画
        fun hideLoadingView()

        //显示本周听力任务图标
        fun showChangeType(operatorBean: OperateDialogBean)

        //显示头部信息
        fun showHeaderView(mainInfo: PlayerMainInfo?)

        //显示单元计数
        fun showUnitCount(showType:String? = "",walkCount:Int? = 0)

        fun setPlayingZone(url: String)

        /**
         * Receives the same bookId and audioType that loadData takes, so the view has what it
         * needs to request the same load again.
         */
        fun showError(msg:String?,bookId: String?,audioType: String?)

        fun showNetWorkErrorDialog()

    }

    interface Presenter: BasePresenter {
        //刷新数据
        fun loadData(bookId:String?,audioType: String?)

        /**
         * The view passes its onActivityResult arguments straight through, so the handling of
         * results stays in the presenter.
         */
        fun onActivityResult(requestCode:Int,resultCode:Int,data:Intent?)

        //播放音频操作
        fun playSound(pos:Int, data:List<AudioInfo>?,notAll:Boolean)

        //进入评测界面
        fun openPraise(link: String?)

        //查看我的数据
        fun openMyData()

        //跳转选书界面
        fun openChangeBook()

        //筛选切换X筛选/习题/课文
        fun makeFilterType()

        //筛选切换确认筛选类型
        fun changeFilterType(confirm:String,data: Any?)

        fun stopPlayer()

        /**
         * Takes no arguments, so whatever is sent to Model.reportListenTime comes from state the
         * presenter keeps.
         */
        fun uploadReport()
    }
}
