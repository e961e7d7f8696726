/*
 * Shows records as swipeable pages, one RecordFragment per tab, with the header's right-hand text
 * button switching the current page into and out of edit mode. When
 * SampleToolsManager.isYqxEquals() holds, tabs come from the student list in the launching intent
 * and open on the requested student; otherwise there is one unnamed tab. initData must run before
 * initView, because the adapter built in initView creates one fragment per entry in tabNames and
 * initView then indexes that list. Event listeners are registered in onCreate and removed in
 * onDestroy. Incoming events either hide the delete button for the current tab or close the
 * activity.
 */
package com.sybelio.library.papercalculaterecognition.phototools.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.papercalculaterecognition.MyBaseFragmentActivity;
import com.sybelio.library.papercalculaterecognition.R;
import com.sybelio.library.papercalculaterecognition.bean.YqyUserInfo;
import com.sybelio.library.papercalculaterecognition.fragment.RecordFragment;
import com.sybelio.library.papercalculaterecognition.manager.SampleToolsManager;
import com.sybelio.library.papercalculaterecognition.manager.WebViewManager;
import com.sybelio.library.papercalculaterecognition.view.PaperCommonHeaderView;
import com.sybelio.library.papercalculaterecognition.view.SlidingTabLayout;
import com.sybelio.library.views.ViewPagerFixed;
import com.sybelio.manager.EventCenterManager;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class RecordActivity extends MyBaseFragmentActivity implements View.OnClickListener, EventCenterManager.OnHandleEventListener {

    private PaperCommonHeaderView headerView;
    private SlidingTabLayout tabLayout;
    private ViewPagerFixed viewPager;
    private MyViewPagerAdapter pagerAdapter;
    private ArrayList<String> tabNames = new ArrayList<>();
    private ArrayList<YqyUserInfo> studentInfos = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Receives the edit-mode and check-state calls from the header and tab listeners. It is
     * reassigned on tab select, on initial tab choice, and in instantiateItem when the pager
     * supplies a restored instance.
     */
    private RecordFragment currentFragment;
    private String studentId;
    private int currentTabIndex;
    /**
     * Flips between MODE_NORMAL and MODE_EDIT on each header action 1. checkState is only ever
     * assigned STATE_OFF in this class.
     */
    private int editMode = MODE_NORMAL;
    private int checkState = STATE_OFF;
    private static final int MODE_NORMAL = 0;
    private static final int MODE_EDIT = 1;
    private static final int STATE_OFF = 0;
    private static final int STATE_ON = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.record_layout);
        // Pairs with destroyWebView in onBackPressed.
        WebViewManager.getIntance().init(this);
        addEventListeners();
        initData();
        initView();
    }

    private void initData() {
        if (SampleToolsManager.isYqxEquals()) {
            if (getIntent() != null) {
                // If this extra is missing, studentInfos becomes null and tabNames stays empty.
                // The pager then has zero pages, so getItem never reads the null list.
                studentInfos = getIntent().getParcelableArrayListExtra("intent_key_student_info");
                studentId = getIntent().getStringExtra("studentId");
            }
            if (studentInfos != null && studentInfos.size() > 0) {
                for (YqyUserInfo info : studentInfos
                ) {
                    if (info != null) {
                        tabNames.add(info.realName);
                    }
                }
            }
        } else {
            tabNames.add("");
        }
    }

    private void initView() {
        headerView = findView(R.id.header_view);
        if (SampleToolsManager.isYqXSEquals()) {
            headerView.setCenterText("检查记录");
        } else {
            headerView.setCenterText("批改记录");
        }
        headerView.setRightText("删除");
        headerView.setRightTextColor(Color.parseColor(SampleToolsManager.isYqxEquals() ? "#4B4B4B" : "#2EAAF7"));
        headerView.getHeaderRightView().setTextSize(14);
        headerView.setLeftImageResource(R.drawable.back03);
        tabLayout = findView(R.id.sliding_tab_view);
        viewPager = findView(R.id.view_pager);
        viewPager.setInterceptViewPager(true);
        // The adapter constructor fills fragments, one per tab name, and leaves currentFragment
        // pointing at the last one created.
        pagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the visible one alive.
        viewPager.setOffscreenPageLimit(2);
        if (tabNames != null && tabNames.size() > 0) {
            tabLayout.setTabSpaceEqual(tabNames.size() > 3 ? false : true);
            tabLayout.setViewPager(viewPager, tabNames.toArray(new String[0]));
        }
        tabLayout.setTabSpaceEqual(true);
        tabLayout.setOnTabSelectListener(new SlidingTabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                currentTabIndex = position;
                // Runs before currentFragment is reassigned, so the check state and edit mode are
                // reset on the page being left, not the one being entered.
                currentFragment.clearCheckSate();
                currentFragment.updataEditMode(MODE_NORMAL);
                currentFragment = (RecordFragment) fragments.get(position);
                headerView.setRightText("删除");
                checkState = STATE_OFF;
                // The delete button is hidden when the newly selected fragment reports its
                // abnormal layout as visible.
                headerView.getHeaderRightView().setVisibility(currentFragment.getLayoutAbnormalVisible() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public boolean onTabSelectEnableSwitch() {
                return false;
            }
        });
        headerView.setOnClickBackListener(new PaperCommonHeaderView.OnClickBackListener() {
            @Override
            public void onClickBackListener(int action) {
                // Action 0 goes back; action 1 comes from the right-hand text and toggles edit
                // mode on the current page.
                if (action == 0) {
                    onBackPressed();
                } else if (action == 1) {
                    editMode = editMode == MODE_NORMAL ? MODE_EDIT : MODE_NORMAL;
                    currentFragment.updataEditMode(editMode);
                    if (editMode == MODE_EDIT) {
                        headerView.setRightText("取消");
                        if (SampleToolsManager.isYqxEquals()) {
                            tabLayout.setVisibility(View.GONE);
                        }
                    } else {
                        headerView.setRightText("删除");
                        if (SampleToolsManager.isYqxEquals() && tabNames.size() > 1) {
                            tabLayout.setVisibility(View.VISIBLE);
                        }
                        checkState = STATE_OFF;
                        currentFragment.clearCheckSate();
                    }

                }
            }
        });
        // With zero tabs no fragment exists and currentFragment stays null. Hiding the right view
        // keeps action 1, which dereferences currentFragment, from being triggered.
        if (tabNames.size() == 0) {
            headerView.getHeaderRightView().setVisibility(View.GONE);
        } else if (tabNames.size() == 1) {
            tabLayout.setVisibility(View.GONE);
            currentTabIndex = 0;
            currentFragment = (RecordFragment) fragments.get(0);
            tabLayout.setCurrentTab(0);
        } else {
            // Example: if studentId matches the third student, the index is 2 and that tab opens;
            // with no match it falls back to tab 0.
            currentTabIndex = findStudentIndex(studentInfos, studentId);
            currentFragment = (RecordFragment) fragments.get(currentTabIndex);
            tabLayout.setCurrentTab(currentTabIndex);
        }
    }

    /**
     * Returns the first position whose studentId equals the given id, or 0 if none does. Each
     * entry and its studentId must be non-null, since equals is called on the entry's field.
     */
    private int findStudentIndex(ArrayList<YqyUserInfo> list, String studentId) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).studentId.equals(studentId)) return i;
        }
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the two registrations from addEventListeners so the event center stops delivering
        // to this destroyed activity.
        removeEventListeners();
    }

    @Override
    public void onBackPressed() {
        WebViewManager.getIntance().destroyWebView();
        super.onBackPressed();
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage message) {
        switch (message.mEvent) {
            case 77031: {
                // mObject must be an Integer, because the cast unboxes it. The delete button is
                // hidden only when the event's index matches the tab now shown.
                int index = (int) message.mObject;
                if (currentTabIndex == index) {
                    headerView.getHeaderRightView().setVisibility(View.GONE);
                }
                break;
            }
            case 77035:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // There are no cases, so every click falls through to the analytics tracking call.
        switch (v.getId()) {

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void addEventListeners() {
        EventCenterManager.addEventListener(77031, this);
        EventCenterManager.addEventListener(77035, this);
    }

    private void removeEventListeners() {
        EventCenterManager.deleteEventListener(77031, this);
        EventCenterManager.deleteEventListener(77035, this);
    }

    public void setDeleteState(boolean state) {
        headerView.getHeaderRightView().setVisibility(state ? View.GONE : View.VISIBLE);
    }

    /**
     * Fragments are created up front and kept in fragments, so getItem hands out existing
     * instances instead of building new ones.
     */
    public class MyViewPagerAdapter extends FragmentStatePagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
            for (int i = 0; i < tabNames.size(); i++) {
                currentFragment = new RecordFragment();
                fragments.add(currentFragment);
            }
        }

        @Override
        public int getCount() {
            return tabNames.size();
        }

        @Override
        public Fragment getItem(int position) {
            Bundle arguments = new Bundle();
            Fragment fragment = fragments.get(position);
            // Example: page 1 receives studentInfos.get(1).studentId under
            // "intent_key_student_info" plus position 1. Outside that mode, only the position is
            // set.
            if (SampleToolsManager.isYqxEquals() && studentInfos.size() > 0) {
                YqyUserInfo info = studentInfos.get(position);
                if (info != null) {
                    arguments.putString("intent_key_student_info", info.studentId);
                }
            }
            arguments.putInt("position", position);
            fragment.setArguments(arguments);
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (fragments.get(position) != fragment) {
                if (currentFragment == fragments.get(position)) {
                    currentFragment = (RecordFragment) fragment;
                }
                fragments.set(position, fragment);
            }
            Class<?> clazz = fragment.getClass();
            try {
                // Make the saved fragment state use the fragment's class loader
                Field f = clazz.getSuperclass().getDeclaredField("mSavedFragmentState");
                if (f != null) {
                    f.setAccessible(true);
                    Bundle savedFragmentState = (Bundle) f.get(fragment);
                    if (savedFragmentState != null) {
                        savedFragmentState.setClassLoader(fragment.getClass().getClassLoader());
                    }
                    // Accessibility is restored once the class loader has been set.
                    f.setAccessible(false);
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            return fragment;
        }


    }

}
