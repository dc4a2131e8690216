/*
 * Stand-in for com.example.zerujus.c5demotest.NfcService, the NFC service of the C5 board (reader
 * type "5"). The real one polls the board's NFC chip; this one reads card frames from the file or
 * FIFO named by the system property "classbrand.nfc.c5": one frame per line, as hex text (chars
 * 4..11 are the card UID), new lines are picked up as they are appended. startLoop(handler)
 * hands each frame to the handler as Message{what = 3, obj = frame}.
 */
package com.example.zerujus.c5demotest;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import java.io.BufferedReader;
import java.io.FileReader;

public class NfcService extends Service {
    public static final int MSG_CARD = 3;

    private final MyBinder mBinder = new MyBinder();
    private volatile Handler mHandler;
    private volatile boolean mRunning;
    private Thread mLoop;

    public class MyBinder extends Binder {
        /**
         * 开始读卡，卡号帧发给 handler；已在读卡时只换 handler
         */
        public void startLoop(Handler handler) {
            mHandler = handler;
            synchronized (NfcService.this) {
                if (mLoop != null) {
                    return;
                }
                mRunning = true;
                mLoop = new Thread() {
                    @Override
                    public void run() {
                        readLoop();
                    }
                };
                mLoop.start();
            }
        }
    }

    private void readLoop() {
        String path = System.getProperty("classbrand.nfc.c5");
        if (path == null) {
            return;
        }
        try {
            BufferedReader reader = new BufferedReader(new FileReader(path));
            while (mRunning) {
                String frame = reader.readLine();
                if (frame == null) {
                    Thread.sleep(200);
                } else if (!frame.trim().isEmpty()) {
                    mHandler.obtainMessage(MSG_CARD, frame.trim()).sendToTarget();
                }
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        mRunning = false;
        super.onDestroy();
    }
}
