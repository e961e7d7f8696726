/*
 * Hosts three tabbed screens in one container, `R.id.fragmentContainer`. Two of the screens are
 * fragments returned by the router for flutter routes, and the third is a web view fragment given
 * a relative path. `onCreate` wires the click listeners and calls `setupTabs`, which fills
 * `fragments` keyed by tab view id and adds the first tab's fragment. Taps and `onNewIntent` both
 * go through `onClick`, which marks the view selected and lets `switchFragment` hide the current
 * fragment and add or show the target. Event 202204001 is subscribed in `onCreate` and removed in
 * `onDestroy`, and each delivery is forwarded to a flutter plugin as "submitSuccess".
 */
package com.Vellavio.mobile.homework.middle.selfstudy

import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.Vellavio.mobile.homework.middle.R
import com.Vellavio.mobile.homework.middle.flutter.FlutterConstant
import com.Vellavio.mobile.homework.middle.webview.StudentComonWebViewFragment
import com.sybelio.activity.BaseFragmentActivity
import com.sybelio.library.router.RouteType
import com.sybelio.library.router.YQRouter
import com.sybelio.manager.EventCenterManager
import com.sybelio.sync.extflutter.IxvoVikRouterInterceptImpl
import com.sybelio.utils.Utils
import com.ixvovik.yq_router.initFlutter.FlutterRouterManager

class SelfStudyMainActivity: BaseFragmentActivity(),View.OnClickListener, EventCenterManager.OnHandleEventListener  {

    private lateinit var tab1View: TextView
    private lateinit var tab2View: TextView
    private lateinit var tab3View: TextView
    /**
     * Holds a view id such as `R.id.tab1`, not a position, and is 0 until `setupTabs` runs; it
     * also serves as the fragment tag when a fragment is added.
     */
    private var currentTabId = 0
    /**
     * The fragment now visible; `switchFragment` compares targets against it by identity and
     * replaces it after each switch.
     */
    private var currentFragment: Fragment? = null
    /**
     * The tab view currently marked selected, so that only one tab is selected at a time.
     */
    private var selectedView: View? = null
    private val flutterQuestionListRoute = "flutter://studentQuestionList"
    private val selfStudyHomeRoute = "flutter://studentSelfStudyHome"
    private val academicPortraitUrl = "/swan/labrador/personality-counseling/academic-portrait"

    //子Fragment，以Tab id为键
    private val fragments :SparseArray<Fragment> = SparseArray()

    /**
     * Maps the "tab" extra of `onNewIntent` to a view id: 0 to tab1, 1 to tab2, 2 to tab3.
     */
    private val viewIds = arrayListOf(R.id.tab1, R.id.tab2, R.id.tab3)

    /**
     * 重建问题将fragment移除
     */
    override fun onSaveInstanceState(outState: Bundle) {
    }

    private fun setupTabs() {
        fragments.clear()
        YQRouter.getIntance().build(selfStudyHomeRoute)
            .setTargetRouteType(RouteType.FRAGMENT)
            .navigation()?.let {
                // Only a `Fragment` result is stored, so a route that yields nothing leaves that
                // tab without an entry, and `switchFragment` then ignores clicks on it.
                if (it is Fragment) {
                    fragments.put(R.id.tab1, it)
                }
            }
        YQRouter.getIntance().build(flutterQuestionListRoute)
            .setTargetRouteType(RouteType.FRAGMENT)
            .navigation()?.let {
                if(it is Fragment){
                    fragments.put(R.id.tab2, it)
                }
            }
        // The third tab is built directly rather than routed, with its URL and close-button flag
        // passed as arguments.
        val academicPortraitFragment = StudentComonWebViewFragment()
        val bundle = Bundle()
        bundle.putString("load_url", academicPortraitUrl)
        bundle.putBoolean("show_close_bt", true)
        academicPortraitFragment.setArguments(bundle)
        fragments.put(R.id.tab3, academicPortraitFragment)
        currentTabId = R.id.tab1
        currentFragment = fragments.get(currentTabId)
        val transaction = supportFragmentManager.beginTransaction()
        // The tag is the tab view id as a string, the same scheme `switchFragment` uses when it
        // adds later tabs.
        transaction.add(R.id.fragmentContainer,  currentFragment!!,""+currentTabId).commitAllowingStateLoss()
        setSelectedView(findViewById(currentTabId))
    }

