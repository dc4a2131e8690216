package Lib.FWReader.S8;

import jcumf.umf_javacall;

public class function_S8 {
	/**
	 * All non-0x01 paths call this, so it must be set before any such call.
	 */
	private protocol_S8 mProtocol;
	/**
	 * Port type 0x01 sends every card call through umf_javacall. Only other values use mProtocol
	 * framing.
	 */
	private char mCurPortType = 0x01;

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

}
