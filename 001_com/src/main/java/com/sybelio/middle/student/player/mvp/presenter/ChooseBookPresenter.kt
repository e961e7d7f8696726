/*
 * Drives the book-choosing screen in two stages: fetch the grade list for the scene, work out the
 * selected grade, show the grades, then fetch and show that grade's books. Passing a known grade
 * to getData skips the first stage. Both requests go through Transformer.switchSchedulers, and the
 * grade stage reports through the view's general loading and error calls while the book stage uses
 * the book-specific ones.
 */
package com.sybelio.middle.student.player.mvp.presenter

import com.sybelio.library.net.interceptor.Transformer
import com.sybelio.library.net.observer.CommonObserver
import com.sybelio.middle.student.player.bean.BookListBean
import com.sybelio.middle.student.player.bean.GradeListBean
import com.sybelio.middle.student.player.mvp.contract.ChooseBookContract
import com.sybelio.middle.student.player.mvp.model.ChooseBookModel

class ChooseBookPresenter(private val mView: ChooseBookContract.View,private val scene:String) : ChooseBookContract.Presenter {

    private var model: ChooseBookContract.Model = ChooseBookModel()

    // grade used when the server marks none as selected
    private val defaultClazzLevel = 7

    /**
     * A null clazzLevel means no grade is known yet, so the grade list is loaded first and picks
     * one.
     */
    override fun getData(clazzLevel: Int?) {
        if (clazzLevel == null){
            getGrade()
        } else {
            getBook(clazzLevel)
        }
    }

    private fun getGrade(){
        mView.showLoading()
        model.getGradeList(scene).compose(Transformer.switchSchedulers()).subscribe(object : CommonObserver<GradeListBean>(){
            override fun onSuccess(bean: GradeListBean?) {
                if (bean?.data?.list != null && bean.data!!.list.isNotEmpty()){
                    var selectlevel:Int = defaultClazzLevel
                    val gradeList = bean.data!!.list
                    // Every entry is scanned, so if several are flagged the last one wins; if none
                    // is, selectlevel stays 7.
                    gradeList.forEach {
                        if (it.is_selected){
                            selectlevel = it.clazz_level
                        }
                    }
                    // This also runs when the server itself selected grade 7, where marking it
                    // again changes nothing. If the list has no grade 7, nothing is marked, yet
                    // books are still requested for 7.
                    if (selectlevel == defaultClazzLevel){
                        gradeList.forEach {
                            if (it.clazz_level == defaultClazzLevel){
                                it.is_selected = true
                            }
                        }
                    }
                    mView.hideLoading()
                    mView.showGradeList(gradeList as MutableList<GradeListBean.GradeBean>)
                    getBook(selectlevel)
                } else {
                    mView.showError("数据异常,请稍后重试")
                }
            }

            override fun onError(errorMsg: String?) {
                mView.showError(errorMsg)
            }

        })
    }

    private fun getBook(clazzLevel:Int){
        mView.showBookLoading()

        model.getBookList(clazzLevel,scene).compose(Transformer.switchSchedulers()).subscribe(object : CommonObserver<BookListBean>(){
            override fun onSuccess(bean: BookListBean?) {
                // A null list is a data error; an empty list shows the empty state instead of a
                // book list.
                if (bean?.data?.list != null){
                    if (bean.data!!.list.isEmpty()){
                        mView.showBookEmpty()
                    } else {
                        mView.hideBookLoading()
                        mView.showBookList(bean.data!!.list as MutableList<BookListBean.BookBean>)
                    }
                } else {
                    mView.showBookError("数据异常,请稍后重试")
                }
            }

            override fun onError(errorMsg: String?) {
                mView.showBookError(errorMsg)
            }

        })
    }
}
