/*
 * Sends form POST requests to Config.BASEURL plus a relative path through xUtils3, either as plain
 * body parameters or as multipart with one optional picture file, and reports the parsed JSON
 * reply to a single UploadResponseListener. Both request methods first check connectivity. When
 * offline they show a dialog, call onFailure with the net_error text and send nothing. Replies are
 * read as an object with msg, code and data fields and mapped to onSuccess or onFailure, and each
 * call then logs the URL and every parameter. The listener is an instance field, so callers
 * sharing the newInstance object share one listener, and the last one set receives every result.
 */
package com.zenrodex.classbrand.utils;

import android.content.ContentValues;
import android.content.Context;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.net.Config;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 网络请求类
 */
public class UploadUtils {
    /**
     * Connect timeout in milliseconds for httpRequest: 30 * 1000 = 30 000 ms, that is 30 seconds;
     * it is public and mutable, so a change affects every later request.
     */
    public static int TIMEOUT = 30 * 1000;
    /**
     * Connect timeout for httpRequestUpload, also 30 000 ms, which can be changed independently of
     * TIMEOUT.
     */
    public static int UPLOADTIMEOUT = 30 * 1000;

    /**
     * Shared instance created lazily by newInstance; the public constructor still allows separate
     * instances, each with its own listener.
     */
    private static UploadUtils netUtils;
    public UploadResponseListener responseListener;

    /**
     * Holds the callback built by the latest httpRequest call; each call overwrites it, while a
     * callback already handed to xUtils keeps running.
     */
    private static Callback.CommonCallback<String> requestCallBack;

