/*
 * Drives an MT card reader by building command frames and parsing reply frames. lc_init_ex picks
 * the link. For the serial port it opens the device streams and drops the protocol object, so
 * every later sendFrame and readByte uses those streams. For other port types protocol_open is
 * used and the protocol object stays. lc_beep and lc_getAutoReturnedData both end in readFrame,
 * which pulls the reply one byte at a time through readByte.
 */
package Lib.Reader.MT;

import Lib.Error.ErrorCode;
import Lib.Transfer.SerialPort;

import android.app.Activity;
import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * MT 读卡器命令层。串口(portType 1)在这里直接收发，USB/蓝牙经 protocol_rf_abV2 打开链路。
 * 帧格式同 protocol_rf_abV2:
 * 发送 AA BB | LEN(2) | DEV(2) | CMD(2) | DATA | CHK，LEN = DATA 长度 + 5；
 * 接收 AA BB | LEN(2) | DEV(2) | CMD(2) | ST(1) | DATA | CHK，LEN 为其后的字节数；
 * CHK 为 LEN 起到 CHK 前所有字节的异或，多字节值高位在前。
 * 返回句柄 1；失败 -1。每个字节最多等 1 秒，超时返回 ERR_TIMEOUT。
 */
public class Function {
    /**
     * When non-null, the Bluetooth/protocol link is used for both directions; only serial init
     * sets it to null.
     */
    private protocol_rf_abV2 m_protocol;
    private SerialPort m_serial;
    private InputStream m_InputStream;
    private OutputStream m_OutputStream;

    public Function(Activity hostAct, Handler handler) {
        m_protocol = new protocol_rf_abV2(hostAct, handler);
    }

    public int lc_init_ex(int portType, char[] port, int baud) {
        if (portType != protocol_rf_abV2.port_serial) {
            return m_protocol.protocol_open(portType, port, baud);
        }
        try {
            // String.valueOf on the whole char array keeps any trailing '\0' padding; SerialPort
            // cuts the path at the first one.
            m_serial = new SerialPort(new File(String.valueOf(port)), baud, 0);
            m_InputStream = m_serial.getInputStream();
            m_OutputStream = m_serial.getOutputStream();
            m_protocol = null;
            return 1;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 蜂鸣 time 个单位，返回读卡器的状态
     */
    public int lc_beep(int icdev, int time) {
        int st = sendFrame(protocol_rf_abV2.RFAB_BEEP, new byte[]{(byte) time});
        if (st != 0) return st;
        // The reply data is thrown away and only the status is returned; with a 16-byte buffer, a
        // reply carrying more than 16 data bytes gives ERR_S8_LEN.
        return readFrame(new byte[16], new int[2]);
    }

    /**
     * 取读卡器主动上传的数据(刷卡)，数据放入 buff，长度放入 pack_len[0]；返回 0 有数据
     */
    public int lc_getAutoReturnedData(int icdev, byte[] buff, int[] pack_len) {
        return readFrame(buff, pack_len);
    }

    private int sendFrame(int cmd, byte[] data) {
        // Frame size is data + 9: header 2, LEN 2, DEV 2, CMD 2 and CHK 1. The DEV bytes at index
        // 4 and 5 stay zero. For the one-byte beep, LEN is 6 and the frame is 10 bytes.
        byte[] frame = new byte[data.length + 9];
        int len = data.length + 5;
        frame[0] = (byte) 0xAA;
        frame[1] = (byte) 0xBB;
        frame[2] = (byte) (len >> 8);
        frame[3] = (byte) len;
        frame[6] = (byte) (cmd >> 8);
        frame[7] = (byte) cmd;
        System.arraycopy(data, 0, frame, 8, data.length);
        byte chk = 0;
        // XOR runs from the first LEN byte (index 2) up to the byte before CHK, so DEV, CMD and
        // data are all covered.
        for (int i = 2; i < frame.length - 1; i++) {
            chk ^= frame[i];
        }
        frame[frame.length - 1] = chk;
        if (m_protocol != null) {
            // On this path the result is the Bluetooth write code (0, 0x101 or 0x102), not an
            // ErrorCode.
            return m_protocol.m_bluetooth.write(frame, 0, frame.length);
        }
        try {
            m_OutputStream.write(frame);
            m_OutputStream.flush();
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            return ErrorCode.ERR_TRANS;
        }
    }

    private int readFrame(byte[] rdata, int[] rlen) {
        byte[] b = new byte[2];
        int st;
        // 找帧头 AA BB
        int prev = 0;
        do {
            st = readByte(b);
            if (st != 0) return st;
            // prev is updated on every byte, so AA AA BB is still found, and a BB not preceded by
            // AA is skipped.
            if (prev == 0xAA && (b[0] & 0xFF) == 0xBB) break;
            prev = b[0] & 0xFF;
        } while (true);
        byte[] head = new byte[2];
        for (int i = 0; i < 2; i++) {
            st = readByte(b);
            if (st != 0) return st;
            head[i] = b[0];
        }
        int len = ((head[0] & 0xFF) << 8) | (head[1] & 0xFF);
        // Six is the smallest LEN: DEV 2, CMD 2, ST 1 and CHK 1 with no data. A larger LEN must
        // fit its data into rdata.
        if (len < 6 || len - 6 > rdata.length) return protocol_rf_abV2.ERR_S8_LEN;
        byte[] body = new byte[len];
        // The checksum starts from the two LEN bytes and then takes every body byte except the
        // last, which is CHK itself.
        byte chk = (byte) (head[0] ^ head[1]);
        for (int i = 0; i < len; i++) {
            st = readByte(b);
            if (st != 0) return st;
            body[i] = b[0];
            if (i < len - 1) chk ^= b[0];
        }
        if (chk != body[len - 1]) return ErrorCode.ERR_TRANS;
        // A non-zero reader status is returned as the result, a value from 1 to 255, and rdata and
        // rlen are left untouched.
        if (body[4] != 0) return body[4] & 0xFF;
        rlen[0] = len - 6;
        // Data starts after DEV, CMD and ST at body index 5; for example, LEN 8 gives two data
        // bytes.
        System.arraycopy(body, 5, rdata, 0, len - 6);
        return 0;
    }

    private int readByte(byte[] b) {
        if (m_protocol != null) {
            return m_protocol.rfab_readBytes(1, b, 1);
        }
        try {
            long start = System.currentTimeMillis();
            // Polls every 10 ms and gives up once more than a second passes with no byte waiting.
            while (m_InputStream.available() <= 0) {
                if (System.currentTimeMillis() - start > 1000) return ErrorCode.ERR_TIMEOUT;
                Thread.sleep(10);
            }
            int v = m_InputStream.read();
            // End of stream is reported as a timeout as well.
            if (v < 0) return ErrorCode.ERR_TIMEOUT;
            b[0] = (byte) v;
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return ErrorCode.ERR_TRANS;
        }
    }
}
