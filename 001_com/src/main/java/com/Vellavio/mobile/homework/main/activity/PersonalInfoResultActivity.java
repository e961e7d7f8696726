/*
 * Lists the accounts carried in a PossibleAccountListItem extra and opens
 * PersonalInfoDetailActivity for the one the user taps. onCreate reads the extra first and stops
 * before setting a layout when it is missing, so initViews only runs with a list. initViews gives
 * the account list to the adapter and wires item clicks. A tap passes the entry at the same
 * position in that list as the detail screen's ACCOUNT_ITEM extra.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.adapter.PossibleAccountAdapter;
import com.Vellavio.mobile.homework.main.bean.PossibleAccountListItem;
import com.Vellavio.mobile.homework.main.view.CommonHeaderView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;

public class PersonalInfoResultActivity extends MyBaseActivity implements View.OnClickListener {

    private ListView resultListView;
    private PossibleAccountAdapter accountAdapter;

    private PossibleAccountListItem listItem;
    CommonHeaderView headerView;

    /**
     * Key under which callers must put the PossibleAccountListItem.
     */
    public static String ACCOUNT_LIST = "account_list";

    @Override
    public String fillReportTitle() {
        try {
            return headerView.getCenterText();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only reports the click to the tracking helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void initViews() {
        headerView = (CommonHeaderView) findViewById(R.id.main_personal_info_result_header);
        headerView.setImageVisible(View.VISIBLE);
        headerView.setCenterText(getResources().getString(R.string.main_personal_info_result_title));

        headerView.setOnClickBackListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        resultListView = (ListView) findViewById(R.id.main_personal_info_result_list);
        accountAdapter = new PossibleAccountAdapter(this);
        // initViews relies on onCreate having set listItem; the adapter and the click handler
        // below read the same list.
        accountAdapter.setmAccountInfoItems(listItem.getAccount_list());
        resultListView.setAdapter(accountAdapter);

        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StudentStatisticsManager.onEventInfo("m_AiBxllsP", "click_go_to_the_user_information");

                Intent detailsIntent = new Intent(PersonalInfoResultActivity.this, PersonalInfoDetailActivity.class);
                // position indexes the list given to the adapter, so tapping row 2 opens the third
                // account; the cast selects the Serializable overload of putExtra.
                detailsIntent.putExtra(PersonalInfoDetailActivity.ACCOUNT_ITEM, (Serializable) listItem.getAccount_list().get(position));
                startActivity(detailsIntent);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is read before setContentView; when it is absent the method returns with no
        // layout and no views.
        listItem = (PossibleAccountListItem) getIntent().getSerializableExtra(ACCOUNT_LIST);
        if (listItem == null) {
            return;
        }
        setContentView(R.layout.main_personal_info_result_activity);
        initViews();

        // Reported only when a list was received, since the early return skips it.
        StudentStatisticsManager.onEventInfo("m_AiBxllsP", "query_result_page");
    }

}
