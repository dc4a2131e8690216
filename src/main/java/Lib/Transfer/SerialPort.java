/*
 * Wraps the JNI serial port so callers can pass a path built from a padded char array. The streams
 * come straight from the wrapped port and belong to it until ReleaseSerial closes it.
 */
package Lib.Transfer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 读卡器库的串口: 通过串口 JNI 库(android_serialport_api.SerialPort)打开设备文件，
 * 提供收发流；ReleaseSerial 关闭串口。
 */
public class SerialPort {

    private android_serialport_api.SerialPort mPort;

    public SerialPort(File device, int baudrate, int flags) throws SecurityException, IOException {
        // char[] 转出的路径可能带 '\0' 填充，截掉
        String path = device.getPath();
        // A 32-char buffer holding a 10-char path is cut back to those 10 chars; a path with no
        // '\0' is used unchanged.
        int end = path.indexOf('\0');
        if (end >= 0) {
            device = new File(path.substring(0, end));
        }
        mPort = new android_serialport_api.SerialPort(device, baudrate, flags);
    }

    public InputStream getInputStream() {
        return mPort.getInputStream();
    }

    public OutputStream getOutputStream() {
        return mPort.getOutputStream();
    }

    public void ReleaseSerial() {
        mPort.close();
    }
}
