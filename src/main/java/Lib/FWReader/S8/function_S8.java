package Lib.FWReader.S8;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;

import WelveNor.pl_javacall;

import Lib.General.Convert;

import android.content.Context;

import jcumf.umf_javacall;

public class function_S8 {
	public static final int CRC_A = 1;
	public static final int CRC_B = 2;
	public static final char FDEL = 0xF2;
	public static final char PT_SERIAL = 0x01;
	public static final char PT_USB = 0x02;
	public static final char T_AES = 0xAA;
	public static final char T_DES = 0x0A;
	public static int bRedo = 0;
	public static char GL_PCB = 0x12;
	public static char KeyType = 0x0A;
	public static byte[] gKeySetting = new byte[2];
	public static boolean bPICCKEY = true;
	public char fTAi;
	public char fTBi;
	public char fTCi;
	public char fTDi;
	private char mCurPortType = PT_SERIAL;
	public final int LCD_LINE_BUFFER_SIZE = 18;
	final char CPU_FADR_ATR_TA_IN_T0 = 0x10;
	final char CPU_FADR_ATR_TB_IN_T0 = 0x20;
	final char CPU_FADR_ATR_TC_IN_T0 = 0x40;
	final char CPU_FADR_ATR_TD_IN_T0 = 0x80;
	public int ApduFlag = 0;
	public int gl_protocol_type = 0;
	private protocol_S8 mProtocol = null;
	
	public function_S8(Context hostAct) {
		mProtocol = new protocol_S8(hostAct);
	}
	
	private void test_tripledecry_cbc(){
		char []pKey = new char[32];
		char []icv = new char[32];
		char []rndb_hex = "8B2044355E3183B2".toCharArray();
		char []rndb = new char[138];
		
		char []catRndABhex = "2923be84e16cd6ae62484701b8d375f5".toCharArray();
		char [] cmdSendRndAB = new char[128];
		
		pl_javacall.tripledecry_CBC(pKey, icv, rndb_hex, 16, rndb);
		
		pl_javacall.tripledecry_CBC_sendMode(pKey, icv, catRndABhex, 32, cmdSendRndAB);
	}
	
    
    
    
    public void SetTransPara(int usbTransLenOnce, int vendorID, int productID){
    	mProtocol._setTransPara(usbTransLenOnce, vendorID, productID);
    }
    
    
    /**
     * Remembers the port type for every later call: serial goes through umf_javacall, any other
     * type through mProtocol. It stays PT_SERIAL until this method is first called.
     */
    public  int fw_init_ex(int portType, char[] fpath, int baud){
    	mCurPortType = (char) portType;
    	int st = 0;
    	
    	if(mCurPortType == PT_SERIAL){
    		st = umf_javacall.fw_init_ex(portType, fpath, baud);
    	}
    	else{
    		st = mProtocol.protocol_open(portType, fpath, baud);
    	}
    	return st;
    }
    
    
    /**
     * Must be called with the same port type that was passed to fw_init_ex, because the close path
     * is chosen by the stored mCurPortType.
     */
    public void fw_exit(int hdev){
   		if(mCurPortType == PT_SERIAL){
   			umf_javacall.fw_exit(hdev);
    	}
    	else{
    		mProtocol.protocol_close(hdev);
    	}  	
    }      
	
	public int a_hex(char[] strasc, char[] strhex, int lenASC) {
		Convert obj_convert = new Convert();
		return obj_convert.asc2hex(strhex, strasc, lenASC);
	}
	
