package com.sybelio.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The module service locator: the application registers each module's {@link IService} under
 * its name (see ServiceModule), and any code looks it up by that name. An unknown name gives
 * null.
 */
public final class ServiceCenterManager {

    private static final Map<String, IService> sServices = new ConcurrentHashMap<>();

    private ServiceCenterManager() {

    }

    public static void registerService(String name, IService service) {
        if (name == null) {
            return;
        }
        if (service == null) {
            sServices.remove(name);
        } else {
            sServices.put(name, service);
        }
    }

    public static IService getService(String name) {
        return name == null ? null : sServices.get(name);
    }
}
