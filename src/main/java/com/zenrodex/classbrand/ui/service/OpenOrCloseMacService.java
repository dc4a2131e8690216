/*
 * Polls the server every five minutes for the board's power-on and power-off times and applies
 * them through one of two device paths chosen by a stored preference. A daemon Timer posts a
 * message to a Handler, which sends the request. onSuccess compares the received times with the
 * stored g_time_on, g_time_off and g_is_success values: empty times cancel the schedule, and
 * matching times with a recorded success are skipped. Any other result re-applies the schedule.
 * Both paths store the new times after applying them, but only the OpenSDK path writes
 * g_is_success, which is the flag that lets a later poll skip the work.
 */
package com.zenrodex.classbrand.ui.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.renvivex.sdk.OpenSDK;
import com.renvivex.sdk.SDKSystemHelper;
import com.renvivex.sdk.model.SDKPowerControlTask;
import com.renvivex.sdk.model.SDKTimeTable;
import com.renvivex.sdk.model.SDKWeekDay;
import com.xboot.stdcall.DataForHandle;
import com.zenrodex.classbrand.net.HttpRequestApiImpl;
import com.zenrodex.classbrand.utils.SharedPreferenceUtil;
import com.zenrodex.classbrand.utils.UploadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;

/**
 * Description : *******************************
 * <p>
 * 此服务用来定时获取班牌的开关机时间，并设置开关机时间
 * <p>
 * 1.获取本地SharedPreferenceUtil的g_time_on,g_time_off,g_is_success进行判断，如果本地之前保存的和网络获取的不一样，或者保存的g_is_success不为1，就重新设置开关机时间
 * 2.本地保存的都相同，则不再设定开关机时间
 * <p>
 * *********************************
 */

public class OpenOrCloseMacService extends Service implements UploadUtils.UploadResponseListener {
    public HttpRequestApiImpl mApiImpl;
    protected UploadUtils netUtils;


    private final String url_getClassBrandTimeV510 = "/API/classBrand/getClassBrandTimeV510.do";//获取开关机时间
    /**
     * Created in onStartCommand and cancelled in onDestroy.
     */
    private Timer timerOpenCloseMachine;

