/*
 * Turns a network result for ResultData into the pen's batch acknowledgement through
 * BiBiCommand.replyForBatchDataReceived: true when a ResultData arrives with code 0, and false on
 * an error or any other result. onError and onSuccess each build a join point from a static part
 * made in the class initializer. Each then hands its arguments to SafeAspectJ.aroundJoinPoint in a
 * closure whose run method calls the matching static body method.
 */
package com.sybelio.lattice.service;

import com.dalrilor.bpen.command.BiBiCommand;
import com.sybelio.lattice.bean.ResultData;
import com.sybelio.library.net.observer.CommonObserver;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BluetoothLEService$5 extends CommonObserver<ResultData>
{
    private static JoinPoint.StaticPart onErrorPart = null;
    private static JoinPoint.StaticPart onSuccessPart = null;
    /**
     * Owning service, used here only for its application context.
     */
    final BluetoothLEService service;

    static {
        initJoinPoints();
    }

    BluetoothLEService$5(final BluetoothLEService service) {
        super();
        this.service = service;
    }
    
    private static void initJoinPoints() {
        final Factory factory = new Factory("BluetoothLEService.java", BluetoothLEService$5.class);
        // Modifier "4" and the single parameter's type and name describe the protected
        // one-argument callbacks below.
        onErrorPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onError", "com.sybelio.lattice.service.BluetoothLEService$5", "java.lang.String", "errorMsg", "", "void"), 461);
        onSuccessPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onSuccess", "com.sybelio.lattice.service.BluetoothLEService$5", "com.sybelio.lattice.bean.ResultData", "resultData", "", "void"), 466);
    }
    
    @Override
    protected void onError(final String errorMsg) {
        try {
            final JoinPoint joinPoint = Factory.makeJP(onErrorPart, this, this, errorMsg);
            final SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // The state order (this, errorMsg, join point) must match the casts in
            // BluetoothLEService$5$AjcClosure1.run.
            final Object[] args = { this, errorMsg, joinPoint };
            aspect.aroundJoinPoint(new BluetoothLEService$5$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        }
        catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }
    
    static final void onErrorBody(final BluetoothLEService$5 self, final String errorMsg, final JoinPoint joinPoint) {
        // errorMsg is not read here; every error is answered with false.
        BiBiCommand.replyForBatchDataReceived(self.service.getApplicationContext(), false);
    }
    
    @Override
    protected void onSuccess(final ResultData resultData) {
        try {
            final JoinPoint joinPoint = Factory.makeJP(onSuccessPart, this, this, resultData);
            final SafeAspectJ aspect = SafeAspectJ.aspectOf();
            final Object[] args = { this, resultData, joinPoint };
            // The state order (this, resultData, join point) must match the casts in
            // BluetoothLEService$5$AjcClosure3.run.
            aspect.aroundJoinPoint(new BluetoothLEService$5$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        }
        catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }
    
    static final void onSuccessBody(final BluetoothLEService$5 self, final ResultData resultData, final JoinPoint joinPoint) {
        // A null result or any code other than 0 answers false; e.g. code 0 sends true and code 1
        // sends false.
        BiBiCommand.replyForBatchDataReceived(self.service.getApplicationContext(), resultData != null && resultData.getCode() == 0);
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