    override fun onClick(v: View?) {
        v?.let {
            setSelectedView(it)
            // `currentTabId` must change before `switchFragment`, because that method uses it as
            // the tag of a newly added fragment.
            currentTabId = it.id
            switchFragment(fragments.get(currentTabId))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        savedInstanceState?.remove("android:support:fragments")// 移除保存的Fragment状态，避免重建时恢复旧的Fragment
        super.onCreate(savedInstanceState)
        setContentView(R.layout.student_activity_studyself_main)
        tab1View = findViewById(R.id.tab1)
        tab1View.setOnClickListener(this)
        tab2View = findViewById(R.id.tab2)
        tab2View.setOnClickListener(this)
        tab3View = findViewById(R.id.tab3)
        tab3View.setOnClickListener(this)
        findViewById<View>(R.id.leftBtn).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        setupTabs()
        // Registered only after the tabs exist, and removed under the same id in `onDestroy`.
        EventCenterManager.addEventListener(202204001, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventCenterManager.deleteEventListener(202204001, this)
        // Tears down the flutter engine group after unregistering, so no later event reaches a
        // plugin on a destroyed engine.
        FlutterRouterManager.getInstance().destoryFlutterEngineGroup()
    }

    override fun onHandleEvent(message: EventCenterManager.EventMessage?) {
        // A null message yields a null `mEvent`, which fails the comparison, so nothing is sent.
        if (message?.mEvent==202204001) {
            IxvoVikRouterInterceptImpl
                .invokeFlutterMethod(FlutterConstant.FLUTTER_PERSONAL_QUESTION_PLUGIN, "submitSuccess", null)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            // A missing extra gives 0, which selects tab1; an out-of-range value such as 3 or -1
            // skips both the tab switch and the subject forwarding.
            val tabIndex = it.getIntExtra("tab", 0)
            val subjectId = it.getStringExtra("subject")
            if (tabIndex >=0 && tabIndex < viewIds.size) {
                val vid = viewIds[tabIndex]
                onClick(findViewById(vid))
                // The subject is sent only after the tab switch, so the plugin receives it once
                // its tab is showing.
                if (!Utils.isStringEmpty(subjectId)) {
                    IxvoVikRouterInterceptImpl
                        .invokeFlutterMethod(FlutterConstant.FLUTTER_PERSONAL_QUESTION_PLUGIN, "switchTab", subjectId)
                }
            }
        }
    }

    private fun switchFragment(to: Fragment?) {
        if (to == null || currentFragment == null) {
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        // Reselecting the shown fragment commits nothing.
        if (currentFragment !== to) {
            // A fragment is added only the first time it is shown; after that it is only hidden
            // and shown, so every visited tab stays alive in the container.
            if (!to.isAdded()) {
                //隐藏当前的fragment,add下一个到Activity中
                transaction.hide(currentFragment!!)
                    .add(R.id.fragmentContainer, to, ""+currentTabId)
                    .show(to)
                    .commitAllowingStateLoss()
            } else {
                //隐藏当前的fragment，显示下一个
                transaction.hide(currentFragment!!)
                    .show(to)
                    .commitAllowingStateLoss()
            }
            currentFragment = to
        }
    }

    private fun setSelectedView(v: View?) {
       v?.let {
           // Tapping the already selected view returns early; otherwise the previous view is
           // deselected before the new one is marked.
           if (selectedView != null) {
               if (selectedView === it) {
                   return
               }
               selectedView!!.isSelected = false
           }
           it.isSelected = true
           selectedView = it
       }
    }


}
