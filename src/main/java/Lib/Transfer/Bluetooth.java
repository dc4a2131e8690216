/*
 * Keeps at most one RFCOMM link to a reader. connect() drops any previous link and dials on a
 * background thread, and stop() closes the socket and resets the state. read() and write() move
 * bytes only while the state is connected. The instance lock guards the connection fields. Each
 * connect thread rechecks under that lock that it is still the current thread before it publishes
 * its socket, streams or state, so a superseded attempt cannot overwrite a newer one.
 */
package Lib.Transfer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 蓝牙读卡器的 RFCOMM(SPP)链路。
 * 状态: 0 无连接, 2 连接中, 3 已连接；状态变化以 what=1, arg1=状态 发给 handler。
 * read/write 返回 0 成功, 0x101 未连接, 0x102 传输失败, 0x103 暂无数据。
 */
public class Bluetooth {
    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;
    public static final int MESSAGE_STATE_CHANGE = 1;
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private Handler mHandler;
    /**
     * Volatile so getState() can read it without the lock; writes go through setState() so the
     * handler hears of each change.
     */
    private volatile int mState = STATE_NONE;
    /**
     * Holds the last address given to connect(); stop() keeps it, which is what lets start()
     * redial.
     */
    private String mAddress;
    /** 连接中或已连接的 socket；stop() 关闭它，正在进行的连接随之失败 */
    private BluetoothSocket mSocket;
    /** 当前的连接线程；stop() 或新的 connect() 之后，旧线程不再改动连接和状态 */
    private Thread mConnectThread;
    /**
     * Set only once the socket has connected and cleared again by stop(), so read() and write()
     * use them only behind their state check.
     */
    private InputStream mInStream;
    private OutputStream mOutStream;

    public Bluetooth(Context context, Handler handler) {
        mHandler = handler;
    }

    private synchronized void setState(int state) {
        mState = state;
        // arg1 carries the new state and arg2 is -1 in every message; with a null handler the
        // change is only stored.
        if (mHandler != null) {
            mHandler.obtainMessage(MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
        }
    }

    public int getState() {
        return mState;
    }

    /**
     * 在后台线程里连接地址为 address 的读卡器
     */
    public synchronized void connect(String address) {
        // stop() clears mConnectThread first, so an older thread still dialing sees that it is no
        // longer current and backs off.
        stop();
        mAddress = address;
        setState(STATE_CONNECTING);
        mConnectThread = new Thread() {
            @Override
            public void run() {
                BluetoothSocket socket = null;
                try {
                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    // A device without Bluetooth gives a null adapter here, and the resulting
                    // exception takes the failure path below.
                    adapter.cancelDiscovery();
                    socket = adapter.getRemoteDevice(mAddress).createRfcommSocketToServiceRecord(SPP_UUID);
                    synchronized (Bluetooth.this) {
                        if (mConnectThread != this) {
                            socket.close();
                            return;
                        }
                        // Published before the blocking connect() so that stop() can close it,
                        // which makes connect() throw and ends this attempt.
                        mSocket = socket;
                    }
                    socket.connect();
                    synchronized (Bluetooth.this) {
                        // If this thread was replaced during connect(), the stop() that replaced
                        // it has already closed the socket published above and reset the state.
                        if (mConnectThread != this) return;
                        mInStream = socket.getInputStream();
                        mOutStream = socket.getOutputStream();
                        setState(STATE_CONNECTED);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        if (socket != null) socket.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                    synchronized (Bluetooth.this) {
                        // Only the current attempt resets the state; a stale thread failing here,
                        // for example because stop() closed its socket, must not turn a newer
                        // connection back to none.
                        if (mConnectThread == this) {
                            mSocket = null;
                            setState(STATE_NONE);
                        }
                    }
                }
            }
        };
        mConnectThread.start();
    }

    /**
     * 无连接时重新连接上次的地址
     */
    public synchronized void start() {
        // Does nothing while connecting or connected, or before any connect() has supplied an
        // address.
        if (mState == STATE_NONE && mAddress != null) {
            connect(mAddress);
        }
    }

    public synchronized void stop() {
        // Cleared first so that any running connect thread treats itself as superseded.
        mConnectThread = null;
        if (mSocket != null) {
            try {
                mSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mSocket = null;
            mInStream = null;
            mOutStream = null;
        }
        if (mState != STATE_NONE) {
            setState(STATE_NONE);
        }
    }

    /**
     * 读 len 个字节；数据未到齐时返回 0x103，由调用者重试
     */
    public synchronized int read(byte[] buf, int len) {
        if (mState != STATE_CONNECTED) return 0x101;
        try {
            // Checking available() first leaves a partial frame in the stream untouched. Asking
            // for 9 bytes with 5 buffered returns 0x103 and consumes nothing; once 9 are buffered,
            // the loop collects them, reading again if one read returns fewer.
            if (mInStream.available() < len) return 0x103;
            int got = 0;
            while (got < len) {
                int n = mInStream.read(buf, got, len - got);
                // End of stream counts as a transfer failure; the state is not changed here, so
                // the link stays marked connected.
                if (n < 0) return 0x102;
                got += n;
            }
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            return 0x102;
        }
    }

    public synchronized int write(byte[] buf, int off, int len) {
        if (mState != STATE_CONNECTED) return 0x101;
        try {
            mOutStream.write(buf, off, len);
            // Flushed so each call's bytes go out at once; on IOException the state is likewise
            // left as it is.
            mOutStream.flush();
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            return 0x102;
        }
    }
}
