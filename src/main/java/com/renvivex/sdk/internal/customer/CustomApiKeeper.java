/*
 * A private constructor that is not called in the class builds a weekly power control task. It
 * then calls the power-task, off-dialog, boot logo, boot animation and screen orientation methods,
 * so signature changes surface as compile errors. Two empty handlers keep the VolumeChanged and
 * BackLightChanged event types and the OnEventOfOS annotation with its threadMode attribute in
 * use.
 */
package com.renvivex.sdk.internal.customer;

import com.renvivex.sdk.SDKPictureHelper;
import com.renvivex.sdk.SDKSystemHelper;
import com.renvivex.sdk.event.OSEvent;
import com.renvivex.sdk.eventbus.OnEventOfOS;
import com.renvivex.sdk.eventbus.ThreadMode;
import com.renvivex.sdk.model.SDKOrientation;
import com.renvivex.sdk.model.SDKPowerControlTask;
import com.renvivex.sdk.model.SDKTimeTable;
import com.renvivex.sdk.model.SDKWeekDay;

import java.util.ArrayList;
import java.util.List;

/**
 * Neither use method, nor receive event.
 * <p>
 * Just keep custom apis to avoid accidental modification.
 * <p>
 * If there are any compile errors, please do not fix them directly, because some APIs are incompatible!
 */

class CustomApiKeeper {

    private CustomApiKeeper() {
        /// system
        {
            SDKWeekDay weekDay = SDKWeekDay.MON;
            List<SDKWeekDay> weekDays = new ArrayList<>();
            weekDays.add(weekDay);

            // ordinal() compiles only while SDKWeekDay remains an enum or declares such a method.
            weekDay.ordinal();
            // newInstance takes two ints followed by the weekday list built just above.
            SDKTimeTable onTimeTable = SDKTimeTable.newInstance(0, 0, weekDays);

            // The same SDKTimeTable is passed twice, so both constructor parameters must accept
            // it.
            SDKPowerControlTask powerControlTask = new SDKPowerControlTask(onTimeTable, onTimeTable);

            SDKSystemHelper.I.getMaxSupportedPowerControlTaskNumber();
            SDKSystemHelper.I.getAddedPowerControlTaskIDs();
            SDKSystemHelper.I.getPowerControlTask(0);
            SDKSystemHelper.I.addPowerControlTask(powerControlTask);
            // The task id is an int, passed here together with a replacement task.
            SDKSystemHelper.I.updatePowerControlTask(0, powerControlTask);
            SDKSystemHelper.I.removePowerControlTask(0);
            SDKSystemHelper.I.clearPowerControlTask();

            SDKSystemHelper.I.setPowerControlOffDialogEnable(false);
            SDKSystemHelper.I.isPowerControlOffDialogEnable();

            SDKSystemHelper.I.replaceBootLogo("");
            SDKSystemHelper.I.replaceBootAnimation("");
        }

        {
            SDKPictureHelper.I.setScreenOrientation(SDKOrientation.LANDSCAPE);
            SDKPictureHelper.I.getScreenOrientation();
        }

    }

    /**
     * Both handlers are named event, so they overload on the OSEvent parameter type alone.
     */
    @OnEventOfOS(threadMode = ThreadMode.MAIN)
    public void event(OSEvent.VolumeChanged event) {

    }

    @OnEventOfOS(threadMode = ThreadMode.MAIN)
    public void event(OSEvent.BackLightChanged event) {

    }
}
