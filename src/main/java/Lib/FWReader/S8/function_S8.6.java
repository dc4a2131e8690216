package Lib.FWReader.S8;

import WelveNor.pl_javacall;

import java.io.UnsupportedEncodingException;

import jcumf.umf_javacall;

public class function_S8 { 
	private protocol_S8 mProtocol;

    private char mCurPortType = '\u0001';

    public static char KeyType = '\n';
    public static char GL_PCB = '\u0012';    
	
	public static int bRedo = 0;
	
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
		if (0x01 == comSet && (0xee != pProperties[2] || 0xee != pProperties[3])) {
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
		if (0x03 == comSet && (0xee != pProperties[2] || 0xee != pProperties[3])) {
			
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

			if (0xaf != revdata[0] && revdata[0] != 0x00) {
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
				if (0xaf != revdata[0] && revdata[0] != 0x00) {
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

		if (revlen[0] == 0 && revdata[0] != 0xaf) 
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
		if (0x01 == comSet && (0xee != pProperties[2] || 0xee != pProperties[3])) 
		{
			datalen = itmpData - 4;
		}
		// if communication setting is ENCIPHER
		if (0x03 == comSet && (0xee != pProperties[2] || 0xee != pProperties[3])) 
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
                bRedo = false;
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

            if ((slen % seclen) != 0) {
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


}
