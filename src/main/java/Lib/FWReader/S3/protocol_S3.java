/*
 * Sends request frames to a reader device and reads its replies, over either a serial port or a
 * USB link. The link is chosen once by protocol_open and kept in m_portType. Callers build a frame
 * with genSendBuf and pass it to common_transfer. Serial frames then go through a byte-by-byte
 * handshake with DLE acknowledgements. USB frames are split into fixed-size packets by
 * s3ht_fw_usbInfo, and the reply packets are reassembled by SENDLAST. Both paths fill the caller's
 * reply buffer and length and return one of the ERR_ codes on failure.
 */
package Lib.FWReader.S3;

import Lib.Transfer.SerialPort;
import Lib.Transfer.USB;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class protocol_S3 {

	/**
	 * Port kinds stored in m_portType; any value other than port_serial takes the USB path.
	 */
	static final public char port_serial = 0;
	static final public char port_usb = 1;

	/**
	 * Offsets and lengths inside a USB reply packet: SENDLAST reads the status flag at cell 3, the
	 * reply length at cells 4 and 5, and data from cell 6 (S3HT_USB_RP_ADR_DATA).
	 */
	static public final char S3HT_USB_RP_STXLEN = 2;
	static public final char S3HT_USB_RP_ADR_STX = 0;
	static public final char S3HT_USB_RP_ADR_RLEN = 4;
	static public final char S3HT_USB_RP_ADR_DATA = 6;
	static public final char S3HT_USB_RP_LEN_RLEN = 2;
	
	static public final char S3HT_USB_RP_ADR_SW = 2;
	static public final char S3HT_USB_RP_ADR_SW1 = 2;
	static public final char S3HT_USB_RP_ADR_SW2 = 3;
	
	static public final char S3HT_USB_RP_LEN_SW = 2;
	static public final char S3HT_USB_RP_LEN_SW1 = 1;
	static public final char S3HT_USB_RP_LEN_SW2 = 1;
	

	static public final char S3HT_USB_RP_LEN_CHK = 1;
	static public final char S3HT_USB_STXLEN = 2;
	static public final char S3HT_USB_VAL_STX = 0x0202;
	
	static public final byte STX = 2;
	static public final byte ETX = 3;
	
	static public final byte DLE = 0x10;
	static public final byte NAK = 0x15;
	static public final byte FM30MASK = 0x10;
	static public final byte S3HT_USB_STX1 = STX;
	static public final byte S3HT_USB_STX2 = STX;
	/**
	 * Start byte of a serial request frame, unlike the STX used for the serial handshake and in
	 * USB frames.
	 */
	static public final byte S3HT_SERIAL_STX = 0x05;
	static public final char USBOVERFLOW = 0x0082;//通讯数据长度高于一次通讯的数据长度
	static public final int ERR_HANDLE = -1;
	/**
	 * Same value that readStreamByte returns when no byte arrives in time.
	 */
	static public final int ERR_TIMEOUT = 96;
	static public final int ERR_TRANS = 80;
	static public final int ERR_NO_SUPPORT_FUNC = 97;
	static public final int ERR_S3HT_LEN = -143;
	static public final int ERR_S3HT_EXECMD = -152;
	

	private InputStream m_InputStream;
	private OutputStream m_OutputStream;
	/**
	 * Set by protocol_open and read by genSendBuf, protocol_close and common_transfer, so
	 * protocol_open must run before any of them.
	 */
	private char m_portType;
	private SerialPort m_serial;
	/**
	 * Zero turns off all ShowLog output.
	 */
	int save_log = 0;
	/**
	 * Cells sent or received per USB packet, set only by _setTransPara and 0 until then; the
	 * 64-cell packet buffers cap it at 64.
	 */
	private int lenOnceTransUSB = 0;
	private USB m_usb;

	public protocol_S3(Context hostAct) {
		m_usb = new USB(hostAct);
	}

	public void _setTransPara(int usbTransLenOnce, int vendorID, int productID)
	{
		lenOnceTransUSB = usbTransLenOnce;
		m_usb.setDevicePara(vendorID, productID);
	}
	public int protocol_open(int fport, char[] fpath, int baud) {
		int st= 0;
		m_portType = (char) fport;
		if (m_portType == port_serial) {
			try {
				m_serial = new SerialPort(new File(String.valueOf(fpath)), baud, 0);
				if (m_serial == null) {
					st= ERR_HANDLE;
				} else {
					m_InputStream = m_serial.getInputStream();
					m_OutputStream = m_serial.getOutputStream();
				}
			} catch (SecurityException e) {
				e.printStackTrace();
				st= ERR_HANDLE;
			} catch (IOException e) {
				e.printStackTrace();
				st= ERR_HANDLE;
			}
		} else {
			st= m_usb.usbOpen();
			// Device IDs are set here after opening, with fixed values, independent of any given
			// to _setTransPara.
			m_usb.setDevicePara(0x0471, 0xa112);
		}
		return st;
	}

	/**
	 * Uses the port kind from the last protocol_open; fport is not read.
	 */
	public int protocol_close(int fport) {
		if (m_portType == port_serial) {
			m_serial.ReleaseSerial();
		} else {
			m_usb.usbClose();
		}
		return 0;
	}

	// ===========================Protocol S3HT UART=============================
	public void s3ht_uart_genSendBuf(char cmd, char[] userData, int userLen, char[] genBuf, int[] genLen) {
		char chk = 0;
		// userLen + 5 here plus 1 at the end gives userLen + 6 cells: 0x05, cmd, length, data,
		// checksum, DLE, ETX; e.g. userLen 2 fills cells 0 to 7 and genLen is 8.
		genLen[0] = userLen + 2 + 1 + 2;
		genBuf[0] = S3HT_SERIAL_STX;
		genBuf[1] = cmd;
		genBuf[2] = (char)userLen;
		int i;
		for(i=0; i<userLen; i++){
			genBuf[i+3] = userData[i];
		}
		
		// XOR covers the start byte, command, length and every data byte, i.e. all cells before
		// the checksum.
		for(int j=0; j<userLen+2+1; j++){
			chk ^= genBuf[j];
		}
		
		// After the copy loop i equals userLen, so the trailer directly follows the data.
		genBuf[i+3] = chk;
		genBuf[i+4]	= DLE;
		genBuf[i+5] = ETX;
		genLen[0] = genLen[0] + 1;
	}
	/**
	 * USB frame: STX, STX, cmd, two length cells, data masked to 8 bits, then one checksum cell,
	 * so genLen is userLen + 6.
	 */
	public void s3ht_usb_genSendBuf(char cmd, char[] userData, int userLen, char[] genBuf, int[] genLen) {
		char chk = 0;
		genLen[0] = userLen + 5 + 1;
		genBuf[0] = S3HT_USB_STX1;
		genBuf[1] = S3HT_USB_STX2;
		genBuf[2] = cmd;
		genBuf[3] = (char) (userLen << 8);
		genBuf[4] = (char) (userLen);
		int i;
		for(i=0; i<userLen; i++){
			genBuf[i+5] = (char)(userData[i]&0xff);
		}

		// XOR runs from the command cell through the last data cell, skipping both STX cells; only
		// its low byte is stored.
		for(int j=0; j<userLen+3; j++){
			chk ^= genBuf[j+2];
		}
		genBuf[i + 5] = (char)(chk & 0xff);
 	}
	/**
	 * Builds only the frame for the opened port; the arguments for the other port are ignored.
	 */
	public void genSendBuf(char cmd_serial, char[] userData_serial, int userLen_serial,
	char cmd_usb, char[] userData_usb, int userLen_usb,
		   char[] genBuf, int[] genLen)
	{
		if (m_portType == port_serial) {
			s3ht_uart_genSendBuf(cmd_serial,userData_serial,userLen_serial,genBuf,genLen);
		} else {
			s3ht_usb_genSendBuf(cmd_usb,userData_usb,userLen_usb,genBuf,genLen);
		}
	}
	
	/**
	 * showType 0 logs bufLen bytes one per line in hex, padding single digits with 0; any other
	 * showType logs sText alone.
	 */
	void ShowLog(String title, byte[] pBuf,int bufLen,String sText,int showType) {
		if (save_log == 0)
			return;
		if (showType==0) {		
			Log.d(title, ">>> " + bufLen + "<<<");
			for (int i=0;i<bufLen;i++) {
				String strtemp = Integer.toHexString(pBuf[i]);
				if(1==strtemp.length()){
					strtemp = "0" + strtemp;
				}
				Log.d(title, strtemp);
			}
		} else {
			Log.d(title, sText);
		}
	}	

    /**
     * Polls available() up to 100 times with 10 ms sleeps, about one second, then returns 96
     * (ERR_TIMEOUT); otherwise reads one byte into pbyte[0] and returns 0.
     */
    public int readStreamByte(InputStream inStream, byte[] pbyte) throws Exception {  
    	int result = 0;
        byte data;       //存放一个字节的数据
        int count = 0;
        int max_try = 100;
        while(true)
        {
        	 int lenInRbuf = inStream.available();
        	 if (lenInRbuf!=0)
        	 {
        		 break;
        	 } else {
        		 ShowLog("uart_common_transfer", null,0,"read:::::"+lenInRbuf,1);  
        		 if (count>=max_try) {
        			 ShowLog("uart_common_transfer", null,0,"read:: TIMEOUT!!!!!"+lenInRbuf,1);
        			 result = 96;
        			 break;
        		 }
        		 SystemClock.sleep(10); 
        		 count++;
        	 }
        }
        
        if (result==0) {
        	data = (byte) inStream.read();          //读取一个字节的数据
        	pbyte[0] = data;
        }
        return result;
    }
	
	/**
	 * slen must not exceed 512, the size of tempbuf, and pRBuf must hold up to 255 cells. Any
	 * non-zero result from a byte read is returned at once.
	 */
	public int s3ht_uart_common_transfer(char[] pSBuf, int slen, char[] pRBuf, int[] rlen) {
		int st = 0;
		int rSt = 0;
		byte[] t_rbuf = new byte[512];
		byte[] t_sbuf = new byte[512];
		byte[] tempbuf = new byte[512];
		int t_slen,t_rlen;
		int i, tempLen,bFlag;
		
		ShowLog("uart_common_transfer", null,0," start========================================================>",1);
		try	{
		    //发送 02
			t_sbuf[0] = STX;
			t_slen = 1;
			
			m_OutputStream.write(t_sbuf, 0, t_slen);
			m_OutputStream.flush();
								
		    //读取一个字节, 应答须为 DLE
			try {
				rSt = readStreamByte(m_InputStream,t_rbuf);
			} catch (Exception e1) {
				 e1.printStackTrace(); 
			} 
			if (rSt !=0) return rSt;		    
			//!!!!! 如果第一个回0x15(Nack), 后面是否还有Data
			ShowLog("uart_common_transfer, Read:",t_rbuf,1,"",0);  
			// The reader must answer the opening STX with DLE before the frame is written; any
			// other byte, NAK included, ends the exchange with ERR_TRANS.
			if(DLE!=(t_rbuf[0])) return ERR_TRANS;
		    
		    //输出
		    for(i=0;i<slen;i++)
		    {
		    	tempbuf[i] = (byte)pSBuf[i];
		    }
			m_OutputStream.write(tempbuf, 0, slen);
			ShowLog("uart_common_transfer, Write:",tempbuf, slen,"",0);
		    
		    //读 2位长度
		    for(i=0;i<2;i++)
			{
				try {
					rSt = readStreamByte(m_InputStream,t_rbuf);
				} catch (Exception e1) {
					 e1.printStackTrace(); 
				} 	    	
		    	if (rSt !=0) return rSt;		    
		    	ShowLog("uart_common_transfer, Read:",t_rbuf,1,"",0);  
		    }
		    //发送确认码
			t_sbuf[0] = DLE;
			t_slen = 1;
			// The two bytes just read are discarded; this DLE acknowledges them before the reply
			// frame is read.
			m_OutputStream.write(t_sbuf, 0, t_slen);
			ShowLog("uart_common_transfer, Write:",t_sbuf,t_slen,"",0);  
		    
			
		    //读Status 前两个都是0x2, 有数据后读数据
			try {
				rSt = readStreamByte(m_InputStream,t_rbuf);
			} catch (Exception e1) {
				 e1.printStackTrace(); 
			}     	

			if (rSt !=0) return rSt;		    
			ShowLog("uart_common_transfer, Read:",t_rbuf,1,"",0);  
			
			// The reply frame must open with STX.
			if(STX != (t_rbuf[0])) return ERR_TRANS;
			
			//读命令
			try {
				rSt = readStreamByte(m_InputStream,t_rbuf);
			} catch (Exception e1) {
				 e1.printStackTrace(); 
			}     	
			if (rSt !=0) return rSt;
			
			// The command byte echoed by the reader becomes the return value once the exchange
			// completes; an IOException during the exchange returns ERR_TRANS.
			st= t_rbuf[0];
			ShowLog("uart_common_transfer, Read:",t_rbuf,1,"",0);  
			
			//读len	
			try {
				rSt = readStreamByte(m_InputStream,t_rbuf);
			} catch (Exception e1) {
				 e1.printStackTrace(); 
			}     
			if (rSt !=0) return rSt;
			
			ShowLog("uart_common_transfer, Read:",t_rbuf,1,"",0);  
			// The length byte is read as unsigned, giving a length from 0 to 255.
			int rParaLen=(t_rbuf[0] & 0xff);
			rlen[0] = rParaLen;
			//读Data  
			t_rlen=0;
			// Each pass stores one data byte; after a DLE the next byte is read and dropped, so
			// wire bytes 10 10 41 yield data 10 41, and each stored byte counts once toward
			// rParaLen.
			while(t_rlen<rParaLen)
			{
		    	tempLen = 1;
		    	bFlag=0;
		    	boolean bSkip = false;
		    	do {
					try {
						rSt = readStreamByte(m_InputStream,tempbuf);
					} catch (Exception e1) {
						 e1.printStackTrace(); 
					}     	

					if (rSt !=0) return rSt;		    
					ShowLog("uart_common_transfer, Read:", tempbuf,1,"",0); 
					if (bSkip) {
						bSkip = false;
						// continue in a do-while jumps to the condition, now false, so the pass
						// ends after dropping that byte.
						continue;
					}
					if(bFlag==0)
					{
						pRBuf[t_rlen] = (char) (tempbuf[0]);
						if(DLE ==(tempbuf[0]))
						{
							bSkip = true;
						}
					}
				} while (bSkip);
				t_rlen = t_rlen + tempLen;
			}
			
			//读CRC,ETX
			for(i=0;i<3;i++)
			{
				// The checksum, DLE and ETX closing the reply are read but not checked.
				try {
					rSt = readStreamByte(m_InputStream,t_rbuf);
				} catch (Exception e1) {
					 e1.printStackTrace(); 
				}     		

		    	if (rSt !=0) return rSt;		    
		    	ShowLog("uart_common_transfer, Read:",t_rbuf,t_rlen,"",0);  
			}
			
	    	// The final DLE acknowledges the whole reply.
	    	t_sbuf[0] = DLE;
			t_slen = 1;
			m_OutputStream.write(t_sbuf, 0, t_slen);
			ShowLog("uart_common_transfer, Write:",t_sbuf,t_slen,"",0);  
									
		} catch (IOException e) {
			return ERR_TRANS;
		} 
			    
		// st is the command byte sign-extended from byte, so a command byte 0x90 is returned as
		// -112.
		return st;
	}
	
	/**
	 * Requests shorter than 33 cells go out in one packet; longer ones are split into packets of
	 * lenOnceTransUSB cells, and SENDLAST sends the last packet and collects the reply.
	 */
	int s3ht_fw_usbInfo(int icdev, int slen, char[] sdata, int[] rlen, char[] rdata)
	{
		char [] setbuf = new char[64];
		char [] getbuf = new char[64];
		char   alen = 0;
	    int  pDataAdr    = 0;
		int lenOnceTime = lenOnceTransUSB;
		int times = 1;
		int lastlen = 0;
	
		getbuf[0] = 0;
		getbuf[1] = 0;
		getbuf[3] = 0xFF;

		if( slen < 33 ) //数据可一次发送
		{	
			for(int i=0; i<slen; i++)
			{
				setbuf[i] = sdata[pDataAdr++];
			}
			return SENDLAST(icdev, slen, setbuf, rlen, rdata);
		}
		
	    for(int i=0; i<lenOnceTime; i++)
	    {
	        setbuf[i]=sdata[pDataAdr++];
	    }
	    // Cell 0 of the first packet is overwritten with USBOVERFLOW, marking that more packets
	    // follow.
	    setbuf[0] = (char) USBOVERFLOW ;
	
	    //发送一帧数据
	    if (m_usb.usb_onceSend(icdev, setbuf, lenOnceTime) != 0)
	    {
	        return ERR_TRANS;
	    }
	    alen += lenOnceTime;
	
	    //计算需要封包的次数
	    times = (slen -lenOnceTime -1)/31 + 1;
	
	    // times - 1 middle packets each carry USBOVERFLOW plus 31 data cells; e.g. slen 100 with
	    // 32-cell packets gives times = 67/31 + 1 = 3, two middle packets bring alen to 94, and
	    // the last packet carries 6 cells.
	    while(1 != times)
	    {
			setbuf[0] = (char) USBOVERFLOW;
	
	        for(int i=0; i<31; i++)
	        {
	            setbuf[i+1]=sdata[pDataAdr++];
	        }
	
	        //发送一帧数据
	        if (m_usb.usb_onceSend(icdev, setbuf, lenOnceTime) != 0)
	        {
	            return ERR_TRANS;
	        }
	        alen += 31;
	        times--;
	    }

	    lastlen = slen - alen;
	
		// The last packet starts with STX instead of USBOVERFLOW.
		setbuf[0] = STX;
			
	    for(int i=0; i<lastlen; i++)
	    {
	        setbuf[i+1]=sdata[pDataAdr++];
	    }
	
	    return SENDLAST(icdev, slen, setbuf, rlen, rdata);
	}
    /**
     * Sends one packet, then reads the reply; a reply not starting with USBOVERFLOW fits in one
     * packet, otherwise the data continues in packets with one header cell and lenOnceRev - 1 data
     * cells each. slen is not read.
     */
    int SENDLAST(int icdev, int slen, char[] sdata, int[] rlen, char[] rdata)
    {
    
        char []getbuf = new char[64];
        int pRDataAdr    = 0;
        int rrlen = 0 ;
		int lenOnceRev = lenOnceTransUSB;

        //发送一帧数据
        if (m_usb.usb_onceSend(icdev, sdata, lenOnceRev) != 0)
        {
            return ERR_TRANS;
        }
    
        //接收一帧数据
        if (m_usb.usb_onceReceive(icdev, getbuf, lenOnceRev) != 0)
        {
            return ERR_TRANS;
        }
    
		// A non-zero status cell fails the call with ERR_S3HT_EXECMD before rlen is set.
		char flag = getbuf[3];
        if(flag != 0)
        {	    
            return ERR_S3HT_EXECMD;
        }
    
        // Big-endian length; e.g. cells 0x01 and 0x2C give 300.
        rlen[0] = (getbuf[4]<<8) + getbuf[5];
        rrlen = rlen[0];
    
        if(USBOVERFLOW != getbuf[0])
        {
            // A single-packet reply longer than one packet is rejected and rlen reset to 0.
            if(rrlen > lenOnceRev) //接收长度错误
            {
                rlen[0] = 0;
                return ERR_S3HT_LEN;
            }
    
            for(int i=0; i<rrlen; i++)
            {
                rdata[pRDataAdr++] = getbuf[i+6];
            }
    
            return 0;
        }
        // The first packet of a long reply yields lenOnceRev - 6 data cells.
        int alen = lenOnceRev - S3HT_USB_RP_ADR_DATA;
	
        int times;
        for(int i=0; i<alen; i++)
        {
            rdata[pRDataAdr++] = getbuf[i+6];
        }
    
        rrlen -= alen;
    
        //计算需要接收的次数
        times = (rrlen +1)/(lenOnceRev-1);
        // times is the ceiling of (rrlen + 1)/(lenOnceRev - 1); e.g. lenOnceRev 64 and rlen 200:
        // the first packet gives 58, rrlen becomes 142, times = ceil(143/63) = 3, two full packets
        // give 126, and the last gives 16.
        if((rrlen +1)%(lenOnceRev-1) !=0 )
        {
            times += 1;
        }
    
        // Reads times - 1 full packets; the final, partial packet is read after the loop.
        while(1 != times)
        {
            getbuf[0] = 0;
            int status = m_usb.usb_onceReceive(icdev, getbuf, lenOnceRev);
            if (status != 0)
            {
                return ERR_TRANS;
            }
    
            for(int i=0; i<lenOnceRev-1; i++)
            {
                rdata[pRDataAdr++] = getbuf[i+1];
            }
            rrlen -= (lenOnceRev-1);
			times--;
        }
    
        // The final packet buffer is cleared before reading, and only the remaining rrlen cells
        // after its header cell are copied.
        for(int i=0; i<lenOnceRev; i++)
		{
			getbuf[i] = 0;
		}
        int status = m_usb.usb_onceReceive(icdev, getbuf, lenOnceRev);
        if (status != 0)
        {
            return ERR_TRANS;
        }
    
        for(int i=0; i<rrlen; i++)
        {
            rdata[pRDataAdr++] = getbuf[i+1];
        }
    
        return 0;    
    }

	
	/**
	 * Serial transfers return the echoed command byte; USB transfers use device index 0 and return
	 * SENDLAST's status, with reply and length arguments passed in its order.
	 */
	public int common_transfer(char[] pSBuf, int slen, char[] pRBuf, int[] rlen)
	{
		if (m_portType == port_serial) {
			return s3ht_uart_common_transfer(pSBuf,slen,pRBuf,rlen);
		} else {
			return s3ht_fw_usbInfo(0,slen,pSBuf,rlen,pRBuf);
		}		
	}
	
}
