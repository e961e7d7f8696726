/*
 * Performs blocking HTTP requests with HttpURLConnection and returns the reply whole: a GET that
 * returns the body as text, two POSTs that send a form-style or raw string body and return the
 * text reply, and a GET that returns the body as raw bytes. Each method opens its own connection,
 * reads the response to the end, then closes its streams and disconnects in a finally block. Every
 * method reports failure only by printing the stack trace and returning null. No state is shared
 * between calls.
 */
package com.minobex.blepenlib.update;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

/**
 * Http请求的工具类
 **/
public class HttpUrlConnect {
    //doGet方式
    public static String getString(String path) {
        // Returns the body decoded as UTF-8 with line breaks removed, because readLine strips
        // terminators; a body of "a\nb" comes back as "ab". Returns null when the URL is
        // malformed, the connection or read fails, or the 3000 ms connect or read timeout runs
        // out.
        BufferedReader reader = null;
        HttpURLConnection connection = null;
        StringBuilder sb = new StringBuilder();
        String result = null;
        try {
            URL url = new URL(path);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            connection.setReadTimeout(3000);
            connection.setConnectTimeout(3000);
            connection.setUseCaches(false);
            //连接
            connection.connect();
            // HttpURLConnection.getInputStream throws IOException for an error status such as 404,
            // so those replies also end in null rather than in the error body.
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            String temp;
            while ((temp = reader.readLine()) != null) {
                sb.append(temp);
            }
            result = sb.toString();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // A failure while closing is only printed; result already holds the body or null and
            // is returned unchanged.
            try {
                if (reader != null) {
                    reader.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    //doPost方式
    public static String post(final String path, Map<String, String> map) {
        // Builds the body as key=value pairs joined by "&" in the map's iteration order, written
        // as given; {a=1, b=2} held in a LinkedHashMap sends "a=1&b=2". The loop runs before the
        // try, so a null map throws NullPointerException and no connection is opened. Timeouts
        // here are 20000 ms.
        HttpURLConnection connection = null;
        BufferedReader reader = null;
        PrintWriter out = null;
        StringBuilder content = new StringBuilder();
        StringBuilder sb = new StringBuilder();
        String result = null;
        for (String key : map.keySet()) {
            if (content.length() != 0)
                content.append("&");
            content.append(key).append("=").append(map.get(key));
        }
        try {
            URL url = new URL(path);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            //使用URL连接进行输出
            connection.setDoOutput(true);
            //使用URL连接进行输入
            connection.setDoInput(true);
            connection.setReadTimeout(20000);
            connection.setConnectTimeout(20000);
            //忽略缓存
            connection.setUseCaches(false);
            //连接
            connection.connect();

            //获取URL对象连接输出流
            out = new PrintWriter(connection.getOutputStream());
            //发送参数
            out.print(content.toString());
            // PrintWriter encodes the body with the platform default charset. The flush makes sure
            // the whole body has been handed to the connection before the response is requested.
            out.flush();
            //定义BufferedReader输入流读取URL的响应
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

            result = sb.toString();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (reader != null) {
                    reader.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    //doPost方式
    public static String post(final String path, String info) {
        // Same flow as the map overload, except that info is sent as the body exactly as given. A
        // null info is printed as the text "null". The reply is returned as UTF-8 text without
        // line breaks, or null on any failure.
        HttpURLConnection connection = null;
        BufferedReader reader = null;
        PrintWriter out = null;
        StringBuilder sb = new StringBuilder();
        String result = null;
        try {
            URL url = new URL(path);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            //使用URL连接进行输出
            connection.setDoOutput(true);
            //使用URL连接进行输入
            connection.setDoInput(true);
            connection.setReadTimeout(20000);
            connection.setConnectTimeout(20000);
            //忽略缓存
            connection.setUseCaches(false);
            //连接
            connection.connect();

            //获取URL对象连接输出流
            out = new PrintWriter(connection.getOutputStream());
            //发送参数
            out.print(info);
            out.flush();
            //定义BufferedReader输入流读取URL的响应
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

            result = sb.toString();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (reader != null) {
                    reader.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Get请求，获得返回数据
     */
    public static byte[] getByte(String url) {
        // Reads the whole body into memory and returns it, or null on any failure. An empty body
        // yields an empty array, not null, which is why callers check the length as well.
        HttpURLConnection conn = null;
        BufferedInputStream in = null;
        byte[] result = null;
        try {
            URL u = new URL(url);
            conn = (HttpURLConnection) u.openConnection();
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.setReadTimeout(20000);
            conn.setConnectTimeout(20000);
            conn.setUseCaches(false);
            conn.connect();
            InputStream inputStream = conn.getInputStream();
            //得到数据的流
            in = new BufferedInputStream(inputStream);
            //用来保存数据
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            int len;
            // read returns -1 only at end of stream. Each pass copies just the len bytes actually
            // read, so a short final read of 500 bytes adds 500 bytes, not 2048.
            while ((len = in.read(buffer)) != -1)
                out.write(buffer, 0, len);
            conn.disconnect();
            inputStream.close();
            // result is assigned only after the loop finishes, so an IOException in the middle of
            // the stream leaves it null rather than returning part of the body.
            result = out.toByteArray();
            out.flush();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

}