    /**
     * Hours and minutes separated by a colon; for example "7:30" becomes hour 7, minute 30 in the
     * OpenSDK path.
     */
    private String startTime = "";
    private String closeTime = "";

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages with what 1 trigger a request; the timer task always sends 1.
            if (msg.what == 1) {
                getOpenAndCloseTime();
            }
        }
    };


    @Override
    public IBinder onBind(Intent intent) {
        // A plain Binder with no methods; the work is driven only by start commands.
        return new Binder();
    }

    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            netUtils = UploadUtils.newInstance();
            mApiImpl = new HttpRequestApiImpl(this);

            // Daemon timer with no initial delay, so the first request goes out at once and then
            // every 300000 ms, which is five minutes.
            timerOpenCloseMachine = new Timer(true);
            timerOpenCloseMachine.schedule(new TimerTask() {
                               @Override
                               public void run() {
                                   Message msg = new Message();
                                   msg.what = 1;
                                   handler.sendMessage(msg);
                               }
                           }
                    , 0, 300000L); // 延时0ms后执行，每5分钟执行一次
        }
        return super.onStartCommand(intent, 3, startId);
    }

    @Override
    public void onDestroy() {
        // Stops the polling so no more requests are sent once the service is gone.
        timerOpenCloseMachine.cancel();
        super.onDestroy();
    }

    private void getOpenAndCloseTime() {
        netUtils.setResponseListener(this);
        ContentValues mList = mApiImpl.getClassBrandTimeV510();
        netUtils.httpRequest(OpenOrCloseMacService.this, url_getClassBrandTimeV510, mList);
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        // Only the request type is checked here; the status code and the server code are not used
        // to decide anything.
        if (type.equals(url_getClassBrandTimeV510)) {
            // optString yields an empty string when a key is missing, which takes the branch that
            // cancels the schedule.
            startTime = data.optString("openTime");
            closeTime = data.optString("closeTime");

            String lastOpen = SharedPreferenceUtil.getString(OpenOrCloseMacService.this, "g_time_on", "");
            String lastClose = SharedPreferenceUtil.getString(OpenOrCloseMacService.this, "g_time_off", "");
            String hasSuccess = SharedPreferenceUtil.getString(OpenOrCloseMacService.this, "g_is_success", "0");

            LogUtil.e("startTime:" + startTime + "----" + "closeTime:" + closeTime);
            LogUtil.e("lastOpen:" + lastOpen + "----" + "lastClose:" + lastClose);
            LogUtil.e("hasSuccess:" + hasSuccess);

            if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(closeTime)) {//开关机时间为空时，取消定时开关机
                setMarker(false);

            } else {
                // For example, if the server returns "7:00" and "18:00", the same values are
                // stored and g_is_success is "1", then nothing is applied again.
                if (TextUtils.equals(startTime, lastOpen) && TextUtils.equals(closeTime, lastClose) && TextUtils.equals(hasSuccess, "1")) {//本地保存的和网络获取的一致，并且也成功了
                    LogUtil.i("和上次时间一样，并且已经设置成功无需再次设置");
                } else {//时间不一样，或者上一次失败
                    setMarker(true);

                }
            }

        }
    }


    private void setMarker(boolean isOpen) {


        // "2" selects the DataForHandle path and "4" the Renvivex SDK; any other value, including the
        // default "1", applies nothing.
        String isNewMach = SharedPreferenceUtil.getString(this, "OLD_OR_NEW", "1");
        if (TextUtils.equals(isNewMach, "2")) {
            setMacTimerForGUAN(isOpen);
        } else if (TextUtils.equals(isNewMach, "4")) {
            setMacTimerForRENVIVEX(isOpen);
        }


    }

    /**
     * OpenSDK path: connects, clears any existing power tasks, and then adds a single task that
     * covers every day of the week.
     */
    private void setMacTimerForRENVIVEX(boolean isOpen) {

        if (isOpen) {
            OpenSDK.getInstance().connect(this);
            // Clearing first means only the new task remains, so the number of stored tasks does
            // not grow with each change.
            SDKSystemHelper.I.clearPowerControlTask();

            List<SDKWeekDay> powerOnDayList = new ArrayList<>();
            List<SDKWeekDay> powerOffDayList = new ArrayList<>();

            // Takes the first seven SDKWeekDay constants, so the same on and off times repeat each
            // day.
            for (int i = 0; i < 7; i++) {
                powerOnDayList.add(SDKWeekDay.values()[i]);
                powerOffDayList.add(SDKWeekDay.values()[i]);
            }

            // The day lists are never empty at this point, so both tables are always built; a time
            // that has no colon or a non-numeric part throws here before any task is added.
            SDKTimeTable powerOnTable = powerOnDayList.isEmpty() ? null : SDKTimeTable.newInstance(Integer.parseInt(startTime.split(":")[0]), Integer.parseInt(startTime.split(":")[1]), powerOnDayList);
            SDKTimeTable powerOffTimeTable = powerOffDayList.isEmpty() ? null : SDKTimeTable.newInstance(Integer.parseInt(closeTime.split(":")[0]), Integer.parseInt(closeTime.split(":")[1]), powerOffDayList);

            SDKPowerControlTask powerControlTask = new SDKPowerControlTask(powerOnTable, powerOffTimeTable);
            // A negative return means the task was not added.
            int ret = SDKSystemHelper.I.addPowerControlTask(powerControlTask);
            if (ret < 0) {
                // If some task IDs already exist, the failure is reported as a full list;
                // otherwise it is reported as bad parameters.
                if (SDKSystemHelper.I.getAddedPowerControlTaskIDs().length >= 1) {
                    Toast.makeText(this, "添加任务失败，任务列表已满", Toast.LENGTH_LONG).show();
                    LogUtil.e("添加任务失败，任务列表已满");
                } else {
                    Toast.makeText(this, "添加任务失败，参数异常", Toast.LENGTH_LONG).show();
                    LogUtil.e("添加任务失败，参数异常");
                }
                // Recording "0" makes the next five-minute poll try to apply the schedule again,
                // even when the times are unchanged.
                SharedPreferenceUtil.saveString(this, "g_is_success", "0");
            } else {
                Toast.makeText(this, "开关机任务添加成功", Toast.LENGTH_LONG).show();
                LogUtil.e("开关机任务添加成功");
                SharedPreferenceUtil.saveString(this, "g_is_success", "1");
            }
        } else {
            // Reached when either time is empty.
            SDKSystemHelper.I.clearPowerControlTask();//清除开关机任务
            SharedPreferenceUtil.saveString(this, "g_is_success", "0");
        }
        // The times are stored on both branches, empty ones included, so the next poll compares
        // against what was last received.
        SharedPreferenceUtil.saveString(this, "g_time_on", startTime);
        SharedPreferenceUtil.saveString(this, "g_time_off", closeTime);


    }

    /**
     * DataForHandle path: only switches the schedule on or off and records the choice in g_on_off,
     * leaving g_is_success untouched, so the skip check in onSuccess depends on whatever value
     * that key already holds.
     */
    private void setMacTimerForGUAN(boolean isOpen) {
        if (isOpen) {
            openTimer();
            SharedPreferenceUtil.saveString(this, "g_on_off", "1");//1开启定时开关机
        } else {
            closeTimer();
            SharedPreferenceUtil.saveString(this, "g_on_off", "0");//0关闭定时开关机
        }
        SharedPreferenceUtil.saveString(this, "g_time_on", startTime);
        SharedPreferenceUtil.saveString(this, "g_time_off", closeTime);

    }


    /**
     * Passes the flag "1" with the current start and close times to DataForHandle.setonoff.
     */
    public void openTimer() {
        DataForHandle dh = new DataForHandle();
        String[] b = new String[]{"1", startTime, closeTime};
        dh.setonoff(this, b);
    }

    /**
     * Same call as openTimer but with the flag "0"; the times are still passed along.
     */
    public void closeTimer() {
        DataForHandle dh = new DataForHandle();
        String[] b = new String[]{"0", startTime, closeTime};
        dh.setonoff(this, b);
    }


    /**
     * Failures are ignored; the next timer tick sends the request again.
     */
    @Override
    public void onFailure(String type, HttpException arg0, String arg1) {


    }

}
