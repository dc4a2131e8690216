/*
 * Stand-in for android_serialport_api.SerialPort, the serial-port JNI library of the board (it
 * opens /dev/ttySx and sets the baud rate natively). Here the device file is opened as plain
 * streams; the baud rate and flags are not applied.
 *
 * System property "classbrand.serial.<device path>" (e.g. -Dclassbrand.serial./dev/ttyS3=/tmp/card.bin)
 * maps a device path to a file or FIFO on this machine: reads come from that file (one read = the
 * bytes a card reader sent), and what the code writes to a mapped port is dropped. Without the
 * property the device path itself is opened (reading and writing), which fails where it is absent.
 */
package android_serialport_api;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPort {

    private FileInputStream mFileInputStream;
    private OutputStream mFileOutputStream;

    /**
     * Unlike the library, which checks access, tries chmod through su and throws
     * SecurityException, this stub skips that step: an unopenable device fails with the streams'
     * FileNotFoundException.
     */
    public SerialPort(File device, int baudrate, int flags) throws SecurityException, IOException {
        String mapped = System.getProperty("classbrand.serial." + device.getPath());
        if (mapped != null) {
            mFileInputStream = new FileInputStream(mapped);
            mFileOutputStream = new ByteArrayOutputStream();
        } else {
            mFileInputStream = new FileInputStream(device);
            mFileOutputStream = new FileOutputStream(device);
        }
    }

    public InputStream getInputStream() {
        return mFileInputStream;
    }

    public OutputStream getOutputStream() {
        return mFileOutputStream;
    }

    public void close() {
        try {
            mFileInputStream.close();
            mFileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
