/*
 * Rewrites an RTMP play URL so that it connects to an IP address resolved over HTTP rather than
 * through system DNS. getVideoDns takes the host out of the URL and dispatches on the type string
 * to one of two resolvers. Each resolver sends a request through RequestManager and reports to
 * HttpVideoDnsPathCallback with the original URL, the chosen IP and the rewritten URL. On the
 * failure paths, and for unknown types, the callback receives an empty IP and the original URL as
 * the new URL, so callers can play unchanged. The JSON-based resolver also sends the client's
 * public IP, taken from config or found by scraping a web page.
 */
package com.sybelio.library.liveroom.http.httpdns;

import com.sybelio.library.liveroom.common.utils.system.StringUtil;
import com.sybelio.library.liveroom.config.LiveRoomLibraryConfig;
import com.sybelio.library.liveroom.http.HttpCallback;
import com.sybelio.library.liveroom.http.RequestManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpDNSManager {
    /**
     * Matches a dotted IPv4 address whose four octets are each in the range 0–255.
     */
    private static Pattern pattern = Pattern.compile("((?:(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d))))");

    /**
     * Makes a blocking HTTP request and returns the first IPv4 address found in the page text. It
     * returns "" on a non-200 status, when nothing matches, or on any I/O error.
     */
    private static String getNetIp() {
        String netIp = "";
        InputStream in = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL("https://www.baidu.com/");
            urlConnection = (HttpURLConnection) url
                    .openConnection();
            if (urlConnection.getResponseCode() == 200) {
                in = urlConnection.getInputStream();
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(in, "utf-8"));
                StringBuilder buff = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    buff.append(line).append("\n");
                }
                String result = buff.toString();
                Matcher m = pattern.matcher(result);
                if (m.find()) {
                    String ip = m.group();
                    netIp = ip;
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return netIp;
    }

    private static void executeAliyun(final String rtmp_play_url, final String host, final HttpVideoDnsPathCallback callback) {
        try {
            // The configured user IP takes precedence, and the page lookup runs only when it is
            // empty. An empty lookup result is still sent as the ip parameter.
            String netIp = LiveRoomLibraryConfig.DNS_CONFIG.USER_IP;
            if (StringUtil.isEmpty(netIp)) {
                netIp = getNetIp();
            }
            Map<String , Object> map = new HashMap<>();
            map.put("dns" , host);
            map.put("ip" , netIp);

            String url = "http://umc.danuoyi.alicdn.com/dns_resolve_details";
            RequestManager.getCommonRecvString(url, map, null, new HttpCallback<String>() {
                @Override
                public void onFailure(Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.videoPath(rtmp_play_url, "", rtmp_play_url);
                    }
                }

                // Expects {"data":{"<host>":{"ips":[...]}}} and uses only the first IP. The
                // finally block reports whatever ip and _url hold at that point, so a parse error
                // still delivers the original URL with an empty IP.
                @Override
                public void onSuccess(String body) {
                    String ip = "";
                    String _url = rtmp_play_url;
                    try {
                        JSONObject json = new JSONObject(body);
                        JSONObject jdata = json.optJSONObject("data");
                        if (jdata != null) {
                            JSONObject jhost = jdata.optJSONObject(host);
                            if (jhost != null) {
                                JSONArray jips = jhost.optJSONArray("ips");
                                if (jips != null && jips.length() > 0) {
                                    ip = jips.optString(0);
                                }
                                if (StringUtil.isNotEmpty(ip)) {
                                    _url = getAliPlayUrl(rtmp_play_url , ip);
                                }
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }finally {
                        if (callback != null) {
                            callback.videoPath(rtmp_play_url, ip , _url);
                        }
                    }
                    System.out.println(ip);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.videoPath(rtmp_play_url, "", rtmp_play_url);
            }
        }
    }

    private static String getAliPlayUrl(String url ,String ip){
        String _url = url.replace("rtmp://" , "");
        _url = "rtmp://" + ip + "/" + _url;
        return _url;
    }

    private static String getWangsuPlayUrl(String url ,String ip){
        String _url = url.replace("rtmp://" , "");
        String host = "";
        String path = "";
        int index = _url.indexOf("/");
        if(index != -1){
            host = _url.substring(0 , index);
            path = _url.substring(index);
            _url = "rtmp://" + ip + path + "?wsiphost=ipdb&wsHost=" + host;
        }
        return _url;
    }

    /**
     * Sends the lookup target in request headers with no query params and asks for one IP. The
     * plain-text response body, with newlines removed, is taken as the IP.
     */
    private static void executeWangsu(final String rtmp_play_url, final String host, final HttpVideoDnsPathCallback callback) {
        Map<String , String> header = new HashMap<>();
        header.put("WS_URL" , host);
        header.put("WS_RETIP_NUM" , "1");
        header.put("WS_URL_TYPE" , "1");

        String url = "http://sdkoptedge.chinanetcenter.com";
        RequestManager.getCommonRecvString(url, null, header, new HttpCallback<String>() {
            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.videoPath(rtmp_play_url, "", rtmp_play_url);
                }
            }

            @Override
            public void onSuccess(String body) {
                String ip = "";
                String _url = rtmp_play_url;
                try {
                    if(StringUtil.isNotEmpty(body)) {
                        ip = body.replace("\n" , "");
                    }
                    if (StringUtil.isNotEmpty(ip)) {
                        _url = getWangsuPlayUrl(rtmp_play_url , ip);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    if(callback != null) {
                        callback.videoPath(rtmp_play_url, ip , _url);
                    }
                }
            }
        });
    }

    public static void getVideoDns(String rtmp_play_url, String type, HttpVideoDnsPathCallback callback) {
        try {
            String _url = rtmp_play_url.replace("rtmp://", "");
            String[] urls = _url.split("/");
            String host = urls[0];
            if ("wangsu".equals(type)) {
                executeWangsu(rtmp_play_url, _url, callback);
            } else if ("ali".equals(type)) {
                executeAliyun(rtmp_play_url, host, callback);
            } else {
                if (callback != null) {
                    callback.videoPath(rtmp_play_url, "", rtmp_play_url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.videoPath(rtmp_play_url, "", rtmp_play_url);
            }
        }
    }
}
