/*
 * Drives a card reader through one of two paths, chosen by the port type stored when
 * IC_InitPort_Ex runs. On the serial path every IC_ call forwards to a native s3ht_javacall
 * function. On any other port type the call builds a payload, frames it with
 * protocol_S3.genSendBuf and exchanges it through common_transfer. mCurPortType is shared state
 * read by every IC_ call, so IC_InitPort_Ex should run first. IC_CpuReset saves the first reply
 * byte in cpuCard_proType, and IC_CpuApdu reads it to pick its payload layout, so a reset must
 * come before APDUs. A status of 0 marks a successful transfer, and only then is reply data copied
 * into the caller's arrays.
 */
package Lib.FWReader.S3;

import Lib.General.Convert;

import android.content.Context;

import torrirex.s3ht_javacall;

public class function_S3 {

	/**
	 * Port type codes for IC_InitPort_Ex. Only PT_SERIAL is tested, so PT_USB or any other value
	 * goes through mProtocol.
	 */
	public static final char PT_SERIAL = 0x01;
	public static final char PT_USB = 0x02;
	
	/**
	 * Framing and transfer helper used only on the non-serial path.
	 */
	private protocol_S3 mProtocol;
	
	/**
	 * Starts as serial, so calls made before IC_InitPort_Ex go to the native library.
	 */
	private char mCurPortType = PT_SERIAL;
	/**
	 * First byte of the last successful IC_CpuReset reply. It defaults to 0, so IC_CpuApdu uses
	 * the short layout until a reset reports another value.
	 */
	private char cpuCard_proType;
	
	public function_S3(Context hostAct)
	{
		mProtocol = new protocol_S3(hostAct);
	}
	
	/**
	 * Passed straight to the protocol helper. The serial path never reads these values.
	 */
	public void SetTransPara(int usbTransLenOnce, int vendorID, int productID)
	{
		mProtocol._setTransPara(usbTransLenOnce, vendorID, productID);
	}
	
	/**
	 * Delegated to the native library whatever the port type.
	 */
	public long configLogFile(char[] szFileName)
	{
		return s3ht_javacall.configLogFile(szFileName);
	}
	
	
	/**
	 * The port is narrowed to char and stored before the open is tried, so a failed open still
	 * fixes the path that later calls take. The native or protocol status is returned unchanged.
	 */
	public int IC_InitPort_Ex(int port, char fpath[], int baudrate)
	{
		int st;
		mCurPortType = (char) port;
		if(mCurPortType == PT_SERIAL)
		{
			st = s3ht_javacall.IC_InitPort_Ex(PT_SERIAL, fpath, baudrate);
		}
		else
			st = mProtocol.protocol_open(port, fpath, baudrate);
		
		return st;
	}
	
	/**
	 * Closes through whichever path IC_InitPort_Ex selected, passing fd along as given.
	 */
	public void IC_ExitComm(int fd)
	{
		if(mCurPortType == PT_SERIAL)
			s3ht_javacall.IC_ExitComm(fd);
		else
			mProtocol.protocol_close(fd);
	}
	
	/**
	 * Sends command 0xB0 with an empty serial payload and a USB payload of four zero entries.
	 * genSendBuf receives both layouts.
	 */
	public int IC_ReadVer(int fd, char [] version)
	{
		int st;
		
		char _cmd_serial = 0xB0;
		char _cmd_usb = 0xB0;
		char _userData_serial[] = new char[10];
		char _userData_usb[] = new char[10];
		int _userLen_serial, _userLen_usb;
		
		char _cmdBuf[] = new char[1024];
		char _rBuf[] = new char[1024];
		// One-slot out-parameters. genSendBuf and common_transfer write the length into index 0,
		// and index 1 is never read here.
		int _genLen[] = new int[2];
		int _rLen[] = new int[2];
		
		if(mCurPortType == PT_SERIAL)
		{
			return s3ht_javacall.IC_ReadVer(fd, version);
		}
		
		_userLen_serial = 0;
		_userLen_usb = 4;
		_userData_usb[0] = 0x00;
		_userData_usb[1] = 0x00;
		_userData_usb[2] = 0x00;
		_userData_usb[3] = 0x00;
		mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);
		
