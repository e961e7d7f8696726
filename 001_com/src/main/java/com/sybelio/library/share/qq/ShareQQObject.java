/*
 * Shares to QQ and runs QQ login through the Tencent SDK. Image, URL and mini-program shares build
 * a parameter Bundle for the SDK, while text and file shares launch QQ's JumpActivity directly
 * with a SEND intent. The class is itself the IUiListener for share results and reports them to
 * the share manager's listener with code 3. Login results go to a separate LoginListener that also
 * fetches the user's nickname. Results arrive only if the host activity forwards onActivityResult
 * here, and loginAuth must run first so loginListener is set; the qzoneMode flag and the doShare
 * hook let a subclass redirect shares.
 */
package com.sybelio.library.share.qq;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.sybelio.library.share.AbsShareObject;
import com.sybelio.library.share.StatisticUtils;
import com.sybelio.library.share.YQAuthListener;
import com.sybelio.library.share.YQShareManager;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.Utils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class ShareQQObject extends AbsShareObject implements IUiListener {


    protected Activity activity;

    private LoginListener loginListener;

    /**
     * Static and recreated by each constructor, so every instance and the static LoginListener use
     * the most recently created client.
     */
    protected static Tencent tencent;

    /**
     * Set by a subclass; it adds cflag 1 to image shares.
     */
    protected boolean qzoneMode = false;

    public ShareQQObject(Activity activity, String appId, String appKey) {
        super(appId, appKey);
        this.activity =activity;
        // The client is bound to the application context and to a file provider authority formed
        // from the package name plus ".fileProvider".
        tencent =  Tencent.createInstance(appId, ContextProvider.getApplicationContext(), ContextProvider.getApplicationContext().getApplicationInfo().packageName + ".fileProvider");
    }

    /**
     * Static, so it reaches the client only through the static tencent field; it holds the
     * activity and the caller's listener for one login attempt.
     */
    static class LoginListener implements IUiListener{

        private Activity activity;

        private YQAuthListener authListener;

        public LoginListener(Activity activity, YQAuthListener authListener) {
            this.activity = activity;
            this.authListener = authListener;
        }


        /**
         * getString throws when a field is absent, which lands in the catch and reports code -1,
         * and fields that are present but empty are rejected explicitly. The token and openid are
         * set on the shared client before UserInfo is built, so the nickname request uses them.
         * Success delivers a map with openid and name to the listener with code 3.
         */
        private void handleLoginResult(final Activity activity, final JSONObject object, final YQAuthListener listener){

                try {
                    final String token = object.getString("access_token");
                    final String expire = object.getString("expires_in");
                    final String openId = object.getString("openid");
                    if (TextUtils.isEmpty(token) || TextUtils.isEmpty(expire) || TextUtils.isEmpty(openId)) {
                        listener.onError(-1,new Throwable("返回为空,登录失败"));
                        return;
                    }

                    tencent.setAccessToken(token, expire);
                    tencent.setOpenId(openId);
                    UserInfo userInfo = new UserInfo(activity,tencent.getQQToken());

                    userInfo.getUserInfo(new IUiListener() {
                        @Override
                        public void onComplete(Object o) {
                            JSONObject object1 = (JSONObject) o;
                            if (object1 == null) {
                                listener.onError(-1,new Throwable("返回为空,登录失败"));
                                return;
                            }

                            // optString yields an empty string when nickname is missing, so a
                            // missing name still counts as success.
                            String name = object1.optString("nickname");

                            HashMap<String, String> paras = new HashMap<>();
                            paras.put("openid", openId);
                            paras.put("name", name);

                            listener.onComplete(3,paras);

                        }

                        @Override
                        public void onError(UiError uiError) {
                            listener.onError(uiError.errorCode,new Throwable(uiError.errorDetail));
                        }

                        @Override
                        public void onCancel() {
                            listener.onCancel(3);
                        }

                        @Override
                        public void onWarning(int i) {

                        }
                    });
                }catch (Exception e){
                    listener.onError(-1,e);
                }
        }

        @Override
        public void onComplete(Object o) {

            // A null or empty JSON object is treated as a failed login with code -1 before any
            // field is read.
            if(o==null){
                authListener.onError(-1,new Throwable("返回为空,登录失败"));
                return;
            }

            final JSONObject object = (JSONObject) o;

            if(object!=null && object.length()==0){
                authListener.onError(-1,new Throwable("返回为空,登录失败"));
                return;
            }

            handleLoginResult(activity,object,authListener);
        }

        @Override
        public void onError(UiError uiError) {
            authListener.onError(uiError.errorCode,new Throwable(uiError.errorDetail));
        }

        @Override
        public void onCancel() {
            authListener.onCancel(3);
        }

        @Override
        public void onWarning(int i) {

        }
    }

    @Override
    public boolean isInstallApp() throws Exception {

        if(!tencent.isQQInstalled(activity)){
            throw new Exception("手机未安装QQ");
        }

        return true;
    }


    @Override
    public void openMiniProgram(String userName, String path, int miniProjectType, String msgType) {

    }

    /**
     * Replaces any earlier LoginListener, and onActivityResult passes the stored one to the SDK,
     * so a result arriving after another loginAuth goes to the newer caller.
     */
    @Override
    public void loginAuth(Activity activity, YQAuthListener authListener) {
        loginListener = new LoginListener(activity,authListener);
        tencent.login(activity,"all",loginListener);
    }

    /**
     * The host activity must forward its results here. The first pair of request codes is routed
     * to the login listener and the second to this share listener. Any other code, including the
     * 900 used by shareByFile, is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // login / app bar requests
        if(requestCode == 11101||requestCode == 10102){
            Tencent.onActivityResultData(requestCode,resultCode,data,loginListener);
        }

        // QQ / Qzone share requests
        if (requestCode == 10103||requestCode == 10104) {
            Tencent.handleResultData(data, ShareQQObject.this);
        }
    }

    @Override
    public void onCancel() {

        if(YQShareManager.getInstance().getOnShareSuccessLinsenter()!=null){
            YQShareManager.getInstance().getOnShareSuccessLinsenter().shareResult(false,3);
        }

    }

    @Override
    public void onComplete(Object o) {
            if(YQShareManager.getInstance().getOnShareSuccessLinsenter()!=null){
                YQShareManager.getInstance().getOnShareSuccessLinsenter().shareResult(true,3);
            }

    }

    @Override
    public void onError(UiError uiError) {
        // The statistics event is recorded only when a listener is registered.
        if(YQShareManager.getInstance().getOnShareSuccessLinsenter()!=null){
            StatisticUtils.onEventInfo("SHARE", "share_error", "qq",String.valueOf(uiError.errorCode), uiError.errorMessage);

            YQShareManager.getInstance().getOnShareSuccessLinsenter().shareResult(false,3);
        }

    }

    @Override
    public void onWarning(int i) {

    }

    /**
     * Writes the bitmap to a PNG named by the current milliseconds and shares that local path with
     * req_type 5. It calls shareToQQ directly rather than doShare, so in qzoneMode the image still
     * goes through shareToQQ, only with cflag set to 1.
     */
    private void shareImage(String title,String content,Bitmap bitmap){
        String name = System.currentTimeMillis()+".png";
        String path = createShareFilePath(activity, Environment.DIRECTORY_PICTURES,name);
        FileUtils.saveFile(bitmap,path);

        Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("summary", content);
        params.putString("appName", ContextProvider.getApplicationContext().getApplicationInfo().name);

        String iconUrl =YQShareManager.getInstance().getShareIconUrl();

        // When an icon URL is set, it is added as imageUrl alongside the saved local file.
        if(!Utils.isStringEmpty(iconUrl)){
            params.putString("imageUrl", iconUrl);
        }

        params.putString("imageLocalUrl",path);
        params.putInt("req_type", 5);

        if(qzoneMode){
            params.putInt("cflag", 1);
        }
        //分享类型
        tencent.shareToQQ(activity, params, this);
    }


    @Override
    public void shareByBitmap(String title, String content, Bitmap bitmap) {
            shareImage(title,content,scaleBitmap(bitmap));
    }

    @Override
    public void shareByFile(String title, String content, String path) {
        Intent intent = null;
        String fileName = "";
        try {
            File fileSource = new File(path);
            // The name is taken after the last slash. A path with no slash or only a leading one
            // leaves the name empty, e.g. "/a.pdf" gives index 0 and no name.
            int last = path.lastIndexOf("/");
            if(last>0){
                fileName = path.substring(last+1);
            }
            String targetPath = Environment.getExternalStorageDirectory() + "/17zuoye/share/"+fileName;
            // From Android O the copy goes under the public Downloads directory instead of the
            // external storage root.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                targetPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+ "/17zuoye/share/" + fileName;
            }
            try {
                FileUtils.copyFile(fileSource,new File(targetPath));
            }catch (Throwable e){
                //复制失败，重命名
                e.printStackTrace();
                // A failed copy is retried once under a name prefixed with the current
                // milliseconds and an underscore; a second failure falls to the outer catch.
                fileName = System.currentTimeMillis()+"_"+fileName;
                targetPath = Environment.getExternalStorageDirectory() + "/17zuoye/share/"+fileName;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    targetPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+ "/17zuoye/share/" + fileName;
                }
                FileUtils.copyFile(fileSource,new File(targetPath));
            }

            FileUtils.copyFile(fileSource,new File(targetPath));

            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            intent = new Intent("android.intent.action.SEND");
            intent.setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));//qq包名
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(targetPath)));
            intent.setType("*/*");//向不同应用发送 type 不同
            // Shown through a chooser with request code 900. onActivityResult does not handle that
            // code, so no share result is reported when this path succeeds.
            activity.startActivityForResult(Intent.createChooser(intent, "发送"),900);

        } catch (Throwable e) {
            // Any failure while copying or launching is reported as a failed share with code 3.
            Log.e("YQ",e.getMessage());
            if(YQShareManager.getInstance().getOnShareSuccessLinsenter()!=null){
                YQShareManager.getInstance().getOnShareSuccessLinsenter().shareResult(false,3);
            }
        }

    }

    @Override
    public void shareByImageBytes(String title, String content, byte[] data) {
        shareImage(title,content,decodeSampledBytes(data));
    }

    @Override
    public void shareByImageFile(String title, String content, String path) {
            shareImage(title,content,decodeSampledFile(path));
    }

    @Override
    public void shareByMini(String title, String summary, String targetUrl, String miniProgramPath, String miniProgramAppId, int miniProgramType) {

            Bundle params = new Bundle();
            params.putString("title", title);
            params.putString("summary", summary);
            params.putString("targetUrl", targetUrl);

            String iconUrl =YQShareManager.getInstance().getShareIconUrl();

            if(!Utils.isStringEmpty(iconUrl)){
                params.putString("imageUrl", iconUrl);
            }

            // Mini-program fields are sent with req_type 7, and doShare then picks shareToQQ or
            // the subclass's target.
            params.putString("mini_program_appid", miniProgramAppId);
            params.putString("mini_program_path", miniProgramPath);
            params.putInt("req_type", 7);

            if(qzoneMode){
                params.putInt("req_type", 7);
            }

            doShare(params);
    }

    @Override
    public void shareByText(String title,String content) {
        // Bypasses the SDK and reports success as soon as QQ's activity starts, so cancelling
        // inside QQ still counts as success. startActivity throws if no activity matches the
        // component.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        shareIntent.putExtra(Intent.EXTRA_TEXT, content);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));
        activity.startActivity(shareIntent);
        if(YQShareManager.getInstance().getOnShareSuccessLinsenter()!=null){
            YQShareManager.getInstance().getOnShareSuccessLinsenter().shareResult(true,3);
        }
    }

    @Override
    public void shareByUrl(String title, String content, String url) {
            Bundle params = new Bundle();
            params.putString("title", title);
            params.putString("targetUrl", url);
            params.putString("summary", content);
            params.putString("appName", ContextProvider.getApplicationContext().getApplicationInfo().name);

            String iconUrl =YQShareManager.getInstance().getShareIconUrl();

            // Without an icon URL, the inherited share icon path is sent as a local image instead.
            if(!Utils.isStringEmpty(iconUrl)){
                params.putString("imageUrl", iconUrl);
            }else {
                params.putString("imageLocalUrl",getShareIconPath());

            }
            params.putInt("req_type", 1);

            if(qzoneMode){
                params.putInt("req_type", 1);
            }

            doShare(params);

    }

    /**
     * Overridable send step used by the URL and mini-program shares.
     */
    protected void doShare(Bundle params){
        tencent.shareToQQ(activity, params, this);

    }
}
