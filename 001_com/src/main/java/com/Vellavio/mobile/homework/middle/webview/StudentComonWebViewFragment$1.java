/*
 * Runnable that showPhotoBrowser posts to the UI thread; it turns a JSON picture list sent by page
 * script into a launch of ImageActivity. run() builds a join point and hands a closure to
 * SafeAspectJ's around advice, and the work itself sits in runAdvice, reached when that closure
 * runs. runAdvice parses the payload with Gson, builds one pager item per picture, and starts
 * ImageActivity with the list and the index to open first.
 */
package com.Vellavio.mobile.homework.middle.webview;

import android.content.Intent;

import com.Vellavio.mobile.homework.library.takeimage.ImageActivity;
import com.sybelio.library.framgent.bean.PreviewPicsFromJs;
import com.sybelio.utils.GsonUtils;

import hugo.weaving.internal.SafeAspectJ;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class StudentComonWebViewFragment$1 implements Runnable {
    /**
     * Static part of the join point for run(); the static initializer fills it once, before any
     * instance can run.
     */
    private static JoinPoint.StaticPart run = null;
    final String json;
    /**
     * Owning fragment, used for its activity both as the Intent context and to start
     * ImageActivity.
     */
    final StudentComonWebViewFragment this$0;

    private static void initJoinPoints() {
        Factory factory = new Factory("StudentComonWebViewFragment.java", StudentComonWebViewFragment$1.class);
        run = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.webview.StudentComonWebViewFragment$1", "", "", "", "void"), 169);
    }

    static {
        initJoinPoints();
    }

    StudentComonWebViewFragment$1(StudentComonWebViewFragment this$0, String json) {
        this.this$0 = this$0;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            // A new join point is made on every run, binding this runnable as both this and
            // target.
            JoinPoint joinPoint = Factory.makeJP(run, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.aroundJoinPoint(new StudentComonWebViewFragment$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Any failure while parsing or launching, such as a malformed payload or a missing pics list,
     * is caught and only printed, so it never leaves the UI-thread task.
     */
    static final void runAdvice(StudentComonWebViewFragment$1 runnable, JoinPoint joinPoint) {
        try {
            PreviewPicsFromJs previewPicsFromJS = GsonUtils.getGsson().fromJson(runnable.json, PreviewPicsFromJs.class);
            ArrayList<ImageActivity.ImagePagerItem> imagePagerItems = new ArrayList<>();
            for (PreviewPicsFromJs.PreviewPic previewPic : previewPicsFromJS.getPics()) {
                ImageActivity.ImagePagerItem imagePagerItem = new ImageActivity.ImagePagerItem();
                // One URL fills the cache key, the display path and the original URL, so all three
                // fields of an item name the same image.
                imagePagerItem.cacheKey = previewPic.getUrl();
                imagePagerItem.path = previewPic.getUrl();
                imagePagerItem.originalUrl = previewPic.getUrl();
                // Title and description pass through unchanged, so a picture without them yields
                // an item with null caption or description.
                imagePagerItem.caption = previewPic.getTitle();
                imagePagerItem.description = previewPic.getDesc();
                imagePagerItems.add(imagePagerItem);
            }
            Intent intentImage = new Intent(runnable.this$0.getActivity(), ImageActivity.class);
            intentImage.putExtra("key_intent_data", imagePagerItems);
            // Starting position in the pager, taken straight from the payload's index.
            intentImage.putExtra("smblog.extra.begin_postion", previewPicsFromJS.getIndex());
            runnable.this$0.getActivity().startActivity(intentImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rethrows any Throwable, checked or not, without wrapping it; the unchecked generic cast lets
     * a checked exception leave run(), which declares none. The RuntimeException return type only
     * allows callers to write "throw rethrow(t)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
