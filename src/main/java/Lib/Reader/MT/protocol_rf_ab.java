/*
 * Drives a card reader over a serial port, USB or Bluetooth using a framed command protocol.
 * protocol_open records the port type in m_portType, and protocol_close later uses it to pick the
 * transport to release. On Bluetooth, protocol_open also runs dev_authen before it reports
 * success. A command is held in a PROTOCOL_CMM, turned by genSendBuf into a frame (header, length,
 * device id, command, byte-stuffed data and an XOR checksum), then sent by rfab_CommonTransfer.
 * rfab_commInfo writes the frame and reads the reply one byte at a time through rfab_readOneByte,
 * and the exchange shown here works over the Bluetooth link only.
 */
package Lib.Reader.MT;

import WelveNor.pl_javacall;

import Lib.Transfer.Bluetooth;
import Lib.Transfer.SerialPort;
import Lib.Transfer.USB;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

public class  protocol_rf_ab
{

	/*传输起始标志*/
	public static final byte STX = 0x02;
	/*传输结束标志*/
	public static final byte ETX = 0x03;
	/*错误应答*/
	public static final byte NAK = 0x15;
	public static final byte DLE = 0x10;

	public static final byte FM30TAG = 5;
	public static final byte FM30MASK = 16;

	public static final int MAX_TRANSFER_LEN = 256;


	//////////////////////////////////////////////////////////////////////////////////////////////
  	int gl_Transfer_bufIn_len;
  	int gl_Transfer_bufOut_len;
 
	int size;
	int save_log = 0;
	private int lenOnceTransUSB = 0;

	/*错误类型定义*/
	public static final int ERR_HANDLE = -1;
	public static final int ERR_PARA = 0x7D;		/*参数错误*/
	public static final int ERR_FUNC = 0x9D;		/* 功能无效*/
	public static final int ERR_TRANS = 0x50;		/*传输失败*/
	public static final int ERR_TIMEOUT = 0x60;	/*超时错误*/
	public static final int ERR_S8_LEN = 0x8D;  	/*收发缓冲区表达范围错误*/
	public static final int ERR_S8_EXECMD = -6; 	/*执行命令后USB返回错误*/
	
	////////////////////////////////////////////////////////////////////////////////////////////
	//读卡器类型
	public static final char port_serial = 0x1;
	public static final char port_usb = 0x2;
	public static final char port_bluetooth = 0x3;
	private char m_portType;
	

	public static final boolean stateControler = false; 

	private InputStream m_InputStream;
	private OutputStream m_OutputStream;
	public Bluetooth m_bluetooth;
	private USB m_usb;
	private SerialPort m_serial;

	/**
	 * Both the USB and Bluetooth wrappers are created here, whatever port is later opened; the
	 * serial port object exists only after protocol_open picks the serial type.
	 */
	public  protocol_rf_ab(Context hostAct,Handler handler) {
		m_usb=new USB(hostAct);
		m_bluetooth=new Bluetooth(hostAct,handler);
	}
	
