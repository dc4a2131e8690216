/*
 * Fetches a URL's body as UTF-8 text with a blocking GET, so it must be called off the main
 * thread.
 */
package com.zenrodex.classbrand.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 简单的 HTTP GET
 */
public class HttpUtils {

    /**
     * GET 请求 url，返回响应正文（UTF-8）；失败返回空串
     */
    public static String getJsonContent(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Allows five seconds to connect and five to read; a timeout lands in the catch and
            // yields an empty string.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setRequestMethod("GET");
            // For 4xx or 5xx statuses this throws, so callers get an empty string and cannot tell
            // it apart from an empty body.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            in.close();
            return new String(out.toByteArray(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
