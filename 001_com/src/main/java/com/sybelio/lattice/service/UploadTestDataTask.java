/*
 * A Runnable that AlarmService starts on a new thread to upload saved test data. run only hands
 * off to SafeAspectJ's around advice through UploadTestDataTaskClosure, and runBody does the work.
 * It reads the stored session key and the "lattice_test_data" file. When the file has content, it
 * builds a RequestData with that JSON plus device and app details, sends it as a JSON body through
 * LatticeApiHelper, and leaves the reply to a SubmitResultObserver.
 */
package com.sybelio.lattice.service;

import android.util.Log;

import com.sybelio.lattice.api.LatticeApiHelper;
import com.sybelio.lattice.bean.RequestData;
import com.sybelio.lattice.utils.FileUtils;
import com.sybelio.library.net.interceptor.Transformer;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.DateUtil;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class UploadTestDataTask implements Runnable {
    private static JoinPoint.StaticPart runJoinPoint = null;
    /**
     * Supplies the application context used to read the file.
     */
    final AlarmService service;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("AlarmService.java", UploadTestDataTask.class);
        runJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.sybelio.lattice.service.AlarmService$1", "", "", "", "void"), 58);
    }

    UploadTestDataTask(AlarmService alarmService) {
        this.service = alarmService;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException uncheck(Throwable throwable) throws T {
        throw (T) throwable;
    }

    @Override
    public void run() {
        SafeAspectJ aspect = SafeAspectJ.aspectOf();
        JoinPoint joinPoint = Factory.makeJP(runJoinPoint, this, this);
        try {
            aspect.aroundJoinPoint(new UploadTestDataTaskClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw uncheck(throwable);
        }
    }

    static final void runBody(UploadTestDataTask task, JoinPoint joinPoint) {
        // Formatted once and passed to SubmitResultObserver, so the result toast shows the same
        // time as this log line.
        String time = DateUtil.longTimetoString(System.currentTimeMillis(), "yyyy-MM-dd hh:mm");
        Log.e("alex.lee", "提交数据的时间是：" + time);
        // Falls back to an empty string when no session key is stored, and the request is still
        // sent with that empty key.
        String session_key = SharedPreferencesManager.getString("shared_preferences_set", "login_session_key", "");
        String json_data = FileUtils.readFileData(task.service.getApplicationContext(), "lattice_test_data");
        // When Utils.isStringEmpty judges the file data empty, nothing is sent, no observer is
        // created and no toast appears.
        if (!Utils.isStringEmpty(json_data)) {
            try {
                RequestData requestData = new RequestData();
                requestData.json_data = json_data;
                requestData.session_key = session_key;
                requestData.service = "oto";
                requestData.system_type = "Android";
                requestData.system_version = DeviceInfoManager.getDeviceInfo().getAndroidVersion();
                requestData.model = DeviceInfoManager.getDeviceInfo().getDeviceName();
                requestData.app_version = Utils.getVersionName(ContextProvider.getApplicationContext());
                // The RequestData is serialized with Gson and sent with a UTF-8 JSON media type.
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.getGsson().toJson(requestData));
                // compose with Transformer.switchSchedulers sets the schedulers for the call
                // before subscribing. The observer receives the start time so its toast can show
                // when the upload began.
                LatticeApiHelper.getLatticeApiService().getSubmitResult(body).compose(Transformer.switchSchedulers()).subscribe(new SubmitResultObserver(task, time));
            } catch (Exception e) {
                // Exceptions thrown while building the request or subscribing are only printed, so
                // this run ends quietly and the next alarm tries again.
                e.printStackTrace();
            }
        }
    }
}
