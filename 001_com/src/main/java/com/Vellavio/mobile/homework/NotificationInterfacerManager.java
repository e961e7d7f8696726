/*
 * Singleton implementation of EventNotificationManager.NotificationInterface that stores event
 * notifications through EventNotificationDataHelper. Each public interface method builds a
 * JoinPoint from a static part prepared once in the static initializer, packs its receiver,
 * arguments and join point into an AjcClosure, and passes the closure to SafeAspectJ's around
 * advice. The advice decides how the closure runs; the closure calls a static final method that
 * does the real database work, and the Object result coming back is unboxed with Conversions.
 * Throwables from this path are rethrown unchanged.
 */
package com.Vellavio.mobile.homework;

import com.Vellavio.mobile.homework.database.EventNotificationDataHelper;
import com.sybelio.manager.EventNotificationManager;

import hugo.weaving.internal.SafeAspectJ;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

// Each public method is routed through the SafeAspectJ around advice; the closures run the actual bodies.
public class NotificationInterfacerManager implements EventNotificationManager.NotificationInterface {
    /**
     * Each static part describes one public method's signature and is reused for every call of
     * that method; all four are filled by initJoinPoints when the class loads.
     */
    private static JoinPoint.StaticPart delNotificationPart = null;
    private static JoinPoint.StaticPart getNotificationListPart = null;
    private static JoinPoint.StaticPart insertNotificationPart = null;
    private static JoinPoint.StaticPart clearNotificationPart = null;
    /**
     * Created on the first getInstance call and returned by every later one.
     */
    private static NotificationInterfacerManager instance = null;

    /**
     * State layout is [0] the manager, [1] the boxed id, [2] the join point; for
     * delNotification(7) it is {this, 7, joinPoint}, and run calls deleteNotificationById(this, 7,
     * joinPoint) and boxes the boolean so the advice can return it as Object.
     */
    public static class AjcClosure1 extends AroundClosure {
        public AjcClosure1(Object[] args) {
            super(args);
        }

