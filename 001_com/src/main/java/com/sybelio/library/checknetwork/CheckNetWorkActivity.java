/*
 * Runs a fixed chain of network diagnostics, shows each stage as a row in a list, and finally logs
 * and uploads a JSON report. startCheck begins with the connection check. Each completion callback
 * posts its row update to the UI thread and, except for the last, then starts the next stage
 * directly: net connect, domain parse, host ping, static page, static resources. Rows are
 * addressed by the CheckNetUtils resultType indices, and each callback marks the following row as
 * checking. Shared state is reportJson, which gathers one entry per stage, and errorMessage, which
 * feeds the red footer. Subclasses supply the layout through initLayout and must call
 * initCheckItems before startCheck.
 */
package com.sybelio.library.checknetwork;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.logger.upload.LogHandlerManager;
import com.sybelio.network.NetConnSwitchManager;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CheckNetWorkActivity extends MyBaseActivity implements CheckNetUtils.CheckCompleteListener {

    /**
     * 网络错误检测功能入口传过来的url,key和Intent传参用的key值统一
     */
    public static final String CHECK_NETWORK_ERROR_URL = "check_network_error_url";

    /**
     * Recorded as check_from in the report when the intent carries no URL or an empty one.
     */
    private static final String DEFAULT_URL = "http://www.homework-site.example";

    protected ListView listView;

    protected CheckNetWorkAdapter adapter;

    /**
     * Holds one entry per name in CheckNetUtils.checkItemNames, in that order, so the resultType
     * constants used as indices pick out a stage's row. The adapter sees changes only after
     * refreshListData.
     */
    protected List<CheckInfo> checkItems = new ArrayList<CheckInfo>();

    private TextView footerView;

    protected CheckNetUtils checkNetUtils;

    /**
     * Text for the red footer. The connection check overwrites it with any non-empty code. Later
     * stages set it only while it is still empty, so the earliest failure is the one shown.
     */
    private String errorMessage;

    private String errorUrl = "";

    /**
     * Built over the whole run under the keys check_from, net_type, domain, ip, static_page and
     * static_res. It is logged and uploaded once the last static resource finishes.
     */
    JSONObject reportJson = new JSONObject();

    /**
     * Domains returned by the parse stage, kept so they can be handed to pingHostList.
     */
    protected List<String> domainList;

    /**
     * Handles the IP check by writing one line per IP into the resultTypeGet row. When needGo is
     * true, it also sets that row's status, marks resultTypeParse as checking, stores os under ip
     * and starts checkStaticPage. With needGo false, only the detail text is refreshed and no
     * further stage begins.
     */
    @Override
    public void checkIPComplete(final boolean isSuccess, final List<IPCheckResultInfo> ipCheckResultInfos, final JSONObject os, final String errorCode, final boolean needGo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The activity may be closing by the time the posted Runnable runs, so views and
                // list state are left alone then.
                if (isFinishing()) {
                    return;
                }
                CheckInfo checkInfo = checkItems.get(CheckNetUtils.resultTypeGet);
                StringBuffer sb = new StringBuffer();
                List<Integer> len = new ArrayList<Integer>();
                List<Integer> iptype = new ArrayList<Integer>();
                len.add(0);
                for(IPCheckResultInfo ipi : ipCheckResultInfos){
                    sb.append("IP:");
                    sb.append(ipi.getmIp()).append(" ");
                    sb.append(ipi.getmEtc()).append("\n");
                    len.add(sb.length());
                    iptype.add(ipi.getmCheckResultType());
                }

                SpannableString resultEtc = new SpannableString(sb);
                int size = len.size() - 1;
                for(int i = 0;i < size;i++){
                    int type = iptype.get(i);
                    // Result type 1 gets the error style, 2 the warning style, and any other value
                    // the OK style.
                    if(type == 1){
                        resultEtc.setSpan(new TextAppearanceSpan(CheckNetWorkActivity.this, R.style.network_check_NetErrorTextStyle),
                                len.get(i), len.get(i + 1),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }else if(type == 2){
                        resultEtc.setSpan(new TextAppearanceSpan(CheckNetWorkActivity.this, R.style.network_check_NetWarnTextStyle),
                                len.get(i), len.get(i + 1),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }else{
                        resultEtc.setSpan(new TextAppearanceSpan(CheckNetWorkActivity.this, R.style.network_check_NetOKTextStyle),
                                len.get(i), len.get(i + 1),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                // The adapter shows this styled text only while the row's plain checkDetail is
                // empty.
                checkInfo.setCheckDetail(resultEtc);

                if (needGo) {
                    if (isSuccess) {
                        checkInfo.setCheckStatus(CheckInfo.STATUS_SUCCESS);
                    } else {
                        checkInfo.setCheckStatus(CheckInfo.STATUS_FAILED);
                    }
                    checkItems.get(CheckNetUtils.resultTypeParse).setCheckStatus(CheckInfo.STATUS_CHECKING);
                    try {
                        reportJson.put("ip", os);
                    } catch (JSONException e) {

                    }
                    if (Utils.isStringEmpty(errorMessage) && !Utils.isStringEmpty(errorCode)) {
                        errorMessage = errorCode;
                    }
                }
                adapter.refreshListData(checkItems);

            }

        });
        // Without needGo the chain stops here. The next stage starts only from a call with needGo
        // true.
        if (!needGo) {
            return;
        }
        // With the test server type, the next stage is delayed by five seconds. The sleep blocks
        // whichever thread delivered this callback, not the UI thread.
        if(Utils.isStringEquals(BaseAppInfoConfig.getAppServerType(), "test")){
            try {
                Thread.sleep(5000);
            }   catch (Exception e){

            }
        }
        checkNetUtils.checkStaticPage();
    }

    /**
     * Handles the domain parse stage. Its result goes into the resultTypePing row, resultTypeGet
     * is marked checking, os is stored under domain, and pingHostList is started with the returned
     * domains. There is no needGo flag here, so every call advances the chain.
     */
    @Override
    public void domainParseComplete(final boolean isSuccess, final String etc, final List<String> domains, final JSONObject os, final String errorCode) {
        // Set before posting, so pingHostList below receives this list whenever the UI update
        // happens to run.
        domainList = domains;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                CheckInfo checkInfo = checkItems.get(CheckNetUtils.resultTypePing);
                if (isSuccess) {
                    checkInfo.setCheckStatus(CheckInfo.STATUS_SUCCESS);
                } else {
                    checkInfo.setCheckStatus(CheckInfo.STATUS_FAILED);
                }
                checkInfo.setCheckDetail(etc);
                checkItems.get(CheckNetUtils.resultTypeGet).setCheckStatus(CheckInfo.STATUS_CHECKING);
                adapter.refreshListData(checkItems);
                try {
                    reportJson.put("domain", os);
                } catch (JSONException e) {

                }
                if (Utils.isStringEmpty(errorMessage) && !Utils.isStringEmpty(errorCode)) {
                    errorMessage = errorCode;
                }
            }

        });

        if(Utils.isStringEquals(BaseAppInfoConfig.getAppServerType(), "test")){
            try {
                Thread.sleep(5000);
            }   catch (Exception e){

            }
        }

        checkNetUtils.pingHostList(domainList);
    }

    /**
     * First callback of the chain. It fills the resultTypeNone row, marks resultTypePing as
     * checking, saves os as net_type and starts domainParseList.
     */
    @Override
    public void netConnectComplete(final boolean isSuccess, final String etc, final JSONObject os, final String errorCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                CheckInfo checkInfo = checkItems.get(CheckNetUtils.resultTypeNone);
                if (isSuccess) {
                    checkInfo.setCheckStatus(CheckInfo.STATUS_SUCCESS);
                } else {
                    checkInfo.setCheckStatus(CheckInfo.STATUS_FAILED);
                }
                checkInfo.setCheckDetail(etc);
                checkItems.get(CheckNetUtils.resultTypePing).setCheckStatus(CheckInfo.STATUS_CHECKING);
                adapter.refreshListData(checkItems);
                try {
                    reportJson.put("net_type", os);
                } catch (JSONException e) {

                }
                if (!Utils.isStringEmpty(errorCode)){
                    errorMessage = errorCode;
                }
            }

        });

        if(Utils.isStringEquals(BaseAppInfoConfig.getAppServerType(), "test")){
            try {
                Thread.sleep(5000);
            }   catch (Exception e){

            }
        }

        checkNetUtils.domainParseList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The entry point passes the URL under CHECK_NETWORK_ERROR_URL. An empty value falls back
        // to DEFAULT_URL before it is recorded as check_from.
        errorUrl = getIntent().getStringExtra(CheckNetWorkActivity.CHECK_NETWORK_ERROR_URL);
        if (Utils.isStringEmpty(errorUrl)) {
            errorUrl = DEFAULT_URL;
        }
        try {
            reportJson.put("check_from", errorUrl);
        } catch (JSONException e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Handles the static page check. The first detail line is the domain with its own result,
     * followed by one line per IP, each styled OK or error by its boolean result. With needGo
     * true, it sets the resultTypeParse row's status, marks resultTypeOther as checking, stores os
     * under static_page and starts checkStaticResource.
     */
    @Override
    public void staticPageComplete(final boolean isSuccess, final DomainCheckResultInfo ipInfos, final JSONObject os,
            final String errorCode, final boolean needGo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                CheckInfo checkInfo = checkItems.get(CheckNetUtils.resultTypeParse);
                StringBuffer sb = new StringBuffer();
                List<Integer> len = new ArrayList<Integer>();
                List<Boolean> iptype = new ArrayList<Boolean>();
                len.add(0);
                sb.append(ipInfos.getmDomain()).append(":");
                sb.append(ipInfos.getmEtc()).append("\n");
                len.add(sb.length());
                iptype.add(ipInfos.ismCheckResult());
                for (IPCheckResultInfo ipi : ipInfos.getmIps()) {
                    sb.append(ipi.getmIp()).append(" ");
                    sb.append(ipi.getmEtc()).append("\n");
                    len.add(sb.length());
                    iptype.add(ipi.ismCheckResult());
                }

                SpannableString resultEtc = new SpannableString(sb);
                int size = len.size() - 1;
                for (int i = 0; i < size; i++) {
                    if (iptype.get(i)) {
                        resultEtc.setSpan(new TextAppearanceSpan(CheckNetWorkActivity.this,
                                R.style.network_check_NetOKTextStyle), len.get(i), len.get(i + 1),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        resultEtc.setSpan(new TextAppearanceSpan(CheckNetWorkActivity.this,
                                R.style.network_check_NetErrorTextStyle), len.get(i), len.get(i + 1),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                checkInfo.setCheckDetail(resultEtc);

                if (needGo) {
                    if (isSuccess) {
                        checkInfo.setCheckStatus(CheckInfo.STATUS_SUCCESS);
                    } else {
                        checkInfo.setCheckStatus(CheckInfo.STATUS_FAILED);
                    }
                    checkItems.get(CheckNetUtils.resultTypeOther).setCheckStatus(CheckInfo.STATUS_CHECKING);
                    try {
                        reportJson.put("static_page", os);
                    } catch (JSONException e) {

                    }
                    if (Utils.isStringEmpty(errorMessage) && !Utils.isStringEmpty(errorCode)) {
                        errorMessage = errorCode;
                    }
                }
                adapter.refreshListData(checkItems);
            }

        });
        if (!needGo) {
            return;
        }

        if(Utils.isStringEquals(BaseAppInfoConfig.getAppServerType(), "test")){
            try {
                Thread.sleep(5000);
            }   catch (Exception e){

            }
        }

        checkNetUtils.checkStaticResource();
    }

    /**
     * Shows errorMessage in red in the footer only when one was recorded, then uploads the report
     * text Base64-encoded. On a run with no error code the footer keeps its inflated content.
     */
    private void showResult(String info) {
        if (!Utils.isStringEmpty(errorMessage)) {
            footerView.setText(errorMessage);
            footerView.setTextColor(Color.RED);
            adapter.refreshListData(checkItems);
        }
        checkNetUtils.uploadInfo(Utils.base64Encode(info));
    }

    /**
     * initLayout runs first so the subclass can assign listView, which is used below for the
     * header, footer and adapter. This must be called before startCheck, which reads checkItems
     * and adapter.
     */
    protected void initCheckItems() {
        initLayout();
        String[] names = CheckNetUtils.checkItemNames;
        if (names != null && names.length > 0) {
            for (String item : names) {
                CheckInfo checkInfo = new CheckInfo();
                checkInfo.setCheckName(item);
                checkItems.add(checkInfo);
            }
        }
        adapter = new CheckNetWorkAdapter(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = (TextView) inflater.inflate(R.layout.network_check_listview_footer, null);

        // A second inflation of the footer layout serves as a header, added only when the local
        // proxy is in use.
        TextView textView = (TextView) inflater.inflate(R.layout.network_check_listview_footer, null);
        if(NetConnSwitchManager.getInstance().isUseProxy()){
            textView.setText("本地代理已开启");
            listView.addHeaderView(textView);
        }
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        adapter.refreshListData(checkItems);

    }

    /**
     * Creates a fresh CheckNetUtils, registers this activity as its listener and starts the
     * connection check. The first row is then marked checking so the list shows progress.
     */
    protected void startCheck() {
        checkNetUtils = new CheckNetUtils(this);
        checkNetUtils.setCheckCompleteListener(this);
        checkNetUtils.checkNetConnect();
        checkItems.get(CheckNetUtils.resultTypeNone).setCheckStatus(CheckInfo.STATUS_CHECKING);
        adapter.refreshListData(checkItems);
    }

    /**
     * Per-domain results gathered across staticSourceComplete calls. A domain seen again has its
     * IP list replaced rather than getting a second entry.
     */
    List<DomainCheckResultInfo> domainResults = new ArrayList<DomainCheckResultInfo>();

    /**
     * 所有静态资源是否全部都可以访问
     */
    private boolean allStaticSourcesOk = true;

    /**
     * 是否有部分静态资源可以访问
     */
    private boolean anyStaticSourceOk = false;

    /**
     * Collects each non-null loggerInfo and is stored as static_res in the report.
     */
    private JSONArray staticResArray = new JSONArray();

    /**
     * Counts only calls with needGo true. When it reaches CheckNetUtils.staticSourceUrls.length,
     * the run is finished.
     */
    private int staticSourceCount = 0;

    /**
     * Receives static resource results. Each call merges its domain into domainResults, rebuilds
     * the whole detail text from all domains so far, and updates the success flags. The call whose
     * needGo brings the count to the number of static URLs sets the final status, logs the report
     * and shows the result. The lock covers only the posting; the state changes inside the
     * Runnable on the UI thread.
     */
    @Override
    public void staticSourceComplete(final boolean isSuccess, final DomainCheckResultInfo checkResultInfo, final JSONObject loggerInfo, final boolean needGo) {
        synchronized (this) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    if (needGo) {
                        staticSourceCount++;
                    }
                    CheckInfo checkInfo = checkItems.get(CheckNetUtils.resultTypeOther);
                    if (checkResultInfo != null) {
                        // The loop index outlives the loop: i equals size only when no stored
                        // entry matched the domain, and in that case the result is appended.
                        int i = 0, size = domainResults.size();
                        for (; i < size; i++) {
                            if (Utils.isStringEquals(domainResults.get(i).getmDomain(), checkResultInfo.getmDomain())) {
                                // Only the IP list is replaced. The stored entry keeps its earlier
                                // etc text and result flag.
                                domainResults.get(i).setmIps(checkResultInfo.getmIps());
                                break;
                            }
                        }

                        if (i == size) {
                            domainResults.add(checkResultInfo);
                        }
                    }
                    StringBuffer sb = new StringBuffer();
                    List<Integer> len = new ArrayList<Integer>();
                    List<Boolean> iptype = new ArrayList<Boolean>();
                    len.add(0);

                    // The text is rebuilt from every domain on each call, with one line for the
                    // domain and one per IP. The offsets in len work as in checkIPComplete.
                    for (DomainCheckResultInfo checkResult : domainResults) {
                        sb.append(checkResult.getmDomain()).append(":");
                        sb.append(checkResult.getmEtc()).append("\n");
                        len.add(sb.length());
                        iptype.add(checkResult.ismCheckResult());

                        for (IPCheckResultInfo ipi : checkResult.getmIps()) {
                            sb.append(ipi.getmIp()).append(" ");
                            sb.append(ipi.getmEtc()).append("\n");
                            len.add(sb.length());
                            iptype.add(ipi.ismCheckResult());
                        }
                    }

                    SpannableString resultEtc = new SpannableString(sb);

                    int size = len.size() - 1;
                    for (int i = 0; i < size; i++) {
                        if (iptype.get(i)) {
                            resultEtc.setSpan(new TextAppearanceSpan(CheckNetWorkActivity.this,
                                    R.style.network_check_NetOKTextStyle), len.get(i), len.get(i + 1),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            resultEtc.setSpan(new TextAppearanceSpan(CheckNetWorkActivity.this,
                                    R.style.network_check_NetErrorTextStyle), len.get(i), len.get(i + 1),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    checkInfo.setCheckDetail(resultEtc);

                    // Both flags are updated on every call, including calls with needGo false,
                    // even though those do not count toward completion.
                    if (!isSuccess) {
                        allStaticSourcesOk = false;
                    } else {
                        anyStaticSourceOk = true;
                    }

                    if (loggerInfo != null) {
                        staticResArray.put(loggerInfo);
                    }

                    // For example, with three static URLs the third needGo call triggers the
                    // report. If fewer such calls arrive, nothing below runs and no result is
                    // shown.
                    if (staticSourceCount == CheckNetUtils.staticSourceUrls.length) {
                        // 所有静态资源都已检测完毕，上报并给出结果
                        try {
                            reportJson.put("static_res", staticResArray);
                            LogHandlerManager.handleBaseLogData(reportJson);
                        } catch (JSONException e) {

                        }
                        if (allStaticSourcesOk) {
                            checkInfo.setCheckStatus(CheckInfo.STATUS_SUCCESS);
                        } else {
                            checkInfo.setCheckStatus(CheckInfo.STATUS_FAILED);
                            String staticErrorMsg;
                            // If some resources were reachable, the partial-failure text is used;
                            // if none were, the general static error is used. Either one fills
                            // errorMessage only if no earlier stage set it.
                            if (anyStaticSourceOk) {
                                staticErrorMsg = getString(R.string.network_check_parse_static_source_failed);
                            } else {
                                staticErrorMsg = getString(R.string.network_check_static_exception);
                            }
                            if (Utils.isStringEmpty(errorMessage) && !Utils.isStringEmpty(staticErrorMsg)) {
                                errorMessage = staticErrorMsg;
                            }
                        }
                        // showResult runs before the refresh below and itself refreshes only when
                        // errorMessage is set.
                        showResult(reportJson.toString());
                    }
                    adapter.refreshListData(checkItems);
                }

            });
        }
    }

    /**
     * Subclasses set up the screen and assign listView here. It is called from initCheckItems.
     */
    public abstract void initLayout();

}
