/*
 * MVP contract for picking a book. The Model returns RxJava Observables of grade lists and book
 * lists. The View has one set of loading and error callbacks for the whole page and a second set,
 * plus an empty state, for the book list alone, so the book area can load and fail on its own.
 */
package com.sybelio.middle.student.player.mvp.contract

import com.sybelio.middle.student.player.bean.BookListBean
import com.sybelio.middle.student.player.bean.GradeListBean

import io.reactivex.Observable

interface ChooseBookContract {
    interface Model{
        //获取年级列表数据
        fun getGradeList(scene:String): Observable<GradeListBean>
        //获取图书列表数据
        fun getBookList(clazzLevel:Int,scene:String): Observable<BookListBean>
    }
    interface View{
        //显示年级列表
        fun showGradeList(gradeList:MutableList<GradeListBean.GradeBean>)

        //显示图书列表
        fun showBookList(bookList: MutableList<BookListBean.BookBean>)

        //显示加载中
        fun showLoading()

        //隐藏加载中
        fun hideLoading()

        //显示错误
        fun showError(msg:String?)

        //显示获取图书加载中
        fun showBookLoading()

        //隐藏图书加载中
        fun hideBookLoading()

        //显示图书错误
        fun showBookError(msg: String?)

        //显示图书空状态
        fun showBookEmpty()
    }
    interface Presenter{
        fun getData(grade: Int?)
    }
}