        @Override
        public Object run(Object[] _AjcClosureArgs) {
            Object[] state = this.state;
            return Conversions.booleanObject(NotificationInterfacerManager.deleteNotificationById((NotificationInterfacerManager) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]));
        }
    }

    /**
     * State layout is [0] the manager, [1] the join point; the list is returned as it comes from
     * the helper.
     */
    public static class AjcClosure3 extends AroundClosure {
        public AjcClosure3(Object[] args) {
            super(args);
        }

        @Override
        public Object run(Object[] _AjcClosureArgs) {
            Object[] state = this.state;
            return NotificationInterfacerManager.queryNotificationList((NotificationInterfacerManager) state[0], (JoinPoint) state[1]);
        }
    }

    /**
     * State layout is [0] the manager, [1] the boxed id, [2] the status string, [3] the join
     * point; the long result is boxed for the advice.
     */
    public static class AjcClosure5 extends AroundClosure {
        public AjcClosure5(Object[] args) {
            super(args);
        }

        @Override
        public Object run(Object[] _AjcClosureArgs) {
            Object[] state = this.state;
            return Conversions.longObject(NotificationInterfacerManager.insertNotificationRecord((NotificationInterfacerManager) state[0], Conversions.intValue(state[1]), (String) state[2], (JoinPoint) state[3]));
        }
    }

    /**
     * Returns null because the wrapped method is void.
     */
    public static class AjcClosure7 extends AroundClosure {
        public AjcClosure7(Object[] args) {
            super(args);
        }

        @Override
        public Object run(Object[] _AjcClosureArgs) {
            Object[] state = this.state;
            NotificationInterfacerManager.clearDatabaseNotifications((NotificationInterfacerManager) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    static {
        // Runs before any instance exists, so the static parts are ready before a public method
        // builds its join point.
        initJoinPoints();
    }

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private NotificationInterfacerManager() {
    }

    private static void initJoinPoints() {
        // Every signature is made against this class; the modifiers string "1" is the value of
        // Modifier.PUBLIC, and parameter types and names are colon-separated, as in
        // "int:java.lang.String" with "id:status" for insertNotification.
        Factory factory = new Factory("NotificationInterfacerManager.java", NotificationInterfacerManager.class);
        delNotificationPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "delNotification", "com.Vellavio.mobile.homework.NotificationInterfacerManager", "int", "id", "", "boolean"), 31);
        getNotificationListPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getNotificationList", "com.Vellavio.mobile.homework.NotificationInterfacerManager", "", "", "", "java.util.List"), 36);
        insertNotificationPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "insertNotification", "com.Vellavio.mobile.homework.NotificationInterfacerManager", "int:java.lang.String", "id:status", "", "long"), 41);
        clearNotificationPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "clearNotification", "com.Vellavio.mobile.homework.NotificationInterfacerManager", "", "", "", "void"), 46);
    }

    static final List queryNotificationList(NotificationInterfacerManager manager, JoinPoint thisJoinPoint) {
        // Reads the list through the helper returned by getInstance(1).
        return EventNotificationDataHelper.getInstance(1).queryItemList();
    }

    /**
     * A second call returns the same object as the first.
     */
    public static NotificationInterfacerManager getInstance() {
        if (instance == null) {
            instance = new NotificationInterfacerManager();
        }
        return instance;
    }

    @Override
    public boolean delNotification(int id) {
        try {
            // The join point records this as both the executing object and the target, plus the
            // boxed id as its argument.
            JoinPoint joinPoint = Factory.makeJP(delNotificationPart, this, this, Conversions.intObject(id));
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            AroundClosure closure = new AjcClosure1(new Object[]{this, Conversions.intObject(id), joinPoint});
            // The advice's Object result is unboxed back to boolean, so it has to be a Boolean for
            // this call to succeed.
            return Conversions.booleanValue(aspect.aroundJoinPoint(closure.linkClosureAndJoinPoint(69648)));
        } catch (Throwable throwable) {
            // rethrow never returns normally; the throw keyword only lets this method end without
            // a return value.
            throw rethrow(throwable);
        }
    }

    @Override
    public List<EventNotificationManager.EventNotification> getNotificationList() {
        try {
            JoinPoint joinPoint = Factory.makeJP(getNotificationListPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            AroundClosure closure = new AjcClosure3(new Object[]{this, joinPoint});
            // The advice result is cast straight to List with no element check.
            return (List) aspect.aroundJoinPoint(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public long insertNotification(int id, String status) {
        try {
            JoinPoint joinPoint = Factory.makeJP(insertNotificationPart, this, this, Conversions.intObject(id), status);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            AroundClosure closure = new AjcClosure5(new Object[]{this, Conversions.intObject(id), status, joinPoint});
            // Whatever insertOrReplace returned travels back through the advice as a Long and is
            // unboxed here.
            return Conversions.longValue(aspect.aroundJoinPoint(closure.linkClosureAndJoinPoint(69648)));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final boolean deleteNotificationById(NotificationInterfacerManager manager, int id, JoinPoint thisJoinPoint) {
        return EventNotificationDataHelper.getInstance(1).deleteItemById(id);
    }

    static final long insertNotificationRecord(NotificationInterfacerManager manager, int id, String status, JoinPoint thisJoinPoint) {
        // Passes the id and status to insertOrReplace and returns its long result.
        return EventNotificationDataHelper.getInstance(1).insertOrReplace(id, status);
    }

    @Override
    public void clearNotification() {
        try {
            JoinPoint joinPoint = Factory.makeJP(clearNotificationPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            AroundClosure closure = new AjcClosure7(new Object[]{this, joinPoint});
            // The advice's result is discarded since the interface method returns nothing.
            aspect.aroundJoinPoint(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void clearDatabaseNotifications(NotificationInterfacerManager manager, JoinPoint thisJoinPoint) {
        // Unlike the other operations, clearing goes through a static helper call with no
        // getInstance(1).
        EventNotificationDataHelper.clearDatabase();
    }

    // lets the advice's checked throwables pass through the interface methods unchanged
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The generic cast is erased, so it never throws ClassCastException; T is inferred as
        // RuntimeException at call sites, which lets checked throwables escape without being
        // declared or wrapped.
        throw (T) thrown;
    }
}
