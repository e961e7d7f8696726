/*
 * Routes a share request to the YQShareManager singleton. shareInType maps a ShareChannel to a
 * fixed integer channel code. shareContent then reads the content type from the IContainer under
 * key 130, picks the matching YQShareManager call, and takes the remaining arguments from other
 * integer keys of the same container. Instances come only from getInstance.
 */
package com.galvevio.student.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.galvevio.base.model.IContainer;
import com.sybelio.library.share.YQShareManager;

import java.io.ByteArrayOutputStream;

/**
 * 分享管理类
 */
public class ShareManager
{
    /**
     * 调用分享内容
     */
    private void shareContent(Activity activity, int type, IContainer container)
    {
        // A null activity makes the share a silent no-op, yet the channel wrappers still return
        // true.
        if (activity == null)
        {
            return;
        }

        // Anything other than a ShareContentType under key 130 throws ClassCastException here. A
        // null or an unhandled type (TEXT, IMAGE, MEDIA, MUSIC) matches no branch, so nothing is
        // shared.
        ShareContentType shareType = (ShareContentType) container.get(130);
        if (shareType == ShareContentType.URL)
        {
            YQShareManager.getInstance().shareByUrl(activity, type, (String)container.get(90), (String)container.get(91),
                                                    (String)container.get(89));
        }
        else if (shareType == ShareContentType.IMAGE_FROM_BYTE)
        {
            // The bitmap is re-encoded as JPEG at quality 100 into memory so it can be passed as a
            // byte array; a missing bitmap under key 92 throws NullPointerException at compress.
            Bitmap mBitmap = (Bitmap) container.get(92);
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            byte[] buffer = os.toByteArray();
            try {
                // The buffer is already copied by toByteArray, so a failure on close is only
                // logged and the share still goes ahead.
                os.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            YQShareManager.getInstance().shareByImageBytes(activity, type, (String)container.get(90),
                                                           (String)container.get(91),
                                                           buffer);

        }
        else if (shareType == ShareContentType.IMAGE_FROM_FILE) {
            String path = (String) container.get(93);
            YQShareManager.getInstance().shareByImageFile(activity, type, (String)container.get(90),
                                                          (String)container.get(91),
                                                          path);
        }
    }



    /**
     * 分享到微信
     */

    private boolean shareToWechat(Activity activity, IContainer container)
    {
        // Channel code 0 here. The wrappers below pass 1, 2 and 3, and each returns true whether
        // or not anything was shared.
        shareContent(activity, 0, container);

        return true;
    }


    /**
     * 分享到朋友圈
     */
    private boolean shareToMoment(Activity activity, IContainer container)
    {
        shareContent(activity, 1, container);
        return true;
    }

    /**
     * 分享到qq空间
     */

    private boolean shareToQzone(Activity activity, IContainer container)
    {
        shareContent(activity, 2, container);
        return true;
    }


    /**
     * 分享到qq
     */
    private boolean shareToQq(Activity activity, IContainer container)
    {
        shareContent(activity, 3, container);
        return true;
    }
    /**
     * 单例
     */
    private volatile static ShareManager instance = null;
    private ShareManager(){};
    private Context context;

    public void init(Context context)
    {
        // Storing the application context avoids holding on to the caller's activity.
        this.context = context.getApplicationContext();
    }

    public static ShareManager getInstance(){
        // Double-checked locking on a volatile field, so racing threads still create only one
        // instance.
        if(instance == null){
            synchronized (ShareManager.class){
                if(instance == null){
                    instance = new ShareManager();
                }
            }
        }
        return instance;
    }

    /**
     * 分享渠道
     */
    public enum ShareChannel
    {
        QQ,
        WECHAT,
        QZONE,
        MOMENT
    }

    /**
     * 分享内容类型
     */
    public enum ShareContentType
    {
        IMAGE_FROM_FILE,
        IMAGE_FROM_BYTE,
        TEXT,
        IMAGE,
        URL,
        MEDIA,
        MUSIC
    }

    /**
     * 开始分享依据渠道类型和数据
     * @param type 渠道类型
     * @param activity activity
     * @param container 传递的数据
     * @return 是否发生了分享行为
     */
    public boolean shareInType(ShareChannel type, Activity activity, IContainer container)
    {
        // A null channel throws NullPointerException at this switch.
        switch (type)
        {
            case WECHAT:
                return shareToWechat(activity, container);
            case QQ:
                return shareToQq(activity, container);
            case QZONE:
                return shareToQzone(activity, container);
            case MOMENT:
                return shareToMoment(activity, container);
            default:
                return true;
        }
    }
}
