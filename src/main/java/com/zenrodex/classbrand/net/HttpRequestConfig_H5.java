/*
 * Chooses the H5 page and image base addresses once, when the class initializes. isDebug_H5 is
 * declared first, so it is already false when BASEURL_H5 and IMAGE_BASEURL_H5 are evaluated, which
 * selects the release addresses. Changing isDebug_H5 later does not change addresses already
 * chosen.
 */
package com.zenrodex.classbrand.net;

public class HttpRequestConfig_H5 {

    // 网络请求地址-test
    private static String baseurl_debug_H5 = "http://203.0.113.12/StudyTeach";
    private static String baseurlImg_debug_H5 = "http://203.0.113.12";

    // 网络请求地址-发布
    private static final String baseurl_release_H5 = "http://www.classbrand.example/StudyTeach";
    private static final String baseurlImg_release_H5 = "http://www.classbrand.example:80";

    // 设置debug模式
    private static boolean isDebug_H5 = false;

    // 设置debug 返回json模式
    public static boolean isPrintLog_H5 = false;


    // 服务器地址
    public static String BASEURL_H5 = isDebug_H5 ? baseurl_debug_H5
            : baseurl_release_H5;
    public static String IMAGE_BASEURL_H5 = isDebug_H5 ? baseurlImg_debug_H5
            : baseurlImg_release_H5;

}
