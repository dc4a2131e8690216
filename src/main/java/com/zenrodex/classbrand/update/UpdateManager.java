/*
 * Checks a remote version service for a newer build and, if there is one, asks the user whether to
 * download it. checkUpdate sends the request through NetUtils with this object as the response
 * listener. onSuccess compares the server's versionCode with the installed one and, if the
 * server's is larger, stores the download URL and shows a dialog. Choosing to upgrade starts
 * UpdateService with that URL, while declining or finding no newer version reports false through
 * UpdateListener and may post a code to the Handler. The context, URL, text and dialog are
 * instance fields shared by these steps, so the reply must arrive before the dialog can use them.
 */
package com.zenrodex.classbrand.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zenrodex.classbrand.net.HttpRequestApiImpl;
import com.zenrodex.classbrand.net.NetUtils;
import com.zenrodex.classbrand.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;

public class UpdateManager implements NetUtils.ResponseListener{

    /**
     * Codes put into Message.what for the Handler: the decline button sends UPDATE_NO and the
     * upgrade button of showFourceUpdateDialog sends UPDATE_YES. They are static and not final, so
     * a change made anywhere applies to every instance.
     */
    public static int UPDATE_NO = 0;
    public static int UPDATE_YES = 0;
    private final String TAG = UpdateManager.class
            .getSimpleName();

    /* 记录当前版本信息
     */
    private String curVersion;
    /**
     * Context.
     *
     */
    private Context context;
    /**
     * Handler.
     *
     */
    private Handler handler;
    /**
     * Download URL.
     *
     */
    private String downloadUrl = null;
    /**
     * Update URL.
     *
     */
    private String updateUrl = null;
    /**
     * Title.
     *
     */
    private String title = null;
    /**
     * Content.
     *
     */
    private String content = null;
    /**
     * NoticeDialog.
     *
     */
    private Dialog noticeDialog;

    /**
     * Replaced by a new instance in getVersionFromServer on every check, so the one made by the
     * second constructor is never used for the request.
     */
    private NetUtils netUtils;

    public HttpRequestApiImpl mApiImpl;
    private String base_url;
    /**
     * onSuccess acts only on a response whose type equals this string, so it must stay the same as
     * the path passed to httpRequest. It has the same value as Constant.getUpdate.
     */
    private final String url_version = "/API/teacher/classBrandAppVersonV460.do"; // 获取更新地址

    /**
     * Leaves handler and netUtils null, so handler messages are skipped and netUtils is created
     * only when checkUpdate runs.
     */
    public UpdateManager(final Context context) {
        super();
        this.context = context;
        mApiImpl = new HttpRequestApiImpl(context);
    }


    /**
     * The Handler kept here receives UPDATE_NO or UPDATE_YES. The title given here is shown only
     * by showFourceUpdateDialog, because showUpdateDialog overwrites it.
     */
    public UpdateManager(final Context context, String downloadUrl,
                         String title, String content, Handler handler) {
        super();
        this.context = context;
        this.title = title;
        this.downloadUrl = downloadUrl;
        this.content = content;
        this.handler = handler;
        this.netUtils = NetUtils.newInstance();
        mApiImpl = new HttpRequestApiImpl(context);
    }

    /**
     * Optional callback. It gets true when the user chooses to upgrade, and false on decline, on
     * request failure or when no newer version exists. It is not called when the server code is
     * not "1" or when versionCode is empty.
     */
    private UpdateListener updateListener;

    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public interface UpdateListener {
        void update(boolean flag);
    }


    /**
     * Check Update.
     */
    public boolean checkUpdateByVersonName(String versionName) {
        // This is a plain string comparison with the installed versionName, so any difference
        // counts. For example, "1.0.9" against an installed "1.1.0" returns true even though it is
        // older.
        boolean result = false;
        if (!versionName.equals(getCurrentVersionName())) {
            result = true;
        }
        return result;
    }

    /**
     * The stored context is replaced here and is later used to build the dialog and start the
     * service, so it should be one that can still show a dialog when the reply arrives.
     */
    public void checkUpdate(Context context) {
        this.context = context;
        getVersionFromServer(context);
    }

    /**
     * Show Update information.
     */
    @SuppressWarnings("deprecation")
    private void showUpdateDialog() {

        // The title is fixed, so the one given to the constructor is discarded on this path.
        title = "更新提醒";

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context,
                    AlertDialog.THEME_HOLO_LIGHT);
            builder.setTitle(title);
            builder.setMessage(content);
            // Update immediately
            builder.setPositiveButton("立即升级", new DialogInterface.OnClickListener() {

                // The stored downloadUrl is passed to UpdateService under the extra key
                // "downloadUrl", and the download itself happens in that service.
                public void onClick(DialogInterface dialog, int which) {
                    Intent updateIntent = new Intent(context,
                            UpdateService.class);
                    updateIntent.putExtra("downloadUrl", downloadUrl);
                    context.startService(updateIntent);
                    dialog.dismiss();

                    if (updateListener != null)
                        updateListener.update(true);
                }
            });