	/**
	 * lenHex is a count of hex characters, so the converter gets half of it. For example, 8 hex
	 * characters become 4 bytes.
	 */
	public int hex_a(char []strhex , char []strasc , int lenHex ){
		Convert obj_convert = new Convert();
		return obj_convert.hex2asc( strasc, strhex, (lenHex/2));
	}
	

	
	/**
	 * On the protocol path the reply is copied into version. A successful reply with no data is
	 * reported as -6.
	 */
	public short fw_getver(int hdev, char[] version) {
		final char _cmd_serial = 'O';
		final char _cmd_usb = (char) 0x80;
		char []_userData_serial = new char[128];;
		char []_userData_usb = new char[128];;
		final char[] _cmdBuf = new char[1024];
		final char[]_rBuf = new char[1024];
		
		final int []_genLen = new int[2];
		final int []_rLen = new int[2];
		
		short st;
		
		if(mCurPortType == PT_SERIAL){
			return umf_javacall.fw_getver(hdev, version);
		}	
		
		{		
			int _userLen_serial = 0, _userLen_usb = 0;
			
			mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);
			
			st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
			
			// Terminates the reply in the receive buffer just past its last character.
			_rBuf[_rLen[0]] = 0;
			
			if (st == 0) {
				if (_rLen[0] != 0) {
					for (short i = 0; i < _rLen[0]; i++) {
						version[i] = _rBuf[i];
					}
				}
				else{
					// no response data
					st = -6;
				}
			}
			return st;	
		}
	
		
	}

	
	/**
	 * Msec is sent as two bytes, low byte first: index 0 holds Msec and index 1 holds Msec >> 8.
	 * The same bytes go into both the serial and USB payloads.
	 */
	public short fw_beep(int hdev, int Msec) {
		final char _cmd_serial = '6';
		final char _cmd_usb = 'W';
		
		char []_userData_serial = new char[128];;
		char []_userData_usb = new char[128];;
		final char[] _cmdBuf = new char[1024];
		final char[]_rBuf = new char[1024];
		
		final int []_genLen = new int[2];
		final int []_rLen = new int[2];
		
    	short st;
    	
    	if(mCurPortType == PT_SERIAL){
    		return umf_javacall.fw_beep(hdev, (short)Msec);
    	}
    	
    	{
        	int _userLen_serial = 2, _userLen_usb = 2;
        	
        	for (short i = 0; i < 2; i++) {
        		_userData_serial[i] = (char) (Msec >> (i * 8));
    			_userData_usb[i] = (char) (Msec >> (i * 8));
        	}

    		mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);
    		
    		st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
    		
    		return st;
    	}
       
    	
	}

    
    /**
     * On a serial port this returns 0x9D without talking to the device. On other ports only the
     * USB payload is filled, with the LED number and then the action.
     */
    public short fw_led(int hdev, byte iLed, byte action){
    	
    	final char _cmd_serial = 0xD4;
    	final char _cmd_usb = 0xD4;
    	
    	char []_userData_serial = new char[128];;
		char []_userData_usb = new char[128];;
		final char[] _cmdBuf = new char[1024];
		final char[]_rBuf = new char[1024];
		
		final int []_genLen = new int[2];
		final int []_rLen = new int[2];
		
    	short st;
    	
    	if(mCurPortType == PT_SERIAL){
    		return (short) 0x9D;
    	}
    	
    	{
        	int _userLen_serial = 2, _userLen_usb = 2;
        	
    		_userData_usb[0] = (char) iLed;
    		_userData_usb[1] = (char) action;

    		mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);
    		
    		st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
    		
    	
    		return st;		
    	}
        

		
    }
	
	/**
	 * Sends one write frame whose payload is two bytes of offset, one byte of length, then lLen
	 * data bytes, so the payload length is lLen + 3. The payload buffers hold 128 characters, so
	 * lLen must stay at or below 125.
	 */
	public short _mf30w_swr_eeprom(int hdev, int lOffset, int lLen, char[] pBuffer) {
		final char _cmd_serial = '8';
		final char _cmd_usb = '8';
		
    	char []_userData_serial = new char[128];;
		char []_userData_usb = new char[128];;
		final char[] _cmdBuf = new char[1024];
		final char[]_rBuf = new char[1024];
		
		final int []_genLen = new int[2];
		final int []_rLen = new int[2];
		
		short st;
		int _userLen_serial = lLen + 3, _userLen_usb = lLen + 3;
		
		 
		// Fills the first two payload bytes from lOffset; the length byte follows at index 2.
		pl_javacall.ULToMultiByte(lOffset, _userData_serial, 2, 1);
		pl_javacall.ULToMultiByte(lOffset, _userData_usb, 2, 1);
		
		_userData_serial[2] = (char) lLen;
		_userData_usb[2] = (char) lLen;
		

		for (short i = 0; i < lLen; i++) {
			_userData_usb[i + 3] = _userData_serial[i + 3] = pBuffer[i];
		}
		
		mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);
		
		st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
		
		return st;
	}
    
	
	/**
	 * On the protocol path, writes larger than seclen are split into chunks. For example, lLen =
	 * 250 gives three writes of 100, 100 and 50 bytes at lOffset, lOffset + 100 and lOffset + 200.
	 * A zero length returns 0 without sending anything.
	 */
	public short fw_swr_eeprom(int hdev, int lOffset, int lLen, char[] pBuffer)
	{
		short st = 0;
		short times;
		final short seclen = 100;
	    char[] tmpData = new char[seclen + 1];
	    
		if(mCurPortType == PT_SERIAL){
    		return umf_javacall.fw_swr_eeprom(hdev, lOffset, lLen, pBuffer);
    	}
	    
	    {
	    	if (lLen == 0)
	            return 0;
	        
	    	if (lLen <= seclen) {
	            return _mf30w_swr_eeprom(hdev, lOffset, lLen, pBuffer);
	        }
	        
	        // write in chunks of seclen bytes
	        times = (short) (lLen/seclen);
	        if ((lLen%seclen)!=0) {
	            times += 1;
	        }
	        
	        for (int i=0; i<times; i++) {
	            int tmpOffset = i * seclen + lOffset;
	            // Every chunk except the last is seclen long, and the last takes the remainder.
	            // With lLen = 250 and times = 3, that remainder is 250 - 200 = 50.
	            int tmpSendLen = (i != times-1) ? seclen : (lLen - (times-1)*seclen);
	            for (int j=0; j<tmpSendLen; j++){
	            	tmpData[j] = pBuffer[i*seclen+j];
	            }
	            st = _mf30w_swr_eeprom(hdev, tmpOffset, tmpSendLen, tmpData);
	            
	            // Stops at the first failing chunk and returns its status. Chunks written before
	            // it stay written.
	            if (st != 0) {
	                return st;
	            }
	        } 
	        
	        return st;

	    }
	}

	
	/**
	 * Sends a read frame with a three-byte payload: two bytes of offset and one byte of length.
	 * Every character of the reply is copied into pBuffer, so pBuffer must be able to hold the
	 * whole reply.
	 */
	public short _mf30w_srd_eeprom(int hdev, int lOffset, int lLen, char[] pBuffer) {
		final char _cmd_serial = '7';
		final char _cmd_usb = '7';
		
    	char []_userData_serial = new char[128];;
		char []_userData_usb = new char[128];;
		final char[] _cmdBuf = new char[1024];
		final char[]_rBuf = new char[1024];
		
		final int []_genLen = new int[2];
		final int []_rLen = new int[2];
		
		short st;
		
		int _userLen_serial = 3, _userLen_usb = 3;
		
		pl_javacall.ULToMultiByte(lOffset, _userData_serial, 2, 1);
		pl_javacall.ULToMultiByte(lOffset, _userData_usb, 2, 1);
		
	    _userData_serial[2] = (char) lLen;
	    _userData_usb[2] = (char) lLen;
	      
	    mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);
    	
    	st = (short) (mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen));
    	
    	if (st == 0) {
    		for (short i = 0; i < _rLen[0]; i++) {
				pBuffer[i] = _rBuf[i];
			}
    		return st;
    	}
    	
    	return st;
    }

	/**
	 * On the protocol path, reads larger than seclen (60) are split into chunks. For example, lLen
	 * = 130 gives three reads at lOffset, lOffset + 60 and lOffset + 120. The copy into pBuffer
	 * takes 60, 60 and then 10 characters. A zero length returns 0.
	 */
	public short fw_srd_eeprom(int hdev, int lOffset, int lLen, char[] pBuffer)
    {
    	short st=0;
    	short times;
    	final short seclen = 60;
        char[] tmpData =new char[seclen+1];
        
        if(mCurPortType == PT_SERIAL){
    		return umf_javacall.fw_srd_eeprom(hdev, lOffset, lLen, pBuffer);
    	}
        
        {
        	if (lLen == 0) return 0;
            
            if (lLen <= seclen) {
                return _mf30w_srd_eeprom(hdev, lOffset, lLen, pBuffer);
            }
            
            // read in chunks of seclen bytes
            times = (short)(lLen/seclen);
            if ((lLen%seclen)!=0) {
                times += 1;
            }
            
            for (int i=0; i<times; i++) {
            	int tmpOffset=i*seclen+lOffset;
                int tmpSendLen= (i!= times-1) ? seclen :(lLen-(times-1)*seclen);
                // Each chunk is read into tmpData first. Only tmpSendLen characters are then moved
                // into pBuffer at i * seclen.
                st=_mf30w_srd_eeprom(hdev,tmpOffset,seclen,tmpData);
                
                if(st==0){
                	for (int j=0; j<tmpSendLen;j++){
                		pBuffer[i*seclen+j]=tmpData[j];
                	}
                }
                
                // Returns on the first failing chunk. pBuffer keeps the data from the chunks that
                // succeeded before it.
                if (st != 0) {
                    return st;
                }
            }
            
            return st;
            
        }
    }
	
	
	// Builds the 16-byte load-key parameters for the serial and USB readers of the given sector.
	public void fw_reset_loadkey_para(short _SecNr, char []_NKey, char []pOutKey_serial, char []pOutKey_usb)
	{
		char []usb_buf =new char[64];
	    char []serial_buf =new char[64];
	    char []prehex = new char[64];
	    int []tempuint = new int[16];
	    final int []kWithUsb = {0x00 , 0x00 , 0x00 , 0x00};
	    pl_javacall obj_TEA = new pl_javacall(); 
	    switch(_SecNr)
    	{
    	case 0:
    		{
				serial_buf[0] = 0xBD;usb_buf[0] = 0xBD;
				serial_buf[1] = 0xDE;usb_buf[1] = 0xDE;
				serial_buf[2] = 0x6F;usb_buf[2] = 0x6F;
				serial_buf[3] = 0x37;usb_buf[3] = 0x37;
				serial_buf[5] = 0x83;serial_buf[4] = 0x83;
				usb_buf[5] = 0x83;usb_buf[4] = 0x83;
				break;
    		}
    	case 1:
			{
				serial_buf[0] = 0x14;usb_buf[0] = 0x14;
				serial_buf[1] = 0x8A;usb_buf[1] = 0x8A;
				serial_buf[2] = 0xC5;usb_buf[2] = 0xC5;
				serial_buf[3] = 0xE2;usb_buf[3] = 0xE2;
				serial_buf[5] = 0x28;serial_buf[4] = 0x28;
				usb_buf[5] = 0x28;usb_buf[4] = 0x28;
				break;
			}
		case 2:
			{
				serial_buf[0] = 0x7D;usb_buf[0] = 0x7D;
				serial_buf[1] = 0x3E;usb_buf[1] = 0x3E;
				serial_buf[2] = 0x9F;usb_buf[2] = 0x9F;
				serial_buf[3] = 0x4F;usb_buf[3] = 0x4F;
				serial_buf[5] = 0x95;serial_buf[4] = 0x95;
				usb_buf[5] = 0x95;usb_buf[4] = 0x95;
				break;
			}
		case 3:
			{
				serial_buf[0] = 0xAD;usb_buf[0] = 0xAD;
				serial_buf[1] = 0xD6;usb_buf[1] = 0xD6;
				serial_buf[2] = 0x6B;usb_buf[2] = 0x6B;
				serial_buf[3] = 0x35;usb_buf[3] = 0x35;
				serial_buf[5] = 0xC8;serial_buf[4] = 0xC8;
				usb_buf[5] = 0xC8;usb_buf[4] = 0xC8;
				break;
			}
		case 4:
			{
				serial_buf[0] = 0xDF;usb_buf[0] = 0xDF;
				serial_buf[1] = 0xEF;usb_buf[1] = 0xEF;
				serial_buf[2] = 0x77;usb_buf[2] = 0x77;
				serial_buf[3] = 0xBB;usb_buf[3] = 0xBB;
				serial_buf[5] = 0xE4;serial_buf[4] = 0xE4;
				usb_buf[5] = 0xE4;usb_buf[4] = 0xE4;
				break;
			}
		case 5:
			{
				serial_buf[0] = 0x09;usb_buf[0] = 0x09;
				serial_buf[1] = 0x84;usb_buf[1] = 0x84;
				serial_buf[2] = 0x42;usb_buf[2] = 0x42;
				serial_buf[3] = 0x21;usb_buf[3] = 0x21;
				serial_buf[5] = 0xBC;serial_buf[4] = 0xBC;
				usb_buf[5] = 0xBC;usb_buf[4] = 0xBC;
				break;
			}
		case 6:
			{
				serial_buf[0] = 0x5F;usb_buf[0] = 0x5F;
				serial_buf[1] = 0xAF;usb_buf[1] = 0xAF;
				serial_buf[2] = 0xD7;usb_buf[2] = 0xD7;
				serial_buf[3] = 0xEB;usb_buf[3] = 0xEB;
				serial_buf[5] = 0xA5;serial_buf[4] = 0xA5;
				usb_buf[5] = 0xA5;usb_buf[4] = 0xA5;
				break;
			}
		case 7:
			{
				serial_buf[0] = 0x29;usb_buf[0] = 0x29;
				serial_buf[1] = 0x14;usb_buf[1] = 0x14;
				serial_buf[2] = 0x8A;usb_buf[2] = 0x8A;
				serial_buf[3] = 0xC5;usb_buf[3] = 0xC5;
				serial_buf[5] = 0x9F;serial_buf[4] = 0x9F;
				usb_buf[5] = 0x9F;usb_buf[4] = 0x9F;
				break;
			}
		case 8:
			{
				serial_buf[0] = 0xFA;usb_buf[0] = 0xFA;
				serial_buf[1] = 0xFD;usb_buf[1] = 0xFD;
				serial_buf[2] = 0xFE;usb_buf[2] = 0xFE;
				serial_buf[3] = 0x7F;usb_buf[3] = 0x7F;
				serial_buf[5] = 0xFF;serial_buf[4] = 0xFF;
				usb_buf[5] = 0xFF;usb_buf[4] = 0xFF;
				break;
			}
		case 9:
			{
				serial_buf[0] = 0x73;usb_buf[0] = 0x73;
				serial_buf[1] = 0x39;usb_buf[1] = 0x39;
				serial_buf[2] = 0x9C;usb_buf[2] = 0x9C;
				serial_buf[3] = 0xCE;usb_buf[3] = 0xCE;
				serial_buf[5] = 0xBE;serial_buf[4] = 0xBE;
				usb_buf[5] = 0xBE;usb_buf[4] = 0xBE;
				break;
			}
		case 10:
			{
				serial_buf[0] = 0xFC;usb_buf[0] = 0xFC;
				serial_buf[1] = 0x7E;usb_buf[1] = 0x7E;
				serial_buf[2] = 0xBF;usb_buf[2] = 0xBF;
				serial_buf[3] = 0xDF;usb_buf[3] = 0xDF;
				serial_buf[5] = 0xBF;serial_buf[4] = 0xBF;
				usb_buf[5] = 0xBF;usb_buf[4] = 0xBF;
				break;
			}
		case 11:
			{
				serial_buf[0] = 0xCF;usb_buf[0] = 0xCF;
				serial_buf[1] = 0xE7;usb_buf[1] = 0xE7;
				serial_buf[2] = 0x73;usb_buf[2] = 0x73;
				serial_buf[3] = 0x39;usb_buf[3] = 0x39;
				serial_buf[5] = 0x51;serial_buf[4] = 0x51;
				usb_buf[5] = 0x51;usb_buf[4] = 0x51;
				break;
			}
		case 12:
			{
				serial_buf[0] = 0xF7;usb_buf[0] = 0xF7;
				serial_buf[1] = 0xFB;usb_buf[1] = 0xFB;
				serial_buf[2] = 0x7D;usb_buf[2] = 0x7D;
				serial_buf[3] = 0x3E;usb_buf[3] = 0x3E;
				serial_buf[5] = 0x5A;serial_buf[4] = 0x5A;
				usb_buf[5] = 0x5A;usb_buf[4] = 0x5A;
				break;
			}
		case 13:
			{
				serial_buf[0] = 0xF2;usb_buf[0] = 0xF2;
				serial_buf[1] = 0x79;usb_buf[1] = 0x79;
				serial_buf[2] = 0x3C;usb_buf[2] = 0x3C;
				serial_buf[3] = 0x1E;usb_buf[3] = 0x1E;
				serial_buf[5] = 0x8D;serial_buf[4] = 0x8D;
				usb_buf[5] = 0x8D;usb_buf[4] = 0x8D;
				break;
			}
		case 14:
			{
				serial_buf[0] = 0xCF;usb_buf[0] = 0xCF;
				serial_buf[1] = 0xE7;usb_buf[1] = 0xE7;
				serial_buf[2] = 0x73;usb_buf[2] = 0x73;
				serial_buf[3] = 0x39;usb_buf[3] = 0x39;
				serial_buf[5] = 0x45;serial_buf[4] = 0x45;
				usb_buf[5] = 0x45;usb_buf[4] = 0x45;
				break;
			}
		case 15:
			{
				serial_buf[0] = 0xB7;usb_buf[0] = 0xB7;
				serial_buf[1] = 0xDB;usb_buf[1] = 0xDB;
				serial_buf[2] = 0x6D;usb_buf[2] = 0x6D;
				serial_buf[3] = 0xB6;usb_buf[3] = 0xB6;
				serial_buf[5] = 0x7D;serial_buf[4] = 0x7D;
				usb_buf[5] = 0x7D;usb_buf[4] = 0x7D;
				break;
			}
		default:
			break;
    	}
    	// Bytes 6 and 7 differ between the serial and USB layouts.
    	usb_buf[6] = 0x78;usb_buf[7] = 0xEF;
    	serial_buf[6] = 0x8C;serial_buf[7] = 0xF0;
      	int i;
    	for(i = 0;i < 4;i ++)
			prehex[i] = _NKey[i];
		// Packs the first four key bytes into two 16-bit words, high byte first. For example,
		// bytes 0x12, 0x34, 0x56, 0x78 become 0x1234 and 0x5678.
		tempuint[0] = prehex[0];
		tempuint[0] = (tempuint[0] << 8) + prehex[1];
		tempuint[1] = prehex[2];
		tempuint[1] = (tempuint[1] << 8) + prehex[3];
		// The words are transformed in place. Only the USB buffer uses the transformed values,
		// unpacked high byte first into bytes 8 to 11.
		obj_TEA.fwcom_tea(kWithUsb, ' ' , tempuint);
      	usb_buf[8] = (char) (tempuint[0] >> 8);usb_buf[9] = (char) (tempuint[0] & 0xff);
		usb_buf[10] = (char) (tempuint[1] >> 8);usb_buf[11] = (char) (tempuint[1] & 0xff);
	    // The serial layout carries the first four key bytes unchanged in bytes 8 to 11.
	    for(i = 0;i < 4;i ++)
			serial_buf[i+8]=prehex[i];
		// Key bytes 4 and 5 go unchanged into bytes 12 and 13 of both layouts.
		for(i = 0;i < 2;i++)
		{
			serial_buf[i+12] = _NKey[i+4];
			usb_buf[i+12] = _NKey[i+4];
		}
		usb_buf[14] = (char) 0x8E;usb_buf[15] = (char) 0xC9;
		serial_buf[14] = 0x0C;serial_buf[15] = 0x00;
		// Only the first 16 characters of each work buffer are copied out.
		for(i = 0;i < 16;i ++)
		{
			pOutKey_serial[i] = serial_buf[i];
			pOutKey_usb[i] = usb_buf[i];
					
		}
	
	}
    
    

    // ********************************************************************************
    /*
     * 函数名称： fw_load_key 函数功能： load a key of a sector into the reader..........
     * 参 数： iMode key mode iSecNr sector number pKey the key 返 回 值： 0: success,
     * other: fail
     */
    public short fw_load_key(int lDevice, short iMode, short iSecNr, char[] pKey) {
        char _cmd_serial = 0x4C; // "L"
        char _cmd_usb = 0x2C;  // ","

        char[] _userData_serial = new char[128];//如果发送data使用
        char[] _userData_usb = new char[128];//如果发送data使用
        char[] _userData_serial_t = new char[128];//如果发送data使用
        char[] _userData_usb_t = new char[128];//如果发送data使用
        char[] _cmdBuf = new char[1024];//用户封包区
        char[] _rBuf = new char[1024];//接收用户存放区
        int[] _genLen = new int[2];//封包所用
        int[] _rLen = new int[2];

        // When the port type is 1, the call goes straight to the native library and none of the
        // packet building below is used.
        if (mCurPortType == 1) {
            return umf_javacall.fw_load_key(lDevice, iMode, iSecNr, pKey);
        }


        int _userLen_serial = 18;
        int _userLen_usb = 18;
        //组包内容 可参考附1
        //--USB
        _userData_usb[0] = (char) iMode;//密钥区域 0x60密钥A   0x61密钥B
        _userData_usb[1] = (char) iSecNr;
        //--串口
        _userData_serial[0] = (char) iMode;//密钥区域 0x60密钥A   0x61密钥B EEPROM
        _userData_serial[1] = (char) iSecNr;
        //
        fw_reset_loadkey_para(iSecNr, pKey, _userData_serial_t, _userData_usb_t);
        short _dataIndex = 0;
        for (_dataIndex = 0; _dataIndex < 16; _dataIndex++) {
            //--USB
            _userData_usb[_dataIndex + 2] = _userData_usb_t[_dataIndex];
            //--串口
            _userData_serial[_dataIndex + 2] = _userData_serial_t[_dataIndex];
        }
        //----------------------------------
        mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen); //封包组合包
        //拿到包的内容 _cmdBuf
        //封包需要的长度 _genLen
        //获得发送数据后的信息用户放入区域 _rBuf
        //接收后有效的内容长度 _rLen
        short st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);//经过封包后传送到ＵＭＦ内容透传
        // The transfer status is returned as is, and the reply in _rBuf is not examined.
        return st;
    }

    // ********************************************************************************
    /*
     * 函数名称： fw_request 函数功能： searching for cards in one antenna field..........
     * 参 数： iMode mode (ALL/IDLE) tagtype TYPEA/TYPEB 返 回 值： UB_OK if success
     * tagtype the type of card TYPEA_UL/TYPEA_1K/TYPEA_4K TYPEB_SO_4433
     * TYPEB_SO_4442
     */
    public short fw_request(int hdev, short cardMode, int[] tag) {

        char _cmd_serial = 0x41; // "A"
        char _cmd_usb = 0x41;  // "A"

        char[] _userData_serial = new char[128];//如果发送data使用
        char[] _userData_usb = new char[128];//如果发送data使用

        char[] _cmdBuf = new char[1024];//用户封包区
        char[] _rBuf = new char[1024];//接收用户存放区
        int[] _genLen = new int[2];//封包所用
        int[] _rLen = new int[2];

        // When the port type is 1, the call goes to the native library and tag is filled there.
        if (mCurPortType == 1) {
            return umf_javacall.fw_request(hdev, cardMode, tag);
        }


        int _userLen_serial = 1;
        int _userLen_usb = 1;

        //组包内容 可参考附1
        //--USB
        _userData_usb[0] = (char) cardMode;                 // 模式
        //--串口
        _userData_serial[0] = (char) cardMode;                 // 模式

        //----------------------------------
        mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen); //封包组合包
        //拿到包的内容 _cmdBuf
        //封包需要的长度 _genLen
        //获得发送数据后的信息用户放入区域 _rBuf
        //接收后有效的内容长度 _rLen

        short st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);//经过封包后传送到ＵＭＦ内容透传

        if (st != 0) {
            return st;
        }

        // The reply must be exactly 2 bytes, otherwise 0x50 is returned and tag is left unchanged.
        if (_rLen[0] != 2) {
            return (short) 0x50;
        }

        for (short i = 0; i < _rLen[0]; i++) {
            // The (byte) cast sign-extends, so a reply byte of 0x80 is stored in tag as -128, not
            // 128.
            tag[i] = (byte) _rBuf[i];
        }

        return st;
    }

    // ********************************************************************************
    /*
     * 函数名称： fw_anticoll 函数功能：
     * Cascading anticollision of one card which is in the field......... 参 数：
     * iMode mode iBcnt Valid bits of serial number value of collision bit
     * collision times 返 回 值： pSnr serial number or part of the serial number of the
     * card value of collision bit,0: success, other: fail
     */
    public short fw_anticoll(int hdev, short iBcnt, int[] pSnr) {

        char _cmd_serial = 0x42; // "B"
        char _cmd_usb = 0x42;  // "B"

        char[] _userData_serial = new char[128];//如果发送data使用
        char[] _userData_usb = new char[128];//如果发送data使用

        char[] _cmdBuf = new char[1024];//用户封包区
        char[] _rBuf = new char[1024];//接收用户存放区
        int[] _genLen = new int[2];//封包所用
        int[] _rLen = new int[2];

        if (mCurPortType == 1) {
            return umf_javacall.fw_anticoll(hdev, iBcnt, pSnr);
        }

        int _userLen_serial = 5;
        int _userLen_usb = 5;

        //组包内容 可参考附1
        //--USB
        _userData_usb[0] = (char) iBcnt;
        _userData_usb[2] = 0xB4;
        _userData_usb[3] = 0x00;
        _userData_usb[4] = 0x00;
        //--串口
        _userData_serial[0] = (char) iBcnt;
        _userData_serial[1] = 'P';
        _userData_serial[3] = 0x00;
        _userData_serial[4] = 0x00;

        //----------------------------------
        mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen); //封包组合包
        //拿到包的内容 _cmdBuf
        //封包需要的长度 _genLen
        //获得发送数据后的信息用户放入区域 _rBuf
        //接收后有效的内容长度 _rLen

        short st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);//经过封包后传送到ＵＭＦ内容透传

        if (st != 0) {
            return st;
        }

        // An empty reply returns -6 and leaves pSnr untouched.
        if (_rLen[0] == 0) {
            return (short) -6; //返回传递回长度错误
        }
        pSnr[0] = 0;
        for (short i = 0; i < 4; i++) //返回 低字节在前 高字节在后
        {
            // This assembles the serial number from _rBuf[0..3] with _rBuf[0] as the lowest byte.
            // Reply bytes 0x11 0x22 0x33 0x44 give 0x44332211. The & 0xFF keeps each byte from
            // adding bits above 8.
            pSnr[0] += (_rBuf[3 - i] & 0xFF) << ((3 - i) * 8);
        }
        return st;
    }

    // ********************************************************************************
    /*
     * 函数名称： fw_select 函数功能： Selecting the card which uid equals to the parameter
     * snr......... 参 数： snr serial number of the card 返 回 值： pSize 0: success,
     * other: fail the capacity of the card
     */
    public short fw_select(int lDevice, int lSnr, short[] pSize) {

        char _cmd_serial = 0x43; // "C"
        char _cmd_usb = 0x43;  // "C"

        char[] _userData_serial = new char[128];//如果发送data使用
        char[] _userData_usb = new char[128];//如果发送data使用

        char[] _cmdBuf = new char[1024];//用户封包区

        char[] _rBuf = new char[1024];//接收用户存放区
        int[] _genLen = new int[2];//封包所用
        int[] _rLen = new int[2];

        if (mCurPortType == 1) {
            return umf_javacall.fw_select(lDevice, lSnr, pSize);
        }

        int _userLen_serial = 4;
        int _userLen_usb = 4;

//		组包内容 可参考附1
        //--USB
        for (short i = 0; i < 4; i++) {
            // The serial number goes out lowest byte first, so 0x12345678 is sent as 78 56 34 12.
            _userData_usb[i] = (char) ((lSnr >> (i * 8)) & 0xff);
        }
        //--串口
        for (short i = 0; i < 4; i++) {
            _userData_serial[i] = (char) ((lSnr >> (i * 8)) & 0xff);
        }

        //----------------------------------
        mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen); //封包组合包
        //拿到包的内容 _cmdBuf
        //封包需要的长度 _genLen
        //获得发送数据后的信息用户放入区域 _rBuf
        //接收后有效的内容长度 _rLen

        short st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);//经过封包后传送到ＵＭＦ内容透传

        if (st == 0) {
            // Only the first reply byte is taken as the card size, and only on success.
            pSize[0] = (short) _rBuf[0];
        }

        return st;
    }

    // ********************************************************************************
    /*
     * 函数名称: fw_card 函数功能: Searching for cards in one antenna field .........
     * 参 数: icdev 通讯设备标识符 mode mode (ALL/IDLE) 返 回 值: _Snr serial number of
     * the card 0: success, other: fail
     */
    public short fw_card(int icdev, short _Mode, int[] _Snr) {
        short[] size = new short[2];
        int[] tagtype = new int[2];

        short st;

        // The order is request, then anticoll, then select, and each step must return 0 before the
        // next one is sent. The tag type and the card size are discarded, and only the serial
        // number reaches the caller.
        st = fw_request(icdev, _Mode, tagtype);
        if (st != 0) {
            return st;
        }

        // A bit count of 0 is passed to anticoll.
        st = fw_anticoll(icdev, (short) 0, _Snr);
        if (st != 0) {
            return st;
        }

        st = fw_select(icdev, _Snr[0], size);
        if (st != 0) {
            return st;
        }

        return 0;
    }

    // ********************************************************************************
    /*
     * 函数名称： fw_card_str 函数功能： Searching for cards in one antenna field
     * str.......... 参 数： mode mode 返 回 值： tagtype_str serial number of the
     * card
     */
    public short fw_card_str(int lDevice, short iMode, char[] pSnr) {

        int[] pSN = new int[2];
        char[] arrSN = new char[8];

        if (mCurPortType == 1) {
            return umf_javacall.fw_card_str(lDevice, iMode, pSnr);
        }

        short st = fw_card(lDevice, iMode, pSN);

        if (st == 0) {
            short i;

            for (i = 0; i < 4; i++) {
                // The serial number is split lowest byte first into 4 bytes before hex_a turns it
                // into text.
                arrSN[i] = (char) ((pSN[0] >> (i * 8)) & 0xff);
            }

            hex_a(pSnr, arrSN, 8);
        }

        return st;
    }

    // ********************************************************************************
    /*
     * 函数名称： fw_authentication 函数功能： mifarecard Three Transmission protocol
     * verification.......... 参 数： mode mode secNr The block address to
     * authenticate 返 回 值： 0: success, other: fail
     */
    public short fw_authentication(int lDevice, short iMod, short iSec) {

        char _cmd_serial = 0x44; // "D"
        char _cmd_usb = 0x44;  // "D"

        char[] _userData_serial = new char[128];//如果发送data使用
        char[] _userData_usb = new char[128];//如果发送data使用

        char[] _cmdBuf = new char[1024];//用户封包区

        char[] _rBuf = new char[1024];//接收用户存放区
        int[] _genLen = new int[2];//封包所用
        int[] _rLen = new int[2];

        if (mCurPortType == 1) {
            return umf_javacall.fw_authentication(lDevice, iMod, iSec);
        }

        int _userLen_serial = 3;
        int _userLen_usb = 2;

        //组包内容 可参考附1
        //--USB
        _userData_usb[0] = (char) iMod;// 0x60= A 0x61 = B
        _userData_usb[1] = (char) iSec;
        //--串口
        _userData_serial[0] = (char) iMod;// 0x60 = A 0x61 =B
        _userData_serial[1] = (char) iSec;

        //这是使用普通卡的转换
        if (iSec > 15) {
            _userData_serial[1] = (char) (iSec % 16);
            _userData_serial[2] = (char) (iSec * 4);
            if (iSec >= 32) {
                _userData_serial[2] = (char) (((iSec % 16) * 16) + 128);
            }
        }

        //----------------------------------
        mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen); //封包组合包
        //拿到包的内容 _cmdBuf
        //封包需要的长度 _genLen
        //获得发送数据后的信息用户放入区域 _rBuf
        //接收后有效的内容长度 _rLen

        short st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);//经过封包后传送到ＵＭＦ内容透传

        return st;
    }

    // ********************************************************************************
    /*
     * 函数名称： fw_authentication_pass 函数功能： mifare card Three Transmission
     * protocol verification.......... 参 数： mode mode secNr The block address
     * to authenticate KEY The privous password 返 回 值： 0: success, other: fail
     */
    public short fw_authentication_pass(int lDevice, short iMod, short iSec, char[] pKey) {
        char _cmd_serial = 0x60; // "`"
        char _cmd_usb = 0x60;  // "`"

        char[] _userData_serial = new char[128];//如果发送data使用
        char[] _userData_usb = new char[128];//如果发送data使用

        char[] _cmdBuf = new char[1024];//用户封包区

        char[] _rBuf = new char[1024];//接收用户存放区
        int[] _genLen = new int[2];//封包所用
        int[] _rLen = new int[2];

        if (mCurPortType == 1) {
            return umf_javacall.fw_authentication_pass(lDevice, iMod, iSec, pKey);
        }

        int _userLen_serial = 0;
        int _userLen_usb = 8;

        //组包内容 可参考附1
        //--USB
        _userData_usb[0] = (char) iMod;// 0x60 = A 0x61 = B
        _userData_usb[1] = (char) iSec;
        for (short i = 0; i < 6; i++) {
            _userData_usb[i + 2] = pKey[i];
        }
        //--串口
        _userData_serial[0] = (char) iMod;// 0x60 = A 0x61 = B
        _userData_serial[1] = (char) iSec;

        //这是使用普通卡的转换
        if (iSec > 15) {
            _userData_serial[1] = (char) (iSec % 16);
            _userData_serial[2] = (char) (iSec * 4);
            if (iSec >= 32) {
                _userData_serial[2] = (char) (((iSec % 16) * 16) + 128);
            }
        }

        //----------------------------------
        mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen); //封包组合包
        //拿到包的内容 _cmdBuf
        //封包需要的长度 _genLen
        //获得发送数据后的信息用户放入区域 _rBuf
        //接收后有效的内容长度 _rLen

        short st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);//经过封包后传送到ＵＭＦ内容透传

        return st;
    }

    // ********************************************************************************
    /*
     * 函数名称： fw_write 函数功能： Systerm Write to the address of mifarecard.......... 参 数：
     * adr The block address to write wData the data to write 返 回 值： 0: success,
     * other: fail
     */
    public short fw_write(int lDevice, short iAdr, char[] pData) {

        char _cmd_serial = 0x47; // "G"
        char _cmd_usb = 0x47;  // "G"

        char[] _userData_serial = new char[128];//如果发送data使用
        char[] _userData_usb = new char[128];//如果发送data使用

        char[] _cmdBuf = new char[1024];//用户封包区

        char[] _rBuf = new char[1024];//接收用户存放区
        int[] _genLen = new int[2];//封包所用
        int[] _rLen = new int[2];

        if (mCurPortType == 1) {
            return umf_javacall.fw_write(lDevice, iAdr, pData);
        }

        // Fewer than 16 characters of data returns 0x8D. Only pData[0..15] are sent, after the
        // block address, for a 17-byte payload.
        if (pData.length < 16) {
            return (short) 0x8D;
        }

        int _userLen_serial = 17;
        int _userLen_usb = 17;

        //组包内容 可参考附1
        //--USB
        _userData_usb[0] = (char) iAdr; //写入扇区
        for (short i = 0; i < 16; i++) {
            _userData_usb[i + 1] = pData[i];
        }

        //--串口
        _userData_serial[0] = (char) iAdr; //写入扇区
        for (short i = 0; i < 16; i++) {
            _userData_serial[i + 1] = pData[i];
        }

        //----------------------------------
        mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen); //封包组合包
        //拿到包的内容 _cmdBuf
        //封包需要的长度 _genLen
        //获得发送数据后的信息用户放入区域 _rBuf
        //接收后有效的内容长度 _rLen

        short st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);//经过封包后传送到ＵＭＦ内容透传

        return st;
    }

    // ********************************************************************************
    /*
     * 函数名称： fw_write_hex 函数功能： System Write to the address of mifarecard str..........
     * 参 数： adr The block address to write sData the data to write 返 回 值： 0: success,
     * other: fail
     */
    public short fw_write_hex(int lDevice, short iAdr, char[] szData) {

        char[] arrData = new char[32];
        // When the port type is 1, the native call takes the hex text as given and the length
        // check below does not apply.
        if (mCurPortType == 1) {
            return umf_javacall.fw_write_hex(lDevice, iAdr, szData);
        }

        // Input shorter than 16 characters returns 0x8D without contacting the reader.
        if (szData.length < 16) {
            return (short) 0x8D;
        }

        // Any nonzero status from a_hex is reported as 0x7D, and the block is not written.
        short st = (short) a_hex(arrData, szData, 16);
        if (st != 0) {
            return (short) 0x7D;
        }

        st = fw_write(lDevice, iAdr, arrData);

        return st;
    }

    // ********************************************************************************
    /*
     * 函数名称： fw_read 函数功能： provide authorized system read to s50 or s70 card.......... 参
     * 数： adr The block address to read pSnr the data readed ,when success 返
     * 回 值： 0: success, other: fail
     */
    public short fw_read(int lDevice, short iAdr, char[] pData) {

        char _cmd_serial = 0x46; // "F"
        char _cmd_usb = 0x46;  // "F"

        char[] _userData_serial = new char[128];//如果发送data使用
        char[] _userData_usb = new char[128];//如果发送data使用

        char[] _cmdBuf = new char[1024];//用户封包区

        char[] _rBuf = new char[1024];//接收用户存放区
        int[] _genLen = new int[2];//封包所用
        int[] _rLen = new int[2];

        if (mCurPortType == 1) {
            return umf_javacall.fw_read(lDevice, iAdr, pData);
        }

        int _userLen_serial = 1;
        int _userLen_usb = 1;

        //组包内容 可参考附1
        //--USB
        _userData_usb[0] = (char) iAdr; //读取的块地址
        //--串口
        _userData_serial[0] = (char) iAdr; //读取的块地址

        //----------------------------------
        mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen); //封包组合包
        //拿到包的内容 _cmdBuf
        //封包需要的长度 _genLen
        //获得发送数据后的信息用户放入区域 _rBuf
        //接收后有效的内容长度 _rLen

        short st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);//经过封包后传送到ＵＭＦ内容透传

        if (st == 0) {
            // Exactly 16 bytes are copied, so pData must hold at least 16. The reply length in
            // _rLen is not consulted.
            for (short i = 0; i < 16; i++) {
                pData[i] = _rBuf[i];
            }
        }

        return st;
    }

    // ********************************************************************************
    /*
     * 函数名称： fw_read_hex 函数功能： provide authorized system read to s50 or s70 card.......... 参
     * 数： icdev 通讯设备标识符 adr The block address to read pSnr the data readed 返 回 值：
     * 0: success, other: fail
     */
    public short fw_read_hex(int lDevice, short iAdr, char[] szData) {

        char[] arrData = new char[32];
        if (mCurPortType == 1) {
            return umf_javacall.fw_read_hex(lDevice, iAdr, szData);
        }

        // Output room below 32 characters returns 0x8D before the card is read.
        if (szData.length < 32) {
            return (short) 0x8D;
        }

        short st = fw_read(lDevice, iAdr, arrData);
        if (st == 0) {
            // The text is produced only when the read succeeded, otherwise szData is left
            // unchanged.
            hex_a(szData, arrData, 32);
        }

        return st;
    }

    // ********************************************************************************
    /*
     * 函数名称： fw_changeKey 函数功能： Change the key and control word of the card..........
     * 参 数： icdev 通讯设备标识符 secNr The sector number to reset keyA Key A
     * keyword ctrlWord control word value keyB Key B keyword 返 回 值： 0: success,
     * other: fail
     */
    public short fw_changeKey(int lDevice, short secNr, char[] keyA, char[] ctrlW, char[] keyB) {
        short st;     // status value returned
        short i;    // counters
        // At 128 chars this buffer passes the 16-character length check in fw_write.
        char[] _userData = new char[128];    // user-defined array

        // Short inputs return 0x8D before anything is written to the card.
        if (keyA.length < 6 || ctrlW.length < 4 || keyB.length < 6) {
            return (short) 0x8D;
        }

        // The trailer layout is key A in bytes 0..5, the control word in bytes 6..9 and key B in
        // bytes 10..15.
        for (i = 0; i < 6; i++) {
            _userData[i] = keyA[i];
            _userData[10 + i] = keyB[i];
        }

        for (i = 0; i < 4; i++) {
            _userData[6 + i] = ctrlW[i];
        }

        // The trailer is the fourth block of the sector, secNr * 4 + 3, so sector 2 writes block
        // 11.
        st = fw_write(lDevice, (short) (secNr * 4 + 3), _userData);

        return st;
    }

    // ********************************************************************************
    /*
     * 函数名称： fw_changeKey_hex 函数功能： Change the key and control word of the
     * card str.......... 参 数： icdev 通讯设备标识符 secNr The sector number to
     * reset sKey Key A keyword sCtrl_WORD control word value sKey_B Key B
     * keyword 返 回 值： 0: success, other: fail
     */
    public short fw_changeKey_hex(int lDevice, short secNr, char[] szKeyA, char[] szCtrlW, char[] szKeyB) {
        char arrKeyA[] = new char[32];
        char arrCtrlW[] = new char[32];
        char arrKeyB[] = new char[32];
        short st;

        if (mCurPortType == 1) {
            return umf_javacall.fw_changeKey_hex(lDevice, secNr, szKeyA, szCtrlW, szKeyB);
        }

        // The hex strings need 2 characters per byte: 12 for each 6-byte key and 8 for the 4-byte
        // control word. Shorter input returns 0x8D.
        if (szKeyA.length < 12 || szCtrlW.length < 8 || szKeyB.length < 12) {
            return (short) 0x8D;
        }

        // The status returned by a_hex is not checked here.
        a_hex(arrKeyA, szKeyA, 6);
        a_hex(arrCtrlW, szCtrlW, 4);
        a_hex(arrKeyB, szKeyB, 6);

        st = fw_changeKey(lDevice, secNr, arrKeyA, arrCtrlW, arrKeyB);

        return st;
    }

    // ********************************************************************************
    /*
     * 函数名称： fw_initval 函数功能： Initialize the value block struct ,
     * and define the data block.......... 参 数： icdev 通讯设备标识符 adr The block
     * address value The initial value 返 回 值： 0: success, other: fail
     */
    public short fw_initval(int lDevice, short _Adr, int lValue) {
        // This is 17 long so it passes the 16-character minimum in fw_write.
        char[] wData = new char[17];

        if (mCurPortType == 1) {
            return umf_javacall.fw_initval(lDevice, _Adr, lValue);
        }

        // This is the value block layout: bytes 0..3 hold the value, 4..7 its bitwise inverse, and
        // 8..11 the value again, each lowest byte first. A value of 100 (0x64) gives 64 00 00 00,
        // then 9B FF FF FF, then 64 00 00 00.
        for (int i = 0; i < 4; i++) {
            wData[i] = (char) (lValue >> (8 * i));
            wData[8 + i] = (char) (lValue >> (8 * i));
            wData[4 + i] = (char) (~lValue >> (8 * i));
        }
        // Bytes 12..15 hold the address, its inverse, the address again and its inverse again.
        // Address 5 gives 05 FA 05 FA.
        wData[12] = (char) _Adr;
        wData[13] = (char) (~_Adr & 0xFF);

        wData[14] = (char) _Adr;
        wData[15] = (char) (~_Adr & 0xFF);

        return fw_write(lDevice, _Adr, wData);
    }

    // ********************************************************************************
    /*
     * 函数名称： fw_increment 函数功能： Increment the value of a value block.........
     * 参 数： icdev 通讯设备标识符 adr The block address value The value to add
     * 返 回 值： 0: success, other: fail
     */
    public short fw_increment(int lDevice, short iAdr, int lValue) {

        char _cmd_serial = 0x48; // "H"
        char _cmd_usb = 0x48;  // "H"

        char[] _userData_serial = new char[128];//如果发送data使用
        char[] _userData_usb = new char[128];//如果发送data使用

        char[] _cmdBuf = new char[1024];//用户封包区

        char[] _rBuf = new char[1024];//接收用户存放区
        int[] _genLen = new int[2];//封包所用
        int[] _rLen = new int[2];

        if (mCurPortType == 1) {
            return umf_javacall.fw_increment(lDevice, iAdr, lValue);
        }

        int _userLen_serial = 5;
        int _userLen_usb = 5;

        //组包内容 可参考附1
        //--USB
        _userData_usb[0] = (char) iAdr;
        for (short i = 0; i < 4; i++) {
            // The amount goes out lowest byte first in 4 bytes after the block address, 5 bytes in
            // all. 300 is sent as 2C 01 00 00.
            _userData_usb[i + 1] = (char) (lValue >> (i * 8));
        }
        //--串口
        _userData_serial[0] = (char) iAdr;
        for (short i = 0; i < 4; i++) {
            _userData_serial[i + 1] = (char) (lValue >> (i * 8));
        }

        //----------------------------------
        mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen); //封包组合包
        //拿到包的内容 _cmdBuf
        //封包需要的长度 _genLen
        //获得发送数据后的信息用户放入区域 _rBuf
        //接收后有效的内容长度 _rLen

        short st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);//经过封包后传送到ＵＭＦ内容透传

        return st;
    }

    // ********************************************************************************
    /*
     * 函数名称： fw_decrement 函数功能： Decrement the value of a value block.........
     * 参 数： icdev 通讯设备标识符 adr The block address value The value to subtract
     * 返 回 值： 0: success, other: fail
     */
    public short fw_decrement(int lDevice, short iAdr, int lValue) {

        char _cmd_serial = 0x49; // "I"
        char _cmd_usb = 0x49;  // "I"

        char[] _userData_serial = new char[128];//如果发送data使用
        char[] _userData_usb = new char[128];//如果发送data使用

        char[] _cmdBuf = new char[1024];//用户封包区

        char[] _rBuf = new char[1024];//接收用户存放区
        int[] _genLen = new int[2];//封包所用
        int[] _rLen = new int[2];

        if (mCurPortType == 1) {
            return umf_javacall.fw_decrement(lDevice, iAdr, lValue);
        }

        int _userLen_serial = 5;
        int _userLen_usb = 5;

        //组包内容 可参考附1
        //--USB
        _userData_usb[0] = (char) iAdr;
        for (short i = 0; i < 4; i++) {
            // This uses the same 4-byte lowest-first encoding as fw_increment, so 300 is sent as
            // 2C 01 00 00.
            _userData_usb[i + 1] = (char) (lValue >> (i * 8));
        }
        //--串口
        _userData_serial[0] = (char) iAdr;
        for (short i = 0; i < 4; i++) {
            _userData_serial[i + 1] = (char) (lValue >> (i * 8));
        }

        //----------------------------------
        mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen); //封包组合包
        //拿到包的内容 _cmdBuf
        //封包需要的长度 _genLen
        //获得发送数据后的信息用户放入区域 _rBuf
        //接收后有效的内容长度 _rLen

        short st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);//经过封包后传送到ＵＭＦ内容透传

        return st;
    }

    // ********************************************************************************
    /*
     * 函数名称： fw_readval 函数功能： Read the value of the value block.........
     * 参 数： icdev 通讯设备标识符 adr The block address 返 回 值： 0: success, other:
     * fail value wallet value
     */
    public short fw_readval(int lDevice, short _Adr, int[] pValue) {
        char[] rData = new char[17];
        short i;

        if (mCurPortType == 1) {
            return umf_javacall.fw_readval(lDevice, _Adr, pValue);
        }

        short flag = fw_read(lDevice, _Adr, rData);
        if (flag != 0) {
            return flag;
        }

        int pVal = 0;
        for (i = 0; i < 4; i++) {
            // The wallet value is read from the first 4 block bytes, lowest byte first, matching
            // the layout written by fw_initval. The inverted copies are not compared.
            pVal = pVal + ((rData[i] & 0xff) << (i * 8));
        }
        pValue[0] = pVal;

        return 0;
    }

    // ********************************************************************************
    /*
     * 函数名称： fw_transfer 函数功能： Save the buffer data to the sector... 参 数： icdev
     * 通讯设备标识符 adr The block address 返 回 值： 0: success, other: fail
     */
    public short fw_transfer(int lDevice, short iAdr) {

        char _cmd_serial = 0x4B; // "K"
        char _cmd_usb = 0x4B;  // "K"

        char[] _userData_serial = new char[128];//如果发送data使用
        char[] _userData_usb = new char[128];//如果发送data使用

        char[] _cmdBuf = new char[1024];//用户封包区

        char[] _rBuf = new char[1024];//接收用户存放区
        int[] _genLen = new int[2];//封包所用
        int[] _rLen = new int[2];

        if (mCurPortType == 1) {
            return umf_javacall.fw_transfer(lDevice, iAdr);
        }

        // Transfer sends just the one-byte block address.
        int _userLen_serial = 1;
        int _userLen_usb = 1;

        //组包内容 可参考附1
        //--USB
        _userData_usb[0] = (char) iAdr;
        //--串口
        _userData_serial[0] = (char) iAdr;

        //----------------------------------
        mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen); //封包组合包
        //拿到包的内容 _cmdBuf
        //封包需要的长度 _genLen
        //获得发送数据后的信息用户放入区域 _rBuf
        //接收后有效的内容长度 _rLen

        short st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);//经过封包后传送到ＵＭＦ内容透传

        return st;
    }

    // ********************************************************************************
    /*
     * 函数名称： fw_restore 函数功能： Save the sector data to the buffer... 参 数： icdev
     * 通讯设备标识符 adr The block address 返 回 值： 0: success, other: fail
     */
    public short fw_restore(int lDevice, short iAdr) {

        char _cmd_serial = 0x4A; // "J"
        char _cmd_usb = 0x4A;  // "J"

        char[] _userData_serial = new char[128];//如果发送data使用
        char[] _userData_usb = new char[128];//如果发送data使用

        char[] _cmdBuf = new char[1024];//用户封包区

        char[] _rBuf = new char[1024];//接收用户存放区
        int[] _genLen = new int[2];//封包所用
        int[] _rLen = new int[2];

        if (mCurPortType == 1) {
            return umf_javacall.fw_restore(lDevice, iAdr);
        }

        // Restore sends just the one-byte block address.
        int _userLen_serial = 1;
        int _userLen_usb = 1;

        //组包内容 可参考附1
        //--USB
        _userData_usb[0] = (char) iAdr;
        //--串口
        _userData_serial[0] = (char) iAdr;

        //----------------------------------
        mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen); //封包组合包
        //拿到包的内容 _cmdBuf
        //封包需要的长度 _genLen
        //获得发送数据后的信息用户放入区域 _rBuf
        //接收后有效的内容长度 _rLen

        short st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);//经过封包后传送到ＵＭＦ内容透传

        return st;
    }

    // ********************************************************************************
    /*
     * 函数名称： fw_halt 函数功能： Command the cards that match the condition enter into
     * halt status.........
     * 参 数： icdev 通讯设备标识符 返 回 值： 0: success, other: fail
     */
    public short fw_halt(int lDevice) {

        char _cmd_serial = 0x45; // "E"
        char _cmd_usb = 0x45;  // "E"

        char[] _userData_serial = new char[128];//如果发送data使用
        char[] _userData_usb = new char[128];//如果发送data使用

        char[] _cmdBuf = new char[1024];//用户封包区

        char[] _rBuf = new char[1024];//接收用户存放区
        int[] _genLen = new int[2];//封包所用
        int[] _rLen = new int[2];

        if (mCurPortType == 1) {
            return umf_javacall.fw_halt(lDevice);
        }

        // Halt sends only the command with an empty payload.
        int _userLen_serial = 0;
        int _userLen_usb = 0;

        //----------------------------------
        mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen); //封包组合包
        //拿到包的内容 _cmdBuf
        //封包需要的长度 _genLen
        //获得发送数据后的信息用户放入区域 _rBuf
        //接收后有效的内容长度 _rLen

        short st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);//经过封包后传送到ＵＭＦ内容透传

        return st;
    }

    // ********************************************************************************
    /*
     * 函数名称： fw_reset 函数功能： reset the RF Field or the card or the reader..........
     * 参 数： iDelay in ms 返 回 值： UB_OK if success
     */
    public short fw_reset(int lDevice, int mSec) {
        char _cmd_serial = 0x4E; // "N"
        char _cmd_usb = 0x4E;  // "N"

        char[] _userData_serial = new char[128];//如果发送data使用
        char[] _userData_usb = new char[128];//如果发送data使用

        char[] _cmdBuf = new char[1024];//用户封包区

        char[] _rBuf = new char[1024];//接收用户存放区
        int[] _genLen = new int[2];//封包所用
        int[] _rLen = new int[2];

        if (mCurPortType == 1) {
            return umf_javacall.fw_reset(lDevice, mSec);
        }


        int _userLen_serial = 2;
        int _userLen_usb = 2;

        //组包内容 可参考附1
        //--USB
        for (short i = 0; i < 2; i++) {
            // The delay goes out highest byte first in 2 bytes, so 500 ms is sent as 0x01 0xF4.
            // Bits above 16 are dropped.
            _userData_usb[i] = (char) (mSec >> (8 * (1 - i)));
        }
        //--串口
        for (short i = 0; i < 2; i++) {
            _userData_serial[i] = (char) (mSec >> (8 * (1 - i)));
        }

        //----------------------------------
        mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen); //封包组合包
        //拿到包的内容 _cmdBuf
        //封包需要的长度 _genLen
        //获得发送数据后的信息用户放入区域 _rBuf
        //接收后有效的内容长度 _rLen

        short st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);//经过封包后传送到ＵＭＦ内容透传

        return st;

    }

    // ********************************************************************************
    /*
     * 函数名称： fw_read_ultralt 函数功能： read one page (4 bytes) of an Ultralight card...........
     * 参 数： icdev 通讯设备标识符 ipage page address 返 回 值： pData the page data
     * 0: success, other: fail
     */
    public short fw_read_ultralt(int lDevice, short ipage, char[] pData) {
        short st;
        char[] _rbuf = new char[128];

        // A full block is read into a 128-char buffer, and only its first 4 bytes, the page, are
        // returned.
        st = fw_read(lDevice, ipage, _rbuf);
        if (st != 0) {
            return st;
        }

        for (short i = 0; i < 4; i++) {
            pData[i] = _rbuf[i];
        }

        return (short) 0;

    }

    // ********************************************************************************
    /*
     * 函数名称： fw_write_ultralt 函数功能： write one page (4 bytes) of an Ultralight card...........
     * 参 数： icdev 通讯设备标识符 ipage page address wpData the page data 返 回 值：
     * 0: success, other: fail
     */
    public short fw_write_ultralt(int lDevice, short ipage, char[] wpData) {
        short st;
        // Bytes 4..15 stay zero because Java zero-fills new arrays, so fw_write sends the 4 page
        // bytes followed by 12 zeros.
        char[] _wbuf = new char[17];

        // wpData must hold at least 4 characters.
        for (short i = 0; i < 4; i++) {
            _wbuf[i] = wpData[i];
        }

        st = (short) fw_write(lDevice, ipage, _wbuf);
        return st;
    }

    
    /**
     * <p>Function: step2 of Anticollision</p>
     * <p>Description:step2 of Anticollision to get snr</p>
     * @param icdev
     * @param _Bcnt
     * @param _Snr
     * @return short st
     */
    public short fw_anticoll2(int icdev, byte _Bcnt, long[] _Snr){
     	char   _cmd_serial = 0;
        char   _cmd_usb = (char) 0xB2;
        char[] _userData_serial = new char[128];
        char[] _userData_usb = new char[128];
        char[] _cmdBuf = new char[1024];
        char[] _rBuf = new char[1024];
        int[] _genLen = new int[2];
        int[] _rLen = new int[2];
        short st;
        
        // Port type 0x01 hands each call to the native library; the framing below is only used for
        // other port types.
        if((char)0x01 == mCurPortType){
            
        	return umf_javacall.fw_anticoll2(icdev, _Bcnt, _Snr);
        }
          
        int _userLen_serial = 5;
        int _userLen_usb = 5;
        _userData_usb[0] = (char)_Bcnt;
        _userData_usb[1] = (char)0x50;
        _userData_usb[2] = (char)0;
        _userData_usb[3] = (char)0;
        _userData_usb[4] = (char)0;

        mProtocol.genSendBuf(_cmd_serial , _userData_serial, _userLen_serial , 
                           _cmd_usb, _userData_usb, _userLen_usb,
                           _cmdBuf, _genLen );

        st = (short)mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
         
        if(0 == st) { //获得串口数据包成功
             if(_rLen[0] == 0) {
              return -6;
             }
             _Snr[0] = 0;
             // The first four reply bytes form the serial little-endian, so rBuf[0] is the lowest
             // byte; bytes are masked to 0..255 before shifting.
             for(short i = 0; i < 4; i++){
                 // The int shift can give a negative value for a top byte of 0x80 or more, and
                 // that value then widens into the long with its sign.
                 _Snr[0] += ((_rBuf[3-i] & 0xff) << (3-i)*8);
             }
        }
        return st;
     }
    
    /**
     * <p>Function: select operation of Anticollision</p>
     * <p>Description:select operation of Anticollision</p>
     * @param icdev
     * @param _Snr
     * @return short st
     */
     public short fw_select2(int icdev, long _Snr){
    	 
        char   _cmd_serial = 0;
        char   _cmd_usb = (char) 0xB3;
        char[] _userData_serial = new char[128];
        char[] _userData_usb = new char[128];
        char[] _cmdBuf = new char[1024];
        char[] _rBuf = new char[1024];
        int[] _genLen = new int[2];
        int[] _rLen = new int[2];
        short st;
         
        if((char)0x01 == mCurPortType){
            
        	return umf_javacall.fw_select2(icdev,  _Snr);
        }
          
        int _userLen_serial = 4;
        int _userLen_usb = 4;
        for(short i = 0; i < 4; i++){
              // The serial is sent low byte first, the same order fw_anticoll2 reads it back in.
              _userData_usb[i] = _userData_serial[i] = (char) ((_Snr >> (i * 8)) & 0xff);
        }
        mProtocol.genSendBuf(_cmd_serial , _userData_serial , _userLen_serial , 
                _cmd_usb, _userData_usb, _userLen_usb,
                _cmdBuf , _genLen);
          
        st = (short)mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
         
        return st;
     }
       
    /**
     * <p>Function: reset CPU</p>
     * <p>Description:reset CPU by parameter</p>
     * @param icdev
     * @param rlen
     * @param rdata
     * @return short st
     */
    public short fw_reset_desfire(int icdev, byte[] rlen, byte[] rdata){
        char   _cmd_serial = 0;
        char   _cmd_usb = (char) 0xA5;
        char[] _userData_serial = new char[128];
        char[] _userData_usb = new char[128];
        char[] _cmdBuf = new char[1024];
        char[] _rBuf = new char[1024];
        int[] _genLen = new int[2];
        int[] _rLen = new int[2];
        short st;
         
        if((char)0x01 == mCurPortType){
            
        	return umf_javacall.fw_reset_desfire(icdev, rlen, rdata);
        }
          
        int _userLen_serial = 1;
        int _userLen_usb = 1;
        _userData_usb[0] = 0x60;
        _userData_serial[0] = 0x50;
      
        mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, 
                _cmd_usb, _userData_usb, _userLen_usb,
                _cmdBuf, _genLen);
      
        st = (short)mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
      
        if(0 == st) {
              rlen[0] = (byte) _rLen[0];      
              if (rlen[0] > rdata.length) {
                  return -6;
              }
              for(short i = 0; i< rlen[0]; i++){
                  rdata[i] = (byte)_rBuf[i];
              }
              // A card reset starts block numbering again at PCB 0x02, which fw_apdu_desfire then
              // uses and toggles.
              GL_PCB = 0x02;
        }
         
         return st;
     }
       
   /**
    * <p>function: 发送应用数据并接收应答</p>
    * <p>Description: 发送应用数据并接收应答 </p>
    * @param icdev
    * @param slen
    * @param sdata
    * @param rlen
    * @param rdata
    * @return
    */
   public short fw_apdu_desfire(int icdev, byte slen, byte[] sdata, byte []rlen, byte[] rdata) {
       char   _cmd_serial = 0;
       char   _cmd_usb = (char) 0xA6;
       char[] _userData_serial = new char[128];
       // These buffers are sized from slen, so slen must not be negative; a null sdata is only
       // valid with slen 0.
       char[] _userData_usb = new char[slen+4+2];
       char[] _cmdBuf = new char[slen+4+4+2];
       char[] _rBuf = new char[1024];
       int[] _genLen = new int[2];
       int[] _rLen = new int[2];
       short st;
       char   tt=0x07;
       char   FG=60;
       char	  maxCmdLen=(char)(FG-2);
       int		rOffset=3;
       short   j;
       short flag;
       char   times;
       byte []	fdele_2={0x01};
       byte[]  tmpBuf=new byte[128];
          
       if((char)0x01 == mCurPortType){
        
    	   return umf_javacall.fw_apdu_desfire(icdev, slen, sdata, rlen, rdata);
       }
       // 指令可在一帧内发送
       if(slen <= maxCmdLen){
    	 
           int _userLen_serial = slen + 3;
           int _userLen_usb = slen + 4;
           _userData_usb[0] = tt;
           // The length byte counts the data plus two header bytes; the frame carries the fixed
           // 0x07, that length, 0x00 and the current PCB before the data.
           _userData_usb[1] = (char) (slen+2);
           _userData_usb[2] = 0x00;
           _userData_usb[3] = this.GL_PCB;
           for( short i = 0; i < slen; i++ ) {
               _userData_usb[4+i] = (char) sdata[i];
         
           }
           
           mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, 
                           _userData_usb, _userLen_usb, _cmdBuf,  _genLen);
           st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
         
           if (st == 0) { //获得串口数据包成功
              // The first three reply bytes are framing, so a reply shorter than that is rejected
              // and rlen holds only what follows them.
              if (_rLen[0] < rOffset)
               return -6;
              rlen[0] = (byte) (_rLen[0] - rOffset);
              if (rlen[0] > rdata.length) {
                  return -6;
              }
              for (short i = 0; i < rlen[0]; i++) {
                  rdata[i] = (byte) _rBuf[i+rOffset];
              }
           }
          
          
           if (st != 0)
               return st;
           // The low bit of GL_PCB is the block number; it must toggle after every exchange or the
           // card treats the next frame as a repeat.
           if ((GL_PCB & 0x01) != 0) {
               GL_PCB &= ~0x01;
           }
           else {
               GL_PCB |= 0x01;
           }
          
           // A reply byte of 0xF2 before data 0x01 means the card asks for a wait extension;
           // GL_PCB becomes 0xF2 and bRedo makes the loop below answer it.
           if (0xF2 == _rBuf[rOffset-1] && 0x01 == _rBuf[rOffset]) {
               bRedo=1;
               GL_PCB = (char) 0xF2;
           }
           else {
               // Outside a wait request the top three PCB bits are cleared, and after one the
               // block is reset to 0x02, the same value set after a card reset.
               GL_PCB &= ~0xE0;
               if (1 == bRedo) {
                  GL_PCB=0x02;
              }
             bRedo = 0;
           }
       }
       // 指令超过一帧长度, 分帧链式发送
       else{
         	// Chain count is the ceiling of slen over 58, so a 130-byte command goes as 3 frames
         	// of 58, 58 and 14 bytes.
         	times = (char) (slen/maxCmdLen);
         	if (slen%maxCmdLen != 0)
         		times ++ ;
         	for (j=0; j<times; j++) {
              // Every frame but the last sets bit 0x10 of GL_PCB to mark that more data follows;
              // the last frame clears it so the card sees the end of the chain.
              if (j!=(times-1)){
               	  GL_PCB|=0x10;
               	  for(short i=0;i<maxCmdLen;i++)
               		  tmpBuf[i]=sdata[maxCmdLen*j+i];
               	  // Each chunk is sent through the single-frame branch, which flips the block
               	  // number in GL_PCB; rlen and rdata end up holding only the reply to the last
               	  // chunk.
               	  flag = fw_apdu_desfire(icdev, (byte)maxCmdLen, tmpBuf, rlen, rdata);
                }
               else {
               	GL_PCB&=~0x10;
               	for(short i=0;i<(slen-(times-1)*maxCmdLen);i++)
               		tmpBuf[i]=sdata[maxCmdLen*j+i];
               	flag=fw_apdu_desfire(icdev, (byte)(slen-(times-1)*maxCmdLen), tmpBuf, rlen, rdata);
               }
               if (flag !=0)return flag;
         	}
       	}
         	      
       // 卡要求重发时继续发送
        do {
                // While bRedo is set, a 0xF2 PCB is answered with the single byte 0x01 and any
                // other PCB with an empty frame, until the card stops asking.
                if(1==bRedo){
                	if((char)0xF2==GL_PCB)
                		flag=fw_apdu_desfire( icdev,(byte)0x01, fdele_2, rlen, rdata);
                	else
                		flag=fw_apdu_desfire( icdev,(byte)0x00, null, rlen, rdata);
                }else
               	 	return 0;
               if(flag != 0)
               		return flag;
        }
        while(1==bRedo);
                 	
   return 0;
   }
    
   /**
    * <p>function: DES认证</p>
    * <p>Description: DES认证 </p>
    * @param icdev
    * @param keyNo
    * @param key
    * @param sessionKey
    * @return
    */
   public short fw_authen_desfire(int icdev, byte keyNo, byte[] key, byte[] sessionKey) {
       char[] _cmdBuf = new char[64];
       char[] _rBuf = new char[64];
       short st;
       short i, j, k;
       short count =0;
       byte[] keySetLen =new byte[2];
       byte[] setBuf = new byte[20];
       char[] pKey = new char[17];
       byte[] cmdGetRndb = new byte[3];  //get rndb cmd 
       byte[] cmdSendRndAB = new byte[20];
       byte[] rndA = new byte[17];
       char[] rndB = new char[17];
       byte[] rndBre = new byte[17]; 
       char[] rndAre = new char[64];
       byte[] revlen = new byte[2];
       byte[] revdata = new byte[100];
       boolean isSingleDes = true; //for sessionkey decided.
       char[] icv = new char[9];
       byte[] catRndAB = new byte[20];
       char[] rndAhex = new char[20];
       char tmpbuf;
      
       if((char)0x01 == mCurPortType){
    	   
    	   return umf_javacall.fw_authen_desfire(icdev, keyNo, key, sessionKey);
       }
       
       // Key settings are read before authenticating and kept in gKeySetting for other calls to
       // use.
       st = fw_getKeySetting_desfire(icdev, keySetLen, setBuf);
       if(st!=0)return st;
       
       this.gKeySetting[0] = setBuf[0];
       this.gKeySetting[1] = setBuf[1];
      
       // key must hold at least 16 bytes; they form the two-key 3DES key that also decides the
       // session key layout below.
       for(j=0;j<16;j++)
       {
       	pKey[j]=(char)key[j];
       } 
      
       cmdGetRndb[0] = (byte)0x0A;
       cmdGetRndb[1] = keyNo;
       st=fw_apdu_desfire(icdev, (byte)2, cmdGetRndb, revlen, revdata);
       if(st !=0)return st;
      
       // Reply byte 0 is the status, so the 8 encrypted RndB bytes begin at index 1.
       for(i=0;i<8;i++){
           _cmdBuf[i]=(char)revdata[i+1];
       }
      
       pl_javacall._hex_a(_rBuf, _cmdBuf, 16);
       pl_javacall.tripledecry_CBC(pKey, icv, _rBuf, 16, rndB);
       SecureRandom random = new SecureRandom();
       for(i=0;i<8;i++){
              rndA[i] = (byte)random.nextInt(255);
       }
       // RndB is rotated left by one byte: B0..B7 becomes B1..B7,B0.
       tmpbuf = rndB[0];
       for( i=0;i<7;i++) {
           rndBre[i]=(byte)rndB[i+1];
       }
       rndBre[i]=(byte)tmpbuf;
      
       for(i=0;i<8;i++) {
           catRndAB[i] = rndA[i];
           catRndAB[i+8] = rndBre[i];
       }
      
       //将字节型转换为字符后调tripledecry_CBC_sendMode加密
     for(i=0;i<16;i++){
          _cmdBuf[i] = (char)catRndAB[i];
     }
      
      pl_javacall._hex_a(_rBuf, _cmdBuf,32);
      
      // RndA followed by rotated RndB, 16 bytes in all, is encrypted and sent after the 0xAF
      // continue code.
      pl_javacall.tripledecry_CBC_sendMode(pKey, icv,_rBuf, 32, _cmdBuf);
      
      //将cmdSendRndAB重新赋值
      for(i=0;(short)i<16;i++) {
            cmdSendRndAB[i+1]=(byte)_cmdBuf[i];
      }
      
      cmdSendRndAB[0]=(byte)0xAF;
      
      st = fw_apdu_desfire(icdev, (byte)17, cmdSendRndAB, revlen, revdata);
      
      if(st !=0)return st;
      
      // A reply of only one byte is a bare status with no RndA', which means the card rejected the
      // response.
      if (revlen[0] == (byte)0x01){ //认证失败
          return -6;
      }
      
      //处理revdata中的RndA'数据并存入_cmdBuf
      for(k=0;k<8;k++){
          _cmdBuf[k]=(char)revdata[k+1];
      }

      pl_javacall._hex_a(_rBuf, _cmdBuf,16);
      for(k=0;k<16;k++){
          rndAhex[k] = _rBuf[k];
      }
      
      pl_javacall.tripledecry_CBC(pKey,icv,rndAhex,16,rndAre);
           
      // The card returns RndA rotated left by one byte, so rotating it right again must give the
      // original RndA.
      tmpbuf = rndAre[7];
      for(k=7;k>0;k--){
           rndAre[k] = rndAre[k-1];
      }
      rndAre[0] = tmpbuf;
      for(k=0;k<8;k++){
          if(rndA[k]!=(byte)rndAre[k]) return -6;
      }
       
      // here is to update sessionkey .
   for (k = 0; k < 8; k++) {
         if (pKey[k] != pKey[k + 8]) {
             isSingleDes = false;
             break;
         }
      }
     
     if (isSingleDes) {
          for (j = 0; j < 2; j++) {
              for (k = 0; k < 4; k++) {
                  sessionKey[k] = rndA[k];
              }
            
              for (k = 0; k < 4; k++) {
                  sessionKey[k+4] = (byte)rndB[k];
              }
        }
    } else {
          for (j = 0; j < 2; j++) {
              for (k = 0; k < 4; k++) {
                   sessionKey[count++] = rndA[j*4+k];
              }
              
              for (k = 0; k < 4; k++) {
                   sessionKey[count++] = (byte)rndB[k+j*4];
              }
          }
    }
   
   // KeyType records which authentication ran last: 0x0A for DES and 0xAA for AES.
   KeyType = 0x0A;
   
   return st;
   }

   
   /**
    * <p>function: Aes认证</p>
    * <p>Description: Aes认证</p>
    * @param icdev
    * @param keyNo
    * @param key
    * @param sessionKey
    * @return short st
    */
   public short fw_authen_desfire_aes(int icdev, byte keyNo, byte[] key, byte[] sessionKey) {
       short i,j,idx,count=0;
       char[] tmpChars=new char[128];
       short st;
       byte[] cmdGetRndb=new byte[3];
       char[] cmdSendRndAB=new char[40];
       byte[] rndA=new byte[17];
       char[] rndB=new char[17];
       char[] rndAre=new char[17];
       byte[] revlen=new byte[2];
       byte[] revdata=new byte[100];
       char[] pkey=new char[17];
       char tmpbuf;
       char[] icv=new char[20];
       byte[] keySetLen =new byte[2];
       byte[] setBuf = new byte[128];

          
       if((char)0x01 == mCurPortType){
            
    	   return umf_javacall.fw_authen_desfire_aes(icdev, keyNo, key, sessionKey);
       }
       
       st = fw_getKeySetting_desfire(icdev, keySetLen, setBuf);
       
       if(st!=0)return st;
      
       this.gKeySetting[0] = setBuf[0];
       this.gKeySetting[1] = setBuf[1];
      
       for(j=0;j<16;j++){
           pkey[j] = (char)key[j];
       }
      
       cmdGetRndb[0] = (byte)0xAA;
       cmdGetRndb[1] = keyNo;
       
       st = fw_apdu_desfire(icdev, (byte)2, cmdGetRndb, revlen, revdata);
      
       if(st !=0) return st;
      
       for(i=0;i<16;i++){
              rndB[i]=(char)revdata[i+1];
       }
        
       // RndB is decrypted in place; its encrypted form then becomes the IV for the next
       // encryption, carrying the CBC chain across messages.
       pl_javacall.InvCipher_CBC(icv,pkey,rndB,16);

       for(i=0;i<16;i++){
           icv[i] = (char)revdata[i+1];
       }

       SecureRandom random = new SecureRandom();
       for(i=0;i<16;i++){
           rndA[i] = (byte)random.nextInt(255);
       }
       
       for(i=0;i<16;i++){
           cmdSendRndAB[i+1] = (char)rndA[i];
       }
       
       // Rotated RndB goes after RndA, so bytes 1..16 hold RndA and bytes 17..32 hold B1..B15,B0.
       for(i=0;i<15;i++) {
           cmdSendRndAB[i+17] = rndB[i+1];
       }
       
       cmdSendRndAB[32] = rndB[0];
      
       for(i = 0; i < 32; i++){
    	   tmpChars[i] = cmdSendRndAB[i+1];
       }

       pl_javacall.Cipher_CBC(icv,pkey,tmpChars,32);
       for(i = 0; i < 32; i++){
    	   cmdSendRndAB[i+1] = tmpChars[i];
       }
      
       cmdSendRndAB[0]=(char)0xAF;
      
       for(i=0;i<33;i++){
    	   setBuf[i] = (byte)cmdSendRndAB[i];
       }
      
      st=fw_apdu_desfire(icdev,(byte)33,setBuf,revlen,revdata);
      if(st !=0)return st;
      if(revlen[0] == (byte)0x01){
          return -6;
      }
      for(idx=0;idx<16;idx++){
          rndAre[idx] = (char)revdata[idx+1];
      }
      
      // The IV for decrypting the card reply is taken from cmdSendRndAB bytes 17..32.
      for(idx=0;idx<16;idx++){
           icv[idx]=cmdSendRndAB[idx+17];
      }
      
      pl_javacall.InvCipher_CBC(icv,pkey,rndAre,16);

      // This undoes the card's one-byte left rotation of the 16-byte RndA before comparing it.
      tmpbuf = rndAre[15];
      for(idx=15;idx>0;idx--) {
             rndAre[idx] = rndAre[idx-1];
      }
      rndAre[0] = tmpbuf;
     
      for(idx=0;idx<16;idx++){
          if((rndA[idx] & 0xff)!=(rndAre[idx] & 0xff)) return -6;
      }
     
    // The AES session key is RndA[0..3], RndB[0..3], RndA[12..15], RndB[12..15].
    for(j=0;j<2;j++) {   //session key 固定写法
          for(i=0;i<4;i++)
         sessionKey[count++] = rndA[i+j*12];
          for(i=0;i<4;i++)
          sessionKey[count++] = (byte)rndB[i+j*12];
     }
    
    KeyType = (char)0xAA;
    
    return 0; 
   }
    
  public short fw_getver_desfire(int icdev, byte[] rlen, byte[] version){
	   
      byte[] cmd = {(byte)0x60};
      byte[] framest={(byte)0xAF};
      byte[] revdata=new byte[300];
      byte[] revlen=new byte[2];
      char cmpst;
      int count=0;
     
      if((char)0x01 == mCurPortType){
    	  
    	  return umf_javacall.fw_getver_desfire(icdev, rlen, version);
      }
      
      short flag = fw_apdu_desfire(icdev, (byte)1, cmd, revlen, revdata);
      
      // Status 0xAF means more data follows, so each frame's data minus its status byte is
      // appended until another status arrives.
      cmpst=(char)revdata[0];
      rlen[0] = (byte)(revlen[0]-1);
      while((framest[0]==(byte)cmpst)&&(0==flag)){
          // Before each copy the total is checked against version's length, so a long reply
          // returns -6 rather than writing past the buffer.
          if(count+(int)(revlen[0]-1) > version.length) return -6;
          for(int j=0;j<(int)(revlen[0]-1);j++){
                version[count++] = revdata[j+1];
          }
          flag = fw_apdu_desfire(icdev, (byte)1, framest, revlen, revdata);
          cmpst = (char)revdata[0];
          rlen[0] += (revlen[0]-1);
      }
      if(flag != 0) return flag;
      if(count+(int)(revlen[0]-1) > version.length) return -6;
      for(int i=0;i<(int)(revlen[0]-1);i++){
          version[count++] = revdata[i+1];
      }
      return 0;
  }
     
  /**
   * <p>Function: 获得卡中所有AID</p>
   * @param icdev
   * @param rlen
   * @param AIDS
   * @return
   */
  public short fw_getAIDs_desfire(int icdev, byte[] rlen, byte[] AIDS){
      byte[] cmd = {0x6A};
      byte[] revlen = new byte[2];
      byte[] revdata = new byte[560];
          
      if((char)0x01 == mCurPortType){
            
    	  return umf_javacall.fw_getAIDs_desfire(icdev, rlen, AIDS);
      }
      short flag = fw_apdu_desfire(icdev, (byte)1 ,cmd, revlen, revdata);
      if(flag != 0)return flag;  
      // A nonzero status byte from the card is returned as is, so a caller may get a positive card
      // status instead of a library error.
      if(revdata[0]!=0) return (revdata[0]);
         
      int i = 1, j = 0;
      // revlen is a signed byte; dropping the status byte leaves the count of AID bytes, three per
      // application.
      revlen[0]--;
      if(revlen[0] < 0 || revlen[0] > AIDS.length) return -6;
      rlen[0] = revlen[0] ;
      while(revlen[0] != 0){
           AIDS[j++] = (byte)revdata[i++];
           revlen[0]--;
      }
      return 0;
  }
     
  /**
   * <p>Function: 选择应用卷</p>
   * @param icdev
   * @param AID
   * @return
   */
  public short fw_selectApp_desfire(int icdev, byte[] AID){
      byte[] cmdbuf = new byte[10];
      byte[] revlen = new byte[2];
      byte[] revbuf = new byte[10];
      
      if((char)0x01 == mCurPortType){
            
    	  return umf_javacall.fw_selectApp_desfire(icdev, AID);
      }
      
      cmdbuf[0] = 0x5A;
      // The AID is three bytes long; AID must hold at least three.
      for(int i=1;i<4;i++) cmdbuf[i] = AID[i-1];
      
      short flag = fw_apdu_desfire(icdev, (byte)4 ,cmdbuf, revlen, revbuf);
      
      if(flag != 0 ) return flag;
      if(revbuf[0]!=0) return(revbuf[0]);
      // An AID of 00 00 00 selects the card level, so later key operations act on the PICC key;
      // after any select KeyType goes back to 0x0A.
      if((cmdbuf[1] == 0) && (cmdbuf[2] == 0) && (cmdbuf[3] == 0)){
          bPICCKEY = true;
      } 
      else{
          bPICCKEY = false;
      }
      KeyType = 0x0A;
      return 0;
  }
     
  /**
   * <p>Function: 获得卷安全设定</p>
   * @param icdev
   * @param rlen
   * @param setbuf
   * @return
   */
  public short fw_getKeySetting_desfire(int icdev, byte[] rlen, byte[] setbuf){
      byte[] cmd = {0x45};
      byte[] revlen = new byte[2];
      byte[] revbuf = new byte[10];
         
      if((char)0x01 == mCurPortType){
           
    	  return umf_javacall.fw_getKeySetting_desfire(icdev, rlen, setbuf);
      }
      short flag = fw_apdu_desfire(icdev, (byte)1 ,cmd, revlen, revbuf);
      if(flag != 0)return flag;
      if(revbuf[0]!=0) return (revbuf[0]);
      // At most setbuf.length bytes follow the status byte; byte 0 of the result is the key
      // settings and byte 1 the key count field, both read by the authentication methods.
      if(revlen[0]-1 > setbuf.length) return -6;
      rlen[0] = (byte) (revlen[0]-1);  
      for(int i=0;i<revlen[0]-1;i++){
          setbuf[i] = revbuf[i+1];
      }
      return 0;
  } 
      
  /**
   * <p>Function：获得KEY版本号</p>
   * @param icdev
   * @param keyNo
   * @param keyVer
   * @return
   */
  public short fw_getKeyver_desfire(int icdev, byte keyNo, byte[] keyVer){
	  
      byte[] cmdbuf = new byte[4];
      byte[] revlen = new byte[2];
      byte[] revbuf = new byte[4];
         
      if((char)0x01 == mCurPortType){
            
    	  return umf_javacall.fw_getKeyver_desfire(icdev, keyNo, keyVer);
      }
     
      cmdbuf[0] = 0x64;
      cmdbuf[1] = keyNo;
      short flag = fw_apdu_desfire(icdev, (byte)2, cmdbuf, revlen, revbuf);
      if(flag != 0)return flag;
      if(revbuf[0]!=0) return (revbuf[0]);
      // Only the first data byte after the status is returned as the key version.
      keyVer[0] = revbuf[1];
         return 0;
  }      

	public short fw_createApp_desfire(int lDevice, byte[] AID,
			byte KeySetting, byte NumOfKey) {
		byte[] cmdbuf = new byte[20];
		byte[] revlen = new byte[2];
		byte[] revdata = new byte[30];
		short rc;
		int i;

		if (mCurPortType == '\u0001') {
			return umf_javacall.fw_createApp_desfire(lDevice, AID, KeySetting, NumOfKey);
		} else {
			cmdbuf[0] = (byte) 0xCA;

			for (i = 1; i < 4; i++)
				cmdbuf[i] = AID[i - 1];

			cmdbuf[4] = KeySetting;
			cmdbuf[5] = NumOfKey;
		}

		rc = (short) fw_apdu_desfire(lDevice, (byte) 6, cmdbuf, revlen, revdata);
		if (rc != 0)
			return rc;

		if (revdata[0] != 0x00)
			return revdata[0];

		return 0;
	}
	public short fw_delAID_desfire(int lDevice, byte[] AID) {
		byte[] cmdbuf = new byte[20];
		byte[] revlen = new byte[2];
		byte[] revdata = new byte[30];
		short rc;
		int i;

		if (mCurPortType == '\u0001') {
			return umf_javacall.fw_delAID_desfire(lDevice, AID);
		} else {
			cmdbuf[0] = (byte) 0xDA;

			for (i = 1; i < 4; i++)
				cmdbuf[i] = AID[i - 1];
		}

		rc = (short) fw_apdu_desfire(lDevice, (byte) 4, cmdbuf, revlen, revdata);
		if (rc != 0)
			return rc;

		if (revdata[0] != 0x00)
			return revdata[0];

		return 0;
	}
	public short fw_changeKeySetting_desfire(int lDevice, byte newSet,
			byte[] sessionKey) {
		byte[] cmdbuf = new byte[20];
		byte[] revlen = new byte[2];
		byte[] revdata = new byte[30];
		short rc;
		int i;

		char[] tmpbuf = new char[9];
		char[] icv = new char[9];
		char[] srvHex = new char[20];
		char[] chFirst = new char[2];
		char[] chSec = new char[2];
		char[] chSessionKey = new char[128];

		if (mCurPortType == '\u0001') {
			return umf_javacall.fw_changeKeySetting_desfire(lDevice, newSet, sessionKey);
		} else {

			cmdbuf[0] = 0x54;
			cmdbuf[1] = newSet;

			tmpbuf[0] = (char) cmdbuf[1];
			pl_javacall.ComputeCrc(1, tmpbuf, 1, chFirst, chSec);

			cmdbuf[2] = (byte) chFirst[0];
			cmdbuf[3] = (byte) chSec[0];

			for (i = 0; i < 5; i++)
				cmdbuf[i + 4] = 0x00;

			for (i = 0; i < 8; i++)
				tmpbuf[i] = (char) cmdbuf[i + 1];
			pl_javacall._hex_a(srvHex, tmpbuf, 16);

			for (i = 0; i < 16; i++)
				chSessionKey[i] = (char) sessionKey[i];

			pl_javacall.tripledecry_CBC_sendMode(chSessionKey, icv, srvHex, 16, tmpbuf);// des

			for (i = 0; i < 8; i++) {
				cmdbuf[i + 1] = (byte) tmpbuf[i];
			}
		}

		rc = (short) fw_apdu_desfire(lDevice, (byte) 9, cmdbuf, revlen, revdata);
		if (rc != 0)
			return rc;

		if (revdata[0] != 0x00)
			return revdata[0];

		return 0;

	}

	public short fw_changeKey_desfire(int lDevice, byte[] sessionKey,
			byte[] curKey, byte keyNo, byte[] newkey) {
		byte[] cmdbuf = new byte[30];
		byte[] revlen = new byte[2];
		byte[] revdata = new byte[30];
		short rc;
		int i, j;
		int type;

		char[] beforeDes = new char[40];
		char[] session = new char[17];
		char[] pnewkey = new char[128];
		char[] ppnewkey = new char[128];
		char[] xor = new char[20];
		char[] icv = new char[20];
		char[] beforeDeshex = new char[50];
		char[] chFirst = new char[2];
		char[] chSec = new char[2];
		char[] chTmp = new char[128];
		char[] chTmp2 = new char[128];

		type = 0;

		if (mCurPortType == '\u0001') {
			return umf_javacall.fw_changeKey_desfire(lDevice,
					sessionKey, curKey, keyNo, newkey);
		} else {
			cmdbuf[0] = (byte) 0xC4;
			cmdbuf[1] = keyNo;

			for (i = 0; i < 16; i++) {
				beforeDes[i] = pnewkey[i] = (char) newkey[i];
				session[i] = (char) sessionKey[i];
			}
			if ((0x0E == (gKeySetting[0] >> 4))
					|| (keyNo == (gKeySetting[0] >> 4))) {
				type = 1;
			}

			// Key that changes itself: new key followed by its CRC
			if (1 == type) {
				for (j = 0; j < 16; j++) {
					cmdbuf[j + 2] = (byte) beforeDes[j];
				}
				if (bPICCKEY && KeyType == 0xAA) {
					for (j = 0; j < 18; j++) {
						chTmp[j] = (char) cmdbuf[j];
					}
					pl_javacall.ComputeCrc32(chTmp, 18, chTmp2);
					for (j = 0; j < 4; j++) {
						beforeDes[j + 16] = chTmp2[j];
					}
				} else {
					// CRC16
					for (j = 0; j < 16; j++) {
						chTmp[j] = (char) newkey[j];
					}
					pl_javacall.ComputeCrc(1, chTmp, 16, chFirst, chSec);
					beforeDes[16] = (char) chFirst[0];
					beforeDes[17] = (char) chSec[0];
				}
			} else {// other keys: new key XOR current key
				for (i = 0; i < 16; i++) {
					beforeDes[i] = xor[i] = (char) (curKey[i] ^ pnewkey[i]);
				}
				pl_javacall.ComputeCrc(1, xor, 16, chFirst, chSec);

				for (i = 0; i < 16; i++) {
					chTmp[i] = (char) newkey[i];
				}
				pl_javacall.ComputeCrc(1, chTmp, 16, chFirst, chSec);
			}

			if (1 == type) {
				for (i = 0; i < 12; i++) {
					if (bPICCKEY && KeyType == 0xAA) {
						beforeDes[i + 20] = 0x00;
					} else {
						beforeDes[i + 18] = 0x00;
					}
				}
			} else {
				for (i = 0; i < 4; i++) {
					beforeDes[i + 20] = 0x00;
				}
			}

			if (bPICCKEY && KeyType == 0xAA) {
				pl_javacall.Cipher_CBC(icv, session, beforeDes, 32);
				for (i = 0; i < 32; i++) {
					cmdbuf[i + 2] = (byte) beforeDes[i];
				}
				i = 34;
			} else {
				pl_javacall._hex_a(beforeDeshex, beforeDes, 48);
				pl_javacall.tripledecry_CBC_sendMode(session, icv,
						beforeDeshex, 48, chTmp);
				for (i = 0; i < 24; i++) {
					cmdbuf[i + 2] = (byte) chTmp[i];
				}
				i = 26;
			}
		}

		rc = (short) fw_apdu_desfire(lDevice, (byte) i, cmdbuf, revlen, revdata);
		if (rc != 0)
			return rc;

		if (revdata[0] != 0x00)
			return revdata[0];

		return 0;

	}

	public short fw_changeKey_desfire_aes(int lDevice, byte[] sessionKey,
			byte[] curKey, byte keyNo, byte[] newkey, byte keyVersion) {
		byte[] cmdbuf = new byte[50];
		byte[] revlen = new byte[2];
		byte[] revdata = new byte[30];
		short rc;
		int i, j;
		int type;

		char[] beforeAes = new char[50];
		char[] session = new char[17];
		char[] pnewkey = new char[128];
		char[] ppnewkey = new char[128];
		char[] xor = new char[20];
		char[] icv = new char[20];
		char[] chFirst = new char[2];
		char[] chSec = new char[2];
		char[] chdata = new char[128];
		char[] base = new char[128];
		char[] beforeAeshex = new char[60];

		type = 0;

		if (mCurPortType == '\u0001') {
			return umf_javacall.fw_changeKey_desfire_aes(lDevice,
					sessionKey, curKey, keyNo, newkey, keyVersion);
		} else {
			cmdbuf[0] = (byte) 0xC4;
			if (bPICCKEY) {
				cmdbuf[1] = (byte) 0x80;
			} else {
				cmdbuf[1] = keyNo;
			}

			for (i = 0; i < 16; i++) {
				beforeAes[i] = pnewkey[i] = (char) newkey[i];
				session[i] = (char) sessionKey[i];
			}

			beforeAes[16] = (char) keyVersion;

			if ((0x0E == (gKeySetting[0] >> 4))
					|| (keyNo == (gKeySetting[0] >> 4))) {
				type = 1;
			}

			if (1 == type) {
				for (j = 0; j < 17; j++) {
					cmdbuf[j + 2] = (byte) beforeAes[j];
				}
				if (bPICCKEY && KeyType == 0x0A) {
					pl_javacall.ComputeCrc(1, beforeAes, 17, chFirst, chSec);
					beforeAes[17] = (char) chFirst[0];
					beforeAes[18] = (char) chSec[0];
				} else {
					for (j = 0; j < 19; j++) {
						chdata[j] = (char) cmdbuf[j];
					}
					pl_javacall.ComputeCrc32(chdata, 19, base);
					for (j = 0; j < 4; j++) {
						beforeAes[j + 17] = base[j];
					}
				}
			} else {
				for (i = 0; i < 16; i++) {
					beforeAes[i] = xor[i] = (char) (curKey[i] ^ pnewkey[i]);
				}

				for (i = 0; i < 17; i++) {
					cmdbuf[i + 2] = (byte) beforeAes[i];
				}
				for (i = 0; i < 19; i++) {
					chdata[i] = (char) cmdbuf[i];
				}
				pl_javacall.ComputeCrc32(chdata, 19, base);

				for (i = 0; i < 4; i++) {
					beforeAes[i + 17] = base[i];
				}

				pl_javacall.ComputeCrc32(pnewkey, 16, base);
				for (i = 0; i < 4; i++) {
					beforeAes[i + 21] = base[i];
				}
			}

			if (1 == type) {
				for (i = 0; i < 11; i++) {
					if (bPICCKEY && KeyType == 0x0A) {
						beforeAes[i + 19] = 0x00;
					} else {
						beforeAes[i + 21] = 0x00;
					}
				}
			} else {
				for (i = 0; i < 7; i++) {
					beforeAes[i + 25] = 0x00;
				}
			}

			if (bPICCKEY && KeyType == 0x0A) {
				pl_javacall._hex_a(beforeAeshex, beforeAes, 48);
				pl_javacall.tripledecry_CBC_sendMode(session, icv, beforeAeshex, 48,
						chdata);

				for (i = 0; i < 24; i++) {
					cmdbuf[i + 2] = (byte) chdata[i];
				}
				i = 26;
			} else {
				pl_javacall.Cipher_CBC(icv, session, beforeAes, 32);
				for (i = 0; i < 32; i++) {
					cmdbuf[i + 2] = (byte) beforeAes[i];
				}
				i = 34;
			}

		}

		rc = (short) fw_apdu_desfire(lDevice, (byte) i, cmdbuf, revlen, revdata);
		if (rc != 0)
			return rc;

		if (revdata[0] != 0x00)
			return revdata[0];

		KeyType = 0x0A;
		return 0;
	}

	public short fw_getFileIDs_desfire(int lDevice, byte[] rlen,
			byte[] fileIDs) {
		byte[] cmd = { (byte) 0x6F };
		byte[] revlen = new byte[2];
		byte[] revdata = new byte[256];
		short rc;
		int i;

		if (mCurPortType == '\u0001') {
			return umf_javacall.fw_getFileIDs_desfire(lDevice, rlen, fileIDs);
		}

		rc = (short) fw_apdu_desfire(lDevice, (byte) 0x01, cmd, revlen, revdata);
		if (rc != 0)
			return rc;

		if (revdata[0] != 0x00)
			return revdata[0];

		if (KeyType == 0xAA) {
			if (revlen[0] < 9)
				return -6;

			rlen[0] = (byte) (revlen[0] - 1 - 8);
		} else {
			if (revlen[0] < 1)
				return -6;

			rlen[0] = (byte) (revlen[0] - 1);
		}

		if (rlen[0] == 0)
			return 0;

		if (rlen[0] > fileIDs.length)
			return -6;

		for (i = 0; i < rlen[0]; i++)
			fileIDs[i] = revdata[i + 1];

		return 0;
	}
	public short fw_getFileProper(int lDevice, byte fileNo,
			byte[] rlen, byte[] fileProper) {
		byte[] cmdbuf = new byte[3];
		byte[] revlen = new byte[2];
		byte[] revdata = new byte[256];
		short rc;
		int i;

		if (mCurPortType == '\u0001') {
			return umf_javacall.fw_getFileProper(lDevice, fileNo, rlen,
					fileProper);
		} else {
			cmdbuf[0] = (byte) 0xF5;
			cmdbuf[1] = fileNo;

		}
		rc = (short) fw_apdu_desfire(lDevice, (byte) 2, cmdbuf, revlen, revdata);
		if (rc != 0)
			return rc;

		if (revdata[0] != 0x00)
			return revdata[0];

		if (KeyType == 0xAA) {
			if (revlen[0] < 9)
				return -6;

			rlen[0] = (byte) (revlen[0] - 1 - 8);
		} else {
			if (revlen[0] < 1)
				return -6;

			rlen[0] = (byte) (revlen[0] - 1);
		}

		if (rlen[0] == 0)
			return 0;

		if (rlen[0] > fileProper.length)
			return -6;

		for (i = 0; i < rlen[0]; i++)
			fileProper[i] = revdata[i + 1];

		return 0;
	}

	public short fw_changeFileSetting(int lDevice, byte fileNo, byte comSet,
			byte[] accessRight, byte[] sessionKey) {
		byte[] cmdbuf = new byte[20];
		byte[] revlen = new byte[2];
		byte[] revdata = new byte[20];
		byte[] plen = new byte[2];
		byte[] proper = new byte[60];

		byte changeAccessRight;
		short rc;
		int i;

		char[] tmpbuf = new char[9];
		char[] icv = new char[9];
		char[] srvHex = new char[17];

		char[] chFirst = new char[2];
		char[] chSec = new char[2];
		char[] chTmp = new char[128];

		if (mCurPortType == '\u0001') {
			return umf_javacall.fw_changeFileSetting(lDevice, fileNo,
					comSet, accessRight, sessionKey);
		} else {
			cmdbuf[0] = 0x5F;
			cmdbuf[1] = fileNo;
			cmdbuf[2] = comSet;

			for (i = 0; i < 2; i++)
				cmdbuf[i + 3] = accessRight[i];
		}

		rc = fw_getFileProper(lDevice, fileNo, plen, proper);
		if (rc != 0) {
			return rc;
		}

		changeAccessRight = (byte) (proper[2] & 0x0F);
		
		// free access: settings are sent in plain
		if (0x0E == changeAccessRight) {
			rc = (short) fw_apdu_desfire(lDevice, (byte) 0x05, cmdbuf, revlen, revdata);
			if (rc != 0)
				return rc;

			if (revdata[0] != 0x00)
				return revdata[0];

			return 0;
		}

		// CRC16 
		for (i = 0; i < 3; i++)
			chTmp[i] = (char) cmdbuf[i + 2];

		pl_javacall.ComputeCrc(1, chTmp, 0x03, chFirst, chSec);

		cmdbuf[5] = (byte) chFirst[0];
		cmdbuf[6] = (byte) chSec[0];

		for (i = 0; i < 3; i++)
			cmdbuf[i + 7] = 0x00;

		for (i = 0; i < 8; i++)
			chTmp[i] = (char) cmdbuf[i + 2];

		pl_javacall._hex_a(srvHex, chTmp, 16);
		for (i = 0; i < 16; i++)
			chTmp[i] = (char) sessionKey[i];

		pl_javacall.tripledecry_CBC_sendMode(chTmp, icv, srvHex, 0x10, tmpbuf);// des
		for (i = 0; i < 8; i++) {
			cmdbuf[i + 2] = (byte) tmpbuf[i];
		}
		rc = (short) fw_apdu_desfire(lDevice, (byte) 10, cmdbuf, revlen, revdata);
		if (rc != 0)
			return rc;

		if (revdata[0] != 0x00)
			return revdata[0];

		return 0;
	}
	public short fw_createDataFile_desfire(int lDevice, byte fileNo,
			byte ComSet, byte[] AccessRight, byte[] FileSize) {
		byte[] cmdbuf = new byte[50];
		byte[] revlen = new byte[2];
		byte[] revdata = new byte[40];
		short rc;
		int i;

		if (mCurPortType == '\u0001') {
			return umf_javacall.fw_createDataFile_desfire(lDevice, fileNo,
					ComSet, AccessRight, FileSize);
		} else {
			cmdbuf[0] = (byte) 0xCD;
			cmdbuf[1] = fileNo;
			cmdbuf[2] = ComSet;

			for (i = 0; i < 2; i++)
				cmdbuf[i + 3] = AccessRight[i];

			for (i = 0; i < 3; i++)
				cmdbuf[i + 5] = FileSize[i];
		}

		rc = (short) fw_apdu_desfire(lDevice, (byte) 8, cmdbuf, revlen, revdata);
		if (rc != 0)
			return rc;

		if (revdata[0] != 0x00)
			return revdata[0];

		return 0;
	}
	public short fw_createBackupDataFile_desfire(int lDevice, byte fileNo,
			byte ComSet, byte[] AccessRight, byte[] FileSize) {
		byte[] cmdbuf = new byte[50];
		byte[] revlen = new byte[2];
		byte[] revdata = new byte[40];
		short rc;
		int i;

		if (mCurPortType == '\u0001') {
			return umf_javacall.fw_createBackupDataFile_desfire(lDevice,
					fileNo, ComSet, AccessRight, FileSize);
		} else {
			cmdbuf[0] = (byte) 0xCB;
			cmdbuf[1] = fileNo;
			cmdbuf[2] = ComSet;

			for (i = 0; i < 2; i++)
				cmdbuf[i + 3] = AccessRight[i];

			for (i = 0; i < 3; i++)
				cmdbuf[i + 5] = FileSize[i];
		}

		rc = (short) fw_apdu_desfire(lDevice, (byte) 8, cmdbuf, revlen, revdata);
		if (rc != 0)
			return rc;

		if (revdata[0] != 0x00)
			return revdata[0];

		return 0;
	}

	public short fw_createValueFile_desfire(int lDevice, byte fileNo, byte ComSet,
			byte[] AccessRight, byte[] lowerLimit, byte[] upperLimit, byte[] value, byte creditEnabled)
	{
		byte[] cmdbuf = new byte[50];
		byte[] revlen = new byte[2];
		byte[] revdata = new byte[20];
		short rc;
		int i;

		if (mCurPortType == '\u0001')
		{
			return umf_javacall.fw_createValueFile_desfire(lDevice,
					fileNo, ComSet, AccessRight, lowerLimit, upperLimit, value, creditEnabled);
		}
		else
		{
			cmdbuf[0] = (byte)0xCC;
			cmdbuf[1] = fileNo;
			cmdbuf[2] = ComSet;

			for (i=0; i<2; i++) cmdbuf[i+3] = AccessRight[i];

			for (i=0; i<4; i++) cmdbuf[i+5] = lowerLimit[i];

			for (i=0; i<4; i++) cmdbuf[i+9] = upperLimit[i];

			for (i=0; i<4; i++) cmdbuf[i+13] = value[i];

			cmdbuf[17] = creditEnabled;
		}

		//发送
		rc = (short)fw_apdu_desfire(lDevice,(byte) 18, cmdbuf,revlen,revdata);
		if (rc != 0) return rc;

		if (revdata[0]!=0x00)
		{
			return revdata[0];
		}

		return 0;
	}

	public short fw_createCsyRecord_desfire(int lDevice, byte fileNo, byte comSet,
			byte[] AccessRight, byte[] RecordSize, byte[] MaxNum)
	{
		byte[] cmdbuf=new byte[50];
		byte[] revlen=new byte[2];
		byte[] revdata=new byte[20];
		short rc;
		int	i;

		if (mCurPortType=='\u0001')
		{
			return umf_javacall.fw_createCsyRecord_desfire(lDevice
					, fileNo, comSet, AccessRight, RecordSize, MaxNum);
		}
		else
		{
			cmdbuf[0] = (byte)0xC0;
			cmdbuf[1] = fileNo;
			cmdbuf[2] = comSet;

			for(i=0; i<2; i++)
				cmdbuf[i + 3] = AccessRight[i];

			for(i=0; i<3; i++)
				cmdbuf[i + 5] = RecordSize[i];

			for(i=0; i<3; i++)
				cmdbuf[i + 8] = MaxNum[i];
		}

		rc = (short) fw_apdu_desfire(lDevice,(byte)0x0b, cmdbuf,revlen,revdata);
		if(rc != 0)
			return rc;

		if(revdata[0] != 0x00)
			return revdata[0];

		return 0;
	}

	public short fw_delFile_desfire(int lDevice, byte fileNo)
	{
		byte[] cmd=new byte[3];
		byte[] revlen=new byte[2];
		byte[] revdata=new byte[50];
		short rc;

		if (mCurPortType=='\u0001')
		{
			return umf_javacall.fw_delFile_desfire(lDevice
					, fileNo);
		}
		else
		{
			cmd[0] = (byte)0xDF;
			cmd[1] = fileNo;
		}

		rc = (short)fw_apdu_desfire(lDevice,(byte)2, cmd, revlen, revdata);
		if (rc != 0) return rc;

		if (revdata[0]!=0x00)
		{
			return revdata[0];
		}

		return 0;
	}
    /**
     * 写数据
     * @param icdev 设备标识符
     * @param fileNo 文件ID
     * @param offset 偏移量
     * @param length 数据长度
     * @param data 写入数据
     * @param sessionKey 密钥
     * @return 0 成功，非0失败
     */
    public short fw_write_desfire(int icdev,byte fileNo,int offset,int length,byte[] data,byte[] sessionKey) {
        // Sized for the data plus 8 header bytes plus 2 CRC bytes plus up to 8 bytes of MAC or
        // padding.
        byte[] cmdbuf = new byte[length+8+2+8];
        byte[] revlen = new byte[2];
        byte[] revdata = new byte[64];
        char[] tmpData = new char[length+8+2];
        char[] tempbuf = new char[16];
        short status = 0;
        byte[] plen = new byte[2];
        byte[] proper = new byte[60];
        char[] mac = new char[5];
        char[] chFirst = new char[2];
        char[] chSec = new char[2];
        int i,k,n;
        int padlen;
        char[] srvHex = new char[(length+8+2)*2+1];
        char[] icv = new char[9];
        char[] destbuf = new char[length+8+2];
        char[] chSessionKey = new char[64];
        int pDataAddr=0;
        // When mCurPortType is 1 every call goes straight to umf_javacall and none of the local
        // framing below runs; since the field starts at 1 and is never changed here, the native
        // path is the one taken.
        if(mCurPortType == 1)
        {
            status = umf_javacall.fw_write_desfire(icdev,fileNo,offset,length,data,sessionKey);
            return status;
        }
        for(k=0;k<length;k++)
        {
            tmpData[k] = (char)data[k];
        }
        for(i=0;i<16;i++)
        {
            chSessionKey[i] = (char)sessionKey[i];
        }
        cmdbuf[0]=0x3d;
        cmdbuf[1]=fileNo;
        // Offset and length are each written as 3 bytes; the loop reverses the order produced by
        // ULToMultiByte into cmdbuf indices 2-4 and 5-7.
        pl_javacall.ULToMultiByte(offset,tempbuf,3,1);
        for(k=0;k<3;k++)
        {
            cmdbuf[4-k] = (byte)tempbuf[k];
        }
        pl_javacall.ULToMultiByte(length,tempbuf,3,1);
        for(k=0;k<3;k++)
        {
            cmdbuf[7-k] = (byte)tempbuf[k];
        }
        status = fw_getFileProper(icdev,fileNo,plen,proper);
        if(0 != status)
            return status;
        byte comSet = proper[1];
        //获取文件属性并分析
        if(1==comSet)
        {
            // A proper[2]/proper[3] pair of 0xEE skips MAC or encryption even when comSet asks for
            // it; the same check appears in every method.
            if((byte)0xee != (byte)proper[2] || (byte)0xee != (byte)proper[3])
            {
                for(i=0;i<16;i++)
                {
                    tempbuf[i] = (char)sessionKey[i];
                }
                pl_javacall.getMAC(tmpData,length,mac,tempbuf);
                for(i=0;i<4;i++)
                {
                    tmpData[length+i] = mac[i];
                }
                // The 4 MAC bytes are copied back into data, so the caller's array must hold
                // length+4 bytes and is overwritten.
                length = length + 4;
                for(k=0;k<length;k++)
                    data[k] = (byte)tmpData[k];
            }
        }
        if(3==comSet)
        {
            if((byte)0xee != (byte)proper[2] || (byte)0xee != (byte)proper[3])
            {
                pl_javacall.ComputeCrc(1,tmpData,length,chFirst,chSec);
                tmpData[length] = chFirst[0];//crc 1 数据域1个字节LSB
                tmpData[length+1] = chSec[0];//crc 2 数据域1个字节MSB
                length = length+2;
                // Pads to a multiple of 8 for the block cipher; for example 13 data bytes plus 2
                // CRC bytes give 15, so 1 zero byte makes 16.
                if((length%8)!=0)
                    padlen = (8-length%8);
                else
                    padlen = 0;
                for(i=0;i<padlen;i++)
                    tmpData[length+i] = 0x00;
                length = length + padlen;
                pl_javacall._hex_a(srvHex,tmpData,(length)*2);
                pl_javacall.tripledecry_CBC_sendMode(chSessionKey,icv,srvHex,(length)*2,destbuf);
                //加密的数据赋予data
                for(i=0;i<length;i++)
                    data[i] = (byte)destbuf[i];
            }
        }
        // A single frame holds 52 data bytes after the 8-byte header (opcode, file number, 3
        // offset bytes, 3 length bytes); larger writes are split into a first frame of 52 and
        // continuation frames of 59.
        if(length > 52)//数据长度大于52个字节，分包发送。
        {
            //发送第一次数据
            for(n=0;n<52;n++)
                cmdbuf[n+8] = data[n+pDataAddr];
            pDataAddr = pDataAddr + 52;
            status = fw_apdu_desfire(icdev,(byte)60,cmdbuf,revlen,revdata);
            if(status!=0)
                return status;
            // 0xAF means the card expects more frames and 0 means done; any other first status
            // byte is returned to the caller as the error code. The mask keeps 0xAF from comparing
            // as a negative byte.
            if (0xAF != (revdata[0]&0xff) && 0 != revdata[0])
                return revdata[0];
            //发送剩余的数据
            length = length - 52;
            // Continuation frames reuse cmdbuf with opcode 0xAF at index 0 and data from index 1,
            // so the header bytes from the first frame are overwritten.
            cmdbuf[0] = (byte)0xaf;
            //发送中间数据包
            while(length > 59)
            {
                //拷数据
                for(n=0;n<59;n++)
                    cmdbuf[n+1] = data[n+pDataAddr];
                pDataAddr = pDataAddr + 59;

                status = fw_apdu_desfire(icdev,(byte)60,cmdbuf,revlen,revdata);
                if(status!=0)
                    return status;
                if (0xAF != (revdata[0]&0xff) && 0 != revdata[0])
                    return revdata[0];
                length -= 59;
            }
            //发送剩余的数据
            if(length > 0)
            {
                for(n=0;n<length;n++)
                    cmdbuf[n+1] = data[n+pDataAddr];
                pDataAddr = pDataAddr + length;

                status = fw_apdu_desfire(icdev,(byte)(length+1),cmdbuf,revlen,revdata);
                if(status!=0)
                    return status;
                if (0xAF != (revdata[0]&0xff) && 0 != revdata[0])
                    return revdata[0];
            }
        }
        else//数据长度不大于52个字节，直接发送数据。
        {
            for(n=0;n<length;n++)
                cmdbuf[n+8] = data[n+pDataAddr];
            pDataAddr = pDataAddr + length;
            status = fw_apdu_desfire(icdev,(byte)(length+8),cmdbuf,revlen,revdata);
            if(status!=0)
                return status;
            if (0xAF != (revdata[0]&0xff) && 0 != revdata[0])
                return revdata[0];
        }
        return (short)0;
    }
    /**
     * 读数据
     * @param icdev 设备标识符
     * @param fileNo 文件ID
     * @param offset 偏移量，为正数
     * @param length 数据长度
     * @param revData 读取的数据
     * @param sessionKey 密钥
     * @return 0 成功，非0失败
     */
    public short fw_read_desfire(int icdev,byte fileNo,int offset,int length,byte[] revData ,byte[] sessionKey) {
        byte[] cmdbuf = new byte[64];
        byte[] revlen = new byte[2];
        byte[] revdata = new byte[128];
        byte[] framest = new byte[2];
        framest[0] = (byte)0xaf;
        byte[] plen = new byte[2];
        byte[] proper = new byte[60];

        int i,j;
        // tempbuf is used both for the 3-byte offset/length conversion and, later, for the
        // received data before decryption.
        char[] tempbuf = new char[length+8+2];
        byte[] tmpData = new byte[length+8+2];
        int itmpData=0;
        byte[] frame = new byte[1];
        frame[0] = (byte)0xaf;
        char[] icv = new char[9];
        char[] srvHex = new char[(length+8+2)*2+1];
        char[] destbuf = new char[length+8+2];
        char[] chSessionKey = new char[64];
        short status = -1;
        if(mCurPortType == 1)
        {
            status = umf_javacall.fw_read_desfire(icdev,fileNo,offset,length,revData,sessionKey);
            return status;
        }
        for(i=0;i<16;i++)
        {
            chSessionKey[i] = (char)sessionKey[i];
        }
        //获取文件属性
        status = fw_getFileProper(icdev,fileNo,plen,proper);
        if(0 != status)
            return status;
        //文件属性分析
        byte comSet = proper[1];

        //接收指令
        cmdbuf[0] = (byte)0xbd;//card send
        cmdbuf[1] = fileNo;
        pl_javacall.ULToMultiByte(offset,tempbuf,3,1);

        for(int k=0;k<3;k++)
        {
            cmdbuf[4-k] = (byte)tempbuf[k];
        }
        pl_javacall.ULToMultiByte(length,tempbuf,3,1);
        for(int k=0;k<3;k++)
            cmdbuf[7-k] = (byte)tempbuf[k];
        status = fw_apdu_desfire(icdev,(byte)0x08,cmdbuf,revlen,revdata);
        if(status!=0)
            return status;
        if (0xAF != (revdata[0]&0xff) && 0 != revdata[0])
            return revdata[0];
        byte cmpst = revdata[0];
        //逐帧获取数据，并保存在tmpData内
        while(framest[0]==cmpst)
        {
            if(status != 0)
                break;
            for(j=0;j<revlen[0]-1;j++)
            {
                if(itmpData >= tmpData.length)
                    return (short)-1;
                tmpData[itmpData] = revdata[j+1]; //剔除行首数据(一个byte)
                itmpData++;
            }
            status = fw_apdu_desfire(icdev,(byte)0x01,frame,revlen,revdata);
            cmpst = revdata[0];
        }
        // 判断是否有错误出现
        if(status != 0)
        {
            //错误处理
            return status;
        }
        if (0xAF != (revdata[0]&0xff) && 0 != revdata[0])
            return revdata[0];
        // The final frame, whose status is 0, still carries data and is appended the same way.
        for(i=0;i<revlen[0]-1;i++)
        {
            if(itmpData >= tmpData.length)
                return (short)-1;
            tmpData[itmpData] = revdata[i+1];
            itmpData++;
        }
        //解密
        if(3 == comSet)
        {
            if((byte)0xee != (byte)proper[2] || (byte)0xee != (byte)proper[3])
            {
                for(i=0;i<itmpData;i++)
                {
                    tempbuf[i]=(char)tmpData[i];
                }
                pl_javacall._hex_a(srvHex,tempbuf,itmpData*2);
                pl_javacall.tripledecry_CBC(chSessionKey,icv,srvHex,itmpData*2,destbuf);
                for (j=0;j<itmpData;j++)
                {
                    tmpData[j]=(byte)destbuf[j];
                }
            }
        }
        // 将数据拷贝到用户输入数组中
        for(int idx=0;idx<length;idx++)
        {
            revData[idx] = tmpData[idx];
        }
        status = 0;
        return status;
    }
    /**
     * 读钱包
     * @param lDevice 设备标识符
     * @param fileNo 文件ID
     * @param value 钱包值
     * @param sessionKey 密钥
     * @return 0 成功，非0失败
     */
    public short fw_getvalue_desfire(int lDevice, byte fileNo, int[] value, byte[] sessionKey) {
        byte[] cmdbuf = new byte[128];
        byte[] revlen = new byte[2];
        byte[] revdata = new byte[200];
        byte[] plen = new byte[2];
        byte[] proper = new byte[50];
        char[] icv = new char[9];
        char[] srvHex = new char[17];
        char[] destbuf = new char[9];
        char[] val = new char[5];
        char[] chTmp = new char[128];
        char comSet = 0;
        short lRet;
        char chSessionKey[] = new char[64];
        if(mCurPortType == 1)
        {
            lRet = umf_javacall.fw_getvalue_desfire(lDevice,fileNo,value,sessionKey);
            return lRet;
        }
        for(int idx=0;idx<16;idx++)
        {
            chSessionKey[idx] = (char)sessionKey[idx];
        }
        cmdbuf[0] = 0x6c;
        cmdbuf[1] = fileNo;

        lRet = fw_apdu_desfire(lDevice,(byte)2,cmdbuf,revlen,revdata);
        if(lRet != 0)
            return lRet;
        // Any nonzero status byte is an error here; the value read has no continuation frames.
        if (0 != revdata[0])
            return revdata[0];
        lRet = fw_getFileProper(lDevice,fileNo,plen,proper);
        if(lRet != 0)
            return lRet;

        comSet = (char)proper[1];
        if(0x03 == comSet)
        {
            if((byte)0xee != (byte)proper[2] || (byte)0xee != (byte)proper[3])
            {
                // The 8-byte response is decrypted in place so the value can be read from the same
                // offsets in both modes.
                for(int idx=0;idx<8;idx++)
                {
                    chTmp[idx] = (char)revdata[idx+1];
                }
                pl_javacall._hex_a(srvHex,chTmp,16);
                pl_javacall.tripledecry_CBC_sendMode(chSessionKey,icv,srvHex,16,destbuf);
                for(int j=0;j<8;j++)
                {
                    revdata[j+1]=(byte)destbuf[j];
                }
            }
        }
        // The first 4 response bytes are reversed before MultiByteToUL builds the result in
        // value[0].
        for(int idx=0;idx<4;idx++)
        {
            val[3-idx] = (char)revdata[idx+1];
        }
        pl_javacall.MultiByteToUL(val,4,1,value);
        return(0);
    }
    /**
     * 充值
     * @param icdev 设备标识符
     * @param fileNo 文件ID
     * @param value 充值金额
     * @param sessionKey 密钥
     * @return 0 成功，非0失败
     */
    public short fw_credit_desfire(int icdev,byte fileNo,int value,byte[] sessionKey) {
        byte[] cmdbuf = new byte[128];
        byte[] revlen = new byte[2];
        byte[] revdata = new byte[200];
        byte[] comfirm = new byte[1];
        comfirm[0] = (byte)0xaf;
        char[] tempbuf = new char[9];
        char[] cs = new char[5];
        char[] icv = new char[9];
        char[] destbuf = new char[9];
        char[] srvHex = new char[17];
        char comSet = 0;//通信方式
        char chSessionKey[] = new char[64];
        char[] chFirst = new char[2];
        char[] chSec = new char[2];

        short status;
        if(mCurPortType == 1)
        {
            status = umf_javacall.fw_credit_desfire(icdev,fileNo,value,sessionKey);
            return status;
        }
        int n;
        for(n=0;n<16;n++)
        {
            chSessionKey[n] = (char)sessionKey[n];
        }

        cmdbuf[0] = 0x0c;
        cmdbuf[1] = fileNo;
        // The amount is serialized as 4 bytes into cmdbuf indices 2-5, after the opcode and file
        // number.
        pl_javacall.ULToMultiByte(value,cs,4,0);

        for(n=0;n<4;n++)
            cmdbuf[n+2] = (byte)cs[n];
        // revlen and revdata are reused for file properties, so comSet and the 0xEE flags must be
        // read before the next APDU overwrites revdata.
        status = fw_getFileProper(icdev,fileNo,revlen,revdata);
        if(status != 0)
            return status;

        comSet = (char)revdata[1];
        //非加密
        if((byte)0x00 == comSet || (byte)0x02 == comSet)
        {
            status = fw_apdu_desfire(icdev,(byte)0x06,cmdbuf,revlen,revdata);
            if(status!=0)
                return status;
            if (0 != revdata[0])
                return revdata[0];
        }
        //DES加密
        if((byte)0x01 == (byte)comSet)
        {
            //获取密文赋予tempbuf，并剔除行首数据
            for(n=0;n<8;n++)
                tempbuf[n] = (char)cmdbuf[n+2];

            pl_javacall.tripleencry_CBC_sendMode(chSessionKey,icv,tempbuf,8,destbuf);
            for(int i=0;i<4;i++)
                cmdbuf[i+6] = (byte)destbuf[i]; //行首没有数据
            // The 0xEE check reads revdata before this send; after the send revdata holds the
            // card's answer.
            if((byte)0xee == (byte)revdata[2] && (byte)0xee == (byte)revdata[3])
            {
                status = fw_apdu_desfire(icdev,(byte)0x06,cmdbuf,revlen,revdata);
            }
            else
            {
                status = fw_apdu_desfire(icdev,(byte)0x0a,cmdbuf,revlen,revdata);
            }
            if(status!=0)
                return status;
            if (0 != revdata[0])
                return revdata[0];
        }
        //CRC加密
        if((byte)0x03 == comSet)
        {
            if((byte)0xee == (byte)revdata[2] && (byte)0xee == (byte)revdata[3])
            {
                status = fw_apdu_desfire(icdev,(byte)0x06,cmdbuf,revlen,revdata);
            }
            else
            {
                //获取密文赋予tempbuf，并剔除行首数据
                for(n=0;n<4;n++)
                    tempbuf[n] = (char)cmdbuf[n+2];
                pl_javacall.ComputeCrc(1,tempbuf,4,chFirst,chSec);
                // CRC over the 4 amount bytes fills indices 6-7, making one 8-byte block that is
                // then processed by the session key and sent as a 10-byte frame.
                cmdbuf[6] = (byte)chFirst[0];//行首没有数据
                cmdbuf[7] = (byte)chSec[0];
                for(n=0;n<8;n++)
                    tempbuf[n] = (char)cmdbuf[n+2];
                pl_javacall._hex_a(srvHex,tempbuf,16);
                pl_javacall.tripledecry_CBC_sendMode(chSessionKey,icv,srvHex,16,destbuf);
                for(n=0;n<8;n++)
                    cmdbuf[n+2] = (byte)destbuf[n];
                status = fw_apdu_desfire(icdev,(byte)0x0a,cmdbuf,revlen,revdata);
            }
            if(status!=0)
                return status;
            if (0 != revdata[0])
                return revdata[0];
        }
        //执行命令
        short flag = fw_commitTransfer_desfire(icdev);
        if(flag != 0)
            return flag;
        return (short)0;
    }
    /**
     * 消费
     * @param icdev 设备标识符
     * @param fileNo 文件ID
     * @param value 消费金额
     * @param sessionKey 密钥
     * @return 0 成功，非0失败
     */
    public short fw_debit_desfire(int icdev, byte fileNo, int value, byte[] sessionKey) {
        byte[] cmdbuf = new byte[128];
        byte[] revlen = new byte[2];
        byte[] revdata = new byte[200];
        char[] tempbuf = new char[9];
        char[] conBuffer = new char[5];
        char[] icv = new char[9];
        char[] destbuf = new char[9];
        char[] srvHex = new char[17];
        char comSet = 0;//通信方式
        int i,n;
        short status;
        char chSessionKey[] = new char[64];
        char[] chFirst = new char[2];
        char[] chSec = new char[2];
        if(mCurPortType == 1)
        {
            status = umf_javacall.fw_debit_desfire(icdev,fileNo,value,sessionKey);
            return status;
        }
        for(i=0;i<16;i++)
        {
            chSessionKey[i] = (char)sessionKey[i];
        }
        cmdbuf[0] = (byte)0xdc;
        cmdbuf[1] = fileNo;

        pl_javacall.ULToMultiByte(value,conBuffer,4,0);
        for(i=0;i<4;i++)
        {
            cmdbuf[i+2] = (byte)conBuffer[i];
        }
        // As in credit, revdata holds file properties until the first APDU replaces it with the
        // card response.
        status = fw_getFileProper(icdev,fileNo,revlen,revdata);
        if(status != 0)
            return status;

        comSet = (char)revdata[1];
        //非加密
        if(((byte)0x00 == comSet )|| ((byte)0x02 == comSet))
        {
            status = fw_apdu_desfire(icdev,(byte)0x06,cmdbuf,revlen,revdata);
            if(status!=0)
                return status;
            if (0 != revdata[0])
                return revdata[0];
        }
        //DES加密
        if((byte)0x01 == comSet)
        {
            //获取密文赋予tempbuf，并剔除行首数据
            for(n=0;n<8;n++)
                tempbuf[n] = (char)cmdbuf[n+2];

            pl_javacall.tripleencry_CBC_sendMode(chSessionKey,icv,tempbuf,8,destbuf);
            for(i=0;i<4;i++)
                cmdbuf[i+6] = (byte)destbuf[i]; //行首没有数据
            if((byte)0xee == (byte)revdata[2] && (byte)0xee == (byte)revdata[3])
            {
                status = fw_apdu_desfire(icdev,(byte)0x06,cmdbuf,revlen,revdata);
            }else
            {
                status = fw_apdu_desfire(icdev,(byte)0x0a,cmdbuf,revlen,revdata);
            }
            if(status!=0)
                return status;
            if (0 != revdata[0])
                return revdata[0];
        }
        //CRC加密
        if((byte)0x03 == comSet)
        {
            if((byte)0xee == (byte)revdata[2] && (byte)0xee == (byte)revdata[3])
            {
                status = fw_apdu_desfire(icdev,(byte)0x06,cmdbuf,revlen,revdata);
            }
            else
            {
                //获取密文赋予tempbuf，并剔除行首数据
                for(n=0;n<4;n++)
                    tempbuf[n] = (char)cmdbuf[n+2];
                pl_javacall.ComputeCrc(1,tempbuf,4,chFirst,chSec);
                cmdbuf[6] = (byte)chFirst[0];//行首没有数据
                cmdbuf[7] = (byte)chSec[0];
                for(n=0;n<8;n++)
                    tempbuf[n] = (char)cmdbuf[n+2];
                pl_javacall._hex_a(srvHex,tempbuf,16);
                pl_javacall.tripledecry_CBC_sendMode(chSessionKey,icv,srvHex,16,destbuf);
                for(n=0;n<8;n++)
                    cmdbuf[n+2] = (byte)destbuf[n];
                status = fw_apdu_desfire(icdev,(byte)0x0a,cmdbuf,revlen,revdata);
            }
            if(status!=0)
                return status;
            if (0 != revdata[0])
                return revdata[0];
        }
        //执行命令
        short flag = fw_commitTransfer_desfire(icdev);
        if(flag != 0)
            return flag;
        return (short)0;
    }
    
	
	public short fw_writeRecord_desfire(int icdev, byte fileno,
			int offset, int len, byte[] data, byte[] key) {

		// extra room for the appended MAC or CRC and the padding
		byte[] cmdbuf = new byte[len + 8 + 2 + 8];
		byte[] revlen = new byte[2];
		byte[] revdata = new byte[64];
		int i = 0, k;
		char[] tmpData = new char[len + 8 + 2];
		char[] conBuffer = new char[4];
		byte[] plen = new byte[2];
		byte[] pProperties = new byte[60];
		char[] mac = new char[5];
		char[] srvHex = new char[(len + 8 + 2) * 2 + 2];
		char[] icv = new char[9];
		char[] destbuf = new char[len + 8 + 2];
		char[] chKey = new char[64];
		char[] chFirst = new char[2];
		char[] chSec = new char[2];
		int padlen = 0;

        if (mCurPortType == '\u0001') {
           return umf_javacall.fw_writeRecord_desfire(icdev, fileno, offset, len, data, key);               
        }
        
        for (i = 0; i < 0x10; i++) {
			chKey[i] = (char) key[i];
		}
        
        for (k = 0; k < len; k++) {
			tmpData[k] = (char) data[k];
		}
		cmdbuf[0] = (byte) 0x3b;
		cmdbuf[1] = fileno;

		pl_javacall.ULToMultiByte(offset, conBuffer, 3, 1);
		for (k = 0; k < 3; k++) {
			cmdbuf[4 - k] = (byte) conBuffer[k];
		}

		pl_javacall.ULToMultiByte(len, conBuffer, 3, 1);
		for (k = 0; k < 3; k++) {
			cmdbuf[7 - k] = (byte) conBuffer[k];
		}

		// check communication settings
		short flag = fw_getFileProper(icdev, fileno, plen, pProperties);
		if (flag != 0) {
			return flag;
		}

		byte comSet = pProperties[1];

		// if communication setting is MAC
		if (0x01 == comSet && ((byte) 0xee != pProperties[2] || (byte) 0xee != pProperties[3])) {
			pl_javacall.getMAC(tmpData, len, mac, chKey);
			for (k = 0; k < 4; k++) {
				tmpData[len + k] = mac[k];
			}

			len += 4;
			
			for (k = 0; k < len; k++) {
				data[k] = (byte) tmpData[k];
			}

		}

		// if communication setting is ENCIPHER
		if (0x03 == comSet && ((byte) 0xee != pProperties[2] || (byte) 0xee != pProperties[3])) {
			
			pl_javacall.ComputeCrc(1, tmpData, len, chFirst, chSec);
			tmpData[len] = chFirst[0];
			tmpData[len + 1] = chSec[0];
			len += 2;
			if (len % 8 != 0) {
				padlen = 8 - len % 8;
			}
            for (k = 0; k < padlen; k++) 
			{
				tmpData[len + k] = 0;
			}
			len += padlen;
			pl_javacall._hex_a(srvHex, tmpData, len * 2);               
			pl_javacall.tripledecry_CBC_sendMode(chKey,icv,srvHex,len*2,destbuf);

			for(k = 0;k < len;k++)
			{
				data[k] = (byte) destbuf[k];
			}

		}

		// i now indexes the data being sent
		i = 0;

		if (len > 52) {
			int tmlen = 52;
			
			for (k = 0; k < tmlen; k++, i++) {
				cmdbuf[k + 8] = data[i];
			}

			flag = fw_apdu_desfire(icdev, (byte) 0x3c, cmdbuf, revlen,
					revdata);
			if (flag != 0) {
				return flag;
			}

			if ((byte) 0xaf != revdata[0] && revdata[0] != 0x00) {
				return (short) revdata[0];
			}

			len -= tmlen;
			cmdbuf[0] = (byte) 0xaf;

			tmlen = 59;
			
			while (len > tmlen) 
			{
				for (k = 0; k < tmlen; k++, i++) {
					cmdbuf[k + 1] = data[i];
				}

				flag = fw_apdu_desfire(icdev, (byte) 0x3c, cmdbuf, revlen,
						revdata);
				if (flag != 0) {
					return flag;
				}
				if ((byte) 0xaf != revdata[0] && revdata[0] != 0x00) {
					return (short) revdata[0];
				}

				len -= tmlen;
			}
			
			if (len > 0) 
			{
				for (k = 0; k < len; k++, i++) {
					cmdbuf[k + 1] = data[i];
				}

				flag = fw_apdu_desfire(icdev, (byte) (len + 1), cmdbuf,
						revlen, revdata);
				if (flag != 0) {
					return flag;
				}

				if (0xaf != revdata[0] && revdata[0] != 0x00) {
					return (short) revdata[0];
				}
			}
		} else {
			
			for (k = 0; k < len; k++, i++) {
				cmdbuf[k + 8] = data[i];
			}

			flag = fw_apdu_desfire(icdev, (byte) (len + 8), cmdbuf, revlen,
					revdata);
			if (flag != 0) {
				return flag;
			}

			if (0xaf != revdata[0] && revdata[0] != 0x00) {
				return (short) revdata[0];
			}
		}

		flag = fw_commitTransfer_desfire(icdev);
		if (flag != 0) {
			return flag;
		}
		return 0;
	}
	
	public short fw_readRecord_desfire(int icdev, byte fileno,
			int offset, int len, byte[] outbuf, int[] bytes,int[] rlen, byte[] key) 
	{

		byte[] cmdbuf = new byte[0x80];
		byte[] revlen = new byte[2];
		byte[] revdata = new byte[1024];
		byte[] frame_st = new byte[2];
		frame_st[0] = (byte) 0xaf;
		byte[] bs = new byte[2];
		byte[] pProperties = new byte[60];
	
		char[] maxlen = new char[4];
		char[] conBuffer = new char[4];
		char[] tmpData = new char[len + 8 + 2];
		int itmpData = 0;
		byte[] frame = new byte[1];
		frame[0] = (byte) 0xaf;
		char[] icv = new char[9];
		char[] srvHex = new char[(len + 8 + 2) * 2 + 2];
		char[] destbuf = new char[len + 8 + 2];
		char[] chKey =  new  char[64];
		
		if (mCurPortType == '\u0001') {
           return umf_javacall.fw_readRecord_desfire(icdev, fileno, offset, len, outbuf, bytes, rlen, key);               
        }
        
        for(int i = 0;i<0x10;i++)
        {
        	chKey[i] = (char)key[i];
        }

		// check communication settings
		short flag = fw_getFileProper(icdev, fileno, bs, pProperties);
		if (flag != 0) {
			return flag;
		}
		byte comSet = pProperties[1];

		for (int i = 0; i < 3; i++) {
			maxlen[2 - i] = (char) pProperties[i + 4];
		}

		pl_javacall.MultiByteToUL(maxlen, 3, 1, bytes);

		cmdbuf[0] = (byte) 0xbb;
		cmdbuf[1] = fileno;
		pl_javacall.ULToMultiByte(offset, conBuffer, 3, 1);
		for (int k = 0; k < 3; k++) {
			cmdbuf[4 - k] = (byte) conBuffer[k];
		}

		pl_javacall.ULToMultiByte(len, conBuffer, 3, 1);
		for (int k = 0; k < 3; k++) {
			cmdbuf[7 - k] = (byte) conBuffer[k];
		}

		flag = fw_apdu_desfire(icdev, (byte) 0x08, cmdbuf, revlen, revdata);
		if (flag != 0) {
			return flag;
		}

		if ((byte) 0xaf != revdata[0] && revdata[0] != 0x00)
			return (short) revdata[0];
		
		byte cmpst = 0;
		
		cmpst = revdata[0];
		while (frame_st[0] == cmpst) 
		{
			if (flag != 0) 
			{
				break;
			}

			for (int i = 0; i < revlen[0] - 1; i++) 
			{
				tmpData[itmpData] = (char) revdata[i + 1];
				itmpData++;
			}

			flag = fw_apdu_desfire(icdev, (byte) 0x01, frame, revlen, revdata);
			cmpst = revdata[0];
		}

		if (flag != 0) 
		{
			return flag;
		}

		if (KeyType == '\u00aa')
		{
			revlen[0] -= 8;
		}

		for(int i = 0;i<revlen[0]-1;i++)
		{
			tmpData[itmpData] = (char) revdata[i+1];
			itmpData++;
		}

		int datalen = itmpData;

		// if communication setting is MAC
		if (0x01 == comSet && ((byte) 0xee != pProperties[2] || (byte) 0xee != pProperties[3])) 
		{
			datalen = itmpData - 4;
		}
		// if communication setting is ENCIPHER
		if (0x03 == comSet && ((byte) 0xee != pProperties[2] || (byte) 0xee != pProperties[3])) 
		{
			
			pl_javacall._hex_a(srvHex,tmpData,itmpData*2);
			
			pl_javacall.tripledecry_CBC(chKey,icv,srvHex,itmpData*2,destbuf);
			
			for(int i = 0;i<itmpData;i++)
			{
				tmpData[i] = destbuf[i];
			}

			datalen = itmpData - 2;

			datalen = datalen - datalen%bytes[0];

		}
		
		for(int k = 0;k < datalen;k++)
		{
			outbuf[k] = (byte) tmpData[k];
		}

		rlen[0] = datalen;
		
		return 0;
	}
	
	public short fw_clearRecord_desfire(int icdev, byte fileno) {
		byte[] cmdbuf = new byte[4];
		byte[] revlen = new byte[2];
		byte[] revdata = new byte[20];		

		if (mCurPortType == '\u0001') {
           return umf_javacall.fw_clearRecord_desfire(icdev, fileno);               
        }
		cmdbuf[0] = (byte) 0xeb;
		cmdbuf[1] = fileno;

		short flag = fw_apdu_desfire(icdev, (byte) 2, cmdbuf, revlen, revdata);
		if (flag != 0) {
			return flag;
		}

		if (revdata[0] != 0x00) {
			return (short) revdata[0];
		}
		flag = fw_commitTransfer_desfire(icdev);
		if (flag != 0) {
			return flag;
		}
		return 0;
	}
	
	public short fw_commitTransfer_desfire(int lDevice) {
		byte[] cmd = new byte[1];
		byte[] revlen = new byte[2];
		byte[] revdata = new byte[15];

		if (mCurPortType == '\u0001') {
           return umf_javacall.fw_commitTransfer_desfire(lDevice);               
        }
        
        cmd[0] = (byte) 0xc7;
		short flag = fw_apdu_desfire(lDevice, (byte) 1, cmd, revlen, revdata);
		if (flag != 0) {
			return flag;
		}

		if (revdata[0] != 0x00) {
			return (short) revdata[0];
		}

		return 0;
	}
	
	public short fw_abortTransfer_desfire(int lDevice) 
	{
		
		byte[] cmd = new byte[1];
		byte[] revlen = new byte[2];
		byte[] revdata = new byte[15];

		if (mCurPortType == '\u0001') {
           return umf_javacall.fw_abortTransfer_desfire(lDevice);               
        }
        
		cmd[0] = (byte) 0xa7;
		short flag = fw_apdu_desfire(lDevice, (byte) 1, cmd, revlen,
				revdata);
		if (flag != 0) {
			return flag;
		}

		if (revdata[0] != 0x00) {
			return (short) revdata[0];
		}

		return 0;
	}
	
	public short fw_formatPICC_desfire(int lDevice) {
		byte[] cmd = new byte[1];
		byte[] revlen = new byte[2];
		byte[] revdata = new byte[100];
		
		if (mCurPortType == '\u0001') {
           return umf_javacall.fw_formatPICC_desfire(lDevice);               
        }
        
        cmd[0] = (byte) 0xfc;
		short flag = fw_apdu_desfire(lDevice, (byte) 1, cmd, revlen,
				revdata);
		if (flag != 0) {
			return flag;
		}

		return 0;
	}

    public short fw_pro_reset(int IDevice, char[] rlen, char[] rbuf) {
        if (mCurPortType == '\u0001') {
            return umf_javacall.fw_pro_reset(IDevice, rlen, rbuf);
        }
        char _cmd_serial = '\0';
        char _cmd_usb = '\u00a5';


        char[] _userData_serial = new char[128];
        char[] _userData_usb = new char[128];


        char[] _cmdBuf = new char[1024];
        char[] _rBuf = new char[1024];
        int[] _genLen = new int[2];
        int[] _rLen = new int[2];

        int _userLen_serial = 1;
        int _userLen_usb = 1;

        _userData_usb[0] = (char) 'P';
        _userData_serial[0] = (char) 'P';

        mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial,
                _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);

        short st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);

        if (st == 0) {
            rlen[0] = (char) _rLen[0];
            for (short i = 0; i < rlen[0]; i++) {
                rbuf[i] = _rBuf[i];
            }
            // avoid the wrong PCB, the first communication is fixed, for type CPU
            // card.
            GL_PCB = 0x02;       
            return st;
        } else {
            return st;
        }
    }

    short _mf30w_pro_apdu_base(
            int ICDev, int slen, char[] sbuff,
            int[] rrlen, char[] rbuff,
            short tt, short FG, boolean[] fNeedRedo) {
        char _cmd_serial = '\0';
        char _cmd_usb = '\u00a6';

        char[] _userData_serial = new char[128];
        char[] _userData_usb = new char[128];

        char[] _cmdBuf = new char[1024];
        char[] _rBuf = new char[1024];
        int[] _genLen = new int[2];
        int[] _rLen = new int[2];


        int _userLen_serial = slen + 3;
        int _userLen_usb = slen + 4;
        _userData_usb[0] = (char) tt;
        _userData_usb[1] = (char) (slen + 2);
        _userData_usb[2] = 0x00;//APDU HEAD
        _userData_usb[3] = GL_PCB;
        for (short i = 0; i < slen; i++)
            _userData_usb[i + 4] = sbuff[i];


        mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial,
                _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);

        short st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);




        if (st == 0) {
            final int rOffset = 3;

            rrlen[0] = _rLen[0] - rOffset;
            for (short i = 0; i < rrlen[0]; i++)
                rbuff[i] = _rBuf[rOffset + i];

            GL_PCB = _rBuf[rOffset - 1];
            // toggle the block number bit of GL_PCB
            if ('\u00f2' != GL_PCB) {
                if ((GL_PCB & 0x01) != 0) {
                    GL_PCB &= 0xFFFFFFFE;
                } else {
                    GL_PCB |= 0x01;
                }
            }

            boolean bRedo = false;
            // WTX request from the card
            if (('\u00f2' == _rBuf[rOffset - 1]) &&
                    (0x01 == _rBuf[rOffset]))
            {
                rrlen[0] = 0;
                bRedo = true;
                GL_PCB = '\u00f2';
            } else if ((_rBuf[rOffset - 1] & 0x10) != 0)    // chaining bit set: request the next block
            {
                GL_PCB = (char) ((GL_PCB & 0x0F) & 0xFFFFFFFF);
                GL_PCB = (char) ((GL_PCB | 0xA0) & 0xFFFFFFFF);
                bRedo = true;
            } else {
                GL_PCB = (char) ((GL_PCB & ~0xA0) & 0xFFFFFFFF);
                bRedo = false;
            }

            fNeedRedo[0] = bRedo;

            return 0;
        } else {
            return st;
        }
    }

    short _mf30w_pro_commandlink(
            int ICDev, int slen, char[] sbuff, char[] rrlen, char[] rbuff,
            short tt, short FG) {

        final short seclen = 24;
        final char maxCmdLen = (char) (FG - 2);

        boolean[] bRedo = new boolean[1];
        char[] fdele_2 = new char[2];
        fdele_2[0] = '\u0001';


        int[] _rlen = new int[2];
        char[] _rbuf = new char[1024];
        int allRLen = 0;

        char[] tempbuf = new char[maxCmdLen + 2];

        if (slen > maxCmdLen) {
            int times = slen / maxCmdLen;

            if ((slen % maxCmdLen) != 0) {
                times = times + 1;
            }

            for (int i = 0; i < times; i++) {
                short flag = 0;
                if (i != times - 1) {
                    GL_PCB = (char) ((GL_PCB | 0x10) & 0xFFFFFFFF);//chaining

                    for (int j = 0; j < maxCmdLen; j++) {
                        tempbuf[j] = sbuff[maxCmdLen * i + j];
                    }
                    flag = _mf30w_pro_apdu_base(ICDev, maxCmdLen,
                            tempbuf, _rlen, _rbuf,
                            tt, FG, bRedo);
                } else {
                    GL_PCB = (char) ((GL_PCB & ~0x10) & 0xFFFFFFFF);// Do NOT Set chaining bit
                    for (int j = 0; j < slen - maxCmdLen * (times - 1); j++) {
                        tempbuf[j] = sbuff[maxCmdLen * i + j];
                    }
                    flag = _mf30w_pro_apdu_base(ICDev, (char)(slen - maxCmdLen * (times - 1)),
                            tempbuf, _rlen, _rbuf,
                            tt, FG, bRedo);
                }

                if (flag != 0) {
                    return flag;
                }

                for (int j = 0; j < _rlen[0]; j++) {
                    rbuff[allRLen + j] = _rbuf[j];
                }

                allRLen += _rlen[0];
            }
        } else {
            short flag = _mf30w_pro_apdu_base(ICDev, slen, sbuff, _rlen, rbuff, tt, FG, bRedo);
            if (flag != 0) {
                return flag;
            }
            allRLen += _rlen[0];
        }

        while (bRedo[0]) {
            short flag = 0;

            if ('\u00f2' == GL_PCB) {
                flag = _mf30w_pro_apdu_base(ICDev, 1, fdele_2, _rlen, _rbuf, tt, FG, bRedo);
            } else {
                flag = _mf30w_pro_apdu_base(ICDev, 0, null, _rlen, _rbuf, tt, FG, bRedo);
            }
            if (flag != 0) {
                return flag;
            }

            for (int j = 0; j < _rlen[0]; j++) {
                rbuff[allRLen + j] = _rbuf[j];
            }
            allRLen += _rlen[0];
        }

        rrlen[0] = (char) allRLen;
        return 0;
    }

    public short fw_pro_commandlink(int IDevice, short slen, char[] sbuff, char[] rlen, char[] rbuf,
                                    short tt, short fg) {
        if (mCurPortType == '\u0001') {
            return umf_javacall.fw_pro_commandlink(IDevice, slen, sbuff, rlen, rbuf, tt, fg);
        } else {
            return _mf30w_pro_commandlink(IDevice, slen, sbuff, rlen, rbuf, tt, fg);
        }
    }

    short _mf30w_lcd_textClear(int icdev, int line, int offset, int len) {
        char _cmd_serial = '\u0095';
        char _cmd_usb = 'U';

        char[] _userData_serial = new char[128];
        char[] _userData_usb = new char[128];


        char[] _cmdBuf = new char[1024];
        char[] _rBuf = new char[1024];
        int[] _genLen = new int[2];
        int[] _rLen = new int[2];

        int _userLen_serial = 3;
        int _userLen_usb = 3;

        _userData_serial[0] = _userData_usb[0] = (char) line;
        _userData_serial[1] = _userData_usb[1] = (char) offset;
        _userData_serial[2] = _userData_usb[2] = (char) len;

        mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial,
                _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);

        short st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
        return st;
    }

    public short fw_lcd_dispclear(int icdev) {

        short flag = (short) _mf30w_lcd_textClear(icdev, 1, 0, 18);
        if (flag != 0)
            return flag;

        flag = (short) _mf30w_lcd_textClear(icdev, 2, 0, 18);
        if (flag != 0)
            return flag;

        return 0;
    }

    int _mf30w_lcd_dispLine(int icdev, char[] str, int line, int offset, int len) {
        char _cmd_serial = '\u0093';
        char _cmd_usb = 'S';

        char[] _userData_serial = new char[128];
        char[] _userData_usb = new char[128];


        char[] _cmdBuf = new char[1024];
        char[] _rBuf = new char[1024];
        int[] _genLen = new int[2];
        int[] _rLen = new int[2];
        char[] tmpChars = new char[128];

        if (!((1 == line) || (2 == line))) {
            return 125;
        }

        char lcdLen = 18;

        int txtLen = len;
        if (txtLen > lcdLen) {
            txtLen = lcdLen;
        }

        short i = 0;
        for (i = 0; i < txtLen; i++) {
            tmpChars[i] = (char) str[i];
        }
        tmpChars[i] = '\0';

        String strTmp_unicode = String.valueOf(tmpChars);
        byte[] tmpChars_gbk;
        try {
            //convert from unicode to utf8
            byte[] temp_utf8 = strTmp_unicode.getBytes("utf-8");

            //convert from utf8 to gbk
            tmpChars_gbk = (new String(temp_utf8, "utf-8")).getBytes("gbk");
            txtLen = 0;
            for (; tmpChars_gbk[txtLen] != 0; txtLen++) ;
        } catch (UnsupportedEncodingException e) {
            txtLen = 0;
            tmpChars_gbk = new byte[128];
        }


        int datalen = txtLen + 3;

        int _userLen_serial = datalen;
        int _userLen_usb = datalen;

        _userData_serial[0] = _userData_usb[0] = (char) line;
        _userData_serial[1] = _userData_usb[1] = (char) offset;
        _userData_serial[2] = _userData_usb[2] = (char) txtLen;

        for (i = 0; i < txtLen; i++) {
            _userData_usb[i + 3] = _userData_serial[i + 3] = (char) tmpChars_gbk[i];
        }


        mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial,
                _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);


        short st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
        return st;
    }



	/**
	 * 该函数用来在显示器上显示用户定义的字符串(最多256个字节)。 字符串超过18个字符时，前18个字符显示在第一行，其余显示在第二行
	 * 
	 * @param icdev
	 *            [in] 设备通道号
	 * @param digit
	 *            [in] 要显示的字符串，以'\0'结尾
	 * @return 返回0表示执行成功，非0表示执行失败
	 */
	public short fw_lcd_dispstr(int icdev, char[] digit) {
		int newTxtLen;
		char[] pNewStr = new char[256];
		char[] pLineTwoStr = new char[256];
		short st = 0;

		newTxtLen = 0;
		// Copying stops at the first '\0' or after 256 chars. A digit array with no '\0' that is
		// shorter than 256 throws ArrayIndexOutOfBoundsException.
		while (newTxtLen < 256 && digit[newTxtLen] != '\0') {
			pNewStr[newTxtLen] = digit[newTxtLen];
			newTxtLen++;
		}
		// Each display line takes 18 chars (3 * 6). For a 25-char string, line 1 gets chars 0..17
		// and line 2 gets the remaining 7.
		if (newTxtLen <= (3 * (int) 6)) {
			st = (short) _mf30w_lcd_dispLine(icdev, pNewStr, 1, 0, newTxtLen);
		} else {
			st = (short) _mf30w_lcd_dispLine(icdev, pNewStr, 1, 0,
					(3 * (int) 6));
			// Line 2 is sent only if line 1 succeeded. Otherwise the first error status is
			// returned.
			if (st != 0)
				return st;
			for (int i = 0; i < (newTxtLen - (3 * (int) 6)); i++) {
				pLineTwoStr[i] = pNewStr[i + (3 * (int) 6)];
			}
			st = (short) _mf30w_lcd_dispLine(icdev, pLineTwoStr, 2, 0,
					newTxtLen - (3 * (int) 6));
			if (st != 0)
				return st;
		}
		return st;
	}

	/* passin, getpass, cancel */

	void MapInputToPass(char input, char[] pass) {
		// Raw key codes from the device become password characters. Any code not listed maps to 0.
		switch (input) {
		case 'E':
			pass[0] = 'r';
			break; /* r */
		case 'F':
			pass[0] = 'q';
			break; /* q */
		case 'G':
			pass[0] = 'p';
			break; /* p */
		case 'L':
			pass[0] = '\r';
			break; /* enter */
		case 'M':
			pass[0] = '3';
			break; /* 3 */
		case 'N':
			pass[0] = '2';
			break; /* 2 */
		case 'O':
			pass[0] = '1';
			break; /* 1 */
		case 'T':
			pass[0] = '0';
			break; /* 0 */
		case 'U':
			pass[0] = '6';
			break; /* 6 */
		case 'V':
			pass[0] = '5';
			break; /* 5 */
		case 'W':
			pass[0] = '4';
			break; /* 4 */
		case ']':
			pass[0] = '9';
			break; /* 9 */
		case '^':
			pass[0] = '8';
			break; /* 8 */
		case '_':
			pass[0] = '7';
			break; /* 7 */
		default:
			pass[0] = 0;
			break;
		}
	}

	void ConvertInputToPass(char[] input, char len_in, char[] pass,
			char[] len_out) {
		char i, count;
		char[] tmpChar = new char[1];

		// The loop counters are chars, so at most 65535 keys are counted. Here len_in comes from a
		// reply length cast to char.
		for (i = 0, count = 0; i < len_in; i++) {
			MapInputToPass(input[i], tmpChar);
			// Keys that map to 0 are dropped, so len_out can be less than len_in. pass must hold
			// up to len_in chars.
			if (tmpChar[0] != 0) {
				pass[count++] = tmpChar[0];
			}
		}
		len_out[0] = count;

	}

	public short fw_PassIn(int icdev, short ctime) {
		short st = 0;
		int i = 0;
		// Serial and USB use the same command code for the keypad commands.
		char _cmd_serial = (char) 0xC2;
		char _cmd_usb = (char) 0xC2;
		char[] _userData_serial = new char[128];
		char[] _userData_usb = new char[128];
		char[] _cmdBuf = new char[1024];
		char[] _rBuf = new char[1024];
		int[] _genLen = new int[2];
		int[] _rLen = new int[2];
		int _userLen_serial = 1;
		int _userLen_usb = 1;

		// ctime is narrowed to a single char and sent as the only payload byte, the same byte for
		// serial and USB.
		_userData_usb[i] = _userData_serial[i] = (char) ctime;
		mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial,
				_cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);

		st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf,
				_rLen);
		return st;
	}

	public short fw_PassGet(int icdev, char[] rrlen, char[] cpass) {
		short st = 0;
		char _cmd_serial = (char) 0xC3;
		char _cmd_usb = (char) 0xC3;
		char[] _userData_serial = new char[128];
		char[] _userData_usb = new char[128];
		char[] _cmdBuf = new char[1024];
		char[] _rBuf = new char[1024];
		int[] _genLen = new int[2];
		int[] _rLen = new int[2];
		int _userLen_serial = 0;
		int _userLen_usb = 0;

		mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial,
				_cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);
		st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf,
				_rLen);
		// cpass and rrlen are written only when the transfer succeeds. On failure they keep their
		// old contents.
		if (st == (short) 0) {
			ConvertInputToPass(_rBuf, (char) _rLen[0], cpass, rrlen);
		}

		return st;
	}

	public short fw_PassCancel(int icdev) {
		short st = 0;
		char _cmd_serial = (char) 0xC4;
		char _cmd_usb = (char) 0xC4;
		char[] _userData_serial = new char[128];
		char[] _userData_usb = new char[128];
		char[] _cmdBuf = new char[1024];
		char[] _rBuf = new char[1024];
		int[] _genLen = new int[2];
		int[] _rLen = new int[2];
		int _userLen_serial = 0;
		int _userLen_usb = 0;

		mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial,
				_cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);
		st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf,
				_rLen);
		return st;
	}

	/**
	 * 该函数用来读取用户所按键盘的键值
	 */
	public short fw_CheckKeyValue(int icdev, char[] rrlen, char[] retdata) {
		short st = 0;
		char _cmd_serial = (char) 0xC5;
		char _cmd_usb = (char) 0xC5;
		char[] _userData_serial = new char[128];
		char[] _userData_usb = new char[128];
		char[] _cmdBuf = new char[1024];
		char[] _rBuf = new char[1024];
		int[] _genLen = new int[2];
		int[] _rLen = new int[2];
		int _userLen_serial = 0;
		int _userLen_usb = 0;

		mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial,
				_cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);
		st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf,
				_rLen);
		if (st == (short) 0) {
			// Key codes in the reply are converted the same way as for fw_PassGet, and unknown
			// codes are dropped.
			ConvertInputToPass(_rBuf, (char) _rLen[0], retdata, rrlen);
		}

		return st;
	}

	public short fw_rdCardStatus(int ICDev, int[] rSt) {

		// The status is read only for port type 0x01. Any other port type returns 0x009D without
		// contacting the device.
		if (mCurPortType == 0x01) {
			return umf_javacall.fw_rdCardStatus(ICDev, rSt);
		}
		return 0x009D;

	}

	public short fw_read_4442(int ICDev, char Offset, char[] DataBuffer, int len) {
		short st = 0;
		char _cmd_serial = (char) 0xB0;
		char _cmd_usb = (char) 0x70;
		char[] _userData_serial = new char[128];
		char[] _userData_usb = new char[128];
		char[] _cmdBuf = new char[1024];
		char[] _rBuf = new char[1024];
		int[] _genLen = new int[2];
		int[] _rLen = new int[2];
		int _userLen_serial = 3;
		int _userLen_usb = 3;
		int maxLenOnce = 27;
		// When the port type is 0x01 the whole call goes to umf_javacall, and none of the framing
		// below runs.
		if (mCurPortType == 0x01) {
			return umf_javacall.fw_read_4442(ICDev, (short) Offset,
					DataBuffer, len);
		}

		// At most 27 data bytes are moved per request. Longer reads are split into chunks below.
		if (len <= maxLenOnce) {
			// The serial payload is [offset, 0, length]. The USB payload is [sub-command, offset,
			// length] under the shared USB command 0x70. Both are built, and genSendBuf gets both.
			_userData_serial[0] = Offset;
			_userData_serial[1] = 0;
			_userData_serial[2] = (char) len;

			_userData_usb[0] = (char) 0x71;
			_userData_usb[1] = Offset;
			_userData_usb[2] = (char) len;

			mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial,
					_cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);

			st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf,
					_rLen);
			if (st == (short) 0) {
				// Exactly len bytes are copied from the start of the reply. The caller's buffer
				// must hold at least len chars.
				for (short i = 0; i < len; i++) {
					DataBuffer[i] = _rBuf[i];
				}
				return st;
			} else {
				return st;
			}
		} else {
			// read in chunks of at most maxLenOnce bytes
			char[] allData = new char[len + 1];
			char[] onceData = new char[maxLenOnce + 1];
			// Number of requests is len divided by 27, rounded up. For len = 60 this is 2 + 1 = 3
			// chunks of 27, 27 and 6 bytes, at Offset + 0, + 27 and + 54.
			char times = (char) (len / maxLenOnce);

			if ((len % maxLenOnce) != 0) {
				times++;
			}
			for (int j = 0; j < times; j++) {
				if (j != times - 1) {
					// Each chunk has len <= 27, so the recursive call takes the single-request
					// path and does not split again.
					st = fw_read_4442(ICDev, (char) (Offset + j * maxLenOnce),
							onceData, maxLenOnce);
					if (st == 0) {
						for (int k = 0; k < maxLenOnce; k++) {
							allData[(j * maxLenOnce) + k] = onceData[k];
						}
					}
				} else {
					st = fw_read_4442(ICDev, (char) (Offset + j * maxLenOnce),
							onceData, (len - j * maxLenOnce));
					if (st == 0) {
						for (int k = 0; k < (len - j * maxLenOnce); k++) {
							allData[(j * maxLenOnce) + k] = onceData[k];
						}
					}
				}
				// The first failing chunk ends the read with its status. DataBuffer is filled only
				// after every chunk succeeds, so on failure it is left untouched.
				if (st != 0) {
					return st;
				}
			}
			for (int k = 0; k < len; k++) {
				DataBuffer[k] = allData[k];
			}
		}
		return (short) st;
	}

	public short fw_write_4442(int ICDev, char Offset, char[] DataBuffer,
			int len) {
		short st = 0;
		char _cmd_serial = (char) 0xB1;
		char _cmd_usb = (char) 0x70;
		char[] _userData_serial = new char[128];
		char[] _userData_usb = new char[128];
		char[] _cmdBuf = new char[1024];
		char[] _rBuf = new char[1024];
		int[] _genLen = new int[2];
		int[] _rLen = new int[2];
		int _userLen_serial;
		int _userLen_usb;
		int maxLenOnce = 27;
		if (mCurPortType == 0x01) {
			return umf_javacall.fw_write_4442(ICDev, (short) Offset,
					DataBuffer, len);
		}

		int Write_len = len;
		// These lengths are three header bytes plus the data. They only matter on the
		// single-request path, because the chunked path recomputes them in each recursive call.
		_userLen_serial = Write_len + 3;
		_userLen_usb = Write_len + 3;
		if (len <= maxLenOnce) {
			_userData_serial[0] = Offset;
			_userData_serial[1] = 0;
			_userData_serial[2] = (char) Write_len;

			_userData_usb[0] = (char) 0x72;
			_userData_usb[1] = Offset;
			_userData_usb[2] = (char) Write_len;

			// Data starts after the three header bytes. With at most 27 bytes, the payload is at
			// most 30 chars, well inside the 128-char buffers.
			for (short i = 0; i < Write_len; i++) {
				_userData_usb[i + 3] = _userData_serial[i + 3] = DataBuffer[i];
			}

			mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial,
					_cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);
			st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf,
					_rLen);
			return st;
		} else {
			// write in chunks of at most maxLenOnce bytes
			char[] onceData = new char[maxLenOnce + 1];
			// Same rounding as the reads: len = 60 gives chunks of 27, 27 and 6 bytes at Offset +
			// 0, + 27 and + 54.
			char times = (char) (len / maxLenOnce);
			if ((len % maxLenOnce) != 0) {
				times++;
			}
			// Chunks go out in order and the loop stops at the first failure. Chunks written
			// before that stay written on the card, so a failed call can leave a partial write.
			for (int j = 0; j < times; j++) {
				if (j != times - 1) {
					for (int k = 0; k < maxLenOnce; k++) {
						onceData[k] = DataBuffer[(j * maxLenOnce) + k];
					}
					st = fw_write_4442(ICDev, (char) (Offset + j * maxLenOnce),
							onceData, maxLenOnce);
				} else {
					for (int k = 0; k < (len - j * maxLenOnce); k++) {
						onceData[k] = DataBuffer[(j * maxLenOnce) + k];
					}
					st = fw_write_4442(ICDev, (char) (Offset + j * maxLenOnce),
							onceData, (len - j * maxLenOnce));
				}
				if (st != 0) {
					return st;
				}
			}
		}
		return st;
	}

	public short fw_authentikey_4442(int icdev, char _Adr, int slen, char[] key) {
		short st = 0;
		char _cmd_serial = (char) 0xB2;
		char _cmd_usb = (char) 0x70;
		char[] _userData_serial = new char[128];
		char[] _userData_usb = new char[128];
		char[] _cmdBuf = new char[1024];
		char[] _rBuf = new char[1024];
		int[] _genLen = new int[2];
		int[] _rLen = new int[2];
		int _userLen_serial;
		int _userLen_usb;
		if (mCurPortType == 0x01) {
			return umf_javacall
					.fw_authentikey_4442(icdev, (short) _Adr, slen, key);
		}
		// Only the first three chars of key are sent, whatever slen says. The serial payload is
		// the bare key, and the USB payload puts [0x75, 0, 3] in front of it.
		_userLen_serial = 3;
		_userLen_usb = 3 + 3;
		_userData_usb[0] = (char) 0x75;
		_userData_usb[1] = 0;
		_userData_usb[2] = 3;
		for (short i = 0; i < 3; i++) {
			// key must hold at least three chars, or this throws ArrayIndexOutOfBoundsException.
			_userData_usb[i + 3] = _userData_serial[i] = key[i];
		}
		mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial,
				_cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);

		st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf,
				_rLen);
		return st;
	}

	public short fw_changkey_4442(int icdev, char _Adr, int slen, char[] key) {
		short st = 0;
		char _cmd_serial = (char) 0xB4;
		char _cmd_usb = (char) 0x70;
		char[] _userData_serial = new char[128];
		char[] _userData_usb = new char[128];
		char[] _cmdBuf = new char[1024];
		char[] _rBuf = new char[1024];
		int[] _genLen = new int[2];
		int[] _rLen = new int[2];
		int _userLen_serial;
		int _userLen_usb;
		if (mCurPortType == 0x01) {
			return umf_javacall
					.fw_changkey_4442(icdev, (short) _Adr, slen, key);
		}

		// Same layout as authentication, with USB sub-command 0x76. The serial command 0xB4
		// carries just the three key chars.
		_userLen_serial = 3;
		_userLen_usb = 3 + 3;
		_userData_usb[0] = (char) 0x76;
		_userData_usb[1] = 0;
		_userData_usb[2] = 3;
		for (short i = 0; i < 3; i++) {
			_userData_usb[i + 3] = _userData_serial[i] = key[i];
		}
		mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial,
				_cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);

		st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf,
				_rLen);
		return st;
	}

	public short fw_cntReadError_4442(int icdev, char[] cntReadError) {
		short st = 0;
		char _cmd_serial = (char) 0xB3;
		char _cmd_usb = (char) 0x70;
		char[] _userData_serial = new char[128];
		char[] _userData_usb = new char[128];
		char[] _cmdBuf = new char[1024];
		char[] _rBuf = new char[1024];
		int[] _genLen = new int[2];
		int[] _rLen = new int[2];
		int _userLen_serial;
		int _userLen_usb;

		if (mCurPortType == 0x01) {
			return umf_javacall.fw_cntReadError_4442(icdev, cntReadError);
		}

		// The serial request has no payload. The USB request has only the header [0x77, 0, 0].
		_userLen_serial = 0;
		_userLen_usb = 3;
		_userData_usb[0] = (char) 0x77;
		_userData_usb[1] = 0;
		_userData_usb[2] = 0;
		mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial,
				_cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);

		st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf,
				_rLen);

		if (st == (short) 0) {
			// Only the first reply byte is returned, and cntReadError is written only on success.
			cntReadError[0] = _rBuf[0];
		}
		return st;
	}

	/*
	 * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
	 * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
	 * * * * *4428function
	 */
	/*
	 * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
	 * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
	 */
	public short fw_read_4428(int ICDev, char Offset, char[] DataBuffer, int len) {
		short st = 0;
		char _cmd_serial = (char) 0xB0;
		char _cmd_usb = (char) 0x70;
		char[] _userData_serial = new char[128];
		char[] _userData_usb = new char[128];
		char[] _cmdBuf = new char[1024];
		char[] _rBuf = new char[1024];
		int[] _genLen = new int[2];
		int[] _rLen = new int[2];
		int _userLen_serial = 3;
		int _userLen_usb = 3;
		int maxLenOnce = 27;

		if (mCurPortType == 0x01) {
			return umf_javacall.fw_read_4428(ICDev, (short) Offset,
					DataBuffer, len);
		}
		
		// Same 27-byte limit and payload layout as the 4442 read, with the same serial and USB
		// command codes.
		if (len <= maxLenOnce) {
			_userData_serial[0] = Offset;
			_userData_serial[1] = 0;
			_userData_serial[2] = (char) len;

			_userData_usb[0] = (char) 0x71;
			_userData_usb[1] = Offset;
			_userData_usb[2] = (char) len;
			
			mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial,
					_cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);

			st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf,
					_rLen);
			if (st == (short) 0) {
				for (short i = 0; i < len; i++) {
					DataBuffer[i] = _rBuf[i];
				}
				return st;
			} else {
				return st;
			}
		} else {
			// read in chunks of at most maxLenOnce bytes
			char[] allData = new char[len + 1];
			char[] onceData = new char[maxLenOnce + 1];
			char times = (char) (len / maxLenOnce);

			if ((len % maxLenOnce) != 0) {
				times++;
			}
			// Chunks are read in order and the first failure aborts. DataBuffer is written only
			// once every chunk has succeeded.
			for (int j = 0; j < times; j++) {
				if (j != times - 1) {
					st = fw_read_4428(ICDev, (char) (Offset + j * maxLenOnce),
							onceData, maxLenOnce);
					if (st == 0) {
						for (int k = 0; k < maxLenOnce; k++) {
							allData[(j * maxLenOnce) + k] = onceData[k];
						}
					}
				} else {
					st = fw_read_4428(ICDev, (char) (Offset + j * maxLenOnce),
							onceData, (len - j * maxLenOnce));
					if (st == 0) {
						for (int k = 0; k < (len - j * maxLenOnce); k++) {
							allData[(j * maxLenOnce) + k] = onceData[k];
						}
					}
				}
				if (st != 0) {
					return st;
				}
			}
			for (int k = 0; k < len; k++) {
				DataBuffer[k] = allData[k];
			}
		}
		return st;
	}

	public short fw_write_4428(int ICDev, char Offset, char[] DataBuffer,
			int len) {
		short st = 0;
		char _cmd_serial = (char) 0xB1;
		char _cmd_usb = (char) 0x70;
		char[] _userData_serial = new char[128];
		char[] _userData_usb = new char[128];
		char[] _cmdBuf = new char[1024];
		char[] _rBuf = new char[1024];
		int[] _genLen = new int[2];
		int[] _rLen = new int[2];
		int _userLen_serial;
		int _userLen_usb;
		int maxLenOnce = 27;
		if (mCurPortType == 0x01) {
			return umf_javacall.fw_write_4428(ICDev, (short) Offset,
					DataBuffer, len);
		}

		int Write_len = len;
		_userLen_serial = Write_len + 3;
		_userLen_usb = Write_len + 3;
		// Same layout as the 4442 write: a three-byte header followed by up to 27 data bytes.
		if (len <= maxLenOnce) {
			_userData_serial[0] = Offset;
			_userData_serial[1] = 0;
			_userData_serial[2] = (char) Write_len;

			_userData_usb[0] = (char) 0x72;
			_userData_usb[1] = Offset;
			_userData_usb[2] = (char) Write_len;

			for (short i = 0; i < Write_len; i++) {
				_userData_usb[i + 3] = _userData_serial[i + 3] = DataBuffer[i];
			}

			mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial,
					_cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);
			st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf,
					_rLen);
			return st;
		} else {
			// write in chunks of at most maxLenOnce bytes
			char[] onceData = new char[maxLenOnce + 1];
			char times = (char) (len / maxLenOnce);

			if ((len % maxLenOnce) != 0) {
				times++;
			}
			// Chunks are written in order. A failure leaves the earlier chunks already written.
			for (int j = 0; j < times; j++) {
				if (j != times - 1) {
					for (int k = 0; k < maxLenOnce; k++) {
						onceData[k] = DataBuffer[(j * maxLenOnce) + k];
					}
					st = fw_write_4428(ICDev, (char) (Offset + j * maxLenOnce),
							onceData, maxLenOnce);
				} else {
					for (int k = 0; k < (len - j * maxLenOnce); k++) {
						onceData[k] = DataBuffer[(j * maxLenOnce) + k];
					}
					st = fw_write_4428(ICDev, (char) (Offset + j * maxLenOnce),
							onceData, (len - j * maxLenOnce));

				}
				if (st != 0) {
					return st;
				}
			}
		}
		return st;
	}

	public short fw_authentikey_4428(int icdev, char[] key) {
		short st = 0;
		char _cmd_serial = (char) 0xB2;
		char _cmd_usb = (char) 0x70;
		char[] _userData_serial = new char[128];
		char[] _userData_usb = new char[128];
		char[] _cmdBuf = new char[1024];
		char[] _rBuf = new char[1024];
		int[] _genLen = new int[2];
		int[] _rLen = new int[2];
		int _userLen_serial;
		int _userLen_usb;

		if (mCurPortType == 0x01) {
			return umf_javacall.fw_authentikey_4428(icdev, key);
		}

		// Only key[0..2] is sent, framed as in the 4442 authentication with USB sub-command 0x75.
		_userLen_serial = 3;
		_userLen_usb = 3 + 3;
		_userData_usb[0] = (char) 0x75;
		_userData_usb[1] = 0;
		_userData_usb[2] = 3;
		for (short i = 0; i < 3; i++) {
			_userData_usb[i + 3] = _userData_serial[i] = key[i];
		}
		mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial,
				_cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);

		st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf,
				_rLen);
		return st;
	}

    
    
    public short fw_changkey_4428 (int icdev, char[] key)
    {
        short   dwRet;

        char _cmd_serial = '\u00b4';
        char _cmd_usb = 'p';
        char[] _userData_serial = new char[128];
        char[] _userData_usb = new char[128];
        char[] _cmdBuf = new char[1024];
        char[] _rBuf = new char[1024];
        int[] _genLen = new int[2];
        int[] _rLen =  new int[2];
        int _userLen_serial; 
        int _userLen_usb;
        
        if (mCurPortType == '\u0001') {
            return umf_javacall.fw_changkey_4428(icdev, key);
        }
        
                        
        _userLen_serial = 3;
        _userLen_usb = 6;
        _userData_usb[0] = 'v';
        _userData_usb[1] = 0;        
        _userData_usb[2] = 3;

        for (short i = 0; i < 3; i++) {
              _userData_usb[3 + i] = key[i];
              _userData_serial[i] = key[i];              }

        
        mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);        
       
        dwRet = (short)mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
        
        return dwRet;
    }
    public short fw_cntReadError_4428(int icdev, char[]cntReadError)
    {        
        char _cmd_serial = '\u00b3';
        char _cmd_usb = 'p';
        char[] _userData_serial = new char[128];
        char[] _userData_usb = new char[128];
        char[] _cmdBuf = new char[1024];
        char[] _rBuf = new char[1024];
        int[] _genLen = new int[2];
        int[] _rLen =  new int[2];
        int _userLen_serial; 
        int _userLen_usb;         
            
        short   dwRet;
        
        if (mCurPortType == '\u0001') {
            return umf_javacall.fw_cntReadError_4428(icdev, cntReadError);
        }
        
        _userLen_serial = 0;
        _userLen_usb = 3;

        _userData_usb[0] = 'w';
        _userData_usb[1] = 0;
        _userData_usb[2] = 0;

        mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);        
       
        dwRet = (short)mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
        
        if (dwRet == 0) {
           cntReadError[0] = _rBuf[0];            
        }
        return dwRet;     

    }
    public void Fill_FlagTXi(char _tdi)
    {
        if( (_tdi&(1<<4))!=0 ){
            fTAi = 1;
        }
        else{
            fTAi = 0;
        }

        if( (_tdi&(1<<5))!=0 ){
            fTBi=1;
        }
        else{
            fTBi=0;
        }
        if( (_tdi&(1<<6))!=0 ){
            fTCi=1;
        }
        else{
            fTCi=0;
        }
        if( (_tdi&(1<<7))!=0 ){
            fTDi=1;
        }
        else{
            fTDi=0;
        }
        return;

    }

    public char Get_ProtocolType_FromATR( char[] pATR , int len)
    {
        short i;
        char T0;
        char rel=0;
        short newStartAddr;    
        short moreRead;

        if(len<2){
            return rel;    
        }
        T0=pATR[1];
        newStartAddr = 2;
        Fill_FlagTXi( T0 );


        i=0;
        moreRead = (short) (fTAi+fTBi+fTCi+fTDi);

        newStartAddr += moreRead;
        // Follow the TDi chain; the low nibble of the last TDi gives the protocol type
        while(i < moreRead){
            if( i==moreRead-1 && (fTDi!=0 ) ){
                if (newStartAddr > len || newStartAddr > pATR.length) {
                    break;
                }
                Fill_FlagTXi(  pATR[newStartAddr-1] );
                moreRead=(short)( fTAi+fTBi+fTCi+fTDi );
                rel=(char)(pATR[newStartAddr-1]&0x0F);
                newStartAddr += moreRead;
                i=0;
            }   
            else{
                i++;
            }             
        }
        return rel;
    }

       
    public short fw_cpureset(int lDevice,byte[] rlen, byte[] revData)
    {
        short   dwRet;
        short   i;

        
        char _cmd_serial = '\u00b3';
        char _cmd_usb = '~';
        char[] _userData_serial = new char[128];
        char[] _userData_usb = new char[128];
        char[] _cmdBuf = new char[1024];
        char[] _rBuf = new char[1024];
        int[] _genLen = new int[2];
        int[] _rLen =  new int[2];
        int _userLen_serial; 
        int _userLen_usb;         
        
        if (mCurPortType == '\u0001') {
            return umf_javacall.fw_cpureset(lDevice, rlen, revData);
        }
        
        
        _userLen_serial = 0;
        _userLen_usb = 0;
        
        mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);        
       
        dwRet = (short)mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
        
        if (dwRet == 0){
           rlen[0] = (byte)(_rLen[0]-1);
           for (i = 0; i < rlen[0]; i++){
                revData[i] = (byte) _rBuf[i+1];
                _userData_usb[i] = _rBuf[i+1];
            }

            gl_protocol_type = Get_ProtocolType_FromATR( _userData_usb,rlen[0]);
            ApduFlag = 64;                    
        }

        return dwRet;
     
    }
    
    public short fw_setcpu(int lDevice, byte iSeat)
    {
        short   dwRet;
        
        char _cmd_serial = '\u00b3';
        char _cmd_usb = '\u0083';
        char[] _userData_serial = new char[128];
        char[] _userData_usb = new char[128];
        char[] _cmdBuf = new char[1024];
        char[] _rBuf = new char[1024];
        int[] _genLen = new int[2];
        int[] _rLen =  new int[2];
        int _userLen_serial; 
        int _userLen_usb;         
        
        if (mCurPortType == '\u0001') {
            return umf_javacall.fw_setcpu(lDevice, iSeat);
        }
        
        _userLen_serial = 0;
        _userLen_usb = 1;
        _userData_usb[0] = (char)iSeat;


        mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);        
       
        dwRet = (short)mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
        
        return dwRet;
            
    } 

    public short  fw_cpuapdu(int lDevice, byte cmdLen, byte[] cmdBuf, byte[] rlen, byte[] revData)
    {
        short i;
        short   dwRet;
        short   jj;

        char _cmd_serial = '\u00b3';
        char _cmd_usb = '}';
        char[] _userData_serial = new char[128];
        char[] _userData_usb = new char[128];
        char[] _cmdBuf = new char[1024];
        char[] xorBuf = new char[1024];
        char[] _rBuf = new char[1024];
        int[] _genLen = new int[2];
        int[] _rLen =  new int[2];
        int _userLen_serial; 
        int _userLen_usb;
                
        
        if (mCurPortType == '\u0001') {
            return umf_javacall.fw_cpuapdu(lDevice, cmdLen, cmdBuf, rlen, revData);
        }


        _userLen_serial = 0;
        if (gl_protocol_type == 0){
            _userLen_usb = (int)cmdLen;
            _userLen_usb += 1;
        }
        else{
            _userLen_usb = (int)cmdLen;
            _userLen_usb += 4;
            _userLen_usb += 1;
        }

        if (gl_protocol_type == 0){
            _userData_usb[0] = (char) cmdLen;


            for (i = 0; i < cmdLen;i++){
                _userData_usb[i+1] = (char) cmdBuf[i];                    
            }

        }
        else{
            if (ApduFlag != 0){
                ApduFlag = 0;
            }
            else{
                ApduFlag = 64;
            }
    
            _userData_usb[0] = (char) (cmdLen+4);
            _userData_usb[1] = 0;
            _userData_usb[2] = (char) ApduFlag;
            _userData_usb[3] = (char) cmdLen;


            for (i = 0; i < cmdLen;i++){
                _userData_usb[i+4] = (char) cmdBuf[i];                    
            }

            for (i = 0; i < cmdLen+3; i++) {
                xorBuf[i] = _userData_usb[i+1];
            }
            _userData_usb[cmdLen+4] = (char)pl_javacall.genXor(xorBuf, cmdLen+3);
        }        
        
        mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);        
       
        dwRet = (short)mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
        
        if (dwRet == 0){
           if (gl_protocol_type == 0){
                rlen[0] = (byte)(_rLen[0]-1);
                           
                for (jj = 0; jj < rlen[0]; jj++){
                    revData[jj] = (byte) _rBuf[jj+1];
                }
           }
           else{
                rlen[0] = (byte)(_rLen[0]-4-1);
                               
                for (jj = 0; jj < rlen[0]; jj++){
                    revData[jj] = (byte) _rBuf[jj+4];
                }
           }

        }
        return dwRet;
     
    }

       
    
    public short fw_setcpupara(int lDevice, byte cputype, byte cpupro, byte cpuetu)    
    {
                    
        if (mCurPortType == '\u0001') {       
            return umf_javacall.fw_setcpupara(lDevice, cputype, cpupro, cpuetu);
        }
        return 261;
    }
    
    public short fw_config_card(int lDevice, byte flags)
    {

        if (mCurPortType == '\u0001') {
            return umf_javacall.fw_config_card(lDevice, flags);
        } else {
            char _cmd_serial = '`';
            char _cmd_usb = '\u0087';
            char[] _userData_serial = new char[128];
            char[] _userData_usb = new char[128];
            char[] _cmdBuf = new char[1024];
            char[] _rBuf = new char[1024];
            int[] _genLen = new int[2];
            int[] _rLen = new int[2];
            int _userLen_serial;
            int _userLen_usb;
            short dwRet;

            _userLen_serial = 1;
            _userLen_usb = 1;
            _userData_usb[0] = (char) flags;


            mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);
            dwRet = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);

            return dwRet;
        }
    }

    public short fw_inventory(int lDevice,byte flags,byte AFI,byte masklen,byte[] rlen, byte[] rbuffer)
    {
        short   i;
        short   dwRet;
    
        
        if (mCurPortType == '\u0001') {
            return umf_javacall.fw_inventory(lDevice, flags, AFI, masklen, rlen, rbuffer);
        }
        
        char _cmd_serial = '`';
        char _cmd_usb = '\u0091';
        char[] _userData_serial = new char[128];
        char[] _userData_usb = new char[128];
        char[] _cmdBuf = new char[1024];
        char[] _rBuf = new char[1024];
        int[] _genLen = new int[2];
        int[] _rLen =  new int[2];
        int _userLen_serial; 
        int _userLen_usb;
        
        _userLen_serial = 0;
        _userLen_usb = 3;
        _userData_usb[0] = (char)flags;
        _userData_usb[1] = (char)AFI;
        _userData_usb[2] = (char)masklen;

        mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);        
       
        dwRet = (short)mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
        
       
        if (dwRet == 0) {
            
            if (_rLen[0] <= 1 && _rBuf[0] <= 1) {
                return 513;                                            
            } else {
                rlen[0] = (byte)(_rBuf[0]-1);
                 for ( i = 0; i < rlen[0]; i++ ){
                    rbuffer[i] = (byte)_rBuf[i+2];
                 }
                 return dwRet;
            }
            
        } else {
            return dwRet;
        }
        
    }

    public short fw_stay_quiet(int lDevice, byte flags, byte[] UID)
    {
        
        if (mCurPortType == '\u0001') {
            return umf_javacall.fw_stay_quiet(lDevice, flags, UID);
        }
        
        short   i;
        short   dwRet;
        
        
        char _cmd_serial = ' ';
        char _cmd_usb = '\u0092';
        char[] _userData_serial = new char[128];
        char[] _userData_usb = new char[128];
        char[] _cmdBuf = new char[1024];
        char[] _rBuf = new char[1024];
        int[] _genLen = new int[2];
        int[] _rLen =  new int[2];
        int _userLen_serial; 
        int _userLen_usb;
                
        
        _userLen_serial = 0;
        _userLen_usb = 9;
        _userData_usb[0] = (char)flags;

        for(i=0;i<8;i++){        
                _userData_usb[i+1] = (char) UID[i];
        }             
        
        mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);        
       
        dwRet = (short)mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
        
        return dwRet;
      
    }
    
    public short fw_select_uid(int lDevice, byte flags, byte[] UID)        
    {
        if (mCurPortType == '\u0001') {
            return umf_javacall.fw_select_uid(lDevice, flags, UID);
        }
        
        short   i;
        short   dwRet;
        
        char _cmd_serial = ' ';
        char _cmd_usb = '\u0093';
        char[] _userData_serial = new char[128];
        char[] _userData_usb = new char[128];
        char[] _cmdBuf = new char[1024];
        char[] _rBuf = new char[1024];
        int[] _genLen = new int[2];
        int[] _rLen =  new int[2];
        int _userLen_serial; 
        int _userLen_usb;
        
        
        _userLen_serial = 0;
        _userLen_usb = 9;
        _userData_usb[0] = (char)flags;

        for(i=0;i<8;i++){        
                _userData_usb[i+1] = (char) UID[i];
        }             

        
        mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);        
       
        dwRet = (short)mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
        
        return dwRet;
      
    }
    
    public short fw_reset_to_ready(int lDevice, byte flags, byte[] UID)        
    {
        if (mCurPortType == '\u0001') {
            return umf_javacall.fw_reset_to_ready(lDevice, flags, UID);
        }
        
        short   i;
        short   dwRet;
        
        
        char _cmd_serial = ' ';
        char _cmd_usb = '\u0094';
        char[] _userData_serial = new char[128];
        char[] _userData_usb = new char[128];
        char[] _cmdBuf = new char[1024];
        char[] _rBuf = new char[1024];
        int[] _genLen = new int[2];
        int[] _rLen =  new int[2];
        int _userLen_serial; 
        int _userLen_usb;
               
        
        
        _userLen_serial = 0;
        _userLen_usb = 9;
        _userData_usb[0] = (char)flags;

        // user UID
        for(i=0;i<8;i++){        
                _userData_usb[i+1] = (char) UID[i];
        }             
        
        mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);        
       
        dwRet = (short)mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
        
        return dwRet;
      
    }
    
    public short fw_readblock(int lDevice, byte flags, byte startblock, byte blocknum, byte[] UID, byte[] rlen, byte[] rbuffer)        
    {
        
        if (mCurPortType == '\u0001') {
            return umf_javacall.fw_readblock(lDevice, flags, startblock, blocknum, UID, rlen, rbuffer);
        }
        
        
        short   i;
        short   dwRet;
        
                
        char _cmd_serial = ' ';
        char _cmd_usb = '\u0095';
        char[] _userData_serial = new char[128];
        char[] _userData_usb = new char[128];
        char[] _cmdBuf = new char[1024];
        char[] _rBuf = new char[1024];
        int[] _genLen = new int[2];
        int[] _rLen =  new int[2];
        int _userLen_serial; 
        int _userLen_usb;
                        
        
        _userLen_serial = 0;
        _userLen_usb = 11;
        _userData_usb[0] = (char)flags;
        _userData_usb[1] = (char)startblock;
        _userData_usb[2] = (char)blocknum;

        // user UID
        for(i=0;i<8;i++){        
                _userData_usb[i+3] = (char) UID[i];
        }             
       
        mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);        
       
        dwRet = (short)mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
        
         if (dwRet == 0) {
            if (_rLen[0] != 5) {
               return 513;                            
           } else {
               rlen[0] =  (byte)_rBuf[0];
               for (i = 0; i < rlen[0]; i++ ){
                  rbuffer[i] = (byte)_rBuf[i+1];
               }
                return dwRet;
           }
        } else {
            return dwRet;
        }
        
    }
    public short fw_writeblock(int lDevice, byte flags, byte startblock, byte blocknum, byte[] UID, byte wlen, byte[] wbuffer)
    {
        
        if (mCurPortType == '\u0001') {
            return umf_javacall.fw_writeblock(lDevice, flags, startblock, blocknum, UID, wlen, wbuffer);
        }
        
        short   i,j;
        short   dwRet = 0;

        
        char _cmd_serial = ' ';
        char _cmd_usb = '\u0096';
        char[] _userData_serial = new char[128];
        char[] _userData_usb = new char[128];
        char[] _cmdBuf = new char[1024];
        char[] _rBuf = new char[1024];
        byte[] tmpBuf = new byte[5];
        int[] _genLen = new int[2];
        int[] _rLen =  new int[2];
        int _userLen_serial; 
        int _userLen_usb;
              
                                      
        
        if (blocknum < 1 || blocknum > 6) {
           return 513;           
        }
        
        if ( blocknum == 1) {
            
            _userLen_serial = 0;
            _userLen_usb = 15;
            
            _userData_usb[0] = (char)flags;
            _userData_usb[1] = (char)startblock;
            _userData_usb[2] = (char)blocknum;


            for(i=0;i<wlen;i++){        
                    _userData_usb[i+3] = (char) wbuffer[i]; 
            }                      

            for(i=0;i<8;i++){        
                    _userData_usb[i+3+wlen] = (char) UID[i];
            }             
            
            mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);        
       
            dwRet = (short)mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);

            
            return dwRet;
            
        }
        else{           
            // Several blocks are written one 4-byte block at a time
            for(i=0;i<(short)blocknum;i++){                
               
               for (j=0;j<4;j++)
               {
                    tmpBuf[j] = wbuffer[i*4+j];                    
               }              
               dwRet = fw_writeblock(lDevice, flags, (byte)(startblock+i), (byte)1,UID,(byte)4,tmpBuf);
               if(dwRet==0)
               {       
                  continue;           
               }
               else
               {         
                  return dwRet;
               }
            }

            return dwRet;

        }
                
    }

    public short fw_lock_block(int lDevice, byte flags, byte block, byte[] UID){
        
        if (mCurPortType == '\u0001') {
            return umf_javacall.fw_lock_block(lDevice, flags, block, UID);
        }
        
        short   i;
        short   dwRet;
        
        
        char _cmd_serial = ' ';
        char _cmd_usb = '\u0097';
        char[] _userData_serial = new char[128];
        char[] _userData_usb = new char[128];
        char[] _cmdBuf = new char[1024];
        char[] _rBuf = new char[1024];
        int[] _genLen = new int[2];
        int[] _rLen =  new int[2];
        int _userLen_serial; 
        int _userLen_usb;
               
        
        
        _userLen_serial = 0;
        _userLen_usb = 10;

        _userData_usb[0] = (char)flags;
        _userData_usb[1] = (char)block;
      

        for (i=0;i<8;i++){
               _userData_usb[i+2] = (char)UID[i];                
        }                             
         
        
        mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);        
       
        dwRet = (short)mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
        
        
        
        return dwRet;
           
           
                
    }
    public short fw_write_afi(int lDevice, byte flags, byte AFI, byte[] UID)
    {
        
        if (mCurPortType == '\u0001') {
            return umf_javacall.fw_write_afi(lDevice, flags, AFI, UID);
        }
        
        short   i;
        short   dwRet;
        
        
        char _cmd_serial = ' ';
        char _cmd_usb = '\u0098';
        char[] _userData_serial = new char[128];
        char[] _userData_usb = new char[128];
        char[] _cmdBuf = new char[1024];
        char[] _rBuf = new char[1024];
        int[] _genLen = new int[2];
        int[] _rLen =  new int[2];
        int _userLen_serial; 
        int _userLen_usb;
               
        
        _userLen_serial = 0;
        _userLen_usb = 10;

        _userData_usb[0] = (char)flags;
        _userData_usb[1] = (char)AFI;
      

        for (i=0;i<8;i++){
               _userData_usb[i+2] = (char)UID[i];                
        }              
         
        mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);        
       
        dwRet = (short)mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
        
        return dwRet;
  
    }

    public short fw_lock_afi(int lDevice, byte flags, byte AFI, byte[] UID)
    {
        
        if (mCurPortType == '\u0001') {
            return umf_javacall.fw_lock_afi(lDevice, flags, AFI, UID);
        }
        
        short   i;
        short   dwRet;
        
        
        char _cmd_serial = ' ';
        char _cmd_usb = '\u0099';
        char[] _userData_serial = new char[128];
        char[] _userData_usb = new char[128];
        char[] _cmdBuf = new char[1024];
        char[] _rBuf = new char[1024];
        int[] _genLen = new int[2];
        int[] _rLen =  new int[2];
        int _userLen_serial; 
        int _userLen_usb;
               
        
        _userLen_serial = 0;
        _userLen_usb = 10;

        _userData_usb[0] = (char)0x0e;
        _userData_usb[1] = (char)flags;
      

        for (i=0;i<8;i++){
               _userData_usb[i+2] = (char)UID[i];                
        }                       
         
        mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);        
       
        dwRet = (short)mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
        
        return dwRet;
  
    }
    
    

    /**
     * Payload is flags, DSFID and the first 8 UID bytes, 10 in all; UID must hold at least 8
     * bytes.
     */
    public short fw_write_dsfid(int lDevice, byte flags, byte DSFID, byte[] UID) {
    	if(mCurPortType == 0x01) {
            return umf_javacall.fw_write_dsfid(lDevice, flags, DSFID, UID);
    	}
    	else {
            char _cmd_serial = 0x20;
            char _cmd_usb = 0x9A;
            short short_i;

            char[] _userData_serial = new char[128];
            char[] _userData_usb = new char[128];
            char[] _cmdBuf = new char[1024];
            char[] _rBuf = new char[1024];
            int[] _genLen = new int[2];
            int[] _rLen = new int[2];
            int _userLen_serial = 0;
            int _userLen_usb = 10;

            _userData_usb[0] = (char)flags;
            _userData_usb[1] = (char)DSFID;
            // UID bytes go at offsets 2 to 9, right after flags and DSFID, matching the length of
            // 10.
            for (short_i = 0; short_i < 8; short_i++) {
                _userData_usb[short_i+2] = (char)UID[short_i];
            }            

            mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial,
                    _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);

            // The status is cut to short; a return value of 0 means success, and callers read
            // output buffers only in that case.
            short st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);

            return st;
        }
    }

    /**
     * Same 10-byte layout as fw_write_dsfid, sent with USB command 0x9B.
     */
    public short fw_lock_dsfid(int lDevice, byte flags, byte DSFID, byte[] UID) {
    	if(mCurPortType == 0x01) {
            return umf_javacall.fw_lock_dsfid(lDevice, flags, DSFID, UID);
    	}
    	else {
            char _cmd_serial = 0x20;
            char _cmd_usb = 0x9B;
            short short_i;

            char[] _userData_serial = new char[128];
            char[] _userData_usb = new char[128];
            char[] _cmdBuf = new char[1024];
            char[] _rBuf = new char[1024];
            int[] _genLen = new int[2];
            int[] _rLen = new int[2];
            int _userLen_serial = 0;
            int _userLen_usb = 10;

            _userData_usb[0] = (char)flags;
            _userData_usb[1] = (char)DSFID;
            for (short_i = 0; short_i < 8; short_i++) {
                _userData_usb[short_i+2] = (char)UID[short_i];
            }            

            mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial,
                    _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);

            short st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);

            return st;
        }
    }

    /**
     * Payload is flags and 8 UID bytes, 9 in all; on success the reply length and bytes are copied
     * into rlen and rbuffer, and on failure neither is touched.
     */
    public short fw_get_systeminfo(int lDevice, byte flags, byte[] UID, byte[] rlen, byte[] rbuffer) {
    	if(mCurPortType == 0x01) {
            return umf_javacall.fw_get_systeminfo(lDevice, flags, UID, rlen, rbuffer);
    	}
    	else {
            char _cmd_serial = 0x20;
            char _cmd_usb = 0x9C;
            short short_i;

            char[] _userData_serial = new char[128];
            char[] _userData_usb = new char[128];
            char[] _cmdBuf = new char[1024];
            char[] _rBuf = new char[1024];
            int[] _genLen = new int[2];
            int[] _rLen = new int[2];
            int _userLen_serial = 0;
            int _userLen_usb = 9;

            _userData_usb[0] = (char)flags;
            for (short_i = 0; short_i < 8; short_i++) {
                _userData_usb[short_i+1] = (char)UID[short_i];
            }

            mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, 
                    _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);

            short st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);

            // The output buffers are written only on status 0; on any other status they keep their
            // earlier contents.
            if (st == 0) {
                rlen[0] = (byte) _rLen[0];
                // rlen[0] is a byte, so a reply of 128 bytes or more turns negative after the cast
                // and nothing is copied; a reply of 300 is stored as 44 and only 44 bytes are
                // copied.
                for (short_i = 0; short_i < rlen[0]; short_i++) {
                    rbuffer[short_i] = (byte) _rBuf[short_i];
                }

                return st;
            }
            return st;
        }
    }

    /**
     * Payload is flags, startblock, blocknum and 8 UID bytes, 11 in all; the reply is copied out
     * only when the status is 0.
     */
    public short fw_get_securityinfo(int lDevice, byte flags, byte startblock, byte blocknum, byte[] UID, byte[] rlen, byte[] rbuffer) {
    	if(mCurPortType == 0x01) {
            return umf_javacall.fw_get_securityinfo(lDevice, flags, startblock, blocknum, UID, rlen, rbuffer);
    	}
    	else {
            char _cmd_serial = 0x20;
            char _cmd_usb = 0x9D;
            short short_i;

            char[] _userData_serial = new char[128];
            char[] _userData_usb = new char[128];
            char[] _cmdBuf = new char[1024];
            char[] _rBuf = new char[1024];
            int[] _genLen = new int[2];
            int[] _rLen = new int[2];
            int _userLen_serial = 0;
            int _userLen_usb = 11;

            _userData_usb[0] = (char)flags;
            _userData_usb[1] = (char)startblock;
            _userData_usb[2] = (char)blocknum;
            for (short_i = 0; short_i < 8; short_i++) {
                _userData_usb[short_i+3] = (char)UID[short_i];
            }

            mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, 
                    _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);

            short st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);

            if (st == 0) {
                rlen[0] = (byte) _rLen[0];
                // Same byte cast on the length as in fw_get_systeminfo: a reply of 128 or more
                // copies nothing, and larger ones are cut modulo 256.
                for (short_i = 0; short_i < rlen[0]; short_i++) {
                    rbuffer[short_i] = (byte) _rBuf[short_i];
                }

                return st;
            }
            return st;
        }
    }

    /**
     * Payload is 8 UID bytes, the password type and 4 password bytes, 13 in all; pwd must hold at
     * least 4 bytes.
     */
    public short fw_set_password(int lDevice, byte[] UID, byte pwdType, byte[] pwd) {
    	if(mCurPortType == 0x01) {
            return umf_javacall.fw_set_password(lDevice, UID, pwdType, pwd);
    	}
    	else {
            char _cmd_serial = 0x20;
            char _cmd_usb = 0x9E;
            short short_i;

            char[] _userData_serial = new char[128];
            char[] _userData_usb = new char[128];
            char[] _cmdBuf = new char[1024];
            char[] _rBuf = new char[1024];
            int[] _genLen = new int[2];
            int[] _rLen = new int[2];
            int _userLen_serial = 0;
            int _userLen_usb = 13;

            for (short_i = 0; short_i < 8;  short_i++) {
                _userData_usb[short_i] = (char) UID[short_i];
            }
            _userData_usb[8] = (char) pwdType;
            for (short_i = 0;  short_i < 4;  short_i++) {
                _userData_usb[short_i+9] = (char) pwd[short_i];
            }

            mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, 
                    _cmd_usb, _userData_usb, _userLen_usb,
                    _cmdBuf, _genLen);

            short st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);

            return st;
        }
    }

    /**
     * Same 13-byte layout as fw_set_password, sent with USB command 0x9F.
     */
    public short fw_write_password(int lDevice, byte[] UID, byte pwdType, byte[] pwd) {
    	if(mCurPortType == 0x01) {
            return umf_javacall.fw_write_password(lDevice, UID, pwdType, pwd);
    	}
    	else {
            char _cmd_serial = 0x20;
            char _cmd_usb = 0x9F;
            short short_i;

            char[] _userData_serial = new char[128];
            char[] _userData_usb = new char[128];
            char[] _cmdBuf = new char[1024];
            char[] _rBuf = new char[1024];
            int[] _genLen = new int[2];
            int[] _rLen = new int[2];
            int _userLen_serial = 0;
            int _userLen_usb = 13;

            for (short_i = 0; short_i < 8;  short_i++) {
                _userData_usb[short_i] = (char) UID[short_i];
            }
            _userData_usb[8] = (char) pwdType;
            for (short_i = 0; short_i < 4;  short_i++) {
                _userData_usb[short_i+9] = (char) pwd[short_i];
            }

            mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, 
                    _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);

            short st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);

            return st;
        }
    }

    /**
     * Payload is only the 8 UID bytes.
     */
    public short fw_icode_64bitProtect(int icdev, byte[] UID) {
    	if(mCurPortType == 0x01) {
            return umf_javacall.fw_icode_64bitProtect(icdev, UID);
    	}
    	else {
            char _cmd_serial = 0x20;
            char _cmd_usb = 0xA0;
            short short_i;

            char[] _userData_serial = new char[128];
            char[] _userData_usb = new char[128];
            char[] _cmdBuf = new char[1024];
            char[] _rBuf = new char[1024];
            int[] _genLen = new int[2];
            int[] _rLen = new int[2];
            int _userLen_serial = 0;
            int _userLen_usb = 8;

            for (short_i = 0; short_i < 8; short_i++) {
                _userData_usb[short_i] = (char) UID[short_i];
            }

            mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial,
                    _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);

            short st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);

            return st;
        }
    }

    /**
     * Payload is 8 UID bytes, then the page and the protect status at offsets 8 and 9.
     */
    public short fw_protect_page(int lDevice, byte[] UID, byte iPage, byte protectStatus) {
    	if(mCurPortType == 0x01) {
            return umf_javacall.fw_protect_page(lDevice, UID, iPage, protectStatus);
    	}
    	else {
            char _cmd_serial = 0x20;
            char _cmd_usb = 0xA1;
            short short_i;

            char[] _userData_serial = new char[128];
            char[] _userData_usb = new char[128];
            char[] _cmdBuf = new char[1024];
            char[] _rBuf = new char[1024];
            int[] _genLen = new int[2];
            int[] _rLen = new int[2];
            int _userLen_serial = 0;
            int _userLen_usb = 10;

            for (short_i = 0; short_i < 8; short_i++) {
                _userData_usb[short_i] = (char) UID[short_i];
            }
            _userData_usb[8] = (char) iPage;
            _userData_usb[9] = (char) protectStatus;

            mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial,
                    _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);

            short st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);

            return st;
        }
    }

    /**
     * Payload is mode, AFI and N, 3 in all; ATQB is filled only when the status is 0.
     */
    public short fw_request_b(int lDevice, byte _Mode, byte AFI, byte N, byte[] ATQB) {
    	if(mCurPortType == 0x01) {
            return umf_javacall.fw_request_b(lDevice, _Mode, AFI, N, ATQB);
    	}
    	else {
            char _cmd_serial = 0x20;
            char _cmd_usb = 0x88;
            short short_i;

            char[] _userData_serial = new char[128];
            char[] _userData_usb = new char[128];
            char[] _cmdBuf = new char[1024];
            char[] _rBuf = new char[1024];
            int[] _genLen = new int[2];
            int[] _rLen = new int[2];
            int _userLen_serial = 0;
            int _userLen_usb = 3;

            _userData_usb[0] = (char) _Mode;
            _userData_usb[1] = (char) AFI;
            _userData_usb[2] = (char) N;

            mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, 
                    _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);

            short st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);

            if(st == 0){
                // The whole reply length is copied with no cap, so ATQB must be at least as long
                // as the reply the reader returns.
                for(short_i=0;short_i<_rLen[0];short_i++)
                    ATQB[short_i]=(byte)(_rBuf[short_i]);
                return st;
            }
            else{
                return st;
            }        
        }
    }

    /**
     * Payload is 4 PUPI bytes followed by CID, 5 in all; PUPI must hold at least 4 bytes.
     */
    public short fw_attrib(int lDevice, byte[] PUPI, byte CID) {
    	if(mCurPortType == 0x01) {
            return umf_javacall.fw_attrib(lDevice, PUPI, CID);
    	}
    	else {
            char _cmd_serial = 0x20;
            char _cmd_usb = 0x8A;
            short short_i;

            char[] _userData_serial = new char[128];
            char[] _userData_usb = new char[128];
            char[] _cmdBuf = new char[1024];
            char[] _rBuf = new char[1024];
            int[] _genLen = new int[2];
            int[] _rLen = new int[2];
            int _userLen_serial = 0;
            int _userLen_usb = 5;

            for (short_i = 0; short_i < 4; short_i++) {
                _userData_usb[short_i] = (char) PUPI[short_i];
            }
            _userData_usb[4] = (char)CID;

            mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, 
                    _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);

            short st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);

            return st;
        }
    }

    public short fw_check_at(int lDevice, byte cid, byte[] key) {
    	if(mCurPortType == 0x01) {
            return umf_javacall.fw_check_at(lDevice, cid, key);
    	}
    	else {
            char _cmd_serial = 0x20;
            char _cmd_usb = 0x89;
            short short_i;

            char[] _userData_serial = new char[128];
            char[] _userData_usb = new char[128];
            char[] _cmdBuf = new char[1024];
            char[] _rBuf = new char[1024];
            int[] _genLen = new int[2];
            int[] _rLen = new int[2];
            int _userLen_serial = 0;
            int _userLen_usb = 10;

            // Commands 0x89 share one USB code; the first payload byte picks the sub-operation,
            // here 0x06, so it must stay unique among the wrappers below.
            _userData_usb[0] = 0x06;
            _userData_usb[1] = (char) cid;
            for (short_i = 0; short_i < 8; short_i++) {
                _userData_usb[short_i+2] = (char)(key[short_i]);
            }

            mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial,
                    _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);

            short st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);

            return st;
        }
    }

    public short fw_read_at(int lDevice, byte Adr, byte[] key, byte[] rbuffer) {
    	if(mCurPortType == 0x01) {
            return umf_javacall.fw_read_at(lDevice, Adr, key, rbuffer);
    	}
    	else {
            char _cmd_serial = 0x20;
            char _cmd_usb = 0x89;
            short short_i;

            char[] _userData_serial = new char[128];
            char[] _userData_usb = new char[128];
            char[] _cmdBuf = new char[1024];
            char[] _rBuf = new char[1024];
            int[] _genLen = new int[2];
            int[] _rLen = new int[2];
            int _userLen_serial = 0;
            int _userLen_usb = 10;

            // Sub-operation 0x04 under command 0x89, followed by the address and the 8-byte key.
            _userData_usb[0] = 0x04;
            _userData_usb[1] = (char)Adr;
            for (short_i = 0; short_i < 8; short_i++) {
                _userData_usb[short_i+2] = (char)(key[short_i]);
            }

            mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, 
                    _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);

            short st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);

            if (st == 0) {
                for (short_i = 0; short_i < 8; short_i++) {
                    // The first two reply bytes are skipped and the next 8 are copied, so rBuffer
                    // needs at least 8 bytes and the reply at least 10 for the copy to carry real
                    // data.
                    rbuffer[short_i] = (byte) _rBuf[short_i + 2];
                }

                return st;
            }
            return st;
        }
    }

    public short fw_write_at(int lDevice, byte Adr, byte[] sbuffer) {
    	if(mCurPortType == 0x01) {
            return umf_javacall.fw_write_at(lDevice, Adr, sbuffer);
    	}
    	else {
            char _cmd_serial = 0x20;
            char _cmd_usb = 0x89;
            short short_i;

            char[] _userData_serial = new char[128];
            char[] _userData_usb = new char[128];
            char[] _cmdBuf = new char[1024];
            char[] _rBuf = new char[1024];
            int[] _genLen = new int[2];
            int[] _rLen = new int[2];
            int _userLen_serial = 0;
            int _userLen_usb = 10;

            // Sub-operation 0x03 with the address and 8 data bytes; fw_changekey_at sends the same
            // first byte but a fixed second byte of 0x03.
            _userData_usb[0] = 0x03;
            _userData_usb[1] = (char)Adr;
            for (short_i = 0; short_i < 8; short_i++) {
                _userData_usb[short_i+2] = (char)(sbuffer[short_i]);
            }            

            mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial,
                    _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);

            short st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);

            return st;
        }
    }

    public short fw_changekey_at(int lDevice, byte[] key) {
    	if(mCurPortType == 0x01) {
            return umf_javacall.fw_changekey_at(lDevice, key);
    	}
    	else {
            char _cmd_serial = 0x20;
            char _cmd_usb = 0x89;
            short short_i;

            char[] _userData_serial = new char[128];
            char[] _userData_usb = new char[128];
            char[] _cmdBuf = new char[1024];
            char[] _rBuf = new char[1024];
            int[] _genLen = new int[2];
            int[] _rLen = new int[2];
            int _userLen_serial = 0;
            int _userLen_usb = 10;

            // Both the sub-operation and the second byte are fixed to 0x03, so this payload
            // matches fw_write_at called with Adr 0x03 and the key as data.
            _userData_usb[0] = 0x03;
            _userData_usb[1] = 0x03;
            for (short_i = 0; short_i < 8; short_i++) {
                _userData_usb[short_i+2] = (char)(key[short_i]);
            }
            
            mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial,
                    _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);

            short st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);

            return st;
        }
    }

    public short fw_lock_at(int lDevice, byte Adr, byte[] sbuffer) {
    	if(mCurPortType == 0x01) {
            return umf_javacall.fw_lock_at(lDevice, Adr, sbuffer);
    	}
    	else {
            char _cmd_serial = 0x20;
            char _cmd_usb = 0x89;
            short short_i;

            char[] _userData_serial = new char[128];
            char[] _userData_usb = new char[128];
            char[] _cmdBuf = new char[1024];
            char[] _rBuf = new char[1024];
            int[] _genLen = new int[2];
            int[] _rLen = new int[2];
            int _userLen_serial = 0;
            int _userLen_usb = 10;

            // Sub-operation 0x02, followed by the address and 8 bytes from sbuffer.
            _userData_usb[0] = 0x02;
            _userData_usb[1] = (char)Adr;
            for (short_i = 0; short_i < 8; short_i++) {
                _userData_usb[short_i+2] = (char)(sbuffer[short_i]);
            }
            
            mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial,
                    _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);

            short st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);

            return st;
        }
    }

    /**
     * Sends sLen bytes of sBuffer unchanged under command 0x89 and copies the reply back; sLen
     * must not exceed sBuffer's length or 2048, the size of _userData_usb.
     */
    public short fw_CommandLink_at(int lDevice, byte[] sBuffer, int sLen, byte[] rBuffer, int[] rLen) {
    	if(mCurPortType == 0x01) {
            return umf_javacall.fw_CommandLink_at(lDevice, sBuffer, sLen, rBuffer, rLen);
    	}
    	else {
            char _cmd_serial = 0x20;
            char _cmd_usb = 0x89;
            short short_i;

            char[] _userData_serial = new char[128];
            char[] _userData_usb = new char[2048];
            char[] _cmdBuf = new char[2048];
            char[] _rBuf = new char[2048];
            int[] _genLen = new int[2];
            int[] _rLen = new int[2];
            int _userLen_serial = 0;
            // The USB payload length is taken from the caller here, unlike the other commands,
            // which use a fixed length.
            int _userLen_usb = sLen;

            for (short_i = 0; short_i < sLen; short_i++) {
                _userData_usb[short_i] = (char)(sBuffer[short_i]);
            }
            
            mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial,
                    _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);

            short st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);

            if (st == 0) {
                rLen[0] = _rLen[0];
                // rLen[0] % 2048 keeps the copy index inside _rBuf's 2048 chars, so a reported
                // length of 2048 or more wraps (2050 copies 2 bytes) rather than running past the
                // end; rBuffer must still hold that many bytes.
                for ( short_i=0; short_i < rLen[0]%2048; short_i++) {
                    rBuffer[short_i] = (byte) _rBuf[short_i];
                }

                return st;
            }
            return st;
        }
    }

    public short fw_halt_at(int lDevice, byte cid, byte[] key) {
    	if(mCurPortType == 0x01) {
            return umf_javacall.fw_halt_at(lDevice, cid, key);
    	}
    	else {
            char _cmd_serial = 0x20;
            char _cmd_usb = 0x89;
            short short_i;

            char[] _userData_serial = new char[128];
            char[] _userData_usb = new char[128];
            char[] _cmdBuf = new char[1024];
            char[] _rBuf = new char[1024];
            int[] _genLen = new int[2];
            int[] _rLen = new int[2];
            int _userLen_serial = 0;
            int _userLen_usb = 10;

            // Sub-operation 0x0A, followed by cid and the 8-byte key.
            _userData_usb[0] = 0x0A;
            _userData_usb[1] = (char) cid;
            for (short_i = 0; short_i < 8; short_i++) {
                _userData_usb[short_i+2] = (char)(key[short_i]);
            }
            
            mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial,
                    _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);

            short st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);

            return st;
        }
    }

    public short fw_count_at(int lDevice, byte cid, byte[] key) {
    	if(mCurPortType == 0x01) {
            return umf_javacall.fw_count_at(lDevice, cid, key);
    	}
    	else {
            char _cmd_serial = 0x20;
            char _cmd_usb = 0x89;
            short short_i;

            char[] _userData_serial = new char[128];
            char[] _userData_usb = new char[128];
            char[] _cmdBuf = new char[1024];
            char[] _rBuf = new char[1024];
            int[] _genLen = new int[2];
            int[] _rLen = new int[2];
            int _userLen_serial = 0;
            int _userLen_usb = 10;

            // Sub-operation 0x0E, followed by cid and the 8-byte key.
            _userData_usb[0] = 0x0E;
            _userData_usb[1] = (char) cid;
            for (short_i = 0; short_i < 8; short_i++) {
                _userData_usb[short_i+2] = (char)(key[short_i]);
            }
            
            mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial,
                    _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);

            short st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);

            return st;
        }
    }

}
