/*
 * Opens a USB device matched by vendor and product ID and moves bytes to and from it with bulk
 * transfers on its first interface. usbOpen must run first: it scans the device list, opens a
 * connection and picks the endpoints, and the send and receive methods read those shared fields
 * and return -1 while any of them is null. Data crosses as char arrays holding one byte value per
 * entry. After usbClose, transfers return -1 until usbOpen runs again.
 */
package Lib.Transfer;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;

public class USB
{
    private final static boolean fDebug = false;
    private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
    private static final String ACTION_USB_STATE = "android.hardware.usb.action.USB_STATE";


    private int m_vendorID = 0x471;
    private int m_productID = 0xA112;
    private UsbDevice usbDevice;
    private UsbInterface usbInterface;
    private UsbDeviceConnection connection = null;
    private UsbEndpoint inEndpoint = null;
    private UsbEndpoint outEndpoint = null;

    private InputStream m_InputStream;
    private OutputStream m_OutputStream;
    private char m_portType;
    int size;
    private Context mContext;
    int save_log = 0;
    private SerialPort m_serial;

    public USB(Context context)
    {
        mContext = context;
    }

    /**
     * Replaces the IDs that usbOpen matches against, so call it before usbOpen.
     */
    public void setDevicePara(int vID, int pID)
    {
        m_vendorID = vID;
        m_productID = pID;
    }

    /**
     * Returns 1 once a matching device is opened, and -1 when the context or USB service is
     * missing, an exception is thrown or no device matches. Only the first matching device met in
     * the map is used, and the permission check comes after openDevice.
     */
    public int usbOpen()
    {
        // Cleared first so a failed open leaves send and receive returning -1 rather than using an
        // older connection.
        connection = null;

        if (mContext == null) return -1;

        UsbManager usbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
        if (usbManager == null) return -1;

        PendingIntent mPermissionIntent;
        try {
            mPermissionIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(ACTION_USB_PERMISSION), 0);
            // 注册广播
            IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
            mContext.registerReceiver(mUsbReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        try {
            // 取消注册广播
            mContext.unregisterReceiver(mUsbReceiver);
        }
        catch(Exception ex) {
            ex.printStackTrace();
            return -1;
        }

        try {
            HashMap<String, UsbDevice> deviceMap = usbManager.getDeviceList();
            for (UsbDevice device : deviceMap.values()) {
                // 存储设备
                if ((m_vendorID == device.getVendorId()) && (m_productID == device.getProductId())) {
                    usbDevice = device;
                    // Only interface 0 is used, and endpoints are chosen by position within it,
                    // not by their reported direction.
                    usbInterface = usbDevice.getInterface(0);
                    connection = usbManager.openDevice(usbDevice);
                    outEndpoint = usbInterface.getEndpoint(1);//写
                    inEndpoint = usbInterface.getEndpoint(0);//读
                    if (!usbManager.hasPermission(usbDevice)) {
                        usbManager.requestPermission(usbDevice, mPermissionIntent);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        // Still null when no device in the list matched, since nothing was opened.
        if (connection == null) {
            Log.e("readerlog", "usbOpen failed x");
            return -1;
        }
        return 1;
    }

    /**
     * Writes the first slen chars of bufData as bytes, keeping only the low 8 bits of each (char
     * 0x1A3 is sent as 0xA3), in one bulk transfer with a 10 second timeout. Returns 0 on success
     * and also when the interface can't be claimed, and -1 when not open, on a negative transfer
     * result or on any exception, including bufData being shorter than slen.
     */
    public int usb_onceSend(int hdev, char[] bufData, int slen)
    {
        if (connection == null) return -1;
        if (usbInterface == null) return -1;

        if (outEndpoint == null) return -1;
        try {
            // Passing true as force detaches any kernel driver from the interface before claiming
            // it.
            if (connection != null && !connection.claimInterface(usbInterface, true)) {
                return 0;
            }
            // One spare byte beyond slen, and only slen bytes are passed to bulkTransfer.
            byte[] buf = new byte[slen+1];
            for(int ii=0;ii<slen;ii++)
                buf[ii] = (byte)bufData[ii];
            int len = connection.bulkTransfer(outEndpoint, buf, slen, 10000);
            if (len < 0) return -1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    /**
     * Reads up to nLength bytes into strData as chars from 0 to 255; strData must hold at least
     * nLength entries; returns 0 once bytes arrived and -1 when the transfer failed or timed out.
     */
    public int usb_onceReceive(int ndev, char[] strData, int nLength)
    {

        int ret;
        int iSize = nLength + 1;
        byte[] bufData = new byte[iSize];
        if (connection == null) return -1;
        if (usbInterface == null) return -1;
        if (inEndpoint == null) return -1;

        try {
            if (connection != null && !connection.claimInterface(usbInterface, true)) {
                return -1;
            }

            // ret is the number of bytes actually read and can be below nLength; only that many
            // entries are written, so with nLength 64 and ret 10 only strData[0] to strData[9]
            // change and later entries keep their old values.
            ret = connection.bulkTransfer(inEndpoint, bufData, nLength, 10000);
            // On failure strData is left unchanged and -1 is returned, as usb_onceSend does.
            if (ret != -1) {
                for(int ii=0;ii<ret;ii++) {
                    strData[ii]=(char)(bufData[ii] & 0xFF);
                }
            } else {
                return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    /**
     * A second call does nothing, since the field is set to null after closing; device, interface
     * and endpoint fields are left set.
     */
    public void usbClose()
    {
        if (null != connection)
        {
            connection.close();
            connection = null;
        }
    }

    /**
     * Handles the permission broadcast that usbOpen's PendingIntent targets and stores the device
     * carried in its extras.
     */
    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if (ACTION_USB_PERMISSION.equals(action))
            {
                // Locks the receiver object itself, not the enclosing USB instance.
                synchronized (this)
                {
                    usbDevice = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                }
            }
        }
    };

}
