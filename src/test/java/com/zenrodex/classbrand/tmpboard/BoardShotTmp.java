package com.zenrodex.classbrand.tmpboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.zenrodex.classbrand.TestSupport;
import com.zenrodex.classbrand.ui.activity.DefaultPageActivity;
import com.zenrodex.classbrand.ui.activity.MainClassActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class BoardShotTmp {
    @Test
    public void shots() throws Exception {
        TestSupport.server();
        android.app.Application app = RuntimeEnvironment.getApplication();
        TestSupport.setDeviceId(app, TestSupport.MACHINE_CODE);
        TestSupport.register(app);
        Intent intent = new Intent(app, MainClassActivity.class).putExtra("weatherIcon", "4").putExtra("weatherContent", "多云  12°C - 21°C ");
        org.robolectric.android.controller.ActivityController<MainClassActivity> c = Robolectric.buildActivity(MainClassActivity.class, intent).create().start().postCreate(null).visible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        c.resume();
        for (int i = 0; i < 60; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(30); }
        shot(new File("/tmp/board-home.png"));
        File port = new File("/tmp/board-port.bin");
        Intent i2 = new Intent(app, DefaultPageActivity.class).putExtra("className", "三年级(1)班").putExtra("schName", "杭州市文澜实验小学").putExtra("schUrl", "/upload/school/logo.png").putExtra("city", "杭州").putExtra("weatherIcon", "4").putExtra("weatherContent", "多云  12°C - 21°C ");
        Robolectric.buildActivity(DefaultPageActivity.class, i2).setup();
        for (int i = 0; i < 40; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(30); }
        shot(new File("/tmp/board-default.png"));
    }

    private static void shot(File file) throws Exception {
        List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        View root = roots.get(roots.size() - 1);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }
}
