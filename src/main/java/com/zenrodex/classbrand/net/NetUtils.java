/*
 * Sends POST requests through the xUtils library and turns the JSON replies into listener
 * callbacks. Callers get the shared instance from newInstance, set a ResponseListener or
 * DownloadListener on it, then call one of the three request methods. Each method copies the
 * listener when it is called, so setting another listener afterwards does not redirect callbacks
 * for requests already started. httpRequest and httpRequestUpload prefix the given path with
 * Config.BASEURL and add each ContentValues entry as a body parameter; httpRequestDownload takes a
 * complete URL and saves the reply to a file. Without a network connection, each method reports
 * failure at once and sends nothing.
 */
package com.zenrodex.classbrand.net;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.utils.CommonUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class NetUtils {

    public static String GET = "get";
    public static String POST = "post";
    /**
     * 30 * 1000 is 30 seconds expressed in milliseconds; each value is the connect timeout for its
     * kind of request.
     */
    public static int TIMEOUT = 30 * 1000;
    public static int UPLOADTIMEOUT = 30 * 1000;
    public static int DOWNLOADTIMEOUT = 30 * 1000;
    /**
     * Replaced on every httpRequest call. Each request is posted with the callback created for it,
     * and that callback closes over the call's url and listener.
     */
    private static Callback.CommonCallback<String> requestCallBack;
    /**
     * Created lazily by newInstance and then shared. The listeners are instance fields, so any
     * caller that sets one replaces it for every user of the instance.
     */
    private static NetUtils netUtils;
    public ResponseListener responseListener;
    public DownloadListener downloadListener;

    public void setResponseListener(ResponseListener listener) {
        this.responseListener = listener;
    }

    public void setDownloadListener(DownloadListener donwloadListener) {
        this.downloadListener = donwloadListener;
    }

    public static NetUtils newInstance() {
        if (netUtils == null) {
            netUtils = new NetUtils();
        }
        return netUtils;
    }

    // http访问方式服务器数据
    public void httpRequest(Context context, final String url, ContentValues list) {
        // Copying the listener into a final local lets the anonymous callback use it and fixes
        // which listener this request reports to.
        final ResponseListener responseListener = this.responseListener;
        final boolean have = CommonUtil.hasNetwork(context);
        if (!have) {
            // If the listener is null, the no-network case is silent. The callbacks below call the
            // listener without a check, so one must be set before any request that reaches the
            // server.
            if (responseListener != null) {
                responseListener.onFailure(url, null, context.getResources()
                        .getString(R.string.net_error));
            }
            return;
        }
        // 回调函数
        requestCallBack = new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            // 请求失败
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e("http callback :[onFailure]" + ex.getMessage());
                if (!ex.equals("EOFException")) {
                    responseListener.onFailure(url, null, ex.getCause() + ex.getMessage());
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String s) {
                LogUtil.e("http callback :[onSuccess]");
                LogUtil.e("返回的数据:" + s);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(s);
                    String code = jsonObject.optString("code");
                    String msg = jsonObject.optString("msg");
                    // This endpoint's data may be either an object or an array. Comparing the
                    // relative path, ignoring case, singles out that one endpoint.
                    if (url.equalsIgnoreCase("/API/classBrand/moralListV600.do")) {
                        String dataStr = jsonObject.optString("data");
                        if(TextUtils.isEmpty(dataStr)){
                            responseListener.onFailure(url, null, "data数据为空");
                        } else {
                            // A text check picks the form. Text wrapped in braces is read as an
                            // object; anything else is wrapped so listeners still get a
                            // JSONObject. For example, data [{"a":1}] becomes
                            // {"moralList":[{"a":1}]}. If the wrapped text is not valid JSON, the
                            // JSONException goes to the catch below.
                            if(dataStr.startsWith("{")&&dataStr.endsWith("}")) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                // 200 is passed whatever the server's code field says, so
                                // listeners must check code themselves.
                                responseListener.onSuccess(url, 200, code, msg, data);
                            } else {
                                // 数组形式的数据包装成对象
                                String resultData = "{\"moralList\":"+dataStr+"}";
                                JSONObject data = new JSONObject(resultData);
                                responseListener.onSuccess(url, 200, code, msg, data);
                            }
                        }
                    } else{
                    // optJSONObject returns null both when data is missing and when it is not an
                    // object (an array or a plain value), so both cases are reported as failure.
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data != null) {
                        responseListener.onSuccess(url, 200, code, msg, data);
                    } else {
                        responseListener.onFailure(url, null, "data数据为空");
                    }
                }
                } catch (JSONException e) {
                    LogUtil.e("[格式不对]" + s);
                    responseListener.onFailure(url, null, "接口返回的数据格式不对!");

                }
            }
        };

        // 连接地址
        String url1 = Config.BASEURL + url;
        RequestParams params = new RequestParams(url1);
        // 超时时间
        params.setConnectTimeout(TIMEOUT);
        params.setAutoResume(true);
        // 请求参数（post请求）
        if (list != null && list.size() > 0) {
            // Each value is cast to String, so every put in the parameter builders must store a
            // String; an Integer would raise ClassCastException here.
            for (Map.Entry<String, Object> entry : list.valueSet()) {
                params.addBodyParameter(entry.getKey(),
                        (String) entry.getValue());
            }
        }
        // The post runs asynchronously, so the logging below happens before any reply arrives.
        x.http().post(params, requestCallBack);
        LogUtil.e("--");
        LogUtil.e("--");
        LogUtil.e("接口:" + url1);
        if (list != null && list.size() > 0) {
            for (Map.Entry<String, Object> entry : list.valueSet()) {
                LogUtil.e("key=" + entry.getKey() + ";value=" + entry.getValue());
            }
        }
    }

    // uploadRequest访问方式服务器数据
    public void httpRequestUpload(Context context, final String url, Map<String, String> map, ContentValues list) {
        final ResponseListener responseListener = this.responseListener;
        boolean have = CommonUtil.hasNetwork(context);
        if (!have) {
            CommonUtil.showInfoDialog(context, context.getResources()
                    .getString(R.string.net_error));
            if (responseListener != null) {
                responseListener.onFailure(url, null, context.getResources()
                        .getString(R.string.net_error));
            }
            return;
        }
        String url1 = Config.BASEURL + url;
        //地址
        RequestParams params = new RequestParams(url1);
        // A multipart form lets a file part be sent along with the text fields.
        params.setMultipart(true);
        //超时时间
        params.setConnectTimeout(UPLOADTIMEOUT);
        //设置文件类型
        params.setHeader("Content-Type", "text/plain; charset=ISO-8859-1");
        // 请求参数（post请求）
        // 上传文件
        if (map != null && map.size() > 0) {
            // Only the "picpath" entry of the map is used. Its value is a local file path, sent as
            // the part named uploadFile; other map entries are ignored.
            String path = map.get("picpath");
            if (path != null){
                params.addBodyParameter("uploadFile", new File(path));
            }
        }
        // list is iterated without a null check, so callers must pass a ContentValues, even an
        // empty one.
        for (Map.Entry<String, Object> entry : list.valueSet()) {
            try {
                // The string's bytes in the platform default charset are re-read as ISO-8859-1,
                // which maps each byte to one char, matching the content type set above. If the
                // conversion throws, the trace is printed and that parameter is skipped.
                params.addBodyParameter(entry.getKey(), new String(((String)entry.getValue()).getBytes(), "ISO-8859-1"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e(url + "的接口result=" + ex.getMessage());
                if (responseListener == null) return;
                responseListener.onFailure(url, null, ex.getMessage());
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String s) {
                LogUtil.e("http callback :[onSuccess]");
                LogUtil.e("返回的数据:" + s);
                int statusCode = 0;
                if (responseListener != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.optString("code");
                        String msg = jsonObject.optString("msg");
                        JSONObject data = jsonObject.optJSONObject("data");
                        // Unlike httpRequest, statusCode is 200 only when the server's code is "1"
                        // and 0 otherwise. data may be null, yet any reply that parses still
                        // reaches onSuccess.
                        if (code.equals("1")) {
                            statusCode = 200;
                        }
                        responseListener.onSuccess(url, statusCode, code, msg, data);
                    } catch (JSONException e) {
                        LogUtil.e(url + "接口返回的数据格式不对！" + s);
                        responseListener.onFailure(url, null, "接口返回的数据格式不对!");
                    }
                } else {
                    LogUtil.e("请先实现ResponseListener接口");
                }
            }
        });
        LogUtil.e("--");
        LogUtil.e("--");
        LogUtil.e("接口:" + url1);
        if (list != null && list.size() > 0) {
            for (Map.Entry<String, Object> entry : list.valueSet()) {
                LogUtil.e("key=" + entry.getKey() + ";value=" + entry.getValue());
            }
        }
    }

    // http访问方式服务器数据-下载文件
    public void httpRequestDownload(Context context, final String url1, String savepath) {
        final DownloadListener downloadListener = this.downloadListener;
        boolean have = CommonUtil.hasNetwork(context);
        if (!have) {
            CommonUtil.showInfoDialog(context, context.getResources()
                    .getString(R.string.net_error));
            if (downloadListener != null) {
                downloadListener.onFailure(null, context.getResources()
                        .getString(R.string.net_error));
            }
            return;
        }
        //地址
        RequestParams params = new RequestParams(url1);
        // url1 is used exactly as given, without Config.BASEURL, and the body is written to
        // savepath; onSuccess receives that file.
        params.setSaveFilePath(savepath);
        //超时时间
        params.setConnectTimeout(DOWNLOADTIMEOUT);

        x.http().post(params, new Callback.CommonCallback<File>() {

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e(url1 + "的接口result=" + ex.getMessage());
                // downloadListener is called without a null check in both callbacks, so one must
                // be set before downloading, even though the no-network path tolerates null.
                downloadListener.onFailure(null, ex.getMessage());
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(File s) {
                downloadListener.onSuccess(s);
            }
        });
    }

    /**
     * Implementers must provide both onSuccess overloads. The methods in this class call only the
     * five-argument form, and they pass null as the HttpException on failure.
     */
    public interface ResponseListener {
        void onSuccess(String url, int statusCode, String code, String msg, JSONObject data);
        void onSuccess(String url, int statusCode, String code, String msg, JSONObject data, JSONArray array);
        void onFailure(String url, HttpException error, String msg);
    }

    /**
     * This class calls only onSuccess and onFailure, and it always passes null as the error.
     */
    public interface DownloadListener {
        void onSuccess(File file);
        void onFailure(HttpException error, String msg);
        void onLoading(long total, long current, boolean isUploading);
        void onStart();
    }
}
