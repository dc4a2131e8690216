/*
 * Reads card numbers from a serial card reader. start opens the port once and keeps its input
 * stream in a static field. AttChkIdCardNormal gathers bytes into sLine until a line break and
 * returns the collected text as one card. Both methods are synchronized on the class, so polls and
 * opening never interleave, and a line left half-received by one poll is finished by later polls.
 */
package com.zenrodex.classbrand.tianbo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import android_serialport_api.SerialPort;

/**
 * 天博班牌刷卡模块: 串口 /dev/ttyS1, 9600。模块把卡号以十进制数字加回车换行发出。
 * AttChkIdCardNormal 在主线程轮询，只取已到达的字节，不阻塞。
 */
public class SwingCard {
    private static final String DEVICE = "/dev/ttyS1";
    private static final int BAUD = 9600;

    private static InputStream sInput;
    private static final StringBuilder sLine = new StringBuilder();

    /**
     * 打开刷卡模块，已打开时不再打开
     */
    public static synchronized boolean start() {
        if (sInput != null) {
            return true;
        }
        try {
            sInput = new SerialPort(new File(DEVICE), BAUD, 0).getInputStream();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 取一张已刷的卡
     *
     * @param timeout 等待卡号的毫秒数，0 为不等待
     * @param beep    模块无蜂鸣器，不使用
     * @return 十进制卡号，没有卡时为 null
     */
    public static synchronized String AttChkIdCardNormal(int timeout, boolean beep) {
        // Returns null until start has succeeded.
        if (sInput == null) {
            return null;
        }
        // With timeout 0, end equals the current time, so an empty port returns null on the first
        // check.
        long end = System.currentTimeMillis() + timeout;
        try {
            while (true) {
                if (sInput.available() <= 0) {
                    if (System.currentTimeMillis() >= end) {
                        return null;
                    }
                    Thread.sleep(10);
                    continue;
                }
                int c = sInput.read();
                // With a CR LF ending, the CR returns the card. The LF is read on the next poll,
                // finds sLine empty and is skipped.
                if (c == '\r' || c == '\n') {
                    if (sLine.length() > 0) {
                        String card = sLine.toString();
                        sLine.setLength(0);
                        return card;
                    }
                } else if (c >= 0) {
                    sLine.append((char) c);
                }
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
