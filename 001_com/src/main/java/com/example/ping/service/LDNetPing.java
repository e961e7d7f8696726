package com.example.ping.service;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 调用系统 ping 命令检测主机，输出逐条交给监听者
 */
public class LDNetPing {

    private static final Pattern LOSS_PATTERN = Pattern.compile("(\\d+(\\.\\d+)?)% packet loss");
    private static final Pattern TIME_PATTERN = Pattern.compile("time=(\\S+)\\s*ms");

    public interface LDNetPingListener {
        void OnPingFinished();

        void OnPingUpdated(String log);
    }

    private final LDNetPingListener listener;
    private final int sendCount;

    public LDNetPing(LDNetPingListener listener, int sendCount) {
        this.listener = listener;
        this.sendCount = sendCount;
    }

    /**
     * ping 主机 sendCount 次。
     *
     * @return 1 表示至少收到一个回应；0 表示全部丢包；-2 表示主机为空；-3 表示 ping 无法执行
     */
    public int ping(String tag, String host, boolean isNeedL) {
        if (TextUtils.isEmpty(host)) {
            update(tag + ": 主机为空");
            return -2;
        }
        String command = "ping -c " + sendCount + (isNeedL ? " -s 1024 " : " ") + host;
        Process process = null;
        int result = 0;
        StringBuilder times = new StringBuilder();
        try {
            process = Runtime.getRuntime().exec(command);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                Matcher time = TIME_PATTERN.matcher(line);
                if (time.find()) {
                    times.append(time.group(1)).append("ms ");
                }
                Matcher loss = LOSS_PATTERN.matcher(line);
                if (loss.find()) {
                    result = Float.parseFloat(loss.group(1)) < 100f ? 1 : 0;
                }
            }
            reader.close();
            process.waitFor();
        } catch (Exception e) {
            update(tag + ": ping 失败 " + e.getMessage());
            return -3;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        update(tag + " " + host + (result == 1 ? " 成功 " + times : " 失败"));
        if (listener != null) {
            listener.OnPingFinished();
        }
        return result;
    }

    private void update(String log) {
        if (listener != null) {
            listener.OnPingUpdated(log);
        }
    }
}
