package com.sybelio.upload.manager;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.sybelio.upload.ativity.OSSUpLodActivity;
import com.sybelio.upload.interfa.IUploadCallBack;
import com.sybelio.utils.Utils;

import org.json.JSONObject;

/**
 * Starts the cloud uploads a web page asks for. The params are the page's JSON (bucketConfigName,
 * directory, and for images the compression settings OSSUpLodActivity reads).
 * <p>
 * An image is picked and uploaded by OSSUpLodActivity, whose result comes back to the fragment
 * (request 25102, result 25101). For a file the system chooser opens (request 25103) and the
 * chosen file is uploaded into the bucket and directory kept here. Bad params or a missing
 * chooser are told to the callback with code 3.
 */
public class UploadManager {

    public static final int REQUEST_CODE_UPLOAD_IMAGE = 25102;
    public static final int REQUEST_CODE_CHOOSE_FILE = 25103;

    private String bucketConfigName = "";
    private String directory = "";

    public String getBucketConfigName() {
        return bucketConfigName;
    }

    public String getDirectory() {
        return directory;
    }

    public void uploadImageCloud(Fragment fragment, String params, IUploadCallBack callBack) {
        if (!readParams(params, callBack) || fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), OSSUpLodActivity.class);
        intent.putExtra("upload_params", params);
        fragment.startActivityForResult(intent, REQUEST_CODE_UPLOAD_IMAGE);
    }

    public void uploadFileCloud(Fragment fragment, String params, IUploadCallBack callBack) {
        if (!readParams(params, callBack) || fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            fragment.startActivityForResult(Intent.createChooser(intent, "请选择文件"), REQUEST_CODE_CHOOSE_FILE);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            callBack.callBack(3, "no file chooser");
        }
    }

    private boolean readParams(String params, IUploadCallBack callBack) {
        if (Utils.isStringEmpty(params)) {
            callBack.callBack(3, "params is empty");
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            bucketConfigName = jsonObject.optString("bucketConfigName");
            directory = jsonObject.optString("directory");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            callBack.callBack(3, "params error");
            return false;
        }
    }
}