            // Update later.
            builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    if (handler != null) {
                        Message msg = new Message();
                        msg.what = UPDATE_NO;
                        handler.sendMessage(msg);
                    }
                    dialog.dismiss();
                    if (updateListener != null)
                        updateListener.update(false);
                }
            });
            noticeDialog = builder.create();

            // The window is set to wrap-content height and centre gravity before show, so the
            // dialog sizes to its message.
            Window window = noticeDialog == null ? null : noticeDialog.getWindow();
            if(noticeDialog != null && window != null){
                WindowManager.LayoutParams attr= window.getAttributes();
                if(attr != null){
                    attr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    attr.gravity = Gravity.CENTER;
                }
            }

            // Back-key handling and touch-outside cancellation are set right after show, so the
            // user can leave only through one of the two buttons.
            noticeDialog.show();
            noticeDialog.setOnKeyListener(keylistener);
            noticeDialog.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
        }
    }



    /**
     * Consumes the first back press (repeat count 0) so that it does not dismiss the dialog. All
     * other keys return false and get their default handling.
     */
    private DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false;
            }
        }
    };

    /**
     * This variant has only an upgrade button. After starting UpdateService it posts UPDATE_YES to
     * the handler instead of calling updateListener.
     */
    private void showFourceUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context,
                AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(title);
        builder.setMessage(content);
        // Update immediately
        builder.setPositiveButton("立即升级", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                Intent updateIntent = new Intent(context, UpdateService.class);
                updateIntent.putExtra("downloadUrl", downloadUrl);
                LogUtil.e(downloadUrl);
                context.startService(updateIntent);
                dialog.dismiss();

                if (handler != null) {
                    Message msg = new Message();
                    msg.what = UPDATE_YES;
                    handler.sendMessage(msg);
                }
            }
        });

        noticeDialog = builder.create();
        noticeDialog.show();
        noticeDialog.setOnKeyListener(keylistener);
        noticeDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Get Version code .
     *
     * @param context
     * @return int
     */
    public static int getCurrentVersionCode(Context context) {
        // The value stays 0 when the package lookup fails, so any positive server versionCode is
        // then treated as newer.
        int curVersionCode = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            curVersionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
        return curVersionCode;
    }


    /**
     * Reads versionName through the stored context and returns null when the lookup fails.
     */
    private String getCurrentVersionName() {
        String curVersionName = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            curVersionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
        return curVersionName;
    }


    /**
     * Performs the same lookup for callers that have a Context but no UpdateManager instance.
     */
    public static String getCurrentVersionName(Context context) {
        String curVersionName = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            curVersionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
        return curVersionName;
    }

    /**
     * Get the latest version from the server.
     * @param context
     */
    private void getVersionFromServer(Context context) {

        // A new NetUtils is made for each call with this object as its listener, so the reply
        // comes back to onSuccess or onFailure here.
        netUtils = NetUtils.newInstance();
        netUtils.setResponseListener(this);
        // The request parameters come from HttpRequestApiImpl.getVersion.
        ContentValues list = mApiImpl.getVersion();
        netUtils.httpRequest(context, url_version, list);
    }

    @Override
    public void onFailure(String type, HttpException ex, String msg) {
        // A network failure counts as no update for the listener, and nothing is shown to the
        // user.
        if (updateListener != null)
            updateListener.update(false);
    }

    @Override
    public void onSuccess(String type, int updateFlag, String code, String msg, JSONObject data) {
        if (url_version.equals(type)) {
            if ("1".equals(code)) {
                String versionCode = data.optString("versionCode");
                if (!TextUtils.isEmpty(versionCode)) {
                    // Example: a server value of "15" against an installed 14 gives 15 > 14 and
                    // shows the dialog. An installed 15 instead gives false to the listener.
                    int v_get = Integer.parseInt(versionCode);
                    int v_local = getCurrentVersionCode(context);
                    if (v_get > v_local) { // 有新版本
                        // optString returns an empty string when versionUrl is missing, and that
                        // value is what UpdateService receives.
                        downloadUrl = data.optString("versionUrl");
                        content = "亲,有新的版本啦，快来下载吧";

                        showUpdateDialog();
                    } else {
                        if (updateListener != null)
                            updateListener.update(false);
                    }
                }
            } else {
                // Any code other than "1" only shows a toast, and updateListener is not called on
                // this path.
                ToastUtil.showShortToast(context, "获取版本更新失败");
            }
        }
    }


    /**
     * Responses delivered in array form are ignored.
     */
    @Override
    public void onSuccess(String type, int updateFlag, String code, String msg, JSONObject data, JSONArray dataJsonArray) {
        //空
    }

}
