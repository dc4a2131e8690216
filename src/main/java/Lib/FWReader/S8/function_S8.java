package Lib.FWReader.S8;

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
    
    
}
