package com.Vellavio.mobile.homework.middle.activity.takepicture;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.Vellavio.mobile.homework.library.view.StudentDialog;
import com.Vellavio.mobile.homework.middle.MyBaseActivity;
import com.sybelio.download.CacheResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.library.share.YQShareManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.io.File;
import java.util.Map;

/**
 * 试卷文件预览的基类：按地址下载并缓存文件（先要读存储权限），下载进度和结果由子类在
 * {@link GetResourcesObserver} 的回调里展示；下载好的文件可以分享出去。
 */
public abstract class AbstractPdfActivity extends MyBaseActivity implements GetResourcesObserver {

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * 文件的加载状态
     */
    public enum LoadingState {
        NONE,
        LOADING,
        INTERRUPT,
        FINISHED
    }

    /** 文件地址 */
    public String url;
    /** 解码后的文件地址 */
    public String decodeUrl;
    /** 地址里的文件名 */
    public String mFileName;
    /** 试卷名，分享时的文件名 */
    public String title_2;
    /** 默认的文件类型 */
    public String mFileType = "pdf";
    /** 实际的文件类型（取自缓存地址的参数） */
    public String suffix;
    /** 改名后用于分享的本地文件 */
    public File mNewFile;
    public Uri mUri;
    /** 缓存地址里的参数 */
    public Map<String, String> mapParams;
    public YQShareManager mShareManager;

    private File localPDFFile;
    private LoadingState loadingState = LoadingState.NONE;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mShareManager = YQShareManager.getInstance();
        if (getIntent() != null) {
            title_2 = getIntent().getStringExtra("paper_name");
        }
        if (Utils.isStringEmpty(title_2)) {
            title_2 = "试卷";
        }
    }

    public void setLoadingState(LoadingState state) {
        loadingState = state;
    }

    public LoadingState getLoadingState() {
        return loadingState;
    }

    public void setLocalPDFFile(File file) {
        localPDFFile = file;
    }

    public File getLocalPDFFile() {
        return localPDFFile;
    }

    public void setMapParams(Map<String, String> params) {
        mapParams = params;
    }

    /**
     * Returns the text after the last '/'. For example, "a/b/c.pdf" gives "c.pdf".
     */
    public String getFileNameByUrl(String url) {
        int n = url.lastIndexOf("/");
        return url.substring(n + 1);
    }

    /**
     * 有读存储权限时开始下载，没有时先申请，申请到后在 onRequestPermissionsResult 里下载
     */
    public void requestPermissionOrDownloadAndCacheDoc(String url) {
        int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (readPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        } else if (Utils.isStringEmpty(url)) {
            YQZYToast.getCustomToast("下载文件地址不能为空~").show();
        } else {
            CacheResource.getInstance().getCacheResource(this, url);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_EXTERNAL_STORAGE) {
            return;
        }
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                if (Utils.isStringEmpty(url)) {
                    YQZYToast.getCustomToast("下载文件地址不能为空~").show();
                } else {
                    CacheResource.getInstance().getCacheResource(this, url);
                }
            } else {
                YQZYToast.getCustomToast("没有存储权限，文件无法下载").show();
            }
        }
    }

    /**
     * 调起加载框
     */
    public void showLoadingDialog() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = StudentDialog.getLoadingDialog(this, "");
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    /**
     * 关闭加载框，有提示信息时 toast 提示
     */
    public void dismissLoadingDialog(String message) {
        if (!Utils.isStringEmpty(message)) {
            YQZYToast.getCustomToast(message).show();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog("");
        super.onDestroy();
    }
}
