/*
 * Shows the paged message center list. onCreate sets the layout and remembers which fragment the
 * caller came from. It then builds the header, the error view, the pull-to-refresh list and its
 * listeners, sending the first-page request along the way. requestMessages sends page requests and
 * keeps pageIndex; the API callbacks read it to decide whether a reply replaces the list or is
 * appended, and roll it back on failure. Every lifecycle and callback method is split in two: the
 * public method wraps its arguments in a closure for the SafeAspectJ aspect, and a static Advice
 * method holds the body and runs only through that closure.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.middle.MyBaseActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.adapter.MiddleMessageListNewAdapter;
import com.Vellavio.mobile.homework.middle.api.MiddleMessageApiParameter;
import com.Vellavio.mobile.homework.middle.api.MiddleMessageApiResponseData;
import com.Vellavio.mobile.homework.middle.api.MiddleRequestFactory;
import com.Vellavio.mobile.homework.middle.api.YQZYApiListener;
import com.Vellavio.mobile.homework.middle.bean.MiddleMessagePageData;
import com.Vellavio.mobile.homework.middle.view.CustomErrorView;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.pulltorefresh.PullToRefreshListView;
import com.sybelio.library.pulltorefresh.internal.Mode;
import com.sybelio.logger.YrLogger;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import hugo.weaving.internal.SafeAspectJ;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class MiddleMessageCenterActivity extends MyBaseActivity implements View.OnClickListener, YQZYApiListener,
        MiddleCommonHeaderView.OnClickBackListener {

    /**
     * These describe each wrapped method; initJoinPoints creates them once from the static
     * initializer, and each one is paired with its Advice method through a closure class.
     */
    private static JoinPoint.StaticPart onCreatePart = null;
    private static JoinPoint.StaticPart onApiCompletedPart = null;
    private static JoinPoint.StaticPart onApiErrorPart = null;
    private static JoinPoint.StaticPart onClickPart = null;
    private static JoinPoint.StaticPart onClickBackListenerPart = null;
    private static JoinPoint.StaticPart onResumePart = null;
    private static JoinPoint.StaticPart onPausePart = null;
    private PullToRefreshListView refreshListView;
    private ListView messageListView;
    /**
     * Zero-based index of the page last requested; it is set before each request is sent and read
     * by both API callbacks.
     */
    private int pageIndex;
    private static final int FIRST_PAGE = 0;
    private static final int PAGE_SIZE = 10;
    /**
     * Package-private so the listener classes $1 and $2, which are separate classes, can read the
     * loaded messages.
     */
    MiddleMessageListNewAdapter messageAdapter;
    private MiddleCommonHeaderView headerView;
    private CustomErrorView errorView;
    /**
     * The caller's fragment class, taken from the fragment_open_type extra; when it is non-null,
     * finish reopens MainActivity with it.
     */
    private Class<?> fragmentOpenType;
    private final YrLogger logger = new YrLogger("MiddleMessageCenterActivity");

    static {
        initJoinPoints();
    }

    /**
     * This must run before any wrapped method executes, which the static initializer guarantees;
     * each StaticPart records the method signature its join points describe.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleMessageCenterActivity.java", MiddleMessageCenterActivity.class);
        onCreatePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                "com.Vellavio.mobile.homework.middle.activity.MiddleMessageCenterActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 68);
        onApiCompletedPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onApiCompleted",
                "com.Vellavio.mobile.homework.middle.activity.MiddleMessageCenterActivity",
                "com.sybelio.network.api.ApiResponseData", "data", "", "void"), 192);
        onApiErrorPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onApiError",
                "com.Vellavio.mobile.homework.middle.activity.MiddleMessageCenterActivity", "int:java.lang.String",
                "errorCode:errorCodeMessage", "", "void"), 230);
        onClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.Vellavio.mobile.homework.middle.activity.MiddleMessageCenterActivity", "android.view.View", "view",
                "", "void"), 241);
        onClickBackListenerPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClickBackListener",
                "com.Vellavio.mobile.homework.middle.activity.MiddleMessageCenterActivity", "int", "type", "", "void"),
                245);
        onResumePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onResume",
                "com.Vellavio.mobile.homework.middle.activity.MiddleMessageCenterActivity", "", "", "", "void"), 299);
        onPausePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onPause",
                "com.Vellavio.mobile.homework.middle.activity.MiddleMessageCenterActivity", "", "", "", "void"), 306);
    }

    /**
     * The body lives in onCreateAdvice and runs only if the aspect proceeds with the closure.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(onCreatePart, this, this, savedInstanceState);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, savedInstanceState, point};
            aspect.aroundJoinPoint(new MiddleMessageCenterActivity$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow passes any throwable on unchanged, including checked ones this method
            // cannot declare.
            throw rethrow(throwable);
        }
    }

    /**
     * Static methods cannot use super, so the superclass onCreate is reached through the private
     * super$onCreate helper and runs first. setContentView must come before init, because init
     * looks up views from this layout.
     */
    static final void onCreateAdvice(MiddleMessageCenterActivity activity, Bundle savedInstanceState, JoinPoint point) {
        activity.super$onCreate(savedInstanceState);
        activity.setContentView(R.layout.middle_activity_message_center);
        // fragmentOpenType stays null when the extra is absent, and a null intent skips both
        // reading the extra and notification tracking.
        if (activity.getIntent() != null) {
            activity.fragmentOpenType = (Class<?>) activity.getIntent().getSerializableExtra("fragment_open_type");
            //点击通知栏消息数据上报
            activity.trackNotificationOpen(activity.getIntent());
        }
        activity.init();
    }

    private void init() {
        headerView = (MiddleCommonHeaderView) findViewById(R.id.middle_message_header);
        headerView.setLeftImageResource(R.drawable.middle_icon_black_back);
        headerView.setOnClickBackListener(this);
        headerView.setCenterText(getString(R.string.middle_message_center));

        errorView = (CustomErrorView) findViewById(R.id.middle_pull_to_refresh_error_view);
        // The first-page request goes out before the list and adapter are set up, and errorView
        // must already be assigned because requestMessages shows it.
        requestMessages(true);

        refreshListView = (PullToRefreshListView) findViewById(R.id.middle_message_list);
        messageListView = refreshListView.getRefreshableView();
        refreshListView.setMode(Mode.BOTH);
        messageAdapter = new MiddleMessageListNewAdapter(this);
        messageListView.setAdapter(messageAdapter);
        // Row clicks are delivered through the adapter's listener, and $1 reads the row position
        // from the clicked view's tag.
        messageAdapter.setOnItemClickListener(new MiddleMessageCenterActivity$1(this));

        refreshListView.setOnLastItemVisibleListener(new MiddleMessageCenterActivity$2(this));

        refreshListView.setOnRefreshListener(new MiddleMessageCenterActivity$3(this));
    }

    /**
     * Static accessor for the private requestMessages, used by the listener classes $2, $3 and $4.
     */
    static void accessRequestMessages(MiddleMessageCenterActivity activity, boolean reset) {
        activity.requestMessages(reset);
    }

    private void requestMessages(boolean reset) {
        // A reset always restarts at page 0, so the reply handler sees FIRST_PAGE and replaces the
        // adapter's data.
        if (reset) {
            pageIndex = FIRST_PAGE;
            MiddleMessageApiParameter parameter = new MiddleMessageApiParameter(pageIndex);
            MiddleRequestFactory.request(parameter, MiddleMessageCenterActivity.this);
            errorView.show(1);
        } else {
            // Pre-increment: after pages 0 and 1 were requested, this sends 2. pageIndex advances
            // here and is stepped back in onApiErrorAdvice if the request fails.
            MiddleMessageApiParameter parameter = new MiddleMessageApiParameter(++pageIndex);
            MiddleRequestFactory.request(parameter, MiddleMessageCenterActivity.this);
        }
    }

    @Override
    public void onApiCompleted(ApiResponseData data) {
        try {
            JoinPoint point = Factory.makeJP(onApiCompletedPart, this, this, data);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, data, point};
            aspect.aroundJoinPoint(new MiddleMessageCenterActivity$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onApiCompletedAdvice(MiddleMessageCenterActivity activity, ApiResponseData data, JoinPoint point) {
        // The refresh indicator is completed first, so it stops even when data is not a
        // MiddleMessageApiResponseData and nothing else happens.
        activity.refreshListView.onRefreshComplete();
        if (data instanceof MiddleMessageApiResponseData) {
            MiddleMessageApiResponseData responseData = (MiddleMessageApiResponseData) data;
            List<MiddleMessagePageData.MiddleMessage> responseList = responseData.getMessageList().getMessageList();

            if (responseList != null && responseList.size() > 0) {
                // pageIndex is 0 only after a reset, so a pull from the start or a retry replaces
                // the rows, while later pages are appended.
                if (activity.pageIndex == FIRST_PAGE) {
                    activity.messageAdapter.clearAddData(responseList);
                    activity.showListState(true, null, 1);
                } else {

                    activity.messageAdapter.addData(responseList);
                }
                // Chooses the time to record. It starts with the first message, skips top
                // messages, and at the first non-top message takes that message if its ct is
                // larger, then stops. For example, cts [top 50, 40, 90] keep the first message
                // (50), since 40 is not larger, while [top 50, 60] switch to the 60 message.
                MiddleMessagePageData.MiddleMessage lastMsg = responseList.get(0);
                for (MiddleMessagePageData.MiddleMessage msg : responseList) {
                    if (msg.isTop()) {
                        continue;
                    } else if (msg.getCt() > lastMsg.getCt()) {
                        lastMsg = msg;
                    }
                    break;
                }
                if (lastMsg != null) {
                    // sharedPreference里纪录最新消息时间
                    long msgLastTime = SharedPreferencesManager.getLong("shared_preferences_set", "msg_last_time", 0L);
                    // The stored msg_last_time only moves forward: with 1000 stored, a ct of 1200
                    // writes 1200, while 900 leaves 1000 in place.
                    if (msgLastTime < lastMsg.getCt()) {
                        msgLastTime = lastMsg.getCt();
                        SharedPreferencesManager.putLong("shared_preferences_set", "msg_last_time", msgLastTime);
                    }
                }
            } else {
                // An empty first page shows the empty-list text; an empty later page only shows a
                // toast and leaves pageIndex where it is.
                if (activity.pageIndex == FIRST_PAGE) {
                    activity.showListState(false, activity.getString(R.string.middle_msg_empty), 1);
                } else {
                    YQZYToast.getCustomToast("没有新消息了").show();
                }
            }
        }
    }

    @Override
    public void onApiError(int errorCode, String errorCodeMessage) {
        try {
            JoinPoint point = Factory.makeJP(onApiErrorPart, this, this, Conversions.intObject(errorCode), errorCodeMessage);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, Conversions.intObject(errorCode), errorCodeMessage, point};
            aspect.aroundJoinPoint(new MiddleMessageCenterActivity$AjcClosure5(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onApiErrorAdvice(MiddleMessageCenterActivity activity, int errorCode, String errorCodeMessage,
            JoinPoint point) {
        // The code is logged and the message toasted in every case; "" + turns a null message into
        // the text null.
        activity.refreshListView.onRefreshComplete();
        activity.logger.e("errorCode:" + errorCode);
        YQZYToast.getCustomToast("" + errorCodeMessage).show();
        // A failed first page shows the error state with a retry button. A failed later page steps
        // pageIndex back, so 3 becomes 2 and the next end pull requests page 3 again.
        if (activity.pageIndex == FIRST_PAGE) {
            activity.showListState(false, errorCodeMessage, 2);
        } else {
            activity.pageIndex--;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(onClickPart, this, this, v);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, v, point};
            aspect.aroundJoinPoint(new MiddleMessageCenterActivity$AjcClosure7(args).linkClosureAndJoinPoint(69648));
            // Click tracking runs after the aspect returns and is skipped if the aspect throws.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onBackClickAdvice(MiddleMessageCenterActivity activity, View v, JoinPoint point) {
    }

    /**
     * Returns the header's center text for reporting, or an empty string if that throws, for
     * example while headerView is still null.
     */
    @Override
    public String fillReportTitle() {
        try {
            return headerView.getCenterText();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onClickBackListener(int type) {
        try {
            JoinPoint point = Factory.makeJP(onClickBackListenerPart, this, this, Conversions.intObject(type));
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, Conversions.intObject(type), point};
            aspect.aroundJoinPoint(new MiddleMessageCenterActivity$AjcClosure9(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onClickBackListenerAdvice(MiddleMessageCenterActivity activity, int type, JoinPoint point) {
        // Only type 0 finishes the activity; any other type is ignored.
        if (type == 0) {
            activity.finish();
        }
    }

    @Override
    protected void onResume() {
        try {
            JoinPoint point = Factory.makeJP(onResumePart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new MiddleMessageCenterActivity$AjcClosure11(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onResumeAdvice(MiddleMessageCenterActivity activity, JoinPoint point) {
        activity.super$onResume();
    }

    @Override
    protected void onPause() {
        try {
            JoinPoint point = Factory.makeJP(onPausePart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new MiddleMessageCenterActivity$AjcClosure13(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onPauseAdvice(MiddleMessageCenterActivity activity, JoinPoint point) {
        activity.super$onPause();
    }

    @Override
    public void finish() {
        // If the activity was opened with a fragment_open_type, MainActivity is started with that
        // same class before this activity closes; this covers every finish call, including the
        // header back button.
        if (fragmentOpenType != null) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("fragment_open_type", fragmentOpenType);
            startActivity(intent);
        }

        super.finish();
    }

    /**
     * ifShowList hides the error view. Otherwise showItem 1 maps to errorView.show(2, text) and
     * any other value to show(3, text) plus a retry listener; the empty list passes 1 and API
     * errors pass 2, so only errors get a retry button.
     */
    private void showListState(boolean ifShowList, String text, int showItem) {
        if (ifShowList) {
            errorView.hide();
        } else {
            if (showItem == 1) {
                errorView.show(2, text);
            } else {
                errorView.show(3, text);
                errorView.setRetryBtnOnClickListen(new MiddleMessageCenterActivity$4(this));
            }
        }
    }

    private void trackNotificationOpen(Intent intent) {
        if (intent != null) {
            // notification_message_open is reported only when the intent carries non-empty push
            // data under from_noticefaction_rawdata.
            String pushData = intent.getStringExtra("from_noticefaction_rawdata");
            if (!Utils.isStringEmpty(pushData)) {
                StudentStatisticsManager.onEvent("global", "notification_message_open", "" + pushData);
            }
        }
    }

    /**
     * The cast to T is unchecked and erased, so the original throwable is thrown unwrapped. The
     * RuntimeException return type only lets callers write "throw rethrow(...)"; the method never
     * returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * These helpers exist because the static Advice methods cannot call super; each one forwards
     * to the superclass implementation.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onPause() {
        super.onPause();
    }

}
