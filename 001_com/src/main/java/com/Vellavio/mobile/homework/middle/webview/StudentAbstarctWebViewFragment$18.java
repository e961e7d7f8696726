/*
 * Opens the take-picture screen on a request sent as JSON, from a Runnable whose run is routed
 * through SafeAspectJ's around advice. openTakePicture parses the captured JSON with Gson into a
 * MiddleFromJSPicItem. Only when the item's show flag is set does it fill an Intent for
 * MiddleTakePictureActivity from the item and the fragment's homeworkId. It then records the photo
 * id on the fragment and starts the activity for a result.
 */
package com.Vellavio.mobile.homework.middle.webview;

import android.content.Intent;

import com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleTakePictureActivity;
import com.Vellavio.mobile.homework.middle.bean.MiddleFromJSPicItem;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

class StudentAbstarctWebViewFragment$18 implements Runnable {
    private static JoinPoint.StaticPart runStaticPart = null;
    final StudentAbstarctWebViewFragment this$0;
    final String val$json;

    static {
        initJoinPoints();
    }

    StudentAbstarctWebViewFragment$18(StudentAbstarctWebViewFragment this$0, String json) {
        this.this$0 = this$0;
        this.val$json = json;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("StudentAbstarctWebViewFragment.java", StudentAbstarctWebViewFragment$18.class);
        runStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$18", "", "", "", "void"), 952);
    }

    @Override
    public void run() {
        try {
            JoinPoint joinPoint = Factory.makeJP(runStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = new Object[2];
            args[0] = this;
            args[1] = joinPoint;
            ProceedingJoinPoint proceedingJoinPoint = new StudentAbstarctWebViewFragment$18$AjcClosure1(args).linkClosureAndJoinPoint(69648);
            aspect.aroundJoinPoint(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void openTakePicture(StudentAbstarctWebViewFragment$18 runnable, JoinPoint joinPoint) {
        MiddleFromJSPicItem mFromItem = GsonUtils.getGsson().fromJson(runnable.val$json, MiddleFromJSPicItem.class);
        // When isShow is false nothing else happens: no activity starts and the fragment's photoId
        // keeps its earlier value.
        if (mFromItem.isShow()) {
            try {
                Intent mIntent = new Intent(runnable.this$0.getActivity(), MiddleTakePictureActivity.class);
                mIntent.putExtra("image_max_count", mFromItem.getPhotoNum());
                // Falls back to a fixed relative upload path; for example an item whose upload URL
                // Utils.isStringEmpty reports as empty sends zx/mstudent/homework/upload, while
                // any other URL passes through unchanged.
                if (Utils.isStringEmpty(mFromItem.getUploadUrl())) {
                    mIntent.putExtra("upload_request_url", "zx/mstudent/homework/upload");
                } else {
                    mIntent.putExtra("upload_request_url", mFromItem.getUploadUrl());
                }
                // Stored on the fragment before being copied into the intent, so the fragment
                // holds the same id the activity receives.
                runnable.this$0.photoId = mFromItem.getPhotoId();
                mIntent.putExtra("photo_id", runnable.this$0.photoId);
                mIntent.putExtra("homeWorkId", runnable.this$0.homeworkId);
                mIntent.putExtra("newbieGuide", mFromItem.getNewbieGuide());
                // The upload parameter is the homework id wrapped as JSON text; JSONObject.put can
                // throw the checked JSONException, which the surrounding catch absorbs.
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("homework_id", runnable.this$0.homeworkId);
                mIntent.putExtra("upload_request_parameter", jsonObj.toString());
                mIntent.putExtra("isCrop", mFromItem.isCrop());
                // Started through the hosting activity on behalf of this fragment with request
                // code 303, so the result is delivered back to the fragment.
                runnable.this$0.getActivity().startActivityFromFragment(runnable.this$0, mIntent, 303);
            } catch (Exception exceptionE) {
                exceptionE.printStackTrace();
            }
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
