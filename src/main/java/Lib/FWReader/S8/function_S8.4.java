package Lib.FWReader.S8;

import WelveNor.pl_javacall;

import jcumf.umf_javacall;

public class function_S8{

	private char mCurPortType = '\u0001';

	public static char KeyType = 0x0A;
	public static byte[] gKeySetting = new byte[2];
	public static boolean bPICCKEY = true;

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

			for (i = 0; i < 16; i++)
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
					pl_javacall.ComputeCrc32(chTmp2, 18, chTmp2);
					for (j = 0; j < 2; j++) {
						beforeDes[j + 16] = chTmp[j];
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
					beforeDes[i] = xor[i] = (char) (curKey[i] ^ ppnewkey[i]);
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
					beforeAes[17] = base[0];
					beforeAes[18] = base[0];
				}
			} else {
				for (i = 0; i < 16; i++) {
					beforeAes[i] = xor[i] = (char) (curKey[i] ^ ppnewkey[i]);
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
}
