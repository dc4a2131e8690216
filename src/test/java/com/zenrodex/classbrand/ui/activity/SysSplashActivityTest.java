/*
 * Runs the splash screen through four start-up outcomes: registration leading to the class board,
 * a rejection message, an update prompt and download, and the exit-password dialog. setUp stores
 * the shared machine code before each test. Each test builds a fresh splash and waits for its
 * asynchronous start-up to settle, because the outcome depends on server replies. Two tests store
 * new_first_login as false before starting, and those runs never reach the join popup used in the
 * first test.
 */
package com.zenrodex.classbrand.ui.activity;

import static com.zenrodex.classbrand.TestSupport.click;
import static com.zenrodex.classbrand.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.TestSupport;
import com.zenrodex.classbrand.update.UpdateService;
import com.zenrodex.classbrand.utils.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Start-up, the update check and the exit password, run through the splash against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SysSplashActivityTest {

    private Application app;

    @Before
    public void setUp() {
        // This class has no @Config qualifiers, so the splash runs with Robolectric's default
        // device settings.
        app = RuntimeEnvironment.getApplication();
        TestSupport.setDeviceId(app, TestSupport.MACHINE_CODE);
    }

    private SysSplashActivity start() {
        return Robolectric.buildActivity(SysSplashActivity.class).setup().get();
    }

    /** First start shows the device id, the reader popup picks a type, registration opens the class board. */
    @Test
    public void firstStartRegistersAndOpensClassBoardWithWeather() throws Exception {
        final SysSplashActivity splash = start();
        final TextView uuId = splash.findViewById(R.id.tv_uuId);
        // The id only becomes visible once start-up has run, so it is awaited before its text is
        // checked.
        assertTrue(TestSupport.waitFor(() -> uuId.getVisibility() == View.VISIBLE, 10000));
        assertEquals(TestSupport.MACHINE_CODE, uuId.getText().toString());
        assertEquals("进入", text(splash, R.id.tv_joinIn));
        assertNull(ShadowAlertDialog.getLatestAlertDialog()); // 服务器版本与安装版本相同，直接继续

        click(splash.findViewById(R.id.tv_joinIn));
        // Choosing this reader type in the popup starts registration.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_other_type).performClick();

        assertTrue(TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null, 15000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainClassActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("weatherIcon"));
        // The exact text is asserted, including the two spaces after the condition and the
        // trailing space.
        assertEquals("多云  12°C - 21°C ", next.getStringExtra("weatherContent"));
        // Registration stores OLD_OR_NEW, CLASSID and MACHINECODE in preferences, and these values
        // decide which services start next.
        assertEquals("2", SharedPreferenceUtil.getString(app, "OLD_OR_NEW", ""));
        assertEquals("101", SharedPreferenceUtil.getString(app, "CLASSID", ""));
        assertEquals(TestSupport.MACHINE_CODE, SharedPreferenceUtil.getString(app, "MACHINECODE", ""));
        // 类型 "2" 的设备还要启动定时开关机服务
        assertEquals("com.zenrodex.classbrand.ui.service.OpenOrCloseMacService",
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** A machine code the server does not know shows its message and stays on the splash. */
    @Test
    public void unknownMachineCodeShowsMessageAndStays() throws Exception {
        // A device id the server does not recognise.
        TestSupport.setDeviceId(app, "0000000000000000");
        SharedPreferenceUtil.saveBoolean(app, "new_first_login", false);
        SysSplashActivity splash = start();
        // ToastUtil 的提示文字在自定义视图里
        assertTrue(TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null, 10000));
        assertEquals("设备未注册", text(ShadowToast.getLatestToast().getView(), R.id.toast_message));
        // The button label switches to "刷新" so the user can retry, and the splash neither opens a
        // screen nor finishes.
        assertEquals("刷新", text(splash, R.id.tv_joinIn));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    /** A server version above the installed one asks first; "立即升级" downloads the file and hands it to the installer. */
    @Test
    public void newerVersionOffersUpdateAndInstallsDownload() throws Exception {
        SharedPreferenceUtil.saveBoolean(app, "new_first_login", false);
        // Sets the installed versionCode to 200; the download named "classbrand-201.apk" below
        // shows the server offering 201, which is higher and triggers the prompt.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 200;
        SysSplashActivity splash = start();
        assertTrue(TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("亲,有新的版本啦，快来下载吧", shadowOf(dialog).getMessage().toString());
        // While the prompt is open, start-up has not opened the next screen yet.
        assertNull(shadowOf(splash).getNextStartedActivity());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the button click, which starts UpdateService with the download
        // URL.
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        assertTrue(service.getStringExtra("downloadUrl").endsWith("/StudyTeach/apk/classbrand-201.apk"));
        // the start-up goes on to the class board
        assertTrue(TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null, 15000));
        assertEquals(MainClassActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // startCommand(0, 1) passes no flags and start id 1; the service downloads the file and
        // then starts the installer activity.
        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
        assertTrue(TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 10000));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The download is written as update.apk in the app's external files directory and must not
        // be empty.
        assertTrue(new File(app.getExternalFilesDir(null), "update.apk").length() > 0);
    }

    /** A wrong exit password is refused and cleared; the right one leaves for the home screen. */
    @Test
    public void exitPasswordLeavesForHome() throws Exception {
        SysSplashActivity splash = start();
        // The exit button opens a dialog with a password field.
        click(splash.findViewById(R.id.tv_joinOut));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText pwd = dialog.findViewById(R.id.editText_signOut);

        pwd.setText("123456");
        dialog.findViewById(R.id.button_right).performClick();
        assertEquals("密码输入不正确,请重新输入", ShadowToast.getTextOfLatestToast());
        // A wrong password clears the field and leaves the dialog open.
        assertEquals("", pwd.getText().toString());
        assertTrue(dialog.isShowing());

        pwd.setText("zhixue123");
        dialog.findViewById(R.id.button_right).performClick();
        // The right password starts a MAIN intent with CATEGORY_HOME and finishes the splash.
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(splash.isFinishing());
    }
}
