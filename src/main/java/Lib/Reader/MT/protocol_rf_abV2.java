/*
 * Sends command frames to a reader device and collects its replies, with serial, USB or Bluetooth
 * chosen when the port is opened. A request is filled into PROTOCOL_CMM. genSendBuf packs it into
 * a frame: a two-byte header, a two-byte length, a two-byte device number, a two-byte command, the
 * data and a one-byte XOR checksum. rfab_commInfo writes that frame over Bluetooth and reads the
 * reply one byte at a time through rfab_readBytes and rfab_readOneByte, then copies out the bytes
 * after the status byte. protocol_open must run first, because it sets m_portType, which
 * protocol_close uses to pick the transport.
 */
package Lib.Reader.MT;

import WelveNor.pl_javacall;

import Lib.Transfer.Bluetooth;
import Lib.Transfer.SerialPort;
import Lib.Transfer.USB;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

public class protocol_rf_abV2 {

	/**
	 * Request holder; genSendBuf reads only CMD, DATALEN and pData, and computes the header,
	 * length and checksum itself.
	 */
	public static class PROTOCOL_CMM {
		public int STX;
		public int TYPECMDLEN;
		public int DATALEN;
		public int CMD;
		public byte[] pData;
		public int CHK;
	}

	private SerialPort m_serial;
	private InputStream m_InputStream;
	private OutputStream m_OutputStream;
	private char m_portType;
	final static public char port_serial = 0x0001;
	final static public char port_usb = 0x0002;
	final static public char port_bluetooth = 0x0003;

	public final static int ERR_PARA = 0x7d;
	public final static int ERR_TRANS = 0x50;
	public final static int ERR_TIMEOUT = 0x60;

	private int lenOnceTransUSB = 0;

	public final static char FW30W_UART_MASK = 0xaa; // 掩码字节

	/**
	 * Byte offsets of each field in an outgoing frame; the data starts at 8, after the header,
	 * length, device and command, each two bytes wide.
	 */
	public final static char FW30W_UART_TX_ADR_STX = 0; // 发送帧标志 0xAABB
	public final static char FW30W_UART_TX_ADR_LEN = 2;// 数据包域(帧长度\设备号\命令号\数据域)的长度
	public final static char FW30W_UART_TX_ADR_DEV = 4; // 地址 0x0000-0xfffe
	public final static char FW30W_UART_TX_ADR_CMD = 6; // 命令码
	public final static char FW30W_UART_TX_ADR_DATA = 8; // 数据也起始地址

	public final static char FW30W_UART_TX_VAL_STX = 0xaabb; // stx first two
																// bytes
	public final static char FW30W_UART_TX_VAL_DEV = 0x0000; // default dev
	public final static char FW30W_UART_TX_STXLEN = 2; // 发送帧标志 0xAABB
	public final static char FW30W_UART_TX_LENLEN = 2; // 数据包域(帧长度\设备号\命令号\数据域)的长度
	public final static char FW30W_UART_TX_DEVLEN = 2; // 地址 0x0000-0xfffe
	public final static char FW30W_UART_TX_CMDLEN = 2; // 命令码
	public final static char FW30W_UART_TX_CHKLEN = 1; // 校验和

	/**
	 * Reply layout matches the request except for a one-byte status at offset 8, which moves the
	 * data start to 9.
	 */
	public final static char FW30W_UART_RX_ADR_STX = 0; // 接收帧标志 0xAABB/0xBBAA
	public final static char FW30W_UART_RX_ADR_LEN = 2;// 数据包域(帧长度\设备号\命令号\状态码\数据域)的长度
	public final static char FW30W_UART_RX_ADR_DEV = 4; // 地址 0x0000-0xfffe
	public final static char FW30W_UART_RX_ADR_CMD = 6; // 命令码
	public final static char FW30W_UART_RX_ADR_ST = 8; // 状态码 1B
	public final static char FW30W_UART_RX_ADR_DATA = 9; // 数据也起始地址

	public final static char FW30W_UART_RX_VAL_STX = 0xaabb; // stx first two
																// bytes
	public final static char FW30W_UART_RX_STXLEN = 2; // 接收帧标志 0xAABB
	public final static char FW30W_UART_RX_LENLEN = 2; // 数据包域(帧长度\设备号\命令号\数据域)的长度
	public final static char FW30W_UART_RX_DEVLEN = 2; // 地址 0x0000-0xfffe
	public final static char FW30W_UART_RX_CMDLEN = 2; // 命令码
	public final static char FW30W_UART_RX_STLEN = 1; // 状态码
	public final static char FW30W_UART_RX_CHKLEN = 1; // 校验和

