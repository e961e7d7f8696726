/*
 * Displays the grade list passed in the intent, marks the currently selected grade, and returns
 * the tapped grade to the caller under "sele_item". onCreate reads both extras before setting the
 * layout. initViews binds them to a GradeAdapter and wires the list, the quit and cancel buttons,
 * and a tap on the root layout; each of these finishes the screen.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.adapter.GradeAdapter;
import com.Vellavio.mobile.homework.main.bean.GradeItem;
import com.Vellavio.mobile.homework.main.bean.GradeListItem;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class GradeSelectActivity extends MyBaseActivity implements View.OnClickListener {
    public static final String GRADE_ITEM = "grade_item";
    /**
     * The key string is "class_id", the same text as ClassSeleActivity.CLASS_ID, so callers must
     * put the GradeItem under that literal.
     */
    public static final String GRADE_ID = "class_id"; // 该 ID 为当前年级对象

    private ListView gradeListView;

    private GradeListItem gradeListItem;

    private GradeItem selectedGrade;

    private LinearLayout listLayout;

    private GradeAdapter gradeAdapter;

    private void initViews() {

        gradeListView = (ListView) findViewById(R.id.main_grade_select_list);
        listLayout = (LinearLayout) findViewById(R.id.main_lin_list);

        // 点击空白处关闭页面
        findViewById(R.id.root_main_layout).setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        gradeAdapter = new GradeAdapter(this);
        gradeAdapter.setGradeInfoItems(gradeListItem.getGrade_list());
        if (selectedGrade != null) {
            gradeAdapter.setSele(selectedGrade);// 设置当前被选中的年级
        }
        gradeListView.setAdapter(gradeAdapter);
        gradeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final GradeItem item = gradeAdapter.getItem(position);
                // Any non-null item is accepted; unlike the class picker, there is no status
                // check.
                if (item != null) {
                    Intent intent = new Intent();
                    intent.putExtra("sele_item", item);
                    // The result code is InputPersonalInfoActivity.REQUEST_CODE_FOR_CHOOSE_GRADE
                    // rather than RESULT_OK, so the caller has to compare resultCode against that
                    // constant.
                    GradeSelectActivity.this.setResult(InputPersonalInfoActivity.REQUEST_CODE_FOR_CHOOSE_GRADE, intent);// 返回年级数据
                    gradeAdapter.setSele(item);
                    finish();
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        findViewById(R.id.main_grade_select_btn_quit).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(final View v) {

        int id = v.getId();
        if (id == R.id.main_grade_select_btn_quit
                || id == R.id.tv_cancel) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        gradeListItem = (GradeListItem) getIntent().getSerializableExtra(GRADE_ITEM);
        selectedGrade = (GradeItem) getIntent().getSerializableExtra(GRADE_ID);
        // With no grade list the method returns before setContentView, so no views or listeners
        // are set up.
        if (gradeListItem == null) {
            return;
        }
        setContentView(R.layout.main_grade_select_activity);
        initViews();
    }

    @Override
    public String fillReportTitle() {
        return "";
    }

}