	public void _setTransPara(int usbTransLenOnce,int vendorID,int productID) {
	}
	/**
	 * Returns 1 when the link is up, -1 on failure or for an unknown port type, and on USB
	 * whatever usbOpen returns. fpath becomes a String from its full char array, so it must hold
	 * exactly the device path or address, with no trailing characters.
	 */
	public int protocol_open(int portType,char fpath[],int baudrate) 
	{
		int linkSt = -1;
			int isBTOpened=0;
			
			//将各种读卡器的操作标识为一致，便于处理
			m_portType = (char) portType;
			if (port_serial==m_portType){//comx
				// An exception from the SerialPort constructor or the stream getters is only
				// printed, which leaves linkSt at -1 and the streams unset.
				try {
					m_serial=new SerialPort(new File(String.valueOf(fpath)), baudrate, 0);
					if (m_serial==null) linkSt=-1;
					else
					{
						m_InputStream = m_serial.getInputStream();
						m_OutputStream = m_serial.getOutputStream();
						linkSt=(1);
					}
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			else if (port_usb==m_portType){
				linkSt=m_usb.usbOpen();
			}
			else if (port_bluetooth==m_portType){//bluetooth 
				// Polls the Bluetooth state in a loop, with no pause between checks, until a case
				// sets isBTOpened or a minute has passed.
				m_bluetooth.connect(String.valueOf(fpath));
				long runSeat=System.currentTimeMillis();
				do {
					long stTime=System.currentTimeMillis();
					int status=m_bluetooth.getState();
					switch (status){
					// State 3 triggers the challenge check; if it fails the link is closed again,
					// so a caller that sees -1 has nothing left open.
					case 3:
						if (dev_authen(1)==0) linkSt=(1); // 连接并认证成功
						else {protocol_close(1);linkSt=-1;}
						isBTOpened=1;
						// continue in a do-while jumps to the loop test, which now fails, so the
						// loop ends without reaching the timeout check.
						continue;
					case 2:
						break;
					case 0:
						// While the state stays 0, start() is called again on every pass.
						m_bluetooth.start();
						break;
					// Any state other than 0, 2 or 3 ends the wait at once with -1.
					default:
						linkSt=-1;
						isBTOpened=1;
						continue;
					}
					// give up after one minute without a connection
					if (System.currentTimeMillis()-runSeat>60*1000){
						protocol_close(1);
						linkSt=-1;
						isBTOpened=1;
					}
				}while (0==isBTOpened);
			}
			return linkSt;
	}

	/**
	 * The argument is not read; the transport comes only from m_portType, which is 0 until
	 * protocol_open sets it, so a call before any open touches nothing. Always returns 0.
	 */
	public int protocol_close(int a)
	{
    	if (port_serial==m_portType) m_serial.ReleaseSerial();
    	else if (port_usb==m_portType) m_usb.usbClose();
		else if (port_bluetooth==m_portType) m_bluetooth.stop();

		return 0;
	}


	/**
	 * Logs nothing while save_log is at its initial 0. With showType 0 it logs the length, then
	 * each byte on its own line: 0x05 prints as "05", but a byte with the top bit set is
	 * sign-extended, so (byte)0xAA prints as "ffffffaa".
	 */
	void ShowLog(String title, byte[] pBuf, int bufLen, String sText, int showType)
	{
		if (save_log == 0x0)
		{
			return;
		}
				
		int i;
	  String strtemp;
		if (showType == 0)
		{
			Log.d(title, ">>> " + bufLen + "<<<");
			for (i = 0; i < bufLen; i++)
			{
				strtemp=Integer.toHexString(pBuf[i]);
				if (1==strtemp.length()) strtemp="0"+strtemp;
				Log.d(title,strtemp);
			}
		}
		else
		{
			Log.d(title, sText);
		}
	}


	///*封包结构体定义*/
	public static class PROTOCOL_CMM
	{
		
		public int STX;		/*0 传输起始标志*/
		public int CMD;		/*1 传输命令码*/
	
		public int TYPECMDLEN;
	
		public int DATALEN;	    /*2 数据长度*/
		public byte[] pData;
	
		public int CHK;
	
	}
	
	public static final char FW30W_UART_RX_VAL_STX = 0xAABB;
	/**
	 * A payload byte equal to this value gets an inserted 0x00 after it when sending, and
	 * rfab_commInfo reads and drops the byte that follows it in a reply.
	 */
	public static final char FW30W_UART_MASK = 0xAA;						/*参与校验时需要mask的标识*/
	
	/*发送包*/                                     
	public static final char FW30W_UART_TX_ADR_STX 	= 0;	
	/**
	 * Transmit frame: header bytes 0xAA 0xBB at 0, two length bytes at 2, two device bytes at 4,
	 * the two-byte command at 6, data from 8, then one checksum byte after the data and any
	 * inserted bytes.
	 */
	public static final char FW30W_UART_TX_STXLEN =2;						/*STX标识值的长度*/ 
	public static final char FW30W_UART_TX_VAL_STX=0xAABB;						//STX标识值
	
	public static final char FW30W_UART_TX_ADR_DEV=4;
	public static final char FW30W_UART_TX_DEVLEN=2;						/*设备标识值的长度*/ 
	public static final char FW30W_UART_TX_VAL_DEV=0x00;
	
	public static final char FW30W_UART_TX_ADR_LEN=2;				//长度标识值起始位置
	public static final char FW30W_UART_TX_LENLEN =2;						/*长度标识值的长度*/ 
	
	public static final char FW30W_UART_TX_ADR_CMD=6;						//指令标识值起始位置(2个BYTE)
	public static final char FW30W_UART_TX_CMDLEN =2;						/*指令标识值的长度*/ 
	
	public static final char FW30W_UART_TX_ADR_DATA =8;						//数据标识值起始位置(1个BYTE)
	public static final char FW30W_UART_TX_CHKLEN =1;						/*校验位的长度*/
	
	/*接收包*/                                     
	public static final char FW30W_UART_RX_ADR_STX 	= 0;
	/**
	 * A reply uses the same header, length, device and command offsets, then one status byte at 8,
	 * data from 9 and a final checksum byte.
	 */
	public static final char FW30W_UART_RX_STXLEN =2;						/*STX标识值的长度*/ 
	
	public static final char FW30W_UART_RX_ADR_DEV=4;
	public static final char FW30W_UART_RX_DEVLEN=2;						/*设备标识值的长度*/                                 
	
	public static final char FW30W_UART_RX_ADR_LEN=2;				//长度标识值起始位置
	public static final char FW30W_UART_RX_LENLEN =2;						/*长度标识值的长度*/                                 
	
	public static final char FW30W_UART_RX_ADR_CMD=6;						//指令标识值起始位置(2个BYTE)
	public static final char FW30W_UART_RX_CMDLEN =2;						/*指令标识值的长度*/                                 
	
	public static final char FW30W_UART_RX_ADR_ST =8;						//状态值起始位置(1个BYTE)
	public static final char FW30W_UART_RX_STLEN =1;						/*状态值的长度*/  
	
	public static final char FW30W_UART_RX_ADR_DATA =9;						//数据状态值起始位置(1个BYTE)
	public static final char FW30W_UART_RX_CHKLEN =1;						/*校验位的长度*/
	
	/*command define*/
	public static final char RFAB_DEVVERIFY	=0x0103;
	
	public static final char RFAB_READER_MODE	=0x0106;
	
	public static final char RFAB_REQUEST =0x0102;

	public static final char RFAB_ANTICOLL =0x0202;



	public static final char RFAB_SELECT =0x0302;

	public static final char RFAB_M1AUTHENPASS =0x0702;
	public static final char RFAB_M1READ =0x0802;
	public static final char RFAB_M1WRITE =0x0902;
	public static final char RFAB_INITVAL =0x0a02;
	public static final char RFAB_READVAL =0x0b02;

	public static final char RFAB_DECREMENT =0x0c02;
	public static final char RFAB_INCREMENT =0x0d02;

	public static final char RFAB_M1READ_CONV =0x0806;
	public static final char RFAB_M1WRITE_CONV =0x0906;
	public static final char RFAB_RFLASH =0x0a06;
	public static final char RFAB_WFLASH =0x0b06;
	
	/*RF*/
	public static final char RFAB_GETVER =0x0401;
	public static final char RFAB_ANT =0x0c01;
	public static final char RFAB_BEEP =0x0601;
	public static final char RFAB_HALT =0x0402;
	
	/*limit*/

	public static final char USBOVERFLOW =0x82;

 
	/**
	 * Copies validDataLen bytes of pIn into pOut from pAdr, adding a 0x00 after each 0xAA and
	 * counting the additions into maskNum[0]. For pIn {0x12, 0xAA, 0x34} and pAdr 8, pOut[8..11]
	 * becomes 0x12, 0xAA, 0x00, 0x34 and maskNum[0] is 1. pOut needs room for validDataLen plus
	 * one byte per 0xAA.
	 */
	void FillMaskDataToCmdBuffer(byte[] pIn,byte[] pOut,int pAdr,int validDataLen,int[] maskNum)
	{
		int i = 0,temVal = 0,_maskCnt,maskAdd;
   
		_maskCnt = maskAdd = 0;
		for(i = 0;i < validDataLen;i++)
		{
		  temVal = i + maskAdd;
		  pOut[temVal + pAdr] =pIn[i];
		  // every mask byte in the payload is followed by an inserted 0x00
		  if((pIn[i] & 0xff) == FW30W_UART_MASK)
		  {
			pOut[temVal+1 + pAdr]= 0;
			maskAdd++;
			_maskCnt++;;
		  }
		}
		maskNum[0]=_maskCnt;
	}
	
	/**
	 * Builds the whole frame in oBuf and writes its byte count to allLen[0]. For 4 data bytes with
	 * no 0xAA, the length field is 9 (data plus device, command and checksum), the checksum sits
	 * at index 12 and the total is 13. The length field leaves out inserted bytes, while the
	 * checksum position and the total include them.
	 */
	void genSendBuf(PROTOCOL_CMM _pProData,byte[] oBuf,int[] allLen)
	{
		int i;
		char chk=0;
		PROTOCOL_CMM pProData=_pProData;
		int[] maskCnt=new int[2];
		char[] tmpBuf=new char[16];
		
		//copy STX
		for(i = 0; i < FW30W_UART_TX_STXLEN ; i++){
			// The header goes high byte first: i=0 shifts by 8 and gives 0xAA, i=1 gives 0xBB.
			oBuf[i + FW30W_UART_TX_ADR_STX] =(byte) (FW30W_UART_TX_VAL_STX >> ((FW30W_UART_TX_STXLEN-1 - i)*8));
		  }
		
		pl_javacall.ULToMultiByte(pProData.DATALEN + FW30W_UART_TX_DEVLEN + FW30W_UART_TX_CMDLEN + FW30W_UART_TX_CHKLEN, tmpBuf, FW30W_UART_TX_LENLEN,1);
		for(i = 0; i < FW30W_UART_TX_LENLEN; i++)
		  {
			oBuf[i + FW30W_UART_TX_ADR_LEN] =(byte) (tmpBuf[i]&0x000000ff);
		  }
		
		pl_javacall.ULToMultiByte(FW30W_UART_TX_VAL_DEV, tmpBuf, FW30W_UART_TX_DEVLEN, 0);
		for(i = 0; i < FW30W_UART_TX_DEVLEN; i++)
		  {
			oBuf[i + FW30W_UART_TX_ADR_DEV] =(byte) (tmpBuf[i]&0x000000ff);
		  }
	
		//CMD
		for(i = 0; i < FW30W_UART_TX_CMDLEN ; i++){
			// 0x0103 becomes 0x01 at offset 6 and 0x03 at offset 7.
			oBuf[i + FW30W_UART_TX_ADR_CMD] =(byte) (pProData.CMD >> ((FW30W_UART_TX_CMDLEN-1 - i)*8));
		  }
		
		//copy data
		FillMaskDataToCmdBuffer(pProData.pData,oBuf,FW30W_UART_TX_ADR_DATA,pProData.DATALEN,maskCnt);
		
	
		//求检验和
		  for  (i = 0; i < pProData.DATALEN + FW30W_UART_TX_LENLEN + FW30W_UART_TX_CMDLEN + maskCnt[0]; i++)
		  {
		  // The XOR starts at index 4 and runs over DATALEN + 4 + maskCnt[0] bytes: device id,
		  // command and stuffed data, but not the header or length. Only the low byte of chk is
		  // written out.
		  chk = (char) ((oBuf[i + FW30W_UART_TX_ADR_DEV]) ^ chk);
		  }
		
		//copy chk
		for(i = 0; i < FW30W_UART_TX_CHKLEN; i++){
			oBuf[pProData.DATALEN + FW30W_UART_TX_STXLEN 
	    		+ FW30W_UART_TX_LENLEN + FW30W_UART_TX_CMDLEN
	    		+ FW30W_UART_TX_DEVLEN + maskCnt[0] + i] =(byte)(chk >> ((FW30W_UART_TX_CHKLEN-1 -i)*8));
			
		  }
		
		//trans len
		allLen[0]=(pProData.DATALEN + FW30W_UART_TX_DEVLEN + FW30W_UART_TX_STXLEN + FW30W_UART_TX_LENLEN
	         + FW30W_UART_TX_CMDLEN + FW30W_UART_TX_CHKLEN + maskCnt[0]);
	}

	/**
	 * Returns 0x104 once more than 1000 ms have passed; until then it retries while read returns
	 * 0x103, and passes on any other read result as it is. icdev is not used.
	 */
	int rfab_readOneByte(long icdev, byte[] rData) {
		int settingTimeout = 1000;
		int st;
		long runStart = System.currentTimeMillis();

		do {
			long timeEslap = System.currentTimeMillis() - runStart;
			if (timeEslap > settingTimeout) return 0x104;
			st = m_bluetooth.read(rData,1);
		} 
		while (st == 0x103);
	    return st;
	}
	
	/**
	 * Each byte gets its own one-second limit, so the whole read can take up to readLen seconds.
	 * It stops at the first nonzero status and leaves the later slots of in unwritten; readLen 0
	 * returns 0.
	 */
	public int rfab_readBytes(long icdev, byte[] in, int readLen){
		int st = 0;
		byte[] tmpBuf=new byte[2];
		
		for(int i=0;i<readLen;i++){
			st = rfab_readOneByte(icdev, tmpBuf);
			if(st != 0) return st;
			in[i] = tmpBuf[0];
	    }
		return st;
	}
	
	/**
	 * Only icdev 1 is served, over Bluetooth; any other value returns 0x101 with no I/O. Otherwise
	 * it returns the write or read status, ERR_S8_LEN when the reply overruns the 1024-byte work
	 * buffer or rdata, the reader's nonzero status byte, or 0.
	 */
	int rfab_commInfo(long icdev, int slen, byte[] sdata, int[] rlen, byte[] rdata)
	{
		
		int flag=0;
		if (icdev == 1)
		{
			byte[] OutReport = new byte[1024];
			int counter = 0;
			int i=0;
			char[] tempbuf=new char[16];
			byte[] tmpBytes=new byte[16];
			int[] _rlen=new int[2];
			int userDataReaded=0;
			int userDataLen=0;

			flag= m_bluetooth.write(sdata,0, slen);
			if(flag!=0) return flag;

			//STX + LEN
			flag= rfab_readBytes(icdev, OutReport,FW30W_UART_RX_STXLEN + FW30W_UART_RX_LENLEN);
			if(flag!=0) return flag;

			for(i = 0; i< FW30W_UART_RX_LENLEN; i++)
				tempbuf[i] =(char)OutReport[i+FW30W_UART_RX_STXLEN];
			
			counter+= FW30W_UART_RX_STXLEN + FW30W_UART_RX_LENLEN;
			pl_javacall.MultiByteToUL(tempbuf,FW30W_UART_RX_LENLEN,0,_rlen);
			// _rlen counts device, command, status, data and checksum. A length of 10 puts 4 data
			// bytes at loop steps 5 to 8 and the checksum at step 9, which is stored but not
			// checked.
			userDataLen=_rlen[0] - FW30W_UART_RX_DEVLEN - FW30W_UART_RX_CMDLEN - FW30W_UART_RX_CHKLEN;
			
			// Get data  
		  for(i =0; i< _rlen[0]; i++)
		  {
			  if(counter >= OutReport.length) return ERR_S8_LEN;
			  flag= rfab_readBytes(icdev, tmpBytes,1);
			  if(flag!=0) return flag;
			  
				OutReport[counter] =tmpBytes[0];

		    // user data follows DEV, CMD and status; the last byte is the checksum
		    if(i >= FW30W_UART_RX_DEVLEN + FW30W_UART_RX_CMDLEN + FW30W_UART_RX_STLEN && i != (_rlen[0]-1))
		    {
		    	if(userDataReaded >= rdata.length) return ERR_S8_LEN;
		    	rdata[userDataReaded] = OutReport[counter];
				userDataReaded++;
				// When a data byte is 0xAA, the byte after it is read into OutReport but not into
				// rdata, and the loop counter i does not count it.
				if((OutReport[counter] & 0xff) ==FW30W_UART_MASK && userDataReaded < userDataLen) 
		      { 
		    		counter++;
		    		if(counter >= OutReport.length) return ERR_S8_LEN;
		    		flag= rfab_readBytes(icdev, tmpBytes,1);
		    		if(flag!=0) return flag;
		    		OutReport[counter] =tmpBytes[0];
		      }
		    }
		    counter++;
		  }
		
		// rlen is set before the status check, so callers get the data count even when the reader
		// reports an error.
		rlen[0]=userDataReaded;
		
		// check error
		if(OutReport[FW30W_UART_RX_ADR_ST] != 0)
			return OutReport[FW30W_UART_RX_ADR_ST] ;
		
		return 0;
		}
		
		return 0x101;
	}

	int rfab_usb_onceSend(int icdev, byte[] userBuf, int slen) {
		return 0;
	}

	int rfab_usb_onceReceive(int icdev, byte[] rbuff, int nBytesToRead) {
		return 0;
	}

	int rfab_tcpip_onceSend(int icdev, byte[] userBuf, int slen) {
		return 0;
	}

	int rfab_tcpip_onceReceive(int icdev, byte[] rbuff, int nBytesToRead) {
		return 0;
	}


	int rfab_usbTrans_rev_next(int icdev, int rlen){
		return 0;
	}

	void rfab_fw_usbTrans_send_next(int icdev, int slen)
	{

	}

	int rfab_fw_usbInfo(int icdev, int slen, char[] sdata, int[] rlen, char[] rdata){
		 return 0;
	}

	int rfab_fw_usbInfo(int icdev, int slen, byte[] sdata, int[] rlen,byte[] rdata){
		 return 0;
	}

	int rfab_fw_tcpipInfo(int icdev, int slen, byte[] sdata, int[] rlen,byte[] rdata){
		 return 0;
	}

  /**
   * The frame is built in a 256-byte buffer, so DATALEN plus its count of 0xAA bytes plus 9 must
   * not exceed 256, or genSendBuf throws ArrayIndexOutOfBoundsException.
   */
  int rfab_CommonTransfer(int icdev, PROTOCOL_CMM pProData, byte[] pRev,int[] lenRev)
	{
		byte[] outBuf=new byte[256];			
		int[] lenAll=new int[2];
		genSendBuf(pProData,outBuf,lenAll);
		return rfab_commInfo(icdev, lenAll[0], outBuf, lenRev, pRev);
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////////////////////
	//rf
	
	public int dev_authen(int icdev){
		// Sends two random 16-bit values as four bytes, high byte first, under command 0x103, and
		// checks the reader's answer against them. Returns 0 on a match, 0x201 for an empty reply,
		// 0x301 for a mismatch, or the transfer error.
		int rLen[]= new int[2];
		byte[] rData=new byte[255];  
		int key[]={0x00,0x00,0x00,0x00};
		int cryptByMe[]=new int[4];
		
		Random random = new Random();
		int i,flag;
		PROTOCOL_CMM proData_obj = new PROTOCOL_CMM();

		proData_obj.CMD = 0x103;
		proData_obj.DATALEN = 4;
		
		proData_obj.pData =new byte[proData_obj.DATALEN] ;
		//check real cmm is send
		for(i = 0; i < (proData_obj.DATALEN >> 1); i++){
			// DATALEN >> 1 gives two passes, and each value is masked to 16 bits so it fits the
			// two bytes sent for it.
			cryptByMe[i]= random.nextInt() & 0xffff;	

	    }
		proData_obj.pData[0]=(byte)((cryptByMe[0]>>8)&0xff);
		proData_obj.pData[1]=(byte)((cryptByMe[0])&0xff);
		
		proData_obj.pData[2]=(byte)((cryptByMe[1]>>8)&0xff);
		proData_obj.pData[3]=(byte)((cryptByMe[1])&0xff);

		flag  = rfab_CommonTransfer(icdev,proData_obj,rData,rLen);
		if (flag ==0){
			if (rLen[0]!=0){
				// the reader must answer with the TEA-encrypted challenge
				pl_javacall.fwcom_tea(key, ' ', cryptByMe);
				// The check reads cryptByMe after fwcom_tea has been given it. It expects each
				// 16-bit word low byte first, the reverse of the order the challenge was sent in.
				// A mismatch sets 0x301 but the remaining checks still run; only the first four
				// reply bytes are compared.
				if((byte)(cryptByMe[0]&0xff)!=rData[0]) flag = 0x301;
				if((byte)((cryptByMe[0]>>8)&0xff)!=rData[1]) flag = 0x301;
				if((byte)((cryptByMe[1])&0xff)!=rData[2]) flag = 0x301;
				if((byte)((cryptByMe[1]>>8)&0xff)!=rData[3]) flag = 0x301;
			}
			else flag=0x201;
		}
		// The short cast keeps the low 16 bits, and every code set here fits in them.
		return (short)flag;
	}	
}