	public final static int MAX_TRANSFER_LEN = 256;

	public static final char USBOVERFLOW = 0x82;

	public static final char RFAB_GETVER = 0x0000;
	public static final char RFAB_RFLASH = 0x0001;
	public static final char RFAB_WFLASH = 0x0002;
	public static final char RFAB_SET_PWR_OFF_TIME = 0x00fe;
	public static final char RFAB_POWER_OFF = 0x00ff;
	public static final char RFAB_GET_POWER = 0x0010;
	public static final char RFAB_SET_BTNAME = 0x0210;
	public static final char RFAB_RF_ANT = 0x012f;
	public static final char RFAB_RF_RST = 0x012e;
	public static final char RFAB_CLCPU_APDU = 0x011f;
	public static final char RFAB_CLCPU_ATR = 0x011e;
	public static final char RFAB_LOADKEY = 0x010e;
	public static final char RFAB_REQUEST = 0x0100;
	public static final char RFAB_M1AUTHENPASS = 0x0101;
	public static final char RFAB_M1READ = 0x0102;
	public static final char RFAB_M1WRITE = 0x0103;
	public static final char RFAB_HALT = 0x0104;
	public static final char RFAB_M1READ_CONV = 0x0105;
	public static final char RFAB_M1WRITE_CONV = 0x0106;
	public static final char RFAB_BEEP = 0x0200;
	public static final char RFAB_LED = 0x0201;
	public static final char RFAB_ANT = 0x0c01;
	public static final char RFAB_READER_MODE = 0x0106;

	// 错误码

	public final static int ERR_HANDLE = -1;
	public final static int ERR_FUNC = (int) 157;
	public final static int ERR_S8_EXECMD = -6;
	public final static int ERR_S8_LEN = (int) 141;

	/*********************** 异或码/通讯包头尾 ******************************/
	public final static byte STX = 0x02;
	public final static byte ETX = 0x03;
	public final static byte DLE = 0x10;

	public final static byte NAK = 0x15;
	public final static byte FM30MASK = 0x10;
	public final static byte FM30TAG = 0x05;
	
	int gl_Transfer_bufIn_len;
	int gl_Transfer_bufOut_len;

	private USB m_usb;
	public Bluetooth m_bluetooth;

	final static public boolean stateControler = false;

	int size;// 数据宽度，即发送和接收的字节数

	int save_log = 0;// 是否输出日志,0,不输出,非0输出

	/**
	 * The USB and Bluetooth helpers are created here; the serial port is only created in
	 * protocol_open.
	 */
	public protocol_rf_abV2(Activity hostAct, Handler handler) {
		m_usb = new USB(hostAct);
		m_bluetooth = new Bluetooth(hostAct, handler);
	}

	public void _setTransPara(int usbTransLenOnce, int vendorID, int productID) {
	}