    /**
     * @param responseListener 设置返回监听口
     */
    public void setResponseListener(UploadResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    /**
     * Receives results of both request methods; onFailure gets a null HttpException from every
     * call site in this class, so the message string is the only error detail.
     */
    public interface UploadResponseListener {
        /**
         * @param statusCode 200表示请求返回成功,非接口返回code
         * @param responseData 接口返回data
         * @param responseMessage 接口返回message
         * @param responseCode 接口返回code
         * @param requestUrl 接口地址
         */
        void onSuccess(String requestUrl, int statusCode, String responseCode, String responseMessage, JSONObject responseData);

        /**
         * @param errorMessage 接口返回异常信息，可能是网络不好等原因所致
         * @param error 请求出错异常抛出
         * @param requestUrl 接口地址
         */
        void onFailure(String requestUrl, HttpException error, String errorMessage);
    }

    public UploadUtils() {

    }

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static UploadUtils newInstance() {
        if (netUtils == null) {
            netUtils = new UploadUtils();
        }
        return netUtils;
    }

    /**
     * @param url        接口地址
     * @param paramsFile 上传文件
     * @param params     上传接口相关参数
     */
    public void httpRequestUpload(final Context context, final String url, Map<String, String> paramsFile, ContentValues params) {
        // Offline path: the dialog is shown and onFailure is called with the net_error text before
        // returning, so no request is queued.
        boolean isParseNet = CommonUtil.hasNetwork(context);
        if (!isParseNet) {
            CommonUtil.showInfoDialog(context, context.getResources().getString(R.string.net_error));
            if (responseListener != null) {
                responseListener.onFailure(url, null, context.getResources().getString(R.string.net_error));
            }
            return;
        }

        //BASEURL 根据具体需求替换
        String absoluteUrl = Config.BASEURL + url;
        RequestParams entity = new RequestParams(absoluteUrl);
        // Multipart encoding lets the File below be sent as a file part rather than as a text
        // field.
        entity.setMultipart(true);//支持文件上传
        entity.setConnectTimeout(UPLOADTIMEOUT);
        // Only the "picpath" key of paramsFile is read; its value is a local file path sent as a
        // part with the same name, and any other keys are ignored.
        if (paramsFile != null && paramsFile.size() > 0) {
            String path = paramsFile.get("picpath");
            if (path != null) {
                entity.addBodyParameter("picpath", new File(path));
            }
        }

        // Each ContentValues value is cast to String, so every value put into params must be a
        // String or the cast throws ClassCastException before anything is sent.
        for (Map.Entry<String, Object> entry : params.valueSet()) {
            entity.addBodyParameter(entry.getKey(), (String) entry.getValue());
        }

        // post queues the request and returns; the callback runs later with the reply text.
        x.http().post(entity, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (responseListener != null) {
                    LogUtil.e("onSuccess()-->result:" + result.toString());
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);
                        String msg = jsonObject.optString("msg");
                        String code = jsonObject.optString("code");
                        JSONObject data = jsonObject.optJSONObject("data");
                        // Status 200 is reported only when code equals "1", otherwise 0; e.g.
                        // {"code":"2","msg":"bad"} gives onSuccess(url, 0, "2", "bad", null),
                        // since a missing data field yields null.
                        responseListener.onSuccess(url, code.equals("1") ? 200 : 0, code, msg, data);
                    } catch (JSONException e) {
                        LogUtil.d(url + "接口返回的数据格式不对！" + result);
                    }
                } else {
                    LogUtil.d("请先实现ResponseListener接口");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e(url + "的接口" + "result=" + ex.getMessage());
                if (responseListener == null) {
                    return;
                }
                // Transport errors such as timeouts reach the listener with a null HttpException
                // and the throwable's message, which may itself be null.
                responseListener.onFailure(url, null, ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

        // The absolute URL and each text parameter are logged after post returns; the file part is
        // not listed.
        LogUtil.e("--");
        LogUtil.e("--");
        LogUtil.e("接口:" + absoluteUrl);
        for (Map.Entry<String, Object> entry : params.valueSet()) {
            LogUtil.e("key=" + entry.getKey() + ";value=" + entry.getValue());
        }
    }

    /**
     * 网络请求接口
     *
     * @param context   activity上下文
     * @param url       接口地址
     * @param valuesMap 请求参数 键，值形式
     */
    public void httpRequest(final Context context, final String url, final ContentValues valuesMap) {
        // 是否有网络链接
        boolean isParseNet = CommonUtil.hasNetwork(context);
        if (!isParseNet) {
            CommonUtil.showInfoDialog(context, context.getResources().getString(R.string.net_error));
            if (responseListener != null) {
                responseListener.onFailure(url, null, context.getResources().getString(R.string.net_error));
            }
            return;
        }
        // This callback calls responseListener without a null check, so setResponseListener must
        // be called before httpRequest.
        requestCallBack = new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String content) {
                LogUtil.e("http callback :[onSuccess]");
                LogUtil.e("返回的数据:");
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(content);
                    String state = jsonObj.optString("msg");
                    String states = jsonObj.optString("code");
                    JSONObject messages = jsonObj.optJSONObject("data");
                    // 数据不为空
                    if (messages != null) {
                        // Here success depends only on a non-null data object, not on code:
                        // {"code":"0","msg":"x","data":{}} still gives onSuccess with 200 and code
                        // "0", while a reply without an object in data gives onFailure.
                        responseListener.onSuccess(url, 200, states, state, messages);
                    } else {
                        responseListener.onFailure(url, null, "data数据为空");
                    }
                } catch (JSONException e) {
                    LogUtil.e("[格式不对]" + content);
                    // Unparseable replies become onFailure with a fixed message instead of being
                    // dropped.
                    responseListener.onFailure(url, null, "接口返回的数据格式不对!");
                }
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                LogUtil.e("http callback :[onFailure]" + arg0.getMessage());
                responseListener.onFailure(url, null, arg0.getMessage());
            }

            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onFinished() {

            }
        };


        //BASEURL 根据具体需求替换
        String absoluteUrl = Config.BASEURL + url;
        RequestParams entity = new RequestParams(absoluteUrl);
        // Not set to multipart, so only string body parameters are sent, with TIMEOUT as the
        // connect limit.
        entity.setConnectTimeout(TIMEOUT);
        // Same rule as the upload path: every value must be a String.
        for (Map.Entry<String, Object> entry : valuesMap.valueSet()) {
            entity.addBodyParameter(entry.getKey(), (String) entry.getValue());
        }

        x.http().post(entity, requestCallBack);

        LogUtil.e("--");
        LogUtil.e("--");
        LogUtil.e("接口:" + absoluteUrl);
        for (Map.Entry<String, Object> entry : valuesMap.valueSet()) {
            LogUtil.e("key=" + entry.getKey() + ";value=" + entry.getValue());
        }
    }

}
