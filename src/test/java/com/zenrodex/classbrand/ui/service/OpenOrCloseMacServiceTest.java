/*
 * Runs the power on/off schedule flow under Robolectric. Each test writes the board type to
 * OLD_OR_NEW, runs the splash, catches the OpenOrCloseMacService start and runs that service. It
 * then polls a preference the service writes when it finishes. Type "4" goes through McuService
 * and the SDKPowerControlTask list it keeps. Type "2" goes through DataForHandle's on/off values.
 * Results are read back from those board objects and from the g_* preferences.
 */
package com.zenrodex.classbrand.ui.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.renvivex.mcuservice.McuService;
import com.renvivex.sdk.model.SDKPowerControlTask;
import com.renvivex.sdk.model.SDKWeekDay;
import com.xboot.stdcall.DataForHandle;
import com.zenrodex.classbrand.TestSupport;
import com.zenrodex.classbrand.ui.activity.SysSplashActivity;
import com.zenrodex.classbrand.utils.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * The power on/off schedule: the splash of a type "2" or "4" board starts OpenOrCloseMacService,
 * which applies the class's openTime/closeTime from the server (07:00 / 18:00) to the board.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenOrCloseMacServiceTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Both values are in place on the runtime Application before any test below builds its
        // splash.
        TestSupport.setDeviceId(app, TestSupport.MACHINE_CODE);
        SharedPreferenceUtil.saveBoolean(app, "new_first_login", false);
    }

    /** Starts the splash of a board of the given type and runs the service it starts. */
    private void runFromSplash(String type) throws Exception {
        // Written before the splash is built, so the splash reads this board type when it decides
        // which services to start.
        SharedPreferenceUtil.saveString(app, "OLD_OR_NEW", type);
        Robolectric.buildActivity(SysSplashActivity.class).setup();
        final Intent[] started = new Intent[1];
        // Each poll takes one started service and keeps the first match, so other services the
        // splash starts are passed over one per poll within the 10 s limit.
        assertTrue(TestSupport.waitFor(() -> {
            Intent next = shadowOf(app).getNextStartedService();
            if (next != null && OpenOrCloseMacService.class.getName().equals(next.getComponent().getClassName())) {
                started[0] = next;
            }
            return started[0] != null;
        }, 10000));
        // Run by hand with the intent the splash sent; flags 0 and start id 1, as in the
        // announcement test.
        Robolectric.buildService(OpenOrCloseMacService.class, started[0]).create().startCommand(0, 1);
    }

    /** Type "4": the renvivex SDK replaces the board's tasks with one task for all seven days. */
    @Test
    public void renvivexBoardGetsPowerTask() throws Exception {
        // Started before the splash so the board service exists when the schedule is applied; the
        // returned object is read afterwards for the tasks it received.
        McuService board = McuService.start(app);
        runFromSplash("4");
        // The task list is read only after g_is_success becomes "1", so the service has finished
        // adding the task when the assertions run.
        assertTrue(TestSupport.waitFor(() -> "1".equals(SharedPreferenceUtil.getString(app, "g_is_success", "")), 10000));
        assertEquals("开关机任务添加成功", ShadowToast.getTextOfLatestToast());
        List<SDKPowerControlTask> tasks = board.getTasks();
        assertEquals(1, tasks.size());
        SDKPowerControlTask task = tasks.get(0);
        assertTrue(task.isEnabled);
        assertEquals(7, task.powerOnTimeTable.hour);
        assertEquals(0, task.powerOnTimeTable.minute);
        assertEquals(18, task.powerOffTimeTable.hour);
        // The weekDays list must equal every SDKWeekDay value in declaration order, since list
        // equality also compares order.
        assertEquals(Arrays.asList(SDKWeekDay.values()), task.powerOffTimeTable.weekDays);
        assertEquals("07:00", SharedPreferenceUtil.getString(app, "g_time_on", ""));
        assertEquals("18:00", SharedPreferenceUtil.getString(app, "g_time_off", ""));
    }

    /** Type "4" without the board's SDK service: the failure toast, and g_is_success "0" so the next poll retries. */
    @Test
    public void renvivexWithoutBoardServiceFails() throws Exception {
        runFromSplash("4");
        // The toast is what gets polled here, and the stored "0" lets a later poll retry;
        // g_time_on still holds 07:00, so the times are saved even though the task failed.
        assertTrue(TestSupport.waitFor(() -> "添加任务失败，参数异常".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("0", SharedPreferenceUtil.getString(app, "g_is_success", ""));
        assertEquals("07:00", SharedPreferenceUtil.getString(app, "g_time_on", ""));
    }

    /** Type "2": the schedule goes to the board's DataForHandle timer, switched on. */
    @Test
    public void dataForHandleBoardGetsSchedule() throws Exception {
        runFromSplash("2");
        assertTrue(TestSupport.waitFor(() -> "1".equals(SharedPreferenceUtil.getString(app, "g_on_off", "")), 10000));
        // getonoff returns the enable flag first, then the on time and the off time.
        assertArrayEquals(new String[]{"1", "07:00", "18:00"}, DataForHandle.getonoff());
        assertEquals("18:00", SharedPreferenceUtil.getString(app, "g_time_off", ""));
    }
}
