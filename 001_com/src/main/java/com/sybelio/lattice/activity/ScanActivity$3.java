/*
 * Receives the callbacks that BleManager delivers once ScanActivity$2 registers this delegate, and
 * turns them into activity state, screen updates and broadcasts. Stroke points from both the batch
 * and the real-time callbacks are appended to the static ScanActivity.recies_data list. After
 * that, DrawActivity may be brought forward and ACTION_RECIEVE_DBUFF is broadcast. Battery
 * readings go to the power label through a posted ScanActivity$3$1 and out as an
 * ACTION_RECIEVE_POW broadcast. Five callbacks pass through the SafeAspectJ aspect into static
 * advice methods, one closure each; the rest run directly, and the model and sync-complete
 * callbacks do nothing.
 */
package com.sybelio.lattice.activity;

import android.content.Intent;
import android.widget.Toast;

import com.dalrilor.bpen.delegate.BlueDelegate;
import com.dalrilor.bpen.model.PointData;
import com.sybelio.lattice.common.Constant;
import com.sybelio.lattice.common.Util;

import hugo.weaving.internal.SafeAspectJ;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class ScanActivity$3 implements BlueDelegate {
    /**
     * One static join point description per advised callback, filled by initPointcuts from the
     * static initializer before any callback arrives.
     */
    private static JoinPoint.StaticPart firmwarePoint = null;
    private static JoinPoint.StaticPart unsyncPoint = null;
    private static JoinPoint.StaticPart syncModePoint = null;
    private static JoinPoint.StaticPart continueSuccessPoint = null;
    private static JoinPoint.StaticPart continueFailPoint = null;
    final ScanActivity activity;

    static {
        initPointcuts();
    }

    ScanActivity$3(ScanActivity activity) {
        this.activity = activity;
    }

    private static void initPointcuts() {
        Factory factory = new Factory("ScanActivity.java", ScanActivity$3.class);
        firmwarePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "notifyFirmwareWithNewVersion",
                "com.sybelio.lattice.activity.ScanActivity$3", "java.lang.String", "newVersion", "", "void"), 175);
        unsyncPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "unsynchronizedDataWithPercentage",
                "com.sybelio.lattice.activity.ScanActivity$3", "float", "percentage", "", "void"), 182);
        syncModePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "notifyDataSynchronizationMode",
                "com.sybelio.lattice.activity.ScanActivity$3", "int", "mode", "", "void"), 198);
        continueSuccessPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "notifyContinueToUseSuccess",
                "com.sybelio.lattice.activity.ScanActivity$3", "", "", "", "void"), 203);
        continueFailPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "notifyContinueToUseFail", "com.sybelio.lattice.activity.ScanActivity$3",
                "", "", "", "void"), 208);
    }

    @Override
    public void notifyModel(String model) {

    }

    @Override
    public void notifyFirmwareWithNewVersion(String newVersion) {
        try {
            JoinPoint point = Factory.makeJP(firmwarePoint, this, this, newVersion);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // The state order {this, newVersion, point} must match what ScanActivity$3$AjcClosure1
            // casts. The other advised callbacks follow the same layout, with this first and the
            // join point last.
            Object[] args = {this, newVersion, point};
            aspect.aroundJoinPoint(new ScanActivity$3$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void unsynchronizedDataWithPercentage(float percentage) {
        try {
            // The float is boxed once for the join point's argument list and once for the closure
            // state, where ScanActivity$3$AjcClosure3 unboxes it.
            JoinPoint point = Factory.makeJP(unsyncPoint, this, this, Conversions.floatObject(percentage));
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, Conversions.floatObject(percentage), point};
            aspect.aroundJoinPoint(new ScanActivity$3$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void notifySyncComplete() {
    }

    @Override
    public void notifyBatchPointData(int paperType, List<PointData> list) {
        String msg = "datanotifyBatchPointData 1111 "+ list.size() + "  ";
        // Each point of the batch is appended in order to the static ScanActivity.recies_data, so
        // points from successive callbacks accumulate there in arrival order.
        for (int i = 0; i < list.size(); i++) {
             msg = "datanotifyBatchPointData " + list.get(i).getPage_id() + " paper_type "
                    + list.get(i).getPaper_type() + " linewidth " + list.get(i).getlinewidth() + " stroke_start "
                    + list.get(i).isStroke_start() + " time_stamp " + list.get(i).getTime_stamp() + " x " + list.get(i).get_x()
                    + " y " + list.get(i).get_y() + " Page_no " + list.get(i).getPage_id()+ " islast "
                    + list.get(i).isIs_last();
            ScanActivity.recies_data.add(list.get(i));

        }
        // A batch always starts DrawActivity without checking Constant.isDrawShowing;
        // REORDER_TO_FRONT brings an existing instance in the task forward instead of creating
        // another.
        Intent mainIntent = new Intent(activity, DrawActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(mainIntent);

        // Sent after the loop, so any receiver that reads recies_data on this broadcast already
        // finds the whole batch.
        Intent intent = new Intent("ACTION_RECIEVE_DBUFF");
        activity.sendBroadcast(intent);

    }

    @Override
    public void notifyBattery(int batteryPercentage) {
        String msg = "notifyBattery 电量 " + batteryPercentage;
        // Posting to the label moves the text change onto the UI thread, whatever thread delivers
        // this callback. The broadcast below carries the same value in the int extra pow.
        activity.powerText.post(new ScanActivity$3$1(this, batteryPercentage));
        Intent intent = new Intent("ACTION_RECIEVE_POW");
        intent.putExtra("pow",batteryPercentage);
        activity.sendBroadcast(intent);
    }

    @Override
    public void notifyRealTimePointData(List<PointData> list) {

        for (int i = 0; i < list.size(); i++) {
           String msg = "data " +list.get(i).getPage_id()+ " paper_type " +
                    list.get(i).getPaper_type() + " linewidth " + list.get(i).getlinewidth() + " stroke_start " +
                    list.get(i).isStroke_start() + " time_stamp " + list.get(i).getTime_stamp() + " x " + list.get(i).get_x()
                    + " y " + list.get(i).get_y()+ " islast "
                    + list.get(i).isIs_last();
            // Real-time points join the same shared list as batch points.
            ScanActivity.recies_data.add(list.get(i));
        }

        // DrawActivity is started only while Constant.isDrawShowing is false, so an open drawing
        // screen is not relaunched for every packet. The broadcast is sent either way.
        if(Constant.isDrawShowing==false) {
            Intent mainIntent = new Intent(activity, DrawActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            activity.startActivity(mainIntent);
        }
        Intent intent = new Intent("ACTION_RECIEVE_DBUFF");
        activity.sendBroadcast(intent);

    }

    @Override
    public void notifyDataSynchronizationMode(int mode) {
        try {
            // The mode is boxed with Conversions.intObject for both the join point and the closure
            // state, which ScanActivity$3$AjcClosure5 unboxes.
            JoinPoint point = Factory.makeJP(syncModePoint, this, this, Conversions.intObject(mode));
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, Conversions.intObject(mode), point};
            aspect.aroundJoinPoint(new ScanActivity$3$AjcClosure5(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void notifyBoundMobile(String phone) {

        String msg = "notifyBoundMobile 连接失败  笔已经被尾号是 " + phone + "手机号绑定了。";
        // The pen's packet thread has no Looper, so the toast is shown on the UI thread.
        activity.runOnUiThread(() -> Toast.makeText(activity, "连接失败，笔已经被尾号是" + phone + "的手机绑定了。", Toast.LENGTH_LONG).show());
        // After the notice, ACTION_DISCONNECTED is broadcast. It is the same action sent by the
        // continue-to-use failure path and by the disconnect button.
        Intent intent = new Intent("ACTION_DISCONNECTED");
        activity.sendBroadcast(intent);
    }

    @Override
    public void notifyContinueToUseSuccess() {
        try {
            JoinPoint point = Factory.makeJP(continueSuccessPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new ScanActivity$3$AjcClosure7(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void notifyContinueToUseFail() {
        try {
            JoinPoint point = Factory.makeJP(continueFailPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new ScanActivity$3$AjcClosure9(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void adviceFirmwareVersion(ScanActivity$3 delegate, String newVersion, JoinPoint point) {
        // Keeps the text after the last hyphen, so "v-520" leaves "520". With no hyphen,
        // lastIndexOf gives -1, so the whole string is parsed. The stored result is what
        // editsleeptime compares with 512.
        String fwVersion_string = newVersion.substring(newVersion.lastIndexOf("-") + 1);
        delegate.activity.firmwareVersion = Util.getIntByStr(fwVersion_string);
        String msg = "notifyFirmwareWithNewVersion 固件版本号  " + newVersion + "  " + delegate.activity.firmwareVersion;
    }

    static final void adviceUnsyncPercentage(ScanActivity$3 delegate, float percentage, JoinPoint point) {
        String msg = "unsynchronizedDataWithPercentage 已使用 百分之  " + percentage + "  ";
    }

    /**
     * A failed continue-to-use response becomes an ACTION_DISCONNECTED broadcast and nothing else.
     */
    static final void adviceContinueFail(ScanActivity$3 delegate, JoinPoint point) {
        Intent intent = new Intent("ACTION_DISCONNECTED");
        delegate.activity.sendBroadcast(intent);
    }

    /**
     * The reported mode is not stored here; ScanActivity.status changes only through the mode
     * button.
     */
    static final void adviceSyncMode(ScanActivity$3 delegate, int mode, JoinPoint point) {
        //  mode 0 实时，1 非实时
    }

    static final void adviceContinueSuccess(ScanActivity$3 delegate, JoinPoint point) {
    }

    /**
     * Rethrows the argument as its own type via an unchecked cast, so checked Throwables from the
     * aspect reach the caller without wrapping; the return type allows throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
