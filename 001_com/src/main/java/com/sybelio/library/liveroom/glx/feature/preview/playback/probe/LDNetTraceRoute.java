package com.sybelio.library.liveroom.glx.feature.preview.playback.probe;

/**
 * Traceroute for the playback line probe, run by the app's traceroute
 * (com.example.ping.service.LDNetTraceRoute): each hop line goes to OnNetTraceUpdated and the end
 * to OnNetTraceFinished. startTraceRoute blocks until the trace ends or stopTrace is called.
 */
public class LDNetTraceRoute {

    public interface LDNetTraceRouteListener {
        void OnNetTraceUpdated(String log);

        void OnNetTraceFinished();
    }

    private static LDNetTraceRoute instance;

    private volatile LDNetTraceRouteListener listener;

    private LDNetTraceRoute() {
    }

    public static synchronized LDNetTraceRoute getInstance() {
        if (instance == null) {
            instance = new LDNetTraceRoute();
        }
        return instance;
    }

    /**
     * Replaces the listener; null stops further reports.
     */
    public void initListenter(LDNetTraceRouteListener listener) {
        this.listener = listener;
    }

    public void startTraceRoute(String host) {
        com.example.ping.service.LDNetTraceRoute trace = com.example.ping.service.LDNetTraceRoute.getInstance();
        trace.setListener(new com.example.ping.service.LDNetTraceRoute.LDNetTraceRouteListener() {
            @Override
            public void OnTraceUpdated(String log) {
                LDNetTraceRouteListener l = listener;
                if (l != null) {
                    l.OnNetTraceUpdated(log);
                }
            }

            @Override
            public void OnTraceFinished(String text) {
                LDNetTraceRouteListener l = listener;
                if (l != null) {
                    l.OnNetTraceFinished();
                }
            }
        });
        trace.startTraceRoute(host);
    }

    public void stopTrace() {
        com.example.ping.service.LDNetTraceRoute.getInstance().stop();
    }
}
