// Stand-in for LDNetDiagnoService_Android (com.yqnet fork, vendor jar, not on any registry): only the members this app calls; the JNI traceroute is replaced by a TCP connect test in Java.
package com.yqnet.LDNetDiagnoService;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads the summary of a system ping's output. */
public class LDPingParse {
    private static final Pattern PACKETS = Pattern.compile("(\\d+) packets transmitted, (\\d+) (?:packets )?received(?:.*?)(\\d+(?:\\.\\d+)?)% packet loss");
    private static final Pattern RTT = Pattern.compile("(?:rtt|round-trip) min/avg/max/(?:mdev|stddev) = ([\\d.]+)/([\\d.]+)/([\\d.]+)/([\\d.]+) ms");

    private LDPingParse() {
    }

    /**
     * Appends the transmitted/received/loss line and, when present, the round-trip times found in
     * pingOutput to out. Appends nothing when the output holds no summary (no reply yet).
     */
    public static void makePingResponse(String pingOutput, StringBuilder out) {
        if (pingOutput == null || out == null) {
            return;
        }
        Matcher packets = PACKETS.matcher(pingOutput);
        if (!packets.find()) {
            return;
        }
        out.append("transmitted: ").append(packets.group(1))
                .append(", received: ").append(packets.group(2))
                .append(", loss: ").append(packets.group(3)).append("%");
        Matcher rtt = RTT.matcher(pingOutput);
        if (rtt.find()) {
            out.append(", rtt min/avg/max/mdev: ").append(rtt.group(1)).append("/").append(rtt.group(2))
                    .append("/").append(rtt.group(3)).append("/").append(rtt.group(4)).append(" ms");
        }
        out.append("\n");
    }
}
