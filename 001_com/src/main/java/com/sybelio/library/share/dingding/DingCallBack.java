/*
 * Receives DingTalk's share response. onCreate builds a share API with the DingTalk app id and
 * hands it the launching intent, which calls onResp with this activity as the handler. onResp
 * turns the error code into a pass or fail report to the share manager's listener, and the
 * activity closes on every onResp path.
 */
package com.sybelio.library.share.dingding;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.sybelio.library.share.StatisticUtils;
import com.sybelio.library.share.YQShareConstant;
import com.sybelio.library.share.YQShareManager;

public class DingCallBack extends Activity implements IDDAPIEventHandler {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failure while building the API or reading the intent is only printed, and the activity
        // then stays open because finish is reached only from onResp.
        try {
            IDDShareApi ddShareApi = DDShareApiFactory.createDDShareApi(this, YQShareConstant.DINGDING_APP_ID, false);
            ddShareApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        int errCode = resp.mErrCode;
        // With no listener registered, the response is dropped without a toast or statistics
        // event.
        if(YQShareManager.getInstance().getOnShareSuccessLinsenter()==null){
            finish();
            return;
        }

        // 4: DingTalk share type
        if(errCode!=0){
            Toast.makeText(this,"分享失败:"+resp.mErrStr,Toast.LENGTH_SHORT).show();
            StatisticUtils.onEventInfo("SHARE", "share_error", "ding",String.valueOf(errCode), resp.mErrStr);

            YQShareManager.getInstance().getOnShareSuccessLinsenter().shareResult(false, 4);

        }else{
            YQShareManager.getInstance().getOnShareSuccessLinsenter().shareResult(true, 4);
        }
        finish();

    }

    @Override
    public void onReq(BaseReq req) {

    }
}
