/*
 * Presents the class list carried in the launching intent as a pick list and hands the chosen
 * class back to the caller. onCreate reads the ClazzListItem and an optional preselected class id,
 * then initViews binds them to a ClassAdapter. A tap on an item whose status is true returns it
 * under "sele_item" with RESULT_OK and finishes; any other item shows a toast. The quit button,
 * touches no view consumed, and a missing list all end the screen.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.adapter.ClassAdapter;
import com.Vellavio.mobile.homework.main.bean.ClazzListItem;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

public class ClassSeleActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys: CLASS_ITEM holds the serialized ClazzListItem, and CLASS_ID holds the
     * long id of the class to mark as selected.
     */
    public static final String CLASS_ITEM = "class_item";
    public static final String CLASS_ID = "class_id";
    private YrLogger logger = new YrLogger("ClassSeleActivity");

    private ListView classListView;

    private ClazzListItem classListItem;

    private LinearLayout listLayout;

    private ClassAdapter classAdapter;

    /**
     * Zero is the default when the extra is absent and means no class is preselected, so setSele
     * is skipped.
     */
    private long classId;

    private void initViews() {

        classListView = (ListView) findViewById(R.id.main_class_list);
        listLayout = (LinearLayout) findViewById(R.id.main_lin_list);

        classAdapter = new ClassAdapter(this);
        classAdapter.setClazzInfoItems(classListItem.getClazz_list());
        if (classId != 0) {
            classAdapter.setSele(classId);
        }
        classListView.setAdapter(classAdapter);
        ((ListView) classListView).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, final View view, final int position, final long id) {
                // Only items with a true clazz_status can be chosen. A null item or a false status
                // leaves the screen open and shows the "cannot join, contact your teacher" toast.
                ClazzListItem.ClazzInfoItem item = classAdapter.getItem(position);
                if (item != null && item.isClazz_status()) {
                    Intent intent = new Intent();
                    intent.putExtra("sele_item", item);
                    ClassSeleActivity.this.setResult(RESULT_OK, intent);
                    classAdapter.setSele(item.getClazz_id());
                    finish();
                } else {
                    YQZYToast.getCustomToast("无法加入，请联系你的老师", true).show();
                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
            }

        });

        findViewById(R.id.main_btn_quit).setOnClickListener(this);

        // With more than six classes the list container is pinned to 280dp, converted to pixels by
        // Utils.dip2px, so the list scrolls instead of growing. Six or fewer keep the layout's own
        // height. The cast requires the container to sit in a RelativeLayout.
        if(classListItem.getClazz_list() != null && classListItem.getClazz_list().size() > 6){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listLayout.getLayoutParams();
            layoutParams.height = Utils.dip2px(this, 280);
            listLayout.setLayoutParams(layoutParams);

        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(final View v) {
        int gid = v.getId();
        if (gid == R.id.main_btn_quit) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before the layout is set. With no ClazzListItem the activity finishes
        // before inflating anything, so initViews never runs against a null holder.
        classListItem = (ClazzListItem) getIntent().getSerializableExtra(CLASS_ITEM);
        classId = getIntent().getLongExtra(CLASS_ID, 0);
        if (classListItem == null) {
            finish();
            return;
        }
        setContentView(R.layout.main_class_sele_activity);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    @Override
    public String fillReportTitle() {
        // An empty report title is returned for this screen.
        return "";
    }

}
