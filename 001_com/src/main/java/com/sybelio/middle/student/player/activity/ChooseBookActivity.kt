/*
 * Lets the user pick a textbook from a horizontal row of grades above a vertical list of books,
 * both filled by ChooseBookPresenter through the ChooseBookContract.View callbacks. The first load
 * asks the presenter with a null grade. Tapping a grade stores its clazz_level and reloads the
 * books for it. Tapping a book marks it, keeps it in selectedBook and shows its name in a note
 * bar, and the confirm button returns its id and name as the activity result. error_view reports
 * the first load and book_error_view reports book loads, each with its own retry.
 */
package com.sybelio.middle.student.player.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager
import com.Vellavio.mobile.homework.middle.MyBaseFragmentActivity
import com.sybelio.middle.student.player.R
import com.sybelio.middle.student.player.adapter.BookListAdapter
import com.sybelio.middle.student.player.adapter.GradeListAdapter
import com.sybelio.middle.student.player.bean.BookListBean
import com.sybelio.middle.student.player.bean.GradeListBean
import com.sybelio.middle.student.player.constant.PlayerConstant
import com.sybelio.middle.student.player.mvp.contract.ChooseBookContract
import com.sybelio.middle.student.player.mvp.presenter.ChooseBookPresenter
import kotlinx.android.synthetic.main.activity_choose_book.*

class ChooseBookActivity : MyBaseFragmentActivity(), ChooseBookContract.View {

    private lateinit var gradeAdapter: GradeListAdapter
    private lateinit var bookAdapter: BookListAdapter
    // Stays null until a grade is tapped, so a book retry before then asks for the same null grade
    // as the first load.
    private var gradeLevel: Int? = null
    private lateinit var presenter: ChooseBookPresenter
    // Kept across book reloads, so the choice survives switching grades and is re-marked if the
    // new list holds the same id.
    private var selectedBook: BookListBean.BookBean? = null
    // The presenter reads this when it is built in initView, so a later change would not reach it.
    private var scene = "WALKMAN"
    override fun fillReportTitle(): String {
        return ChooseBookActivity::class.java.name
    }

    override fun initDataForFont(intent: Intent?) {
        super.initDataForFont(intent)
        intent?.apply {
            val getScene = getStringExtra("scene")
            // A missing or empty extra keeps the default scene.
            if (getScene.isNullOrEmpty()) {
                return@apply
            }
            scene = getScene
        }
    }

    override fun initView() {
        setContentView(R.layout.activity_choose_book)
        error_view.setBackgroundColor(resources.getColor(R.color.player_color_ffffff))
        book_error_view.setBackgroundColor(resources.getColor(R.color.player_color_f5f5f5))
        iv_back.setOnClickListener {
            finish()
        }
        tv_ok.setOnClickListener {
            // With no book chosen yet, confirm does nothing.
            selectedBook?.apply {
                val intent = Intent()
                intent.putExtra(PlayerConstant.getEXTRA_BOOK_ID(), id)
                intent.putExtra("bookName", name)
                setResult(RESULT_OK, intent)
                finish()
                // The analytics event still runs after finish(), because finish() does not end
                // this block.
                if (TextUtils.equals(scene, "WALKMAN")) {
                    SensorsDataAPIManager.getInstance().onlineEnStudent_walkman_bookselect(name)
                }
            }
        }
        recycler_grade.layoutManager = LinearLayoutManager(this)
        (recycler_grade.layoutManager as LinearLayoutManager).orientation = LinearLayoutManager.HORIZONTAL
        recycler_book.layoutManager = LinearLayoutManager(this)
        presenter = ChooseBookPresenter(this, scene)
        presenter.getData(null)
    }

    override fun showLoading() {
        error_view.show(1)
    }

    override fun hideLoading() {
        error_view.hide()
    }

    override fun showBookLoading() {
        book_error_view.show(1)
    }

    override fun hideBookLoading() {
        book_error_view.hide()
    }

    override fun showBookEmpty() {
        book_error_view.show(2, "该年级暂无教材")
    }

    override fun showBookError(msg: String?) {
        book_error_view.show(3, msg)
        book_error_view.setRetryBtnOnClickListen(View.OnClickListener {
            // Retries the grade last tapped.
            presenter.getData(gradeLevel)
        })
    }

    override fun showError(msg: String?) {
        error_view.show(3, msg)
        error_view.setRetryBtnOnClickListen(View.OnClickListener {
            presenter.getData(null)
        })
    }

    override fun showGradeList(gradeList: MutableList<GradeListBean.GradeBean>) {
        gradeAdapter = GradeListAdapter(gradeList)
        recycler_grade.adapter = gradeAdapter
        // Single choice: only the tapped grade stays flagged, and its clazz_level drives the book
        // request.
        gradeAdapter.setOnItemClickListener { adapter, view, position ->
            gradeAdapter.data.forEachIndexed { index, gradeBean ->
                gradeBean.is_selected = index == position
            }
            gradeAdapter.notifyDataSetChanged()
            gradeLevel = gradeAdapter.data[position].clazz_level
            presenter.getData(gradeLevel)
        }
    }

    override fun showBookList(bookList: MutableList<BookListBean.BookBean>) {
        bookAdapter = BookListAdapter(bookList)
        bookAdapter.setOnItemClickListener { adapter, view, position ->
            if (book_error_view.visibility == View.VISIBLE) {
                return@setOnItemClickListener
            }
            bookAdapter.data.forEachIndexed { index, bookBean ->
                bookBean.isSelected = index == position
            }
            bookAdapter.notifyDataSetChanged()
            selectedBook = bookAdapter.data[position]
            rl_note.visibility = View.VISIBLE
            tv_note.text = "已选《${selectedBook?.name}》"
        }
        // Keep the previous choice, otherwise take the book already marked as selected
        selectedBook?.apply {
            // Every item is reset by id match, so a previous book missing from this list leaves
            // none marked.
            bookAdapter.data.forEachIndexed { index, bookBean ->
                bookBean.isSelected = (bookBean.id == this.id)
            }
        } ?: run {
            // Falls back to flags that came with the data; if several are set, the last one ends
            // up in selectedBook.
            bookAdapter.data.forEach {
                if (it.isSelected) {
                    selectedBook = it
                    rl_note.visibility = View.VISIBLE
                    tv_note.text = "已选《${selectedBook?.name}》"
                }
            }
        }
        // The adapter is attached after the flags are settled, so the first bind already shows the
        // mark without another notify.
        recycler_book.adapter = bookAdapter
    }
}
