/*
 * Backs a homework input screen for both teachers and students. loadData reads the task id,
 * subject and question id from the launching Intent, treats a non-empty task id as the teacher
 * case, restores a cached draft, then fetches base info whose subject list sets
 * defaultSubjectIndex. Knowledge tags are fetched one level at a time into three LiveData lists,
 * and tagLevel holds the chosen index at each level, which getTagText turns into a label.
 * requestCommit sends the task data through the teacher or student repository call and posts the
 * outcome as a CommitStatusModel on commitStatus. Each network call runs on the IO dispatcher, and
 * its result is handled back on Main inside viewModelScope.
 */
package com.sybelio.expandhomework.model

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.sybelio.expandhomework.bean.EPHCommitResponse
import com.sybelio.expandhomework.bean.EPSubject
import com.sybelio.expandhomework.bean.EPTagBean
import com.sybelio.expandhomework.bean.StudentBaseInfo
import com.sybelio.expandhomework.bean.TaskDataSaveBean
import com.sybelio.expandhomework.repository.EPHomeworkInputRepository
import com.sybelio.library.mvvm.base.BaseViewModel
import com.sybelio.library.network.YQResult
import com.sybelio.logger.YrLogger
import com.sybelio.utils.GsonUtils
import com.sybelio.utils.SharedPreferencesManager
import com.sybelio.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EPHomeworkInputModel(val setRepository: EPHomeworkInputRepository) : BaseViewModel() {


    var subjectList: ArrayList<EPSubject> = arrayListOf()
    var mSubject: String? = ""
    var mTaskId: String? = ""
    var isTeacher = false
    var baseGrayInfo: StudentBaseInfo? = null
    /**
     * Holds the selected index for levels 0, 1 and 2, one slot each, where -1 means nothing is
     * chosen at that level. getTagText reads a slot only when it is not -1 and lies within its
     * list's size.
     */
    var tagLevel: IntArray = intArrayOf(-1, -1, -1)
    var tagOneList: MutableLiveData<MutableList<EPTagBean>> = MutableLiveData()
    var tagTwoList: MutableLiveData<MutableList<EPTagBean>> = MutableLiveData()
    var tagThreeList: MutableLiveData<MutableList<EPTagBean>> = MutableLiveData()
    var questionId: String? = ""
    var defaultSubjectIndex: Int = -1
    /**
     * Cleared at the start of each loadData call.
     */
    var loadNewDataTag:Boolean = false ;
    var mSavedData: TaskDataSaveBean? = null

    /**
     * Wraps the response so that each commit result is posted to commitStatus as a new object.
     */
    data class CommitStatusModel(
            var commitStatus: EPHCommitResponse
    )

    val commitStatus: MutableLiveData<CommitStatusModel> = MutableLiveData()


    /**
     * A student always takes the cached bean as mSavedData. A teacher takes it, together with its
     * three tag lists and tagLevel, only when its id matches mTaskId, so a draft from another task
     * is ignored. This must run after isTeacher and mTaskId are set, which loadData does, and a
     * null or empty cache string skips everything.
     */
    private fun restoreSavedData() {

        val saveString = SharedPreferencesManager.getString("shared_preferences_set", "expand_homework_save_data", "")

        YrLogger.i("EP_TAG", "获取缓存    $saveString")
        if (!saveString.isNullOrEmpty()) {
            var saveBean: TaskDataSaveBean = GsonUtils.getGsson().fromJson<TaskDataSaveBean>(
                    saveString,
                    TaskDataSaveBean::class.java)
            if (!isTeacher) {
                mSavedData = saveBean
            } else if (Utils.isStringEquals(mTaskId, saveBean.id)) {
                tagOneList.value = saveBean.tagOneList
                tagTwoList.value = saveBean.tagTwoList
                tagThreeList.value = saveBean.tagThreeList
                tagLevel = saveBean.tagLevel
                mSavedData = saveBean
            }
        }
    }


    /**
     * Returns the deepest usable tag name. Level 2 is used if it is selected and in range.
     * Otherwise level 1 is used, but only if that tag has no children, and the same rule then
     * applies to level 0. For example, with tagLevel [1, 0, -1] and level-1 tag 0 having children,
     * both level 2 and level 1 are skipped, and level-0 tag 1 is returned only if it has no
     * children; otherwise the result is "". Any exception also yields "".
     */
    fun getTagText(): String {
        try {
            var tagThreeList = tagThreeList.value
            if (tagLevel[2] != -1 && tagThreeList != null && tagThreeList.size > tagLevel[2]) {
                return tagThreeList[tagLevel[2]].name
            }
            var tagTwoList = tagTwoList.value
            if (tagLevel[1] != -1 && tagTwoList != null && tagTwoList.size > tagLevel[1]) {
                if (!tagTwoList[tagLevel[1]].hasChildren) {
                    return tagTwoList[tagLevel[1]].name
                }
            }
            var tagOneList = tagOneList.value
            if (tagLevel[0] != -1 && tagOneList != null && tagOneList.size > tagLevel[0]) {
                if (!tagOneList[tagLevel[0]].hasChildren) {
                    return tagOneList[tagLevel[0]].name
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }


    /**
     * data[0] must be the launching Intent. isTeacher is set before restoreSavedData and
     * loadHomeworkBaseInfo run, because both of them branch on it.
     */
    override fun loadData(vararg data: Any) {
        loadNewDataTag = false
        var intent = data[0] as Intent
        mTaskId = intent.getStringExtra("id")
        mSubject = intent.getStringExtra("subject")
        questionId = intent.getStringExtra("questionId")
        isTeacher = !mTaskId.isNullOrEmpty()
        YrLogger.i("EP_TAG", "接收参数 questionId:" + mTaskId + "  subject:" + mSubject + "  isTeacher:" + isTeacher)
        restoreSavedData()
        loadHomeworkBaseInfo()
    }

    /**
     * On a "success" result, stores the base info and its subject list, then scans the list for
     * the subject that matches mSubject. The scan never stops early, so the last match wins. For
     * example, subjects [A, B, A] with mSubject A give defaultSubjectIndex 2. When nothing
     * matches, defaultSubjectIndex keeps its previous value.
     */
    fun loadHomeworkBaseInfo() {
        viewModelScope.launch(Dispatchers.Main) {

            val result = withContext(Dispatchers.IO) {
                if (isTeacher) {
                    setRepository.getTeacherHomeworkBaseInfo()
                } else {
                    setRepository.getStudentHomeworkBaseInfo()
                }
            }

            try {
                if (result is YQResult.Success) {
                    val baseBean = result.data!!
                    if (Utils.isStringEquals(baseBean.result, "success")) {
                        baseGrayInfo = baseBean.data
                        subjectList = baseGrayInfo!!.result
                        if (!Utils.isStringEmpty(mSubject)) {
                            var index: Int = 0
                            for (item in subjectList) {
                                if (Utils.isStringEquals(item.subject, mSubject)) {
                                    defaultSubjectIndex = index
                                }
                                index++
                            }
                        }
                    }
                }
                YrLogger.i("EP_TAG", "获取基础信息：" + GsonUtils.getGsson().toJson(result))
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Reached after success, failure or a caught exception alike.
            emitPullState(true)
        }
    }

    // 获取知识点
    fun loadTagInfo(tagId: String, level: Int) {
        // A level of 0, 1 or 2 selects which LiveData receives the list. Any other level, null
        // data or an empty list leaves all three lists untouched. tagLevel is not changed here.
        viewModelScope.launch(Dispatchers.Main) {

            val result = withContext(Dispatchers.IO) {
                setRepository.getKnowledgeList(tagId, level, mSubject + "")
            }

            try {
                if (result is YQResult.Success) {
                    val baseBean = result.data
                    if (baseBean != null) {
                        var tagList = baseBean.data
                        if (tagList != null && tagList.size != 0) {
                            when (level) {
                                0 -> tagOneList.value = tagList
                                1 -> tagTwoList.value = tagList
                                2 -> tagThreeList.value = tagList
                            }
                        }
                    }
                }
                YrLogger.i("EP_TAG", "获取知识点：" + GsonUtils.getGsson().toJson(result))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun getUserId(): String {
        return SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "")
    }

    // 提交
    fun requestCommit(mTaskData: String) {
        // Picks the teacher or student submission by isTeacher. A successful response is checked
        // in order: a non-empty badWord fails the commit first, even when the result is "success".
        // Next, a "success" result passes the response through unchanged, and otherwise the
        // response's message becomes the error. A YQResult.Error passes on its errorMsg, and any
        // other result gets a fixed message.
        viewModelScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                if (isTeacher) {
                    setRepository.teacherCommitAnswer(mTaskData)
                } else {
                    setRepository.studentCommitQuestion(mTaskData)
                }
            }

            try {
                if (result is YQResult.Success) {
                    val baseBean = result.data!!

                    if (baseBean.badWord != null && baseBean.badWord!!.length > 0) {
                        var response = EPHCommitResponse()
                        response.success = false
                        response.badWord = baseBean.badWord
                        publishCommitResult(response)
                    } else if (Utils.isStringEquals(baseBean.result, "success")) {
                        publishCommitResult(baseBean)
                    } else {
                        var response = EPHCommitResponse()
                        response.success = false
                        response.errorMessage = baseBean.message
                        publishCommitResult(response)
                    }
                } else if (result is YQResult.Error) {
                    var response = EPHCommitResponse()
                    response.success = false
                    response.errorMessage = result.errorMsg
                    publishCommitResult(response)
                } else {
                    var response = EPHCommitResponse()
                    response.success = false
                    response.errorMessage = "网络状态不好，提交失败~"
                    publishCommitResult(response)
                }
                YrLogger.i("EP_TAG", "提交：" + GsonUtils.getGsson().toJson(result))
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Sets value directly, so it must be called on the main thread, as requestCommit does through
     * Dispatchers.Main.
     */
    private fun publishCommitResult(result: EPHCommitResponse) {
        var model: CommitStatusModel = CommitStatusModel(result)
        commitStatus.value = model
    }


}
