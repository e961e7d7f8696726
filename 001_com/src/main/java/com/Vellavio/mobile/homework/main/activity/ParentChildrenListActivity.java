/*
 * Shows up to four children from a BindInfo extra in a grid and offers two ways on: back to login,
 * or on to registration through the verify-code screen. onCreate sets the layout and builds the
 * empty adapter, then reads the extras. If the BindInfo is missing the screen closes at once.
 * Otherwise the list is cut by truncateChildrenList, and its size sets the grid's column count, so
 * all children shown sit in one row. The registration path forwards the user name, phone,
 * password, class id and teacher id received from the caller.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.adapter.ChildrenAdapter;
import com.Vellavio.mobile.homework.main.bean.BindInfo;
import com.Vellavio.mobile.homework.main.view.CommonHeaderView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.logger.YrLogger;

import java.util.ArrayList;

public class ParentChildrenListActivity extends MyBaseActivity implements View.OnClickListener {

    YrLogger logger = new YrLogger("ParentChildrenListActivity");

    private GridView childrenGridView;
    private ChildrenAdapter childrenAdapter;
    private long classId;
    private long teacherId;

    /**
     * Replaced in onCreate by the list from BindInfo, cut to at most four entries.
     */
    private ArrayList<BindInfo.ChildrenItem> childrenList = new ArrayList<BindInfo.ChildrenItem>();

    /**
     * These start empty but are overwritten in onCreate by getStringExtra, which yields null for a
     * key that is absent.
     */
    private String userName = "";
    private String userPwd = "";
    private String phoneNum = "";

    /**
     * Callers must start this screen with these exact keys; the spelling of the two user keys is
     * part of that contract, so use the constants rather than retyped strings.
     */
    public static final String USER_NAME = "uesr_name";
    public static final String USER_PWD = "uesr_pwd";
    public static final String PHONE_NUM = "phone_num";
    public static final String CLASS_ID = "class_id";
    public static final String TEACHER_ID = "teacher_id";
    public static final String CHILDREN_LIST = "children_list";

    /**
     * Returns the input list itself when it is null or already has at most size entries; otherwise
     * it returns a new list with the first size items in order. Example: with 6 children and size
     * 4, items 0 to 3 are copied and items 4 and 5 are dropped, while with 3 children the same
     * list object comes back untouched.
     */
    private ArrayList<BindInfo.ChildrenItem> truncateChildrenList(ArrayList<BindInfo.ChildrenItem> childrenItems, int size) {
        if (childrenItems == null || childrenItems.size() <= size) {
            return childrenItems;
        }

        ArrayList<BindInfo.ChildrenItem> result = new ArrayList<BindInfo.ChildrenItem>();
        for (int i = 0; i < size; i++) {
            result.add(childrenItems.get(i));
        }

        return result;
    }

    private void initViews() {
        CommonHeaderView headerViewWrapper = (CommonHeaderView) findViewById(R.id.main_user_header);
        headerViewWrapper.setImageVisible(View.VISIBLE);
        headerViewWrapper.setCenterText(getResources().getString(R.string.main_children_list_title));
        headerViewWrapper.setOnClickBackListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        findViewById(R.id.main_children_login).setOnClickListener(this);
        findViewById(R.id.main_children_regist).setOnClickListener(this);
        childrenGridView = (GridView) findViewById(R.id.main_children_list);
        childrenAdapter = new ChildrenAdapter(this);
        // The adapter starts empty and is filled in onCreate once the extras are read.
        childrenGridView.setAdapter(childrenAdapter);

    }

    @Override
    public String fillReportTitle() {
        return "";
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.main_children_login) {
            Intent intent = new Intent(this, LoginActivity.class);
            // NEW_TASK together with CLEAR_TASK makes login the only activity in a new task, so
            // pressing back from login cannot return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else if (id == R.id.main_children_regist) {
            // The phone and password are forwarded under the keys phone and pwd, not under
            // PHONE_NUM and USER_PWD, while USER_NAME, CLASS_ID and TEACHER_ID keep the same keys.
            Intent intent = new Intent(this, VerifyCodeActivity.class);
            intent.putExtra("type", "regist");
            intent.putExtra(USER_NAME, userName);
            intent.putExtra("phone", phoneNum);
            intent.putExtra("pwd", userPwd);
            intent.putExtra(CLASS_ID, classId);
            intent.putExtra(TEACHER_ID, teacherId);
            startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_parent_children_list_activity);
        initViews();
        BindInfo info = (BindInfo) getIntent().getSerializableExtra(CHILDREN_LIST);
        userName = getIntent().getStringExtra(USER_NAME);
        userPwd = getIntent().getStringExtra(USER_PWD);
        phoneNum = getIntent().getStringExtra(PHONE_NUM);
        // Missing ids default to 0 and are forwarded as 0.
        classId = getIntent().getLongExtra(CLASS_ID, 0);
        teacherId = getIntent().getLongExtra(TEACHER_ID, 0);

        // Without a BindInfo there is nothing to show, so the screen closes.
        if (info == null) {
            finish();
        } else {
            childrenList = info.getUsers();

            int size = 4; // 最多显示4个
            childrenList = truncateChildrenList(childrenList, size);
            childrenAdapter.setChildrenList(childrenList);

            // One column per child shown: 3 children give 3 columns, and the cap of four keeps the
            // row at most four wide.
            childrenGridView.setNumColumns(childrenList.size());
            childrenAdapter.notifyDataSetChanged();

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
