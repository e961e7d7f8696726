/*
 * Checks the static ServiceCenterManager lookups against what MyApplication registers when
 * Robolectric creates it, and against a registration made inside a test. Lookups go by name
 * string, so the ServiceModule constants and literal names such as "middle_module" and "live_sdk"
 * are both used as keys. Names never registered, and a null name, are expected to give null rather
 * than throw.
 */
package com.sybelio.service;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.Vellavio.mobile.homework.MyApplication;
import com.Vellavio.mobile.homework.library.service.SensorServiceImpl;
import com.Vellavio.mobile.homework.library.service.ServiceModule;
import com.Vellavio.mobile.homework.library.service.StatisticsServiceImpl;
import com.Vellavio.mobile.homework.main.manager.MainServiceImpl;
import com.Vellavio.mobile.homework.middle.manager.MiddleServiceImpl;
import com.Vellavio.mobile.homework.service.CommonLiveService;
import com.galvevio.student.manager.SszServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The service locator hands back what MyApplication registered under each module name; unknown names give null. */
@RunWith(RobolectricTestRunner.class)
public class ServiceCenterManagerTest {

    @Test
    public void theApplicationRegistersItsModuleImplementations() {
        // The lookups below depend on the registrations MyApplication makes, so this first
        // confirms that Robolectric built that application class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertTrue(ServiceCenterManager.getService(ServiceModule.mainModule) instanceof MainServiceImpl);
        assertTrue(ServiceCenterManager.getService("middle_module") instanceof MiddleServiceImpl);
        assertTrue(ServiceCenterManager.getService(ServiceModule.sszModule) instanceof SszServiceImpl);
        assertTrue(ServiceCenterManager.getService(ServiceModule.statisticsModule) instanceof StatisticsServiceImpl);
        assertTrue(ServiceCenterManager.getService(ServiceModule.sensorModule) instanceof SensorServiceImpl);
        // assertSame requires the lookup to return the CommonLiveService singleton itself, not
        // some other instance of the class.
        assertSame(CommonLiveService.getInstance(), ServiceCenterManager.getService("live_sdk"));
    }

    @Test
    public void aServiceRegisteredLaterIsHandedBackAndNullRemovesIt() {
        IService main = ServiceCenterManager.getService(ServiceModule.mainModule);
        ServiceCenterManager.registerService("test_module", main);
        assertSame(main, ServiceCenterManager.getService("test_module"));
        // Registering null under a name that is already taken makes later lookups of that name
        // give null. It also leaves no entry under test_module behind for later lookups.
        ServiceCenterManager.registerService("test_module", null);
        assertNull(ServiceCenterManager.getService("test_module"));
    }

    @Test
    public void anUnknownNameGivesNull() {
        assertNull(ServiceCenterManager.getService("no_such_module"));
        assertNull(ServiceCenterManager.getService(null));
    }
}
