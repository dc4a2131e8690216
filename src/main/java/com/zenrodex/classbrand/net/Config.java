/*
 * Reads the classbrand.server system property once, when the class loads, and derives every base
 * address from it.
 */
package com.zenrodex.classbrand.net;

/**
 * 服务器地址。系统属性 classbrand.server（如 http://127.0.0.1:8080）把接口、图片、H5 页面和天气
 * 的地址指向那台服务器；没有它时用发布地址。
 */
public class Config {

    // 网络请求地址-发布
    private static final String baseurl_release = "http://www.classbrand.example/StudyTeach";
    private static final String baseurlImg_release = "http://www.classbrand.example:80";
    private static final String weather_release = "https://api.seniverse.com/v3/weather/daily.json";

    /**
     * Null when the property is unset. A value S gives S + "/StudyTeach" for requests, S itself
     * for images, and S plus the weather path for weather.
     */
    private static final String server = System.getProperty("classbrand.server");

    // 服务器地址
    public static String BASEURL = server == null ? baseurl_release : server + "/StudyTeach";
    public static String IMAGE_BASEURL = server == null ? baseurlImg_release : server;
    public static String WEATHER_URL = server == null ? weather_release : server + "/v3/weather/daily.json";

    static {
        // Runs after the field initializers above, so BASEURL is already set. When the property is
        // absent, the H5 addresses keep their own values.
        if (server != null) {
            HttpRequestConfig_H5.BASEURL_H5 = BASEURL;
            HttpRequestConfig_H5.IMAGE_BASEURL_H5 = IMAGE_BASEURL;
        }
    }
}
