package com.example.ping.service;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用逐跳增加 TTL 的 ping 命令实现 traceroute，每一跳的结果交给监听者
 */
public class LDNetTraceRoute {

    private static final int MAX_HOPS = 30;
    private static final Pattern FROM_PATTERN = Pattern.compile("[Ff]rom\\s+([^\\s:]+)");
    private static final Pattern TIME_PATTERN = Pattern.compile("time=(\\S+)\\s*ms");

    private static LDNetTraceRoute instance;

    public interface LDNetTraceRouteListener {
        void OnTraceUpdated(String log);

        void OnTraceFinished(String text);
    }

    /** traceroute 进行中 */
    public boolean running = false;
    private LDNetTraceRouteListener listener;

    private LDNetTraceRoute() {
    }

    public static synchronized LDNetTraceRoute getInstance() {
        if (instance == null) {
            instance = new LDNetTraceRoute();
        }
        return instance;
    }

    public void setListener(LDNetTraceRouteListener listener) {
        this.listener = listener;
    }

    public void startTraceRoute(String host) {
        running = true;
        boolean reached = false;
        for (int ttl = 1; ttl <= MAX_HOPS && running && !reached; ttl++) {
            String hop = null;
            String time = null;
            Process process = null;
            try {
                process = Runtime.getRuntime().exec("ping -c 1 -W 2 -t " + ttl + " " + host);
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    Matcher from = FROM_PATTERN.matcher(line);
                    if (from.find()) {
                        hop = from.group(1);
                    }
                    Matcher t = TIME_PATTERN.matcher(line);
                    if (t.find()) {
                        time = t.group(1);
                        reached = true;
                    }
                }
                reader.close();
                process.waitFor();
            } catch (Exception e) {
                update(ttl + "\t*** " + e.getMessage());
                break;
            } finally {
                if (process != null) {
                    process.destroy();
                }
            }
            if (hop == null) {
                update(ttl + "\t***");
            } else {
                update(ttl + "\t" + hop + (time != null ? "\t" + time + "ms" : "\t***"));
            }
        }
        running = false;
        if (listener != null) {
            listener.OnTraceFinished("traceroute 结束");
        }
    }

    private void update(String log) {
        if (listener != null) {
            listener.OnTraceUpdated(log);
        }
    }

    public void stop() {
        running = false;
    }
}
