/*
 * Reads card numbers from a serial port on a background thread and turns each frame into a
 * zero-padded decimal string stored in cardNum. ReadThread opens /dev/ttyS3 at 19200 baud, reads
 * once a second and hands any read of 7 or more bytes to onDataReceived.
 */
package com.zenrodex.classbrand.utils;

import android.content.Context;

import android_serialport_api.SerialPort;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;

public class CardUtils {
    private SerialPort sp;
    private FileInputStream mInputStream;
    private String type = "/dev/ttyS3";
    private String cardNum;
    private String studentName;
    private String className;
    private String cardTime;

    /**
     * 扫卡
     */
    private void setCard(Context context) {
        ReadThread thread = new ReadThread();
        thread.start();
    }

    class ReadThread extends Thread {

        @Override
        public void run() {
            try {
                // The port is opened inside the thread so that blocking reads stay off the caller.
                // Any exception, including an interrupt during sleep, ends the loop.
                sp = new SerialPort(new File(type), 19200, 0);
                mInputStream = (FileInputStream) sp.getInputStream();
                while (!isInterrupted()) {
                    byte[] buf = new byte[512]; // 此处的数据大小可以根据需要设定
                    if (mInputStream == null) {
                        return;
                    }
                    int size = mInputStream.read(buf);
                    // Shorter reads are dropped, not kept to join with the next read.
                    if (size >= 7) // this is the length of our command
                    {
                        onDataReceived(buf, size);
                    }
                    sleep(1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onDataReceived(final byte[] buf, final int size) {
        try {
            byte[] tmp = new byte[size];
            System.arraycopy(buf, 0, tmp, 0, size);
            // Drops the first 14 and last 2 characters of the hex string and parses the rest as
            // base 16. For example, a middle part of 00BC614E gives 12345678.
            long dec_num = Long.parseLong(AmountUtil.byte2hex(tmp).substring(14, AmountUtil.byte2hex(tmp).length() - 2), 16);
            String carNum = String.valueOf(dec_num);
            // Numbers shorter than 10 digits are padded with leading zeros, so 12345678 becomes
            // 0012345678. Longer numbers are kept as they are.
            if (carNum.length() < 10) {
                long num = Long.parseLong(carNum);
                DecimalFormat decimalFormat = new DecimalFormat("0000000000");//不足10位时以0补足
                carNum = decimalFormat.format(num);//format 返回的是字符串
            }
            cardNum = carNum;
            getNum(cardNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getNum(String num) {
        return num;
    }


}
