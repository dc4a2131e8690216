/*
 * Frames commands for a reader device and exchanges them over a serial port or over USB.
 * protocol_open must run first, because it records the port type that genSendBuf, common_transfer
 * and protocol_close branch on. genSendBuf builds the frame: header, command, length, data and an
 * XOR check byte, with DLE and ETX appended on serial. common_transfer then sends the frame and
 * stores the reply data in the caller's buffer and its length in rlen[0]. Serial exchanges run
 * byte by byte around a DLE handshake, while USB data is split into fixed-size packets set by
 * _setTransPara.
 */
package Lib.FWReader.S8;

import Lib.Transfer.SerialPort;
import Lib.Transfer.USB;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class protocol_S8 extends Object 
{
	/**
	 * While this is 0, ShowLog returns at once and nothing is logged; no code in this class
	 * changes it.
	 */
	int save_log=0;
	public static final char FW30W_UART_TX_STXLEN=1;																	//UART：STX可变字节长度
	public static final char FW30W_UART_TX_VAL_STX=0x05;																//UART：帧头	
	
	public static final char FW30W_USB_ADR_STX1=0x00;																//USB：反向同步标识符byte1在buf的位置
	public static final char FW30W_USB_ADR_STX2=0x01;																//USB：反向同步标识符byte2在buf的位置
	public static final char FW30W_USB_STX1LEN=1;																	//USB：反向同步标识符byte1可变字节长度
	public static final char FW30W_USB_STX2LEN=1;																	//USB：反向同步标识符byte2长度
	
	public static final char FW30W_USB_ADR_STX=0x00;																//USB：STX在buf的位置
	public static final char FW30W_USB_STXLEN=2;																	//USB：STX可变字节长度
	public static final char FW30W_USB_VAL_STX=0x0205;																//USB：帧头	
	public static final char FW30W_USB_ADR_LEN=0x03;																//USB：LEN在buf的位置
	public static final char FW30W_USB_LENLEN=1;																	//USB：USB_LEN长度
	/**
	 * USB send layout: [0]=0x02, [1]=0x05, [2]=CMD (0+2), [3]=LEN, [4..]=DATA (3+1), then CHK.
	 */
	public static final char FW30W_USB_ADR_CMD=FW30W_USB_ADR_STX+FW30W_USB_STXLEN;									//USB：CMD在buf的位置
	public static final char FW30W_USB_CMDLEN=1;																	//USB_CMD的长度
	public static final char FW30W_USB_ADR_DATA=FW30W_USB_ADR_LEN+FW30W_USB_LENLEN;								//USB：数据在buf的位置
	public static final char FW30W_USB_CHKLEN=1;																	//USB_CHK的长度

	public static final char FW30W_UART_TX_ADR_STX=0x00;															//UART：STX在buf的位置
	/**
	 * UART send layout: [0]=0x05, [1]=CMD, [2]=LEN, [3..]=DATA, then CHK, DLE and ETX.
	 */
	public static final char FW30W_UART_TX_ADR_LEN=0x02;															//UART：LEN在buf的位置
	public static final char FW30W_UART_TX_LENLEN=1;																//UART：LEN可变字节长度
	public static final char FW30W_UART_TX_ADR_CMD=0x01;															//UART：CMD在buf的位置
	public static final char FW30W_UART_TX_CMDLEN=1;																//UART：CMD长度
	public static final char FW30W_UART_TX_ADR_DATA=0x03;															//UART：数据在buf的位置
	public static final char FW30W_UART_TX_CHKLEN=1;																//UART：CHK长度
	
	public static final char FW30W_USB_RP_LEN_STX = 2;							//接收包的帧头（STX）部分长度
	public static final char FW30W_USB_RP_LEN_RLEN = 1;							//接收包的长度（LEN）部分长度
	public static final char FW30W_USB_RP_LEN_CHK = 1;								//接收包的校验和（CHK）部分长度
	public static final char FW30W_USB_RP_LEN_SW = 1;								//接收包的状态（SW）部分长度
	public static final char FW30W_USB_RP_ADR_STX = 0x00;							//接收包中的帧头开始位置索引
	/**
	 * Reply layout used by SENDLAST: [2]=status (0+2), [3]=length (0+2+1), [4..]=data.
	 */
	public static final char FW30W_USB_RP_ADR_RLEN = FW30W_USB_RP_ADR_STX + FW30W_USB_RP_LEN_STX + FW30W_USB_RP_LEN_SW;//接收包中的长度开始位置索引
	public static final char FW30W_USB_RP_ADR_SW=FW30W_USB_RP_ADR_STX+FW30W_USB_RP_LEN_STX;								//接收包中的成功状态开始位置索引
	public static final char FW30W_USB_RP_ADR_DATA=FW30W_USB_RP_ADR_RLEN+FW30W_USB_RP_LEN_RLEN;								//接收包中的数据开始位置索引
	

	
	/**
	 * Byte 0 of a USB packet holds this when more packets of the same frame or reply follow.
	 */
	public static final char USBOVERFLOW = (char)0x0082;
	
	public static final char port_serial=0x0;
	public static final char port_usb=0x01;
	//error define
	public static final int ERR_FUNC	=			0x009d;		//调用函数错误
	public static final int ERR_HANDLE	=			(-1);		//通信设备未打开
	public static final int ERR_TRANS	=			0x0050;		//通信失败
	public static final int ERR_PARA	=			0x007d;		//参数错误
	public static final int ERR_S8_LEN	=			0x008d;		//长度错误
	public static final int ERR_S8_EXECMD = -6;            	//指令知行错误
	public static final int ERR_TIMEOUT = 0x0060;
	
	public static final byte STX= 0x02;//STX
	public static final byte ETX= 0x03;//ETX
	public static final byte DLE= 0x10;//	DLE
	public static final byte FM30TAG= 0x05;//TAG
	public static final byte FM30MASK= 0x10;//MASK
	public static final byte NAK= 0x15;//NAK
	
	/**
	 * Packet size for each USB send and receive; stays 0 until _setTransPara runs, and it must fit
	 * the 128-char work buffers.
	 */
	private int lenOnceTransUSB=0;	//usb传输数据时分包传送的包长
		
	private char m_portType;
	private SerialPort m_serial;
	private InputStream m_InputStream;
	private OutputStream m_OutputStream;
	int size;
	private USB m_usb;

	/**
	 * Only the USB object is built here; the serial port is opened later by protocol_open.
	 */
	public protocol_S8(final Context hostAct)
	{
		m_usb = new USB(hostAct);
	}
	
	/**
	 * Must be called before any USB transfer, because packet splitting depends on the packet size
	 * set here.
	 */
	public void _setTransPara(int usbTransLenOnce,int usbVendorID,int usbProductID)
	{
		lenOnceTransUSB=usbTransLenOnce;
		m_usb.setDevicePara(usbVendorID, usbProductID);
	}

	/**
	 * Any port type other than port_serial opens USB and returns usbOpen's result.
	 * SecurityException or IOException while opening the serial device gives ERR_HANDLE, and 0
	 * means success.
	 */
	public int protocol_open(int portType,char[] portPath,int baud)//打开端口
	{
		int st=0;
		m_portType=(char)portType;
		if (m_portType == port_serial)
		{
			try {
				m_serial = new SerialPort(new File(String.valueOf(portPath)), baud, 0);
				if(m_serial == null)
					st = ERR_HANDLE;
				else{
				m_InputStream = m_serial.getInputStream();
				m_OutputStream = m_serial.getOutputStream();
				}				
			}
			catch (SecurityException e) { e.printStackTrace(); st = ERR_HANDLE;}
			catch (IOException e) {e.printStackTrace(); st = ERR_HANDLE; }
		}
		else
		{
			st = m_usb.usbOpen();
		}
		return st;
	}
	
	/**
	 * The argument is not read; the branch uses the port type stored by protocol_open, and the
	 * result is always 0.
	 */
	public int protocol_close(int portType)//关闭端口
	{
		if(m_portType==port_serial)
		{
			m_serial.ReleaseSerial();

		}
		else
		{
			m_usb.usbClose();
		}
		
		return 0;
	}

	/**
	 * genBuf needs room for userLen+6 chars. Example: cmd 0x01, one data byte 0x20 gives 05 01 01
	 * 20 25 10 03 with genLen 7, since 0x05^0x01^0x01^0x20 = 0x25.
	 */
	public void s8_uart_genSendBuf(char cmd,char[] userData,int userLen,char[] genBuf,int[] genLen)
	{
		int ii=0;
		char chk=0;

		// This is userLen+5 (STX, CMD, LEN, DLE, ETX); the check byte is added by the increment at
		// the end.
		genLen[0]=userLen+FW30W_UART_TX_CMDLEN+FW30W_UART_TX_LENLEN+FW30W_UART_TX_STXLEN+2;//+DLE,ETX
		genBuf[FW30W_UART_TX_ADR_STX]=0x05;
		genBuf[FW30W_UART_TX_ADR_CMD]=cmd;
		
		genBuf[FW30W_UART_TX_ADR_LEN]=(char)userLen;

		for(;ii<userLen;ii++)
		{
			genBuf[FW30W_UART_TX_ADR_DATA+ii]=userData[ii];
		}
		
		// genLen-2 = userLen+3 bytes, exactly the ones in front of the check byte.
		for(int jj=0;jj<(genLen[0]-2);jj++)//chk由STX,CMD,LEN,DATA异或而成
		{
			chk^=genBuf[FW30W_UART_TX_ADR_STX+jj];
		}

		genBuf[FW30W_UART_TX_ADR_LEN+FW30W_UART_TX_LENLEN+userLen]=chk;
		
		// Each trailer byte is one position further on, so the repeated CHKLEN here works as a
		// step of 1.
		genBuf[FW30W_UART_TX_ADR_LEN+FW30W_UART_TX_LENLEN+userLen+FW30W_UART_TX_CHKLEN]=DLE;
		genBuf[FW30W_UART_TX_ADR_LEN+FW30W_UART_TX_LENLEN+userLen+FW30W_UART_TX_CHKLEN+FW30W_UART_TX_CHKLEN]=ETX;
		genLen[0]++;

	}

	/**
	 * The frame is userLen+5 chars. Example: cmd 0x01, one data byte 0x20 gives 02 05 01 01 20 25.
	 */
	public void s8_usb_genSendBuf(char cmd,char[] userData,int userLen,char[] genBuf,int[] genLen)
	{
		int ii=0;
		char chk=0;
		genLen[0]=userLen+FW30W_USB_LENLEN+FW30W_USB_CMDLEN+FW30W_USB_STXLEN+FW30W_USB_CHKLEN;
		
		genBuf[FW30W_USB_ADR_STX1] = 0x02;
		genBuf[FW30W_USB_ADR_STX1 + FW30W_USB_STX1LEN] = 0x05;//FW30W同步包的内容（固定）
		genBuf[FW30W_USB_ADR_CMD] = cmd;//命令
		genBuf[FW30W_USB_ADR_LEN] = (char)userLen;//输入
		
		for(;ii<userLen;ii++)
		{
			genBuf[FW30W_USB_ADR_DATA+ii]=userData[ii];
		}
		// The XOR starts at index 1, so the leading 0x02 is left out; userLen+3 bytes are covered.
		for(int jj=0;jj<genLen[0]-FW30W_USB_CHKLEN-FW30W_USB_STX1LEN;jj++)
		{
			chk^=genBuf[FW30W_USB_STX1LEN+jj];//生成的chk由STX2,CMD,LEN,DATA（每1bytes）异或而成
		}
		genBuf[FW30W_USB_ADR_DATA+userLen]=chk;
	}


	/**
	 * The caller supplies a command and data for both ports, and only the pair matching the opened
	 * port is framed.
	 */
	public void genSendBuf(char cmd_serial, char[] userData_serial,int userLen_serial,
			char cmd_usb, char[] userData_usb,int userLen_usb,char[] genBuf,int[] genLen)
	{
		if(m_portType==port_serial)
		{
			s8_uart_genSendBuf(cmd_serial,userData_serial,userLen_serial,genBuf,genLen);
		}
		else
		{
			s8_usb_genSendBuf(cmd_usb,userData_usb,userLen_usb,genBuf,genLen);
		}
	}

	/**
	 * With showType 0, the length and then each byte as hex are logged, one per line; other values
	 * log sText.
	 */
	void ShowLog (String pfun,byte[] pBuf,int bufLen,String sText,int showType)
	{
		int i=0 ;
		String	strtemp="";
		if(0==save_log)
		{
			return;
		}
		if(0==showType)//BUF
		{
			Log.d(pfun, ">>> " + bufLen+"<<<");
			while(i<bufLen)
			{
				// Bytes are sign-extended, so a value of 0x80 or above prints as eight hex digits.
				strtemp = Integer.toHexString(pBuf[i]);	
				if(1==strtemp.length())	
				{
					strtemp="0"+strtemp;
				}
				Log.d(pfun, strtemp);
				i++;
			}

		}
		else//text
		{
			Log.d(pfun, sText);
		}
		
	}

	/**
	 * available() is polled up to 100 times, 10 ms apart (about 1 s), before ERR_TIMEOUT is
	 * returned; after that exactly one byte goes into pbyte[0]. An IOException gives ERR_TRANS,
	 * and 0 means one byte was read.
	 */
	public int readStreamByte(InputStream inSt,byte [] pbyte)throws Exception
	{
    	int max_try=100,count=0;
    	int slen=0,rlen=0;
    	int st=0;
    	try {
    	slen=inSt.available();
    	while(0==slen)
    	{

    		ShowLog("uart_common_transfer",null,0,"read:::::"+slen,1);
        	if(count>=max_try)
    		{
        		ShowLog("uart_common_transfer",null,0,"read:: TIMEOUT!!!!!"+slen,1);
    			st=ERR_TIMEOUT;
    			break;
    		}
        	SystemClock.sleep(10);
    		slen=inSt.available();
    		count++;
    	}
    	if(0==st)
    	{
    		rlen=inSt.read();
    		pbyte[0]=(byte)rlen;
    	}
    	} catch (IOException e) {
    		st=ERR_TRANS;
    	}
    	return st;
	}

	/**
	 * Handshake: send STX and expect DLE, send the frame, read two bytes, send DLE and expect
	 * FM30TAG. Then read a status byte, a length and the data, read three trailing bytes and
	 * acknowledge with DLE. The status byte is the return value unless a step fails.
	 */
	public int s8_uart_common_transfer(char[] pSBuf,int slen,char[] pRBuf,int[] rlen)
	{
		int st=0;
		byte [] t_rbuf=new byte[512];
		byte [] t_sbuf=new byte[512];
        byte [] tempbuf=new byte[512];
		int t_slen=0,t_rlen=0;
		int rSt=0,rParaLen=0;
		ShowLog("uart_common_transfer",null,0," start========================================================>",1);
		try{
        //step01 send STX
			t_sbuf[0]=(char)STX;
			t_slen=1;
			m_OutputStream.write(t_sbuf,0,t_slen);
			m_OutputStream.flush();
			try {
				rSt=readStreamByte(m_InputStream,t_rbuf);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(0!=rSt)
			{
				st=rSt;
				return st;
			}
			ShowLog("uart_common_transfer, Read:",t_rbuf,1,"",0);


			if(DLE!=t_rbuf[0])
			{
				st=ERR_TRANS;
				return st;
			}
			
		//step02 send data
			int ii=0;
			while(ii<slen)
			{
				// Each char is cut to its low byte, and slen must not exceed the 512-byte buffer.
				tempbuf[ii]=(byte)pSBuf[ii];
				ii++;
			}
			
			m_OutputStream.write(tempbuf,0,slen);
			ShowLog("uart_common_transfer, Write:",tempbuf,slen,"",0);

			// The two bytes that follow the frame are only logged; their values are not checked.
			for(ii=0;ii<2;ii++)
			{
				try {

					rSt=readStreamByte(m_InputStream,t_rbuf);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(0!=rSt)
				{
					st=rSt;
					return st;
				}
				ShowLog("uart_common_transfer, Read:",t_rbuf,1,"",0);
			}
			
		//step03 send DLE
		  
			t_sbuf[0]=(char)DLE;
			t_slen=1;
			m_OutputStream.write(t_sbuf,0,t_slen);
			ShowLog("uart_common_transfer, Write:",t_sbuf,t_slen,"",0);

			try {

				rSt=readStreamByte(m_InputStream,t_rbuf);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(0!=rSt)
			{
				st=rSt;
				return st;
			}
			ShowLog("uart_common_transfer, Read:",t_rbuf,1,"",0);
			
			if(FM30TAG!=t_rbuf[0])
			{
				st=ERR_TRANS;
				return st;
			}
		//step04 recv status
			
			try {

				rSt=readStreamByte(m_InputStream,t_rbuf);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(0!=rSt)
			{
				st=rSt;
				return st;
			}
			// The signed byte is widened, so a device status of 0x80 or above comes back as a
			// negative int.
			int recvSt=(int)t_rbuf[0];
			st=recvSt;//FM30
			ShowLog("uart_common_transfer, Read:",t_rbuf,1,"",0);

		//step05 recv  LEN

			
			try {

				rSt=readStreamByte(m_InputStream,t_rbuf);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(0!=rSt)
			{
				st=rSt;
				return st;
			}
			ShowLog("uart_common_transfer, Read:",t_rbuf,1,"",0);
			
			rParaLen=(int)t_rbuf[0];
			
			// The length is checked against the caller's buffer before anything is stored in it.
			if(rParaLen>pRBuf.length)
			{
				rlen[0]=0;
				st=ERR_S8_LEN;
				return st;
			}
			
			rlen[0]=rParaLen;
			
		//step06 recv PARAData
			int bFlag;
			int tempLen;
			for(ii=0;ii<rParaLen;)
			{

				tempLen=1;
				bFlag=0;
				
				
				try {

					rSt=readStreamByte(m_InputStream,tempbuf);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(0!=rSt)
				{
					st=rSt;
					return st;
				}
				ShowLog("uart_common_transfer, Read:",tempbuf,1,"",0);

				if(0==bFlag)
				{
					pRBuf[ii]=(char)tempbuf[0];
					// A DLE in the data is followed by one extra byte, which is read and dropped.
					// A received 10 10 therefore stores a single 0x10 and counts as one data byte.
					if(DLE==tempbuf[0])
					{
					//DLE后跟一个字节,读出丢弃
					try {
						rSt=readStreamByte(m_InputStream,tempbuf);
					} catch (Exception e) {
						e.printStackTrace();
					}
						if(0!=rSt)
						{
							st=rSt;
							return st;
						}
					ShowLog("uart_common_transfer, Read:",tempbuf,1,"",0);
					}
				}
				
				ii+=tempLen;
			}
			t_rlen=ii;

       //step07 recv 3 tail bytes
			
			for(ii=0;ii<3;ii++)
			{

				try {

					// The three trailing bytes are read only to empty them from the stream; they
					// are logged but not checked.
					rSt=readStreamByte(m_InputStream,t_rbuf);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(0!=rSt)
				{
					st=rSt;
					return st;
				}
				ShowLog("uart_common_transfer, Read:",t_rbuf,t_rlen,"",0);
			}
		//step08 send DLE

			t_sbuf[0]=(char)DLE;
			// The final DLE acknowledges the reply, and st still holds the device status from step
			// 04.
			t_slen=1;
			m_OutputStream.write(t_sbuf,0,t_slen);
			ShowLog("uart_common_transfer, Write:",t_sbuf,t_slen,"",0);
			
			return st;
		}
        catch(IOException ioee)
        {
        	// A failed write or flush on the output stream gives ERR_TRANS.
        	st=ERR_TRANS;

        }
		return st; 

    }

	/**
	 * Example with packet size 64 and slen 200: the first packet carries 64 bytes, then
	 * times=ceil(136/63)=3. The loop sends 2 packets of 63, and SENDLAST sends 0x02 plus the last
	 * 10 bytes (64+63+63+10=200).
	 */
	int s8_fw_usbInfo(int icdev,int slen,char []sdata,int[]rlen,char[]rdata)
	{
		int alen=0,times=0,nextDataAdr=0,lastlen=0;
		int status=0,lenOnceTime=lenOnceTransUSB;
		char []setbuf=new char[128];
		char []cs=new char[128];
		cs[0]=0;cs[1]=0;cs[3]=0xff;
		// A frame that fits in one packet goes out unchanged, still starting with its own 0x02.
		if(slen<lenOnceTime+1)
		{
		
			for(int i=0;i<slen;i++)
			{
				setbuf[i]=sdata[nextDataAdr];
				nextDataAdr++;
			}
			status=SENDLAST(icdev,slen,setbuf,rlen,rdata);
			return status;
		}
	
		for(int i=0;i<lenOnceTime;i++)//first send lenonce
		{
			setbuf[i]=sdata[nextDataAdr];
			nextDataAdr++;
		}
		// The frame's first byte is overwritten by the continuation marker, since 0x02 in byte 0
		// marks the final packet.
		setbuf[0]=USBOVERFLOW;
		status=m_usb.usb_onceSend(icdev,setbuf,lenOnceTime);
		if(status!=0)
		{
			return ERR_TRANS;
		}
		alen+=lenOnceTime;
		times=(slen-alen)/(lenOnceTime-1);
		if((slen-alen)%(lenOnceTime-1)!=0)
		{
			times++;
		}
		while(1!=times)
		{
			setbuf[0]=USBOVERFLOW;			//send leonce  bytes
			for(int y=0;y<lenOnceTime-1;y++)
			{
				setbuf[y+1]=sdata[nextDataAdr];
				nextDataAdr++;
			}
			status=m_usb.usb_onceSend(icdev,setbuf,lenOnceTime);
			if(status!=0)
			{
				return ERR_TRANS;
			}
			alen+=lenOnceTime-1;
			times--;
		}
		lastlen=slen-alen;
		setbuf[0]=0x02;
	
		for(int y=0;y<lastlen;y++)		//send last bytes slen-alen
		{									//最后一次发包,以02H开始
			setbuf[y+1]=sdata[nextDataAdr];
			nextDataAdr++;
		}
	
	
		status=SENDLAST(icdev,slen,setbuf,rlen,rdata);
		return status;
	}
	/**
	 * A full packet of lenOnceRev chars is always sent, whatever slen is, and then the first reply
	 * packet is read. A nonzero status in getbuf[2] is returned as it stands.
	 */
	int SENDLAST(int icdev,int slen,char []sdata,int[]rlen,char[]rdata)
	{
			char []getbuf=new char[128];
			int status=0,rrlen=0,nextRdataPos=0,alen=0,times=0,lenOnceRev=lenOnceTransUSB;
			
			status=m_usb.usb_onceSend(icdev,sdata,lenOnceRev);
			if(status!=0)
			{
				return ERR_TRANS;
			}
			status=m_usb.usb_onceReceive(icdev,getbuf,lenOnceRev);
			if(status!=0)
			{
				return ERR_TRANS;
			}
			char flag=getbuf[2];
			if(flag!=0)
			{
				return flag;
			}
			rlen[0]=getbuf[3];
			rrlen=rlen[0];
			if(rrlen>rdata.length)
			{
				rlen[0]=0;
				return ERR_S8_LEN;
			}
			// Without the marker, the whole reply sits in this one packet from index 4.
			if(USBOVERFLOW!=	getbuf[0])
			{
				if(rrlen>lenOnceRev)
				{
					rlen[0]=0;
					return ERR_S8_LEN;
				}
			
				for(int i=0;i<rrlen;i++)
				{
					rdata[nextRdataPos]=getbuf[i+4];
					nextRdataPos++;
				}
				return 0;
	
			}
			// Example with packet size 64 and length 150: 60 bytes come from here, leaving 90.
			// times=ceil(91/63)=2, so the loop reads one packet of 63 and the last packet supplies
			// 27.
			alen=lenOnceRev-4;
		
			for(int i=0;i<alen;i++)
			{
				rdata[nextRdataPos]=getbuf[i+4];
				nextRdataPos++;
			}
			rrlen-=alen;
			times=(rrlen-3+4)/(lenOnceRev-1);
			if((rrlen-3+4)%(lenOnceRev-1)!=0)
			{
				times++;
			}
	
			while(1!=times)
			{	
				getbuf[0]=0;
				status=m_usb.usb_onceReceive(icdev,getbuf,lenOnceRev);	
				if(status!=0)
				{
					return ERR_TRANS;
				}
				// Continuation packets carry a marker in byte 0, so data starts at index 1.
				for(int i=0;i<lenOnceRev-1;i++)
				{
					rdata[nextRdataPos]=getbuf[i+1];
					nextRdataPos++;
				}	
				rrlen-=lenOnceRev-1;
				times--;
			}
			status=m_usb.usb_onceReceive(icdev,getbuf,lenOnceRev);	
			if(status!=0)
			{
				return ERR_TRANS;
			}
			for(int i=0;i<rrlen;i++)
			{
				rdata[nextRdataPos]=getbuf[i+1];
				nextRdataPos++;
			}
			return 0;
	}

  /**
   * pSBuf should come from genSendBuf for the same port. The USB path always uses device index 0.
   */
  public int common_transfer(char[] pSBuf,int slen,char[] pRBuf,int[] rlen)
  {
	  if(m_portType==port_serial)
	  {
		  return s8_uart_common_transfer(pSBuf,slen,pRBuf,rlen);
	  }
	  else
	  {
		  return s8_fw_usbInfo(0,slen,pSBuf,rlen,pRBuf);
		  
	  }
  }
  	

}
