/*
 * Receives pen callbacks through BlueDelegate and turns them into service actions. Real-time
 * points are queued in BluetoothLEService.pendingPointDataList. Batch points are copied into
 * pointDataList, merged with the queued ones, serialized with Gson and passed to
 * uploadSubmitResult. Battery reports update the device list stored through LatticeDeviceManager
 * for the pen at currentAddress. Five callbacks (firmware version, percentage, sync mode, continue
 * success, continue fail) each build an AspectJ join point from a static part made once in the
 * class initializer, then hand their arguments in a closure to SafeAspectJ.aroundJoinPoint; their
 * logic sits in the static methods ending in Body.
 */
package com.sybelio.lattice.service;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.Vellavio.mobile.homework.middle.flutter.LatticeDeviceManager;
import com.dalrilor.bpen.command.BiBiCommand;
import com.dalrilor.bpen.delegate.BlueDelegate;
import com.dalrilor.bpen.model.PointData;
import com.sybelio.lattice.bean.PenDeviceData;
import com.sybelio.lattice.bean.UpdateLatticePenListData;
import com.sybelio.lattice.common.Util;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class BluetoothLEService$4 implements BlueDelegate
{
    /**
     * Static join point descriptors, one per advised callback. They are set by initJoinPoints in
     * the static initializer, which runs before any instance exists, so a callback never reads
     * them as null.
     */
    private static JoinPoint.StaticPart firmwareVersionPart = null;
    private static JoinPoint.StaticPart percentagePart = null;
    private static JoinPoint.StaticPart syncModePart = null;
    private static JoinPoint.StaticPart continueSuccessPart = null;
    private static JoinPoint.StaticPart continueFailPart = null;
    /**
     * Owning service; the callbacks use it for the application context, sendBroadcast and
     * uploadSubmitResult.
     */
    final BluetoothLEService service;

    static {
        initJoinPoints();
    }

    BluetoothLEService$4(final BluetoothLEService service) {
        this.service = service;
    }

    /**
     * Each static part is built from the callback's name, declaring type, parameter type and name,
     * and return type, in the form AspectJ's Factory takes; the callbacks below pass these parts
     * to Factory.makeJP.
     */
    private static void initJoinPoints() {
        final Factory factory = new Factory("BluetoothLEService.java", BluetoothLEService$4.class);
        firmwareVersionPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "notifyFirmwareWithNewVersion", "com.sybelio.lattice.service.BluetoothLEService$4", "java.lang.String", "newVersion", "", "void"), 299);
        percentagePart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "unsynchronizedDataWithPercentage", "com.sybelio.lattice.service.BluetoothLEService$4", "float", "percentage", "", "void"), 307);
        syncModePart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "notifyDataSynchronizationMode", "com.sybelio.lattice.service.BluetoothLEService$4", "int", "mode", "", "void"), 326);
        continueSuccessPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "notifyContinueToUseSuccess", "com.sybelio.lattice.service.BluetoothLEService$4", "", "", "", "void"), 348);
        continueFailPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "notifyContinueToUseFail", "com.sybelio.lattice.service.BluetoothLEService$4", "", "", "", "void"), 358);
    }

    /**
     * Body for notifyContinueToUseSuccess: sets synchronization mode 1 and then auto reply 1, the
     * same pair notifyDataSynchronizationModeBody sends when the pen reports a different mode.
     */
    static final void notifyContinueToUseSuccessBody(final BluetoothLEService$4 self, final JoinPoint joinPoint) {
        BiBiCommand.switchSynchronizationMode(self.service.getApplicationContext(), 1);
        BiBiCommand.shouldAutoReplyWhenSynchronizeData(1);
    }
    
    @SuppressLint({ "LongLogTag" })
    @Override
    public void notifyBatchPointData(final int n, final List<PointData> list) {
        final StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(System.currentTimeMillis());
        final String string = sb.toString();
        final StringBuilder sb2 = new StringBuilder();
        sb2.append(list.size());
        sb2.append("  ");
        sb2.toString();
        // Clearing first makes pointDataList hold only this call's data. A batch of 0 points still
        // clears it and uploads the queued real-time points, or an empty JSON array "[]" if none
        // are queued.
        BluetoothLEService.pointDataList.clear();
        for (int i = 0; i < list.size(); ++i) {
            final StringBuilder sb3 = new StringBuilder();
            sb3.append("datanotifyBatchPointData ");
            sb3.append(list.get(i).getPage_id());
            sb3.append(" paper_type ");
            sb3.append(list.get(i).getPaper_type());
            sb3.append(" linewidth ");
            sb3.append(list.get(i).getlinewidth());
            sb3.append(" stroke_start ");
            sb3.append(list.get(i).isStroke_start());
            sb3.append(" time_stamp ");
            sb3.append(list.get(i).getTime_stamp());
            sb3.append(" x ");
            sb3.append(list.get(i).get_x());
            sb3.append(" y ");
            sb3.append(list.get(i).get_y());
            sb3.append(" Page_no ");
            sb3.append(list.get(i).getPage_id());
            sb3.append(" islast ");
            sb3.append(list.get(i).isIs_last());
            // Points are copied in the order the pen delivered them.
            BluetoothLEService.pointDataList.add(list.get(i));
        }
        // Points received in real time are sent together with the batch
        if (BluetoothLEService.pendingPointDataList.size() > 0 && BluetoothLEService.pointDataList.addAll(BluetoothLEService.pendingPointDataList)) {
            // The queue is cleared only after addAll reports a change, so queued points are moved
            // rather than copied into this upload; e.g. 3 batch points plus 2 queued ones give a
            // 5-point upload and an empty queue.
            BluetoothLEService.pendingPointDataList.clear();
        }
        // Serialized after the merge, so the JSON holds the batch points first and then the queued
        // real-time points.
        final String json = GsonUtils.getGsson().toJson(BluetoothLEService.pointDataList);
        this.service.uploadSubmitResult(n, json);
    }
    
    /**
     * Writes the battery level into the stored device entry whose id equals currentAddress.
     * Nothing changes when there is no stored list or no current pen.
     */
    @Override
    public void notifyBattery(final int battery) {
        final StringBuilder sb = new StringBuilder();
        sb.append("notifyBattery 电量 ");
        sb.append(battery);
        sb.toString();
        // The stored list is kept as a JSON string and is parsed fresh on each call instead of
        // using service.penListData, so the update starts from what was last saved.
        final String latticeDeviceList = LatticeDeviceManager.INSTANCE.getLatticeDeviceList();
        if (Utils.isStringEmpty(latticeDeviceList) || Utils.isStringEmpty(BluetoothLEService.currentAddress)) {
            return;
        }
        final UpdateLatticePenListData updateLatticePenListData = GsonUtils.getGsson().fromJson(latticeDeviceList, UpdateLatticePenListData.class);
        if (updateLatticePenListData != null) {
            // The catch covers a parsed object whose list is null, where size() throws; the stored
            // list is then left as it was.
            try {
                final List<PenDeviceData> list = updateLatticePenListData.getList();
                // Every entry whose id matches gets the level as a decimal string, e.g. battery 85
                // becomes "85"; if the same id appears twice, both entries are updated.
                for (int j = 0; j < list.size(); ++j) {
                    if (BluetoothLEService.currentAddress.equals(list.get(j).getId())) {
                        final StringBuilder sb2 = new StringBuilder();
                        sb2.append("");
                        sb2.append(battery);
                        list.get(j).setElectricity(sb2.toString());
                    }
                }
                // Saved back even when no entry matched, in which case the same data is written
                // again.
                updateLatticePenListData.setList(list);
                final String json = GsonUtils.getGsson().toJson(updateLatticePenListData);
                LatticeDeviceManager.INSTANCE.saveLatticeDeviceList(json);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    
    @Override
    public void notifyBoundMobile(final String mobile) {
        final StringBuilder sb = new StringBuilder();
        sb.append("notifyBoundMobile 连接失败  笔已经被尾号是 ");
        sb.append(mobile);
        sb.append("手机号绑定了。");
        sb.toString();
    }
    
    @SuppressLint({ "LongLogTag" })
    @Override
    public void notifyContinueToUseFail() {
        try {
            final JoinPoint joinPoint = Factory.makeJP(continueFailPart, this, this);
            final SafeAspectJ aspect = SafeAspectJ.aspectOf();
            final Object[] args = { this, joinPoint };
            aspect.aroundJoinPoint(new BluetoothLEService$4$AjcClosure9(args).linkClosureAndJoinPoint(69648));
        }
        catch (Throwable throwable) {
            // sneakyThrow passes on any Throwable from the advice unchanged, checked or not,
            // although this method has no throws clause.
            throw sneakyThrow(throwable);
        }
    }
    
    @SuppressLint({ "LongLogTag" })
    @Override
    public void notifyContinueToUseSuccess() {
        try {
            final JoinPoint joinPoint = Factory.makeJP(continueSuccessPart, this, this);
            final SafeAspectJ aspect = SafeAspectJ.aspectOf();
            final Object[] args = { this, joinPoint };
            aspect.aroundJoinPoint(new BluetoothLEService$4$AjcClosure7(args).linkClosureAndJoinPoint(69648));
        }
        catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }
    
    @SuppressLint({ "LongLogTag" })
    @Override
    public void notifyDataSynchronizationMode(final int mode) {
        try {
            // The mode is boxed with Conversions.intObject because both the join point arguments
            // and the closure state hold Objects.
            final JoinPoint joinPoint = Factory.makeJP(syncModePart, this, this, Conversions.intObject(mode));
            final SafeAspectJ aspect = SafeAspectJ.aspectOf();
            final Object[] args = { this, Conversions.intObject(mode), joinPoint };
            aspect.aroundJoinPoint(new BluetoothLEService$4$AjcClosure5(args).linkClosureAndJoinPoint(69648));
        }
        catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }
    
    @SuppressLint({ "LongLogTag" })
    @Override
    public void notifyFirmwareWithNewVersion(final String newVersion) {
        try {
            // newVersion goes unchanged into both the join point and the closure state; the hyphen
            // parsing happens in notifyFirmwareWithNewVersionBody.
            final JoinPoint joinPoint = Factory.makeJP(firmwareVersionPart, this, this, newVersion);
            final SafeAspectJ aspect = SafeAspectJ.aspectOf();
            final Object[] args = { this, newVersion, joinPoint };
            aspect.aroundJoinPoint(new BluetoothLEService$4$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        }
        catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }
    
    @Override
    public void notifyModel(final String model) {
        final StringBuilder sb = new StringBuilder();
        sb.append("智能笔型号 ");
        sb.append(model);
        sb.toString();
    }
    
    @Override
    public void notifyRealTimePointData(final List<PointData> list) {
        BiBiCommand.switchSynchronizationMode(this.service.getApplicationContext(), 1);
        for (int i = 0; i < list.size(); ++i) {
            final StringBuilder sb = new StringBuilder();
            sb.append("data ");
            sb.append(list.get(i).getPage_id());
            sb.append(" paper_type ");
            sb.append(list.get(i).getPaper_type());
            sb.append(" linewidth ");
            sb.append(list.get(i).getlinewidth());
            sb.append(" stroke_start ");
            sb.append(list.get(i).isStroke_start());
            sb.append(" time_stamp ");
            sb.append(list.get(i).getTime_stamp());
            sb.append(" x ");
            sb.append(list.get(i).get_x());
            sb.append(" y ");
            sb.append(list.get(i).get_y());
            sb.append(" islast ");
            sb.append(list.get(i).isIs_last());
            // Appended without clearing, so several real-time deliveries accumulate until a batch
            // arrives.
            BluetoothLEService.pendingPointDataList.add(list.get(i));
        }
    }
    
    @SuppressLint({ "LongLogTag" })
    @Override
    public void unsynchronizedDataWithPercentage(final float percentage) {
        try {
            // The float is boxed with Conversions.floatObject for the join point and the closure
            // state.
            final JoinPoint joinPoint = Factory.makeJP(percentagePart, this, this, Conversions.floatObject(percentage));
            final SafeAspectJ aspect = SafeAspectJ.aspectOf();
            final Object[] args = { this, Conversions.floatObject(percentage), joinPoint };
            aspect.aroundJoinPoint(new BluetoothLEService$4$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        }
        catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void notifyFirmwareWithNewVersionBody(final BluetoothLEService$4 self, final String newVersion, final JoinPoint joinPoint) {
        // Takes the text after the last '-' and passes it to Util.getIntByStr. With no hyphen,
        // lastIndexOf gives -1, so the whole string is used; e.g. "V1-23" yields "23". A null
        // newVersion throws NullPointerException here.
        final String text = "固件版本号  " + newVersion + "  " + Util.getIntByStr(newVersion.substring(newVersion.lastIndexOf("-") + 1));
    }

    static final void unsynchronizedDataWithPercentageBody(final BluetoothLEService$4 self, final float percentage, final JoinPoint joinPoint) {
        // Only formats the percentage into a text.
        final String text = "已使用百分之  " + percentage + "  ";
    }

    static final void notifyDataSynchronizationModeBody(final BluetoothLEService$4 self, final int mode, final JoinPoint joinPoint) {
        final String text = "当前的数据传输模式是:  " + mode;
        // Any mode other than 1 switches the pen back to mode 1 with auto reply 1; e.g. mode 0
        // sends both commands, and mode 1 sends none.
        if (mode != 1) {
            BiBiCommand.switchSynchronizationMode(self.service.getApplicationContext(), 1);
            BiBiCommand.shouldAutoReplyWhenSynchronizeData(1);
        }
    }

    static final void notifyContinueToUseFailBody(final BluetoothLEService$4 self, final JoinPoint joinPoint) {
        // Broadcasts an Intent with the action ACTION_DISCONNECTED through the owning service.
        final Intent intent = new Intent("ACTION_DISCONNECTED");
        self.service.sendBroadcast(intent);
    }

    /**
     * Sync completion triggers nothing in this delegate.
     */
    @Override
    public void notifySyncComplete() {
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // T is inferred as an unchecked type at each call, so this cast rethrows the original
        // throwable. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...); the method never returns.
        throw (T) thrown;
    }
}