		st = mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
		
		// On success, the zero written at index _rLen[0] stays in _rBuf, and only the _rLen[0]
		// reply entries are copied. version must hold at least that many.
		if(st == 0)
		{
			_rBuf[_rLen[0]] = 0x00;
			for(int i=0; i<_rLen[0]; ++i)
				version[i] = _rBuf[i];
		}

		return st;
	}
	
	/**
	 * Command 0xB2 carries the beep time in the payload.
	 */
	public int IC_DevBeep(int fd, int ms_time)
	{
		char _cmd_serial = 0xB2;
		char _cmd_usb = 0xB2;
		char _userData_serial[] = new char[10];
		char _userData_usb[] = new char[10];
		int _userLen_serial, _userLen_usb;
		
		char _cmdBuf[] = new char[1024];
		char _rBuf[] = new char[1024];
		int _genLen[] = new int[2];
		int _rLen[] = new int[2];
		
		int st;
		
		if(mCurPortType == PT_SERIAL)
		{
			return s3ht_javacall.IC_DevBeep(fd, ms_time);
		}
		
		_userLen_serial = 2;
		_userData_serial[1] = (char)(ms_time>>8);
		_userData_serial[2] = (char)(ms_time);
		// The USB payload is two zero entries, then ms_time shifted right by 8, then ms_time
		// itself. For 300 ms the shifted entry is 1.
		_userLen_usb = 4;
		_userData_usb[0] = 0x00;
		_userData_usb[1] = 0x00;
		_userData_usb[2] = (char)(ms_time>>8);
		_userData_usb[3] = (char)(ms_time);
		mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);
		
		st = mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
		
		return st;
	}
	
	/**
	 * Command 0xB3 uses the same empty-serial, four-zero-USB request shape as IC_ReadVer.
	 */
	public int IC_Status(int fd)
	{
		char _cmd_serial = 0xB3;
		char _cmd_usb = 0xB3;
		char _userData_serial[] = new char[10];
		char _userData_usb[] = new char[10];
		int _userLen_serial, _userLen_usb;
		
		char _cmdBuf[] = new char[1024];
		char _rBuf[] = new char[1024];
		int _genLen[] = new int[2];
		int _rLen[] = new int[2];
		
		if(mCurPortType == PT_SERIAL)
		{
			return s3ht_javacall.IC_Status(fd);
		}
		
		_userLen_serial = 0;
		_userLen_usb = 4;
		_userData_usb[0] = 0x00;
		_userData_usb[1] = 0x00;
		_userData_usb[2] = 0x00;
		_userData_usb[3] = 0x00;
		mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);
		
		// A failed transfer returns its own status. Otherwise the first reply byte is returned as
		// the device status.
		int st = mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
		if(st != 0)
			return st;
		
		return _rBuf[0];
	}
	
	
	/**
	 * Command 0x40 is shared with IC_Choose_4442 and IC_Choose_4428. All three send four zero
	 * entries followed by a fifth selector entry.
	 */
	public int IC_SetCardSeat(int fd, int seatsel)
	{
		int st;
		
		char _cmd_serial = 0x40;
		char _cmd_usb = 0x40;
		char _userData_serial[] = new char[512];
		char _userData_usb[] = new char[512];
		int _userLen_serial, _userLen_usb;
		
		char _cmdBuf[] = new char[1024];
		char _rBuf[] = new char[1024];
		int _genLen[] = new int[2];
		int _rLen[] = new int[2];
		
		char seat;
		
		if(mCurPortType == PT_SERIAL)
		{
			return s3ht_javacall.IC_SetCardSeat(fd, seatsel);
		}
		
		// Seats 0 to 5 map in order to selectors 0xCA to 0xCF, so seatsel 3 gives 0xCD. Any other
		// value, such as -1 or 6, falls back to 0xCA, the same as seat 0.
		switch(seatsel)
		{
		case 0:
			seat = 0xCA;
			break;
		case 1:
			seat = 0xCB;
			break;
		case 2:
			seat = 0xCC;
			break;
		case 3:
			seat = 0xCD;
			break;
		case 4:
			seat = 0xCE;
			break;
		case 5:
			seat = 0xCF;
			break;
		default:
			seat = 0xCA;
		}
		
		_userLen_serial = 0;
		_userLen_usb = 5;
		_userData_usb[0] = 0x00;
		_userData_usb[1] = 0x00;
		_userData_usb[2] = 0x00;
		_userData_usb[3] = 0x00;
		_userData_usb[4] = seat;
		mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);
		
		st = mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
		
		return st;
	}
	
	/**
	 * Command 0x70 with four zero USB entries. The reply's first byte is the protocol type, and
	 * the rest is returned to the caller.
	 */
	public int IC_CpuReset(int fd, char[] rlen, char[] rdata)
	{
		int st;
		
		char _cmd_serial = 0x70;
		char _cmd_usb = 0x70;
		char _userData_serial[] = new char[512];
		char _userData_usb[] = new char[512];
		int _userLen_serial, _userLen_usb;
		
		char _cmdBuf[] = new char[1024];
		char _rBuf[] = new char[1024];
		int _genLen[] = new int[2];
		int _rLen[] = new int[2];
		
		if(mCurPortType == PT_SERIAL)
		{
			return s3ht_javacall.IC_CpuReset(fd, rlen, rdata);
		}
		
		_userLen_serial = 0;
		_userLen_usb = 4;
		_userData_usb[0] = 0x00;
		_userData_usb[1] = 0x00;
		_userData_usb[2] = 0x00;
		_userData_usb[3] = 0x00;
		mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);
		
		st = mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
		
		// A 9-entry reply leaves cpuCard_proType equal to entry 0, sets rlen[0] to 8 and copies
		// entries 1 to 8. An empty successful reply returns 0xFF and leaves cpuCard_proType
		// unchanged, as does a failed transfer.
		if(st == 0)
		{
			if(_rLen[0] < 1)
			{
				return 0xFF;
			}
			cpuCard_proType = _rBuf[0];
			rlen[0] = (char) (_rLen[0] - 1);
			for(int i=0; i<rlen[0]; ++i)
				rdata[i] = _rBuf[i+1];
		}
		
		return st;
	}
	
	/**
	 * The USB layout depends on cpuCard_proType from the last IC_CpuReset. The serial payload
	 * length is just slen.
	 */
	public int IC_CpuApdu(int fd, int slen, char[] sCmd, int[] rlen, char[] rdata)
	{
		int st;
		
		char _cmd_serial = 0x75;//'u';
		char _cmd_usb = 0x75;//'u';
		char _userData_serial[] = new char[1024];
		char _userData_usb[] = new char[1024];
		int _userLen_serial, _userLen_usb;
		
		
		char _cmdBuf[] = new char[1024];
		char _rBuf[] = new char[1024];
		int _genLen[] = new int[2];
		int _rLen[] = new int[2];
		
		char chk = 0;
		
		if(mCurPortType == PT_SERIAL)
		{
			return s3ht_javacall.IC_CpuApdu(fd, slen, sCmd, rlen, rdata);
		}
		
		_userLen_serial = slen;
		// Type 0 gives four zero entries followed by the command, for a length of slen + 4.
		// _userData_usb holds 1024 entries, so slen must stay at or below 1020 here.
		if(cpuCard_proType == 0)
		{
			_userLen_usb = slen + 4;
			_userData_usb[0] = 0x00;
			_userData_usb[1] = 0x00;
			_userData_usb[2] = 0x00;
			_userData_usb[3] = 0x00;
			for(int i=0; i<slen; ++i)
				_userData_usb[4+i] = (char) (sCmd[i] & 0xFF);
		}
		else
		{
			// Seven header entries, then slen command entries, then one checksum entry. For slen 5
			// that is 13, with the checksum at index 12. slen must stay at or below 1016 to fit
			// the 1024-entry buffer.
			_userLen_usb = slen + 7 + 1;
			_userData_usb[0] = 0x00;
			_userData_usb[1] = 0x00;
			_userData_usb[2] = 0x00;
			_userData_usb[3] = 0x00;
			_userData_usb[4] = 0x00;
			_userData_usb[5] = 0x00;
			// The length entry sits just before the command bytes and is included in the checksum
			// below.
			_userData_usb[6] = (char) slen;
			for(int i=0; i<slen; ++i)
				_userData_usb[7+i] = (char) (sCmd[i] & 0xFF);
			
			// XOR checksum over bytes 4 .. slen+6
			for(int i=0; i<slen+3; ++i)
				chk = (char) (_userData_usb[4+i] ^ chk);
			
			_userData_usb[slen + 7] = chk;
		}
		
		mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);
		
		st = mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
		
		// A successful but empty reply returns 0xFE and leaves rlen and rdata untouched. Otherwise
		// each entry is masked to its low byte, and rlen[0] receives the count.
		if(st == 0)
		{
			if(_rLen[0] == 0)
				return 0xFE;
			
			for(int i=0; i<_rLen[0]; ++i)
				rdata[i] = (char) (_rBuf[i] & 0xff);
			rlen[0] = _rLen[0];
			
		}
		
		return st;
	}
	
	/**
	 * A new Convert is made per call and its result returned as is. No port state is read, and the
	 * same holds for asc2hex.
	 */
	public int hex2asc(char[] strasc, char[] strhex, int lenASC){
		Convert obj_convert=new Convert();
		return obj_convert.hex2asc(strasc,strhex,lenASC);
	}
	
	public int asc2hex(char[] strhex, char[] strasc, int lenASC){
		Convert obj_convert=new Convert();
		return obj_convert.asc2hex(strhex,strasc,lenASC);
	}

	
	/**
	 * Command 0x41. offset and len are each sent high byte first and masked to 8 bits, so offset
	 * 0x0120 with len 16 gives 01 20 00 10.
	 */
	public int IC_Read(int fd, int offset, int len, char[] rdata)
	{
		int st;
		
		char _cmd_serial = 0x41;//'A';
		char _cmd_usb = 0x41;//'A';
		char _userData_serial[] = new char[512];
		char _userData_usb[] = new char[512];
		int _userLen_serial, _userLen_usb;
		
		char _cmdBuf[] = new char[1024];
		char _rBuf[] = new char[1024];
		int _genLen[] = new int[2];
		int _rLen[] = new int[2];

		if(mCurPortType == PT_SERIAL)
		{
			return s3ht_javacall.IC_Read(fd, offset, len, rdata);
		}
		
		_userLen_serial = 0;
		_userLen_usb = 4;
		_userData_usb[0] = (char) ((offset>>8) & 0xFF);
		_userData_usb[1] = (char) ((offset) & 0xFF);
		_userData_usb[2] = (char) ((len>>8) & 0xFF);
		_userData_usb[3] = (char) ((len) & 0xFF);
		mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);
		
		st = mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
		
		// The device sets the reply length, so rdata must hold at least _rLen[0] entries, not just
		// len.
		if(st == 0)
		{
			for(int i=0; i<_rLen[0]; ++i)
				rdata[i] = _rBuf[i];
		}
		
		return st;
	}
	
	/**
	 * Command 0x42. offset is sent high byte first, then two zero entries where IC_Read puts len,
	 * then len data entries copied unmasked. The payload length is len + 4, so len must stay at or
	 * below 508 for the 512-entry buffer.
	 */
	public int IC_Write(int fd, int offset, int len, char[] DataBuffer)
	{
		int st;
		
		char _cmd_serial = 0x42;//'B';
		char _cmd_usb = 0x42;//'B';
		char _userData_serial[] = new char[512];
		char _userData_usb[] = new char[512];
		int _userLen_serial, _userLen_usb;
		
		char _cmdBuf[] = new char[1024];
		char _rBuf[] = new char[1024];
		int _genLen[] = new int[2];
		int _rLen[] = new int[2];
		
		if(mCurPortType == PT_SERIAL)
		{
			return s3ht_javacall.IC_Write(fd, offset, len, DataBuffer);
		}
		
		_userLen_serial = 0;
		_userLen_usb = len + 4;
		_userData_usb[0] = (char) ((offset>>8) & 0xFF);
		_userData_usb[1] = (char) ((offset) & 0xFF);
		_userData_usb[2] = 0x00;
		_userData_usb[3] = 0x00;
		for(int i=0; i<len; ++i)
			_userData_usb[4+i] = DataBuffer[i];
		mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);
		
		st = mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
		
		return st;
	}
	
	/**
	 * Serial only. On any other port type it returns 0x61 without contacting the device.
	 */
	public int IC_Erase(int fd, int offset, int len)
	{
		if(mCurPortType == PT_SERIAL)
		{
			return s3ht_javacall.IC_Erase(fd, offset, len);
		}
		else
		return 0x61;
	}
	
	/**
	 * Same 0x40 frame as IC_SetCardSeat, with selector 0xC2 as the fifth entry.
	 */
	public int IC_Choose_4442(int fd)
	{
		int st;
		
		char _cmd_serial = 0x40;
		char _cmd_usb = 0x40;
		char _userData_serial[] = new char[512];
		char _userData_usb[] = new char[512];
		int _userLen_serial, _userLen_usb;
		
		char _cmdBuf[] = new char[1024];
		char _rBuf[] = new char[1024];
		int _genLen[] = new int[2];
		int _rLen[] = new int[2];
		
		if(mCurPortType == PT_SERIAL)
		{
			return s3ht_javacall.IC_Choose_4442(fd);
		}
		
		_userLen_serial = 0;
		_userLen_usb = 5;
		_userData_usb[0] = 0x00;
		_userData_usb[1] = 0x00;
		_userData_usb[2] = 0x00;
		_userData_usb[3] = 0x00;
		_userData_usb[4] = (char) 0xC2;
		mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);
		
		st = mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
		
		return st;
	}
	
	/**
	 * Command 0x6A with four zero USB entries. IC_ReadCount_SLE4428 sends the identical request
	 * and differs only in its native call.
	 */
	public int IC_ReadCount_SLE4442(int fd)
	{
		char _cmd_serial = 0x6A;//'j';
		char _cmd_usb = 0x6A;//'j';
		char _userData_serial[] = new char[512];
		char _userData_usb[] = new char[512];
		int _userLen_serial, _userLen_usb;
		
		char _cmdBuf[] = new char[1024];
		char _rBuf[] = new char[1024];
		int _genLen[] = new int[2];
		int _rLen[] = new int[2];
		
		if(mCurPortType == PT_SERIAL)
		{
			return s3ht_javacall.IC_ReadCount_SLE4442(fd);
		}
		
		_userLen_serial = 0;
		_userLen_usb = 4;
		_userData_usb[0] = 0x00;
		_userData_usb[1] = 0x00;
		_userData_usb[2] = 0x00;
		_userData_usb[3] = 0x00;
		mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);
		
		// As in IC_Status, the count comes from the first reply byte, and a failed transfer
		// returns its own status instead.
		int st = mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
		if(st != 0)
			return st;
		
		return _rBuf[0];
	}
	
	/**
	 * Command 0x61. The length check runs before the port branch, so both paths return -143 when
	 * Password has fewer than 3 entries.
	 */
	public int IC_CheckPass_SLE4442(int fd, char[] Password)
	{
		int st;
		
		char _cmd_serial = 0x61;//'a';
		char _cmd_usb = 0x61;//'a';
		char _userData_serial[] = new char[512];
		char _userData_usb[] = new char[512];
		int _userLen_serial, _userLen_usb;
		
		char _cmdBuf[] = new char[1024];
		char _rBuf[] = new char[1024];
		int _genLen[] = new int[2];
		int _rLen[] = new int[2];
		
		if(Password.length < 3)
			return -143;
		
		if(mCurPortType == PT_SERIAL)
		{
			return s3ht_javacall.IC_CheckPass_SLE4442(fd, Password);
		}
		
		_userLen_serial = 0;
		// The payload is 0x01, three zeros, then the first three Password entries. Any further
		// entries are ignored.
		_userLen_usb = 7;
		_userData_usb[0] = 0x01;
		_userData_usb[1] = 0x00;
		_userData_usb[2] = 0x00;
		_userData_usb[3] = 0x00;
		for(int i=0; i<3; ++i)
			_userData_usb[4+i] = Password[i];
		mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);
		
		st = mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
		
		return st;
	}
	
	/**
	 * Same checks and USB layout as IC_CheckPass_SLE4442, but with command 0x62.
	 */
	public int IC_ChangePass_SLE4442(int fd, char[] Password)
	{
		int st;
		
		char _cmd_serial = 0x62;//'b';
		char _cmd_usb = 0x62;//'b';
		char _userData_serial[] = new char[512];
		char _userData_usb[] = new char[512];
		int _userLen_serial, _userLen_usb;
		
		char _cmdBuf[] = new char[1024];
		char _rBuf[] = new char[1024];
		int _genLen[] = new int[2];
		int _rLen[] = new int[2];
		
		if(Password.length < 3)
			return -143;
		
		if(mCurPortType == PT_SERIAL)
		{
			return s3ht_javacall.IC_ChangePass_SLE4442(fd, Password);
		}
		
		_userLen_serial = 0;
		_userLen_usb = 7;
		_userData_usb[0] = 0x01;
		_userData_usb[1] = 0x00;
		_userData_usb[2] = 0x00;
		_userData_usb[3] = 0x00;
		for(int i=0; i<3; ++i)
			_userData_usb[4+i] = Password[i];
		mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);
		
		st = mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
		
		return st;
	}
	
	/**
	 * Same 0x40 frame as IC_Choose_4442, with selector 0xC3 instead of 0xC2.
	 */
	public int IC_Choose_4428(int fd)
	{
		int st;
		
		char _cmd_serial = 0x40;
		char _cmd_usb = 0x40;
		char _userData_serial[] = new char[512];
		char _userData_usb[] = new char[512];
		int _userLen_serial, _userLen_usb;
		
		char _cmdBuf[] = new char[1024];
		char _rBuf[] = new char[1024];
		int _genLen[] = new int[2];
		int _rLen[] = new int[2];
		
		if(mCurPortType == PT_SERIAL)
		{
			return s3ht_javacall.IC_Choose_4428(fd);
		}
		
		_userLen_serial = 0;
		_userLen_usb = 5;
		_userData_usb[0] = 0x00;
		_userData_usb[1] = 0x00;
		_userData_usb[2] = 0x00;
		_userData_usb[3] = 0x00;
		_userData_usb[4] = (char) 0xC3;
		mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);
		
		st = mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
		
		return st;
	}
	
	/**
	 * Same 0x6A request as IC_ReadCount_SLE4442.
	 */
	public int IC_ReadCount_SLE4428(int fd)
	{
		char _cmd_serial = 0x6A;//'j';
		char _cmd_usb = 0x6A;//'j';
		char _userData_serial[] = new char[512];
		char _userData_usb[] = new char[512];
		int _userLen_serial, _userLen_usb;
		
		char _cmdBuf[] = new char[1024];
		char _rBuf[] = new char[1024];
		int _genLen[] = new int[2];
		int _rLen[] = new int[2];
		
		if(mCurPortType == PT_SERIAL)
		{
			return s3ht_javacall.IC_ReadCount_SLE4428(fd);
		}
		
		_userLen_serial = 0;
		_userLen_usb = 4;
		_userData_usb[0] = 0x00;
		_userData_usb[1] = 0x00;
		_userData_usb[2] = 0x00;
		_userData_usb[3] = 0x00;
		mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);
		
		// Here too a failed transfer returns its own status instead of a count.
		int st = mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
		if(st != 0)
			return st;
		
		return _rBuf[0];
	}
	
	/**
	 * The key length is 2 here, so fewer than two Password entries returns -143 on either path.
	 */
	public int IC_CheckPass_SLE4428(int fd, char[] Password)
	{
		int st;
		
		char _cmd_serial = 0x61;
		char _cmd_usb = 0x61;
		char _userData_serial[] = new char[512];
		char _userData_usb[] = new char[512];
		int _userLen_serial, _userLen_usb;
		
		char _cmdBuf[] = new char[1024];
		char _rBuf[] = new char[1024];
		int _genLen[] = new int[2];
		int _rLen[] = new int[2];
		
		int keyLe = 2;
		
		if(Password.length < keyLe)
			return -143;
		
		if(mCurPortType == PT_SERIAL)
		{
			return s3ht_javacall.IC_CheckPass_SLE4428(fd, Password);
		}
		
		_userLen_serial = 0;
		// The payload is 0x03, 0xFE and two zeros, then two key entries, for a length of 6.
		_userLen_usb = keyLe + 4;
		_userData_usb[0] = 0x03;
		_userData_usb[1] = (char) 0xFE;
		_userData_usb[2] = 0x00;
		_userData_usb[3] = 0x00;
		for(int i=0; i<keyLe; ++i)
			_userData_usb[4+i] = Password[i];
		mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);
		
		st = mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
		
		return st;
	}
	
	/**
	 * Same 2-entry check and 0x03, 0xFE header as IC_CheckPass_SLE4428, but with command 0x62.
	 */
	public int IC_ChangePass_SLE4428(int fd, char[] Password)
	{
		int st;
		
		char _cmd_serial = 0x62;
		char _cmd_usb = 0x62;
		char _userData_serial[] = new char[512];
		char _userData_usb[] = new char[512];
		int _userLen_serial, _userLen_usb;
		
		char _cmdBuf[] = new char[1024];
		char _rBuf[] = new char[1024];
		int _genLen[] = new int[2];
		int _rLen[] = new int[2];
		
		int keyLe = 2;
		
		if(Password.length < keyLe)
			return -143;
		
		if(mCurPortType == PT_SERIAL)
		{
			return s3ht_javacall.IC_ChangePass_SLE4428(fd, Password);
		}
		
		_userLen_serial = 0;
		_userLen_usb = keyLe + 4;
		_userData_usb[0] = 0x03;
		_userData_usb[1] = (char) 0xFE;
		_userData_usb[2] = 0x00;
		_userData_usb[3] = 0x00;
		for(int i=0; i<keyLe; ++i)
			_userData_usb[4+i] = Password[i];
		mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);
		
		st = mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
		
		return st;
	}
	
	/**
	 * Like IC_Erase, this call and the other _102 calls below run only on the serial path and
	 * return 0x61 on any other port type.
	 */
	public int IC_Choose_102(int fd)
	{
		if(mCurPortType == PT_SERIAL)
		{
			return s3ht_javacall.IC_Choose_102(fd);
		}
		else
		return 0x61;
	}
	
	public int IC_ReadErrorCnt_102(int fd, char[] eCnt)
	{
		if(mCurPortType == PT_SERIAL)
		{
			return s3ht_javacall.IC_ReadErrorCnt_102(fd, eCnt);
		}
		else
		return 0x61;
	}
	
	public int IC_CheckUserCode_102(int fd, char[] pPwd)
	{
		if(mCurPortType == PT_SERIAL)
		{
			return s3ht_javacall.IC_CheckUserCode_102(fd, pPwd);
		}
		else
		return 0x61;
	}
	
	/**
	 * iZone and pPwd reach only the native call. On a non-serial port they are not read.
	 */
	public int IC_CheckFuseCode_102(int fd, int iZone, char[] pPwd)
	{
		if(mCurPortType == PT_SERIAL)
		{
			return s3ht_javacall.IC_CheckFuseCode_102(fd, iZone, pPwd);
		}
		else
		return 0x61;
	}
	
	public int IC_ChangeUserCode_102(int fd, char[] pPwd)
	{
		if(mCurPortType == PT_SERIAL)
		{
			return s3ht_javacall.IC_ChangeUserCode_102(fd, pPwd);
		}
		else
		return 0x61;
	}
	
	public int IC_ChangeFuseCode_102(int fd, int iZone, char[] pPwd)
	{
		if(mCurPortType == PT_SERIAL)
		{
			return s3ht_javacall.IC_ChangeFuseCode_102(fd, iZone, pPwd);
		}
		else
		return 0x61;
	}
}
