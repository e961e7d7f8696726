/*
 * Asks the server which user a pen is bound to, keyed by the pen's MAC address, and reports the
 * answer through IBindUserListener. The one shared instance uses a single OkHttp client. The host
 * is fixed once, in the static block, from the app server type. checkPenBind sends an asynchronous
 * GET. The listener hears onFail on a transport error, onBind when the response data carries a
 * non-empty userId, and unBind in every other case.
 */
package com.sybelio.library.yqpensdk.request;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.library.yqpensdk.update.OkhttpClientUtil;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.Utils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class BBPenBindUserManager {

    public final static BBPenBindUserManager instance = new BBPenBindUserManager();
    private final static String baseUrl;
    private final static OkHttpClient httpClient = OkhttpClientUtil.getInstance();

    private BBPenBindUserManager() {

    }

    static {
        // The host is chosen once, when the class loads. The test host is used only when the
        // server type equals "test"; any other value gives the production host, and changing the
        // server type later has no effect.
        if (Utils.isStringEquals(BaseAppInfoConfig.getAppServerType(), "test")) {
            baseUrl = "https://www.test.service.example";
        } else {
            baseUrl = "https://www.service.example";
        }
    }

    public void checkPenBind(String mac, final IBindUserListener bindListener) {
        String url = baseUrl + "/dmdp/pen/loadUserByMac.vpage?mac=" + mac;
        Request request = new Request.Builder().url(url).build();
        Call call = httpClient.newCall(request);
        // OkHttp delivers these callbacks on its worker thread, not on the caller's thread, so
        // listener code that touches UI must switch threads itself.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (bindListener != null) {
                    bindListener.onFail("");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This stays false unless onBind was delivered. A non-2xx status, unparsable JSON,
                // a missing data object or an empty userId all fall through to unBind, as does a
                // missing listener.
                boolean isBind = false;
                if(response.isSuccessful()){
                    try{
                        String result = response.body().string();
                        YrLogger.d("BBPen","result======="+result);
                        JSONObject object = new JSONObject(result);
                        JSONObject dataObject = object.optJSONObject("data");
                        if(dataObject != null) {
                            String userId = dataObject.optString("userId", "");
                            String userName = dataObject.optString("userName", "");
                            if(!Utils.isStringEmpty(userId)&& bindListener != null){
                                bindListener.onBind(userId,userName);
                                isBind = true;
                            }

                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                if(!isBind){
                    if(bindListener != null){
                        bindListener.unBind("");
                    }
                }
            }
        });
    }

    public interface IBindUserListener {

        void onBind(String useId,String userName);

        void unBind(String message);
        void onFail(String message);

    }

}