	public int protocol_open(int fport, char[] fpath, int baud)
	{
		int st = -1;
		// The local copy is written back to the field so that protocol_close later closes the same
		// transport.
		char m_portType = (char) fport;
		this.m_portType = m_portType;
		if (port_serial == m_portType) {
			try {
				m_serial = new SerialPort(new File(String.valueOf(fpath)),
						baud, 0);
				// st stays -1 if either exception is thrown, so a failed serial open returns -1.
				if (null == m_serial) {
					st = -1;
				} else {
					m_InputStream = m_serial.getInputStream();
					m_OutputStream = m_serial.getOutputStream();
					st = 1;
				}
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (port_usb == m_portType) {
			st = m_usb.usbOpen();
		} else if (port_bluetooth == m_portType) {

			// After connect, this loop polls getState: state 3 runs dev_authen, state 0 calls
			// start() and state 2 keeps waiting. Any other state fails at once, and after 60
			// seconds the port is closed and -1 is returned.
			m_bluetooth.connect(String.valueOf(fpath));

			boolean flag = false;
			long temptime0 = System.currentTimeMillis();
			do {
				// 蓝牙连接状态
				int tempstate = m_bluetooth.getState();
				switch (tempstate) {
				case 3:
					flag = true;

					if (dev_authen(1) == 0)
						st = 1;
					else {
						protocol_close(1);
						st = -1;
					}
					// In a do-while, continue jumps to the loop condition, and flag is already
					// true, so the loop ends here.
					continue;
				case 2:
					break;
				case 0:
					m_bluetooth.start();
					break;
				default:
					st = -1;
					flag = true;
					continue;
				}
				if ((System.currentTimeMillis() - temptime0) > (60*1000)) {
					protocol_close(1);
					st = -1;
					flag = true;
				}
			} while (flag == false);
		}
		return st;
	}

	/**
	 * fport is ignored; the transport is chosen from m_portType, and the result is always 0.
	 */
	public int protocol_close(int fport)
	{
		char m_portType = this.m_portType;

		if (port_serial == m_portType) {
			m_serial.ReleaseSerial();
		} else if (port_usb == m_portType) {
			m_usb.usbClose();
		} else if (port_bluetooth == m_portType) {
			m_bluetooth.stop();
		}
		return 0;
	}

	void ShowLog(String TAG, byte[] pBuf, int bufLen, String sText,
			int showType) {

		if (0 == save_log) {
			return;
		}

		// showType 0 dumps bufLen bytes of pBuf as two-digit hex, one log line per byte; any other
		// type logs only sText.
		if (showType == 0) {
			Log.d(TAG, ">>> " + bufLen + "<<<");
			for (int i = 0; i < bufLen; i++) {
				String strtemp = Integer.toHexString(pBuf[i] & 0xff);
				if (1 == strtemp.length()) {
					strtemp = "0" + strtemp;
				}
				Log.d(TAG, strtemp);
			}
			return;
		}

		Log.d(TAG, sText);
	}

	int rfab_fw_usbInfo(int icdev, int slen, char[] sdata, int[] rlen,
			char[] rdata) {
		return 0;
	}

	/**
	 * Copies validDataLen bytes into pOut from pAdr and puts a 0x00 after every 0xaa byte, so pOut
	 * needs that many extra bytes. Example: {0x12,0xaa,0x34} becomes {0x12,0xaa,0x00,0x34}, with
	 * maskNum[0] = 1.
	 */
	void FillMaskDataToCmdBuffer(byte[] pIn, byte[] pOut, int pAdr,
			int validDataLen, int[] maskNum) {
		int _maskCnt = 0;
		int outDataLen = 0;
		for (int i = 0; i < validDataLen; i++) {
			pOut[pAdr + outDataLen++] = pIn[i];
			if ((byte) 0xaa == pIn[i]) {
				pOut[pAdr + outDataLen++] = 0x00;
				_maskCnt++;
			}
		}
		maskNum[0] = _maskCnt;
	}

	void genSendBuf(PROTOCOL_CMM _pProData, byte[] oBuf, int[] allLen)// 生成要发送的数据
	{
		char chk = 0;
		PROTOCOL_CMM pProData = _pProData;
		char tmpBuf[] = new char[16];

		// The header is written high byte first, so 0xaabb gives 0xaa at offset 0 and 0xbb at
		// offset 1.
		for (int i = 0; i < FW30W_UART_TX_STXLEN; i++)
			oBuf[i + FW30W_UART_TX_ADR_STX] = (byte) (FW30W_UART_TX_VAL_STX >> ((FW30W_UART_TX_STXLEN
					- 1 - i) * 8));

		// The length field counts the data, length, device and checksum bytes: with DATALEN 4 it
		// is 4+2+2+1 = 9.
		pl_javacall.ULToMultiByte(pProData.DATALEN + FW30W_UART_TX_LENLEN
				+ FW30W_UART_TX_DEVLEN + FW30W_UART_TX_CHKLEN, tmpBuf,
				FW30W_UART_TX_LENLEN, 0);
		for (int i = 0; i < FW30W_UART_TX_LENLEN; i++)
			oBuf[i + FW30W_UART_TX_ADR_LEN] = (byte) (tmpBuf[i] & 0xff);

		pl_javacall.ULToMultiByte(FW30W_UART_TX_VAL_DEV, tmpBuf,
				FW30W_UART_TX_DEVLEN, 1);
		for (int i = 0; i < FW30W_UART_TX_DEVLEN; i++)
			oBuf[i + FW30W_UART_TX_ADR_DEV] = (byte) (tmpBuf[i] & 0xff);

		// The command is written big-endian: 0x103 gives 0x01 then 0x03.
		for (int i = 0; i < FW30W_UART_TX_CMDLEN; i++)
			oBuf[i + FW30W_UART_TX_ADR_CMD] = (byte) (pProData.CMD >> ((FW30W_UART_TX_CMDLEN
					- 1 - i) * 8));

		for (int i = 0; i < pProData.DATALEN; i++)
			oBuf[i + FW30W_UART_TX_ADR_DATA] = pProData.pData[i];

		// The checksum XORs DATALEN+6 bytes from offset 2, covering the length, device, command
		// and data fields but not the header. With DATALEN 4 that is offsets 2..11, and the
		// checksum lands at 12.
		for (int i = 0; i < (pProData.DATALEN + FW30W_UART_TX_ADR_CMD
				- FW30W_UART_TX_ADR_LEN + FW30W_UART_TX_LENLEN); i++)
			chk ^= oBuf[i + FW30W_UART_TX_ADR_LEN];
		for (int i = 0; i < FW30W_UART_TX_CHKLEN; i++)
			oBuf[i + FW30W_UART_TX_ADR_DATA + pProData.DATALEN] = (byte) (chk >> ((FW30W_UART_TX_CHKLEN
					- 1 - i) * 8));

		// Total frame size, for example 4+8+1 = 13 when DATALEN is 4.
		allLen[0] = pProData.DATALEN + FW30W_UART_TX_ADR_DATA
				+ FW30W_UART_TX_CHKLEN;
	}

	/**
	 * Polls m_bluetooth.read until it returns something other than 259, giving up with 260 after
	 * 1000 ms; 0 means one byte is in rData[0].
	 */
	int rfab_readOneByte(long icdev, byte[] rData) {

		int settingTimeout = 1000;
		long timeStart = 0;
		long timeEslap;
		int st = 0;
		timeStart = System.currentTimeMillis();
		while (true) {
			timeEslap = System.currentTimeMillis() - timeStart;
			if (timeEslap > settingTimeout) {
				st = 260;
				break;
			}

			st = m_bluetooth.read(rData, 1);
			if (st != 259) {
				break;
			}
		}
		return st;
	}

	/**
	 * Stops at the first non-zero status and returns it; bytes read before that stay in the array.
	 */
	public int rfab_readBytes(long icdev, byte[] in, int u32ReadLen) {

		byte[] tmpBuf = new byte[2];
		int st = 0;
		int i;
		for (i = 0; i < u32ReadLen; i++) {
			st = rfab_readOneByte(icdev, tmpBuf);
			if (0 == st) {
				in[i] = tmpBuf[0];
			} else {
				break;
			}
		}
		return st;
	}

	int rfab_commInfo(long p_icdev, int slen,
			byte[] sdata, int[] rlen, byte[] rdata) {
		// Only icdev 1 goes through the Bluetooth exchange; any other value returns 257 without
		// sending.
		if (p_icdev == 1) {
			byte[] OutReport = new byte[1024];
			int u32ReadLen = 2;
			int counter = 0;
			char tempbuf[] = new char[16];
			byte tmpBytes[] = new byte[16];
			int flag = 0;
			int _rlen[] = new int[2];
			// get data
			int userDataReaded = 0;

			flag = m_bluetooth.write(sdata, 0, slen);
			if (flag != 0)
				return flag;
			// Header and length are read first (4 bytes), so the length tells how many bytes
			// remain.
			u32ReadLen = FW30W_UART_RX_STXLEN + FW30W_UART_RX_LENLEN; 
			flag = rfab_readBytes(p_icdev, OutReport, u32ReadLen);
		    
			if (flag != 0)
				return flag;
			// get data len
			for (int i = 0; i < FW30W_UART_RX_LENLEN; i++)
				tempbuf[i] = (char) OutReport[FW30W_UART_RX_STXLEN + i];
			counter += FW30W_UART_RX_STXLEN + FW30W_UART_RX_LENLEN;
			pl_javacall.MultiByteToUL(tempbuf, FW30W_UART_RX_LENLEN,
					FW30W_UART_RX_LENLEN / 2, _rlen);
			u32ReadLen = _rlen[0] - FW30W_UART_RX_LENLEN - FW30W_UART_RX_DEVLEN 
					- FW30W_UART_RX_CHKLEN;
			// The decoded length must fit after the 4 bytes already in OutReport, which means at
			// most 1020.
			if (_rlen[0] < 0 || _rlen[0] > OutReport.length - counter)
				return ERR_S8_LEN;

			/*** get all data ***/
			for (int i = 0; i < _rlen[0]; i++) {
				flag = rfab_readBytes(p_icdev, tmpBytes, 1);
				if (flag != 0)
					return flag;

				OutReport[counter] = tmpBytes[0];

				// 设备号、命令号、状态码之后，校验和之前为用户数据
				if (i >= (FW30W_UART_RX_DEVLEN + FW30W_UART_RX_CMDLEN + FW30W_UART_RX_STLEN)
						&& i != (_rlen[0] - FW30W_UART_RX_CHKLEN))
				{
					if (userDataReaded >= rdata.length)
						return ERR_S8_LEN;
					rdata[userDataReaded] = OutReport[counter];
					userDataReaded++;
				}
				counter++;
			}

			rlen[0] = userDataReaded;
			// Offset 8 is the status byte (4 header/length bytes plus device and command). Any
			// non-zero status becomes the return value, and a byte of 0x80 or above comes back
			// negative.
			if (OutReport[8] != 0)
				return OutReport[8];
			return 0;
		} else
			return 257;
	}

	int rfab_usb_onceSend(int icdev, byte[] userBuf, int slen) {
		return 0;
	}

	int rfab_usb_onceReceive(int icdev, byte[] rbuff, int nBytesToRead) {
		return 0;
	}

	// fw
	int rfab_tcpip_onceSend(int icdev, byte[] userBuf, int slen) {
		return 0;
	}

	int rfab_tcpip_onceReceive(int icdev, byte[] rbuff, int nBytesToRead) {

		return 0;
	}

	int rfab_usbTrans_rev_next(int icdev, int rlen) {
		return 0;
	}

	void rfab_fw_usbTrans_send_next(int icdev, int slen) {
	}

	int rfab_fw_usbInfo(int icdev, int slen, byte[] sdata, int[] rlen,
			byte[] rdata) {
		return 0;
	}

	int rfab_fw_tcpipInfo(int icdev, int slen, byte[] sdata, int[] rlen,
			byte[] rdata) {

		return 0;
	}

	// end fw

	int rfab_CommonTransfer(int icdev, PROTOCOL_CMM _pProData, byte[] pRev,
			int[] lenRev) {
		int st = -1;
		int[] lenAll = new int[2];
		// The frame is built into a fixed 256-byte buffer, so DATALEN above 247 would overflow it
		// inside genSendBuf.
		byte[] outBuf = new byte[256];

		genSendBuf(_pProData, outBuf, lenAll);
		st = rfab_commInfo(icdev, lenAll[0], outBuf, lenRev, pRev);
		return st;
	}

	/**
	 * Sends two random 16-bit values to the device and checks its reply against the same values
	 * after fwcom_tea runs on them. It returns 0 on a match, 769 on any mismatched byte, 513 on an
	 * empty reply, or the transfer's own error.
	 */
	public int dev_authen(int icdev) {
		int[] rlen = new int[2];
		short st = 0;
		byte[] rbuff = new byte[255];
		int flag = 0;
		byte i;
		int[] key = { 0x00, 0x00, 0x00, 0x00 };
		int[] cryptByMe = new int[4];
		Random _random = new Random();
		int datalen = 0;

		PROTOCOL_CMM proData_obj = new PROTOCOL_CMM();
		proData_obj.CMD = 0x103;
		datalen = 4;
		proData_obj.DATALEN = datalen;
		proData_obj.pData = new byte[proData_obj.DATALEN];
		
		for (i = 0; i < 2; i++)
			cryptByMe[i] = _random.nextInt() & 0xffff;
		// The random values go out high byte first.
		proData_obj.pData[0] = (byte) (((cryptByMe[0] >> 8) & 0xff));
		proData_obj.pData[1] = (byte) (((cryptByMe[0]))& 0xff);		
		proData_obj.pData[2] = (byte) ((cryptByMe[1] >> 8)& 0xff);
		proData_obj.pData[3] = (byte) (((cryptByMe[1])) & 0xff);
		
		flag = rfab_CommonTransfer(icdev, proData_obj, rbuff, rlen);

		if (flag == 0) {
			if (rlen[0] != 0) {
				// 对随机数做 TEA 运算后与设备返回值比较
				pl_javacall.fwcom_tea(key, (char) 32, cryptByMe);

				// The reply is compared low byte first: rbuff[0] is the low byte of word 0 and
				// rbuff[1] its high byte, and the same holds for word 1.
				if ((byte) (cryptByMe[0] & 0xff) != rbuff[0]) {
					flag = 769;
				}
				if ((byte) ((cryptByMe[0] >> 8) & 0xff) != rbuff[1]) {
					flag = 769;
				}
				if ((byte) ((cryptByMe[1]) & 0xff) != rbuff[2]) {
					flag = 769;
				}
				if ((byte) ((cryptByMe[1] >> 8) & 0xff) != rbuff[3]) {
					flag = 769;
				}

			} else {
				flag = 513;
			}
		}

		// The result is narrowed to short before it is returned as int, so a transfer error
		// outside the short range would wrap.
		st = (short) flag;
		return st;
	}

}
