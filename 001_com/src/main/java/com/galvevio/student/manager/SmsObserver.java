/*
 * Watches the SMS content provider and hands the newest inbox message to a listener as a
 * SmsInfoBean. onChange skips changes reported on the raw URI and otherwise calls queryNewSms.
 * queryNewSms reads the inbox on the io scheduler and delivers on the main thread. A message
 * reaches the listener only if it is under a minute old and its body differs from lastBody, which
 * carries that check from one query to the next.
 */
package com.galvevio.student.manager;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.galvevio.base.listener.action.SszAction1;
import com.galvevio.student.manager.bean.SmsInfoBean;
import com.galvevio.student.service.common.SszSubscriber;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SmsObserver extends ContentObserver
{
    public static final String columnBody = "body";

    public static final String columnDate = "date";

    public static final String sortOrder = "date desc";

    /**
     * One minute: the newest message is dropped when its date is further in the past than this.
     */
    private static final long timeoutMillis = 60000;

    private static final String inboxUri = "content://sms/inbox";

    private static final String rawSmsUri = "content://sms/raw";

    private Context context;
    private String lastBody;
    private SszAction1<SmsInfoBean> listener;

    public SmsObserver(Context context, Handler handler)
    {
        super(handler);
        this.context = context;
    }

    @Override public void onChange(boolean selfChange, Uri uri)
    {
        super.onChange(selfChange, uri);

        // Changes on the raw URI are ignored; any other change under the watched URI triggers a
        // fresh inbox query.
        if (uri.toString().equals(rawSmsUri))
        {
            return;
        }

        queryNewSms();
    }

    public void setNewMsgReceiveListener(SszAction1<SmsInfoBean> listener)
    {
        this.listener = listener;
    }

    public SmsObserver(Context context, Handler handler, SszAction1<SmsInfoBean> listener)
    {
        super(handler);
        this.context = context;
        this.listener = listener;
    }

    private void queryNewSms()
    {
        // The Observable below never calls onCompleted. The subscriber therefore only forwards
        // onNext to whatever listener is set at delivery time, which may be replaced through
        // setNewMsgReceiveListener.
        SszSubscriber<SmsInfoBean> subscriber = new SszSubscriber<SmsInfoBean>()
        {
            @Override public void onCompleted()
            {

            }

            @Override public void onError(Throwable e)
            {
                super.onError(e);
            }

            @Override public void onNext(SmsInfoBean smsInfoBean)
            {
                if (listener != null)
                {
                    listener.call(smsInfoBean);
                }
            }
        };

        Observable.create(new Observable.OnSubscribe<SmsInfoBean>()
        {
            @Override
            public void call(Subscriber<? super SmsInfoBean> subscriber)
            {

                Uri uri = Uri.parse(inboxUri);

                ContentResolver resolver = context.getContentResolver();
                // Sorting by date descending puts the most recent inbox message first for
                // moveToFirst; an empty inbox emits nothing.
                Cursor cursor = resolver.query(uri, null, null, null, sortOrder);

                if (cursor != null)
                {
                    if (cursor.moveToFirst())
                    {

                        String body = cursor.getString(cursor.getColumnIndex(columnBody));
                        // The date is compared with System.currentTimeMillis. For example, a
                        // message dated 30000 ms ago gives delta 30000, which is within the 60000
                        // limit and passes.
                        long date = Long.parseLong(cursor.getString(cursor.getColumnIndex(columnDate)));

                        long currentMills = System.currentTimeMillis();

                        long delta = currentMills - date;

                        if (delta > timeoutMillis)
                        {
                            cursor.close();
                            return;
                        }

                        // 同一条短信只通知一次
                        if (body.equals(lastBody))
                        {
                            lastBody = body;
                            cursor.close();
                            return;
                        }
                        // Recording the body before emitting means further change notifications
                        // while the same message is newest are dropped by the check above.
                        lastBody = body;

                        SmsInfoBean shortMessageBean = new SmsInfoBean();
                        shortMessageBean.setDate(date);
                        shortMessageBean.setBody(body);

                        // This is the only emission; when nothing qualifies the subscriber
                        // receives no callback at all.
                        subscriber.onNext(shortMessageBean);
                    }

                    cursor.close();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
