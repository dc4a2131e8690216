/*
 * Builds command APDUs for a CPU card's file system and key store, sends them through one
 * dispatcher, and turns each reply into a numeric status. Every public method fills a header of
 * class, instruction, P1, P2 and length bytes, converts the caller's hex text into raw bytes, and
 * passes the buffer to CPUAPDU_FUNC. It returns CMD_OK when the reply's first status byte is 0x90
 * or 0x61; otherwise it returns a code built from the first two reply bytes. The secure-messaging
 * variants first call FWCosGetChallenge and use that random when computing the MAC.
 * FWCosCreateEndMF sets a flag that later makes FWCosDeleteMF query the card before it deletes.
 */
package Lib.HNCOS;

import WelveNor.pl_javacall;

import Lib.FWReader.S3.function_S3;

public class HNCOS {
	/**
	 * CMD_OK means success. ERR_APDU reports a failed transport call in most methods. ERR_PARA is
	 * returned by CPUAPDU_FUNC when the device type has no implementation here.
	 */
	public final static int CMD_OK = (0);
	public final static int ERR_APDU = (0xffff);
	public final static int ERR_PARA = (0xf);
	/**
	 * Device type passed to the constructor; only DEVTYPE_S3 is routed to a reader in
	 * CPUAPDU_FUNC.
	 */
	public final static int DEVTYPE_S8 = 1;
	public final static int DEVTYPE_S3 = 2;
	public final static char KEY_ALGORITHM = 0x00;
	public final static char KEY_ID = 0x01;
	public final static char KEY_VERSION = 0x01;
	public final static char KEY_USEPERMISION = 15;
	public final static char KEY_SUCCEEDING_STATE_PIN = 1;
	public final static char KEY_SUCCEEDING_STATE_ADMIN = 2;
	/**
	 * Permission bytes written into the create and key commands. The USER variants carry 0x1 in
	 * the high nibble and the ADMIN variants 0x2, all with low nibble 0xF, giving 0x1F and 0x2F
	 * (31 and 47 in decimal).
	 */
	public final static char KEYEF_ADD_PERMISSION_ALL = 15;
	public final static char KEYEF_ADD_PERMISSION_ADMIN = 47;
	public final static char KEYEF_ADD_PERMISSION_USER = 31;
	public final static char KEY_UPDATE_PERMISSION_ADMIN = 47;
	public final static char KEY_UPDATE_PERMISSION_PIN = 31;
	public final static char DF_PERMISSION = 0x0F;
	public final static char MF_PERMISSION = 0x0F;
	public final static char MF_DELCONDITION = 0x02;
	public final static char EF_UPDATE_PERMISSION_ALL = 0x0F;
	public final static char EF_UPDATE_PERMISSION_ADMIN = 0x2F;
	public final static char EF_UPDATE_PERMISSION_USER = 0x1F;
	public final static char EF_READ_PERMISSION_ALL = 0x0F;
	public final static char EF_READ_PERMISSION_ADMIN = 0x2F;
	public final static char EF_READ_PERMISSION_USER = 0x1F;
	public final static int KEY_ERROR_COUNT = 0xFF;
	/**
	 * Helper used for the hex conversions and for the 3DES encryption and MAC calls of the
	 * secure-messaging paths.
	 */
	private pl_javacall publib = new pl_javacall();
	/**
	 * Reader that receives every command; it is only dereferenced when the device type is
	 * DEVTYPE_S3.
	 */
	private function_S3 call_s3;
	/**
	 * 是否成功创建主目录标识
	 */
	boolean IscreatendMF = false;
	/**
	 * 卡片状态
	 */
	char cardstatus = 0;
	/**
	 * 指令集的实现的读写卡设备标志
	 */
	int gl_curDevType = 0;

	/**
	 * The device type fixes, for the object's lifetime, whether commands reach obj_s3 or fail with
	 * ERR_PARA.
	 */
	public HNCOS(int devType, function_S3 obj_s3) {
		gl_curDevType = devType;
		call_s3 = obj_s3;
	}

	/**
	 * CPU卡APDU命令执行函数
	 */
	public int CPUAPDU_FUNC(int lDevice, int cmdBufLen, char[] cmdBuf,
			int[] revBufLen, char[] revBuf) {
		// Sends cmdBufLen bytes of cmdBuf and lets the reader fill revBuf and revBufLen[0]. Any
		// other device type, including DEVTYPE_S8, returns ERR_PARA without touching revBuf, so
		// the reply must not be read then.
		if (gl_curDevType == DEVTYPE_S3)
			return call_s3.IC_CpuApdu(lDevice, cmdBufLen, cmdBuf, revBufLen,
					revBuf);
		else
			return ERR_PARA;
	}

	/**
	 * 删除整个MF
	 */
	public int FWCosDeleteMF(int lDevint) {
		int status = CMD_OK;
		int[] rlen = new int[1];
		char[] sbuff = new char[7];
		char[] rbuff = new char[128];
		// Header 80 E0 00 03 with Lc 2 and data 3F 00; sbuff[2] and sbuff[6] stay zero from array
		// creation.
		sbuff[0] = 0x80;
		sbuff[1] = 0xE0;
		sbuff[3] = 0x03;
		sbuff[4] = 0x02;
		sbuff[5] = 0x3F;

		// 0x60:应用锁定状态，先读取卡片状态
		if ((cardstatus & 0xF0) == 0x60 || IscreatendMF) {
			char[] senddata = new char[5];
			senddata[0] = (char) 0x80;
			senddata[1] = (char) 0xCA;
			senddata[3] = (char) 0x03;
			senddata[4] = 0x01;
			int[] revlen = new int[1];
			char[] rdata = new char[128];
			status = CPUAPDU_FUNC(lDevint, 5, senddata, revlen, rdata);
			if (status != CMD_OK) {
				return status;
			}
			// 解析返回数据
			if (rdata[0] < 2) {
				return 0x6982;
			}
		}
		// Unlike the other commands, reader codes 0xCF and 0xF2 count as success here; any other
		// nonzero transport code becomes ERR_APDU.
		status = CPUAPDU_FUNC(lDevint, 7, sbuff, rlen, rbuff);
		if (status != CMD_OK) {
			if (0xCF == status) {
				return CMD_OK;
			} else if (0xF2 == status) {
				return CMD_OK;
			} else {
				return ERR_APDU;
			}
		} else {
			// Assumes the reply holds at least the two status bytes. rlen[0] - 2 points at the
			// first of them, so a reply ending 90 00 gives CMD_OK.
			if ((rbuff[rlen[0] - 2] == (char) 0x90)
					|| (rbuff[rlen[0] - 2] == (char) 0x61)) {
				status = CMD_OK;
			} else {
				// On failure the code comes from the first two reply bytes, which for a
				// status-only reply are the status word: 6A 82 yields 0x6A82.
				status = ((rbuff[0] << 8) + rbuff[1]);
			}
		}
		return status;
	}

	public int FWCosCreateEndMF(int lDevint) {
		int status = CMD_OK;
		int[] rlen = new int[1];
		char[] sbuff = new char[7];
		char[] rbuff = new char[128];

		// Same layout as the delete command except that P2 is 0x01; data 3F 00.
		sbuff[0] = 0x80;
		sbuff[1] = 0xE0;
		sbuff[3] = 0x01;
		sbuff[4] = 0x02;
		sbuff[5] = 0x3F;

		status = CPUAPDU_FUNC(lDevint, 7, sbuff, rlen, rbuff);

		if (status != CMD_OK) {
			return ERR_APDU;
		} else {
			if ((rbuff[rlen[0] - 2] == (char) 0x90)
					|| (rbuff[rlen[0] - 2] == (char) 0x61)) {
				status = CMD_OK;
				// Setting this flag makes every later FWCosDeleteMF on this object run its
				// pre-check query first.
				IscreatendMF = true;
			} else {
				status = ((rbuff[0] << 8) + rbuff[1]);
			}
		}

		return status;
	}

	public int FWCosCreateEndDF(int lDevint, char[] DFID) {
		int status = CMD_OK;
		char[] sbuff = new char[128];
		char[] Data = new char[128];
		int[] rlen = new int[1];
		char[] rbuff = new char[128];

		// P1 0x01 and P2 0x01, followed by a two-byte identifier taken from DFID as four hex
		// characters.
		sbuff[0] = 0x80;
		sbuff[1] = 0xE0;
		sbuff[2] = 0x01;
		sbuff[3] = 0x01;
		sbuff[4] = 0x02;

		publib._a_hex(Data, DFID, 2);
		for (int i = 0; i < 2; i++) {
			sbuff[i + 5] = Data[i];
		}

		status = CPUAPDU_FUNC(lDevint, 7, sbuff, rlen, rbuff);
		if (status != CMD_OK) {
			return ERR_APDU;
		} else {
			if ((rbuff[rlen[0] - 2] == (char) 0x90)
					|| (rbuff[rlen[0] - 2] == (char) 0x61)) {
				status = CMD_OK;
			} else {
				status = ((rbuff[0] << 8) + rbuff[1]);
			}
		}

		return status;
	}

	public int FWCosCreateMF(int lDevint, char[] MFName, int MFNameLen) {
		int status = CMD_OK;
		char[] cmdbuf = new char[256];
		char[] rbuf = new char[256];
		// MFNameLen counts hex characters, and an odd count drops the last one through integer
		// division. The total is 5 header bytes, plus 10 fixed data bytes, plus the name bytes: a
		// 14-character name gives 7 bytes, so Lc is 17 and cmdlen is 22.
		int cmdlen = MFNameLen / 2 + 15;
		int[] rlen = new int[1];
		char[] MFNameData = new char[256];
		publib._a_hex(MFNameData, MFName, MFNameLen / 2);
		cmdbuf[0] = (char) 0x80;
		cmdbuf[1] = 0xE0;
		cmdbuf[2] = 0x00;
		cmdbuf[3] = 0x00;
		cmdbuf[4] = (char) (MFNameLen / 2 + 10);
		// Data opens with eight 0xFF bytes, then the permission byte, then 0x01, then the name.
		for (int j = 0; j < 8; j++) {
			cmdbuf[5 + j] = 0xFF;
		}
		// 创建MF,文件权限固定为0x0F
		cmdbuf[13] = MF_PERMISSION;
		cmdbuf[14] = 0x01;
		for (int i = 0; i < MFNameLen / 2; i++) {
			cmdbuf[i + 15] = MFNameData[i];
		}
		status = CPUAPDU_FUNC(lDevint, (char) cmdlen, cmdbuf, rlen, rbuf);

		if (status != CMD_OK) {
			return ERR_APDU;
		}

		if ((rbuf[rlen[0] - 2] == (char) 0x90)
				|| (rbuf[rlen[0] - 2] == (char) 0x61)) {
			status = CMD_OK;
		} else {
			status = ((rbuf[0] << 8) + rbuf[1]);
		}
		return status;
	}

	public int FWCosCreateDF(int lDevint, char[] DFID, char[] DFName,
			int DFNameLen) {
		int status = CMD_OK;
		char[] cmdbuf = new char[256];
		char[] rbuf = new char[256];
		// Lc is 4 plus the name bytes (two identifier bytes, the permission byte and 0x00, then
		// the name); cmdlen adds the 5 header bytes.
		int cmdlen = DFNameLen / 2 + 9;
		int[] rlen = new int[1];
		char[] DFIDData = new char[256];
		char[] DFNameData = new char[256];
		publib._a_hex(DFIDData, DFID, 2);
		publib._a_hex(DFNameData, DFName, DFNameLen / 2);
		cmdbuf[0] = (char) 0x80;
		cmdbuf[1] = 0xE0;
		cmdbuf[2] = 0x01;
		cmdbuf[3] = 0x00;
		cmdbuf[4] = (char) (DFNameLen / 2 + 4);
		cmdbuf[5] = DFIDData[0];
		cmdbuf[6] = DFIDData[1];

		// 创建DF，DF文件权限固定为0x0F
		cmdbuf[7] = DF_PERMISSION;
		cmdbuf[8] = 0x00;
		for (int i = 0; i < DFNameLen / 2; i++) {
			cmdbuf[i + 9] = DFNameData[i];
		}
		status = CPUAPDU_FUNC(lDevint, (char) cmdlen, cmdbuf, rlen, rbuf);

		if (status != CMD_OK) {
			return ERR_APDU;
		}

		if ((rbuf[rlen[0] - 2] == (char) 0x90)
				|| (rbuf[rlen[0] - 2] == (char) 0x61)) {
			status = CMD_OK;
		} else {
			status = ((rbuf[0] << 8) + rbuf[1]);
		}
		return status;
	}

	public int FWCosCreateEF(int lDevint, char[] EFID, char[] EFType,
			char[] EFLen, int ReadPermission, int UpdatePermission) {
		int status = CMD_OK;
		char[] cmdbuf = new char[256];
		char[] rbuf = new char[256];
		// Fixed 12-byte command: 5 header bytes, then Lc 7 covering identifier (2), type (1), two
		// permission bytes and length (2). EFLen is four hex characters.
		int cmdlen = 12;
		int[] rlen = new int[1];
		char[] EFIDHex = new char[256];
		char[] EFTypeHex = new char[256];
		char[] EFLenHex = new char[256];
		publib._a_hex(EFIDHex, EFID, 2);
		publib._a_hex(EFTypeHex, EFType, 1);
		publib._a_hex(EFLenHex, EFLen, 2);
		cmdbuf[0] = (char) 0x80;
		cmdbuf[1] = 0xE0;
		cmdbuf[2] = 0x02;
		cmdbuf[3] = 0x00;
		cmdbuf[4] = 0x07;
		cmdbuf[5] = EFIDHex[0];
		cmdbuf[6] = EFIDHex[1];
		cmdbuf[7] = EFTypeHex[0];
		// These defaults remain whenever a permission argument is outside 0 to 2, because the
		// switches below have no default branch.
		cmdbuf[8] = EF_UPDATE_PERMISSION_ALL;
		cmdbuf[9] = EF_READ_PERMISSION_ALL;
		cmdbuf[10] = EFLenHex[0];
		cmdbuf[11] = EFLenHex[1];
		// 文件类型5：只按修改权限设置，第二个权限字节置0
		if ((cmdbuf[7] & 0x0F) == 5) {
			switch (UpdatePermission) {
			case 0:
				cmdbuf[8] = EF_UPDATE_PERMISSION_ALL;
				break;
			case 1:
				cmdbuf[8] = EF_UPDATE_PERMISSION_USER;
				break;
			case 2:
				cmdbuf[8] = EF_UPDATE_PERMISSION_ADMIN;
				break;
			}
			cmdbuf[9] = 0x00;
		} else {
			switch (ReadPermission) {
			case 0:
				cmdbuf[8] = EF_READ_PERMISSION_ALL;
				break;
			case 1:
				cmdbuf[8] = EF_READ_PERMISSION_USER;
				break;
			case 2:
				cmdbuf[8] = EF_READ_PERMISSION_ADMIN;
				break;
			}
			switch (UpdatePermission) {
			case 0:
				cmdbuf[9] = EF_UPDATE_PERMISSION_ALL;
				break;
			case 1:
				cmdbuf[9] = EF_UPDATE_PERMISSION_USER;
				break;
			case 2:
				cmdbuf[9] = EF_UPDATE_PERMISSION_ADMIN;
				break;
			}
		}
		// 文件类型6、7：权限和长度字节全部置0
		if (((cmdbuf[7] & 0x0F) == 6) || ((cmdbuf[7] & 0x0F) == 7)) {
			cmdbuf[8] = 0x00;
			cmdbuf[9] = 0x00;
			cmdbuf[10] = 0x00;
			cmdbuf[11] = 0x00;
		}
		status = CPUAPDU_FUNC(lDevint, (char) cmdlen, cmdbuf, rlen, rbuf);

		if (status != CMD_OK) {
			return ERR_APDU;
		}

		if ((rbuf[rlen[0] - 2] == (char) 0x90)
				|| (rbuf[rlen[0] - 2] == (char) 0x61)) {
			status = CMD_OK;
		} else {
			status = ((rbuf[0] << 8) + rbuf[1]);
		}

		return status;
	}

	public int FWCosSelectFile(int lDevint, char[] FileType, char[] FileID) {
		int status = CMD_OK;
		char[] cmdbuf = new char[256];
		char[] rbuf = new char[256];
		int cmdlen = 7;
		int[] rlen = new int[1];
		char[] FileTypeHex = new char[256];
		char[] FileIDHex = new char[256];
		publib._a_hex(FileTypeHex, FileType, 1);
		publib._a_hex(FileIDHex, FileID, 2);

		// P1 comes from FileType as one byte and P2 is fixed at zero; the two identifier bytes
		// follow Lc 2.
		cmdbuf[0] = 0x00;
		cmdbuf[1] = (char) 0xA4;
		cmdbuf[2] = (char) FileTypeHex[0];
		cmdbuf[3] = 0x00;
		cmdbuf[4] = 0x02;
		cmdbuf[5] = FileIDHex[0];
		cmdbuf[6] = FileIDHex[1];
		status = CPUAPDU_FUNC(lDevint, (char) cmdlen, cmdbuf, rlen, rbuf);

		if (status != CMD_OK) {
			return ERR_APDU;
		}

		if ((rbuf[rlen[0] - 2] == (char) 0x90)
				|| (rbuf[rlen[0] - 2] == (char) 0x61)) {
			status = CMD_OK;
		} else {
			status = ((rbuf[0] << 8) + rbuf[1]);
		}

		return status;
	}

	public int FWCosWriteKEY(int lDevint, char[] KEYType, char[] KEYDATA,
			int KEYDATALen, int Mode, char[] keybuf) {
		int status = CMD_OK;
		char[] cmdbuf = new char[256];
		char[] rbuf = new char[256];
		// The plain length is 13 header and fixed bytes plus the key bytes. KEYDATAHex has room
		// for 50 bytes, which bounds KEYDATALen / 2.
		int cmdlen = KEYDATALen / 2 + 13;
		int[] rlen = new int[1];
		char[] KEYTypeHex = new char[5];
		char[] KEYDATAHex = new char[50];
		publib._a_hex(KEYTypeHex, KEYType, 1);
		publib._a_hex(KEYDATAHex, KEYDATA, KEYDATALen / 2);
		cmdbuf[0] = (char) 0x80;
		cmdbuf[1] = (char) 0xD4;
		cmdbuf[2] = 0x00;
		cmdbuf[3] = 0x00;
		cmdbuf[4] = (char) (KEYDATALen / 2 + 8);
		// Fixed key header 01 01 00, then the key type, the use permission 0x0F, two bytes settled
		// below, and 0xFF.
		cmdbuf[5] = 0x01;
		cmdbuf[6] = 0x01;
		cmdbuf[7] = 0x00;
		cmdbuf[8] = KEYTypeHex[0];
		cmdbuf[9] = KEY_USEPERMISION;
		cmdbuf[10] = 0x00;
		cmdbuf[11] = 0x00;
		cmdbuf[12] = 0xff;
		// 非对称密钥,管理员可以修改
		if ((cmdbuf[8] & 0x0F) == 8) {
			cmdbuf[10] = 0x02;
			cmdbuf[11] = KEYEF_ADD_PERMISSION_ADMIN;
		}
		// 密码、对称密钥，3DES、DES、RA,用户可以修改
		if ((cmdbuf[8] & 0x0F) == 11) {
			cmdbuf[10] = 0x01;
			cmdbuf[11] = KEYEF_ADD_PERMISSION_USER;
		}
		for (int i = 0; i < KEYDATALen / 2; i++) {
			cmdbuf[i + 13] = KEYDATAHex[i];
		}
		// 如果需要安全报文
		if (Mode == 1) {
			char[] data = new char[256];
			char[] ptrdate = new char[256];
			char[] key = new char[50];
			char[] challenge = new char[9];
			int[] challengelen = new int[1];
			char[] MAC = new char[9];

			cmdbuf[0] = (char) 0x84;
			data[0] = (char) (KEYDATALen / 2 + 8);
			for (int i = 0; i < KEYDATALen / 2 + 8; i++) {
				data[i + 1] = cmdbuf[i + 5];
			}
			// keybuf must hold 32 hex characters, giving the 16-byte key used for both encryption
			// and MAC.
			publib._a_hex(key, keybuf, 16);
			publib.ic_encrypt_3DES_ECB(key, data, (short) (KEYDATALen / 2 + 9),
					ptrdate);

			status = FWCosGetChallenge(lDevint, (char) 0x04, challenge,
					challengelen);
			// The body plus its length byte is rounded up to a multiple of 8. For example, 16 key
			// bytes give 24 + 1 = 25, rounded to 32, so Lc becomes 36 and cmdlen 41.
			int ptrdatelen = ((KEYDATALen / 2 + 9 + 7) / 8) * 8;
			cmdbuf[4] = (char) (ptrdatelen + 4);
			for (int i = 0; i < ptrdatelen; i++) {
				cmdbuf[i + 5] = ptrdate[i];
			}
			// The MAC input is the 5 header bytes, already carrying the new Lc, plus the
			// ciphertext, with the challenge as the extra input; only the first 4 MAC bytes are
			// appended.
			publib.ic_encrypt_3DES_ECB_MAC(key, cmdbuf,
					(short) (ptrdatelen + 5), MAC, challenge);
			for (int i = 0; i < 4; i++) {
				cmdbuf[ptrdatelen + 5 + i] = MAC[i];
			}
			cmdlen = ptrdatelen + 9;
		}
		status = CPUAPDU_FUNC(lDevint, (char) cmdlen, cmdbuf, rlen, rbuf);

		if (status != CMD_OK) {
			return ERR_APDU;
		}

		if ((rbuf[rlen[0] - 2] == (char) 0x90)
				|| (rbuf[rlen[0] - 2] == (char) 0x61)) {
			status = CMD_OK;
		} else {
			status = ((rbuf[0] << 8) + rbuf[1]);
		}
		return status;
	}

	public int FWCosUpdateKEY(int lDevint, char[] KEYType, char[] KEYDATA,
			int KEYDATALen, int Mode, char[] keybuf) {
		int status = CMD_OK;
		char[] cmdbuf = new char[256];
		char[] rbuf = new char[256];
		int cmdlen = KEYDATALen / 2 + 13;
		int[] rlen = new int[1];
		char[] KEYTypeHex = new char[5];
		char[] KEYDATAHex = new char[50];
		publib._a_hex(KEYTypeHex, KEYType, 1);
		publib._a_hex(KEYDATAHex, KEYDATA, KEYDATALen / 2);
		cmdbuf[0] = (char) 0x80;
		cmdbuf[1] = (char) 0xD4;
		// P1 is 0x01 here, where FWCosWriteKEY uses 0x00; the data layout is otherwise identical.
		cmdbuf[2] = 0x01;
		cmdbuf[3] = 0x00;
		cmdbuf[4] = (char) (KEYDATALen / 2 + 8);
		cmdbuf[5] = 0x01;
		cmdbuf[6] = 0x01;
		cmdbuf[7] = 0x00;
		cmdbuf[8] = KEYTypeHex[0];
		cmdbuf[9] = KEY_USEPERMISION;
		cmdbuf[10] = 0x00;
		cmdbuf[11] = 0x00;
		cmdbuf[12] = 0xff;
		// 非对称密钥,管理员可以修改
		if ((cmdbuf[8] & 0x0F) == 8) {
			cmdbuf[10] = 0x02;
			cmdbuf[11] = KEYEF_ADD_PERMISSION_ADMIN;
		}
		// 密码、对称密钥，3DES、DES、RA,用户可以修改
		if ((cmdbuf[8] & 0x0F) == 11) {
			cmdbuf[10] = 0x01;
			cmdbuf[11] = KEYEF_ADD_PERMISSION_USER;
		}

		for (int i = 0; i < KEYDATALen / 2; i++) {
			cmdbuf[i + 13] = KEYDATAHex[i];
		}
		// 如果需要安全报文
		if (Mode == 1) {
			char[] data = new char[256];
			char[] ptrdate = new char[256];
			char[] key = new char[50];
			char[] challenge = new char[9];
			int[] challengelen = new int[1];
			char[] MAC = new char[9];

			cmdbuf[0] = (char) 0x84;
			// In secure mode P1 is replaced by the key type byte and P2 by 0x01 before the MAC is
			// computed over the header.
			cmdbuf[2] = (char) (cmdbuf[8]);
			cmdbuf[3] = 0x01;
			data[0] = (char) (KEYDATALen / 2 + 8);
			for (int i = 0; i < KEYDATALen / 2 + 8; i++) {
				data[i + 1] = cmdbuf[i + 5];
			}
			publib._a_hex(key, keybuf, 16);
			publib.ic_encrypt_3DES_ECB(key, data, (short) (KEYDATALen / 2 + 9),
					ptrdate);
			status = FWCosGetChallenge(lDevint, (char) 0x04, challenge,
					challengelen);
			int ptrdatelen = ((KEYDATALen / 2 + 9 + 7) / 8) * 8;
			cmdbuf[4] = (char) (ptrdatelen + 4);
			for (int i = 0; i < ptrdatelen; i++) {
				cmdbuf[i + 5] = ptrdate[i];
			}
			publib.ic_encrypt_3DES_ECB_MAC(key, cmdbuf,
					(short) (ptrdatelen + 5), MAC, challenge);
			for (int i = 0; i < 4; i++) {
				cmdbuf[ptrdatelen + 5 + i] = MAC[i];
			}
			cmdlen = ptrdatelen + 9;
		}

		status = CPUAPDU_FUNC(lDevint, (char) cmdlen, cmdbuf, rlen, rbuf);

		if (status != CMD_OK) {
			return ERR_APDU;
		}

		if ((rbuf[rlen[0] - 2] == (char) 0x90)
				|| (rbuf[rlen[0] - 2] == (char) 0x61)) {
			status = CMD_OK;
		} else {
			status = ((rbuf[0] << 8) + rbuf[1]);
		}
		return status;
	}

	public int FWCosGetChallenge(int lDevint, char Le, char[] Challenge,
			int[] ChallengeLen) {
		int status = CMD_OK;
		char[] cmdbuf = new char[256];
		char[] rbuf = new char[256];
		int cmdlen = 5;
		int[] rlen = new int[1];
		cmdbuf[0] = 0x00;
		cmdbuf[1] = (char) 0x84;
		cmdbuf[2] = 0x00;
		cmdbuf[3] = 0x00;
		// Le sets how many random bytes are requested; the callers here pass 4 or 8 into 9-byte
		// buffers.
		cmdbuf[4] = Le;
		status = CPUAPDU_FUNC(lDevint, (char) cmdlen, cmdbuf, rlen, rbuf);
		if (status != CMD_OK) {
			return ERR_APDU;
		}
		if ((rbuf[rlen[0] - 2] == (char) 0x90)
				|| (rbuf[rlen[0] - 2] == (char) 0x61)) {
			status = CMD_OK;
		} else {
			status = ((rbuf[0] << 8) + rbuf[1]);
			return status;
		}
		// The status bytes are stripped: an 8-byte random followed by 90 00 gives ChallengeLen[0]
		// = 8, copied to the front of Challenge. On a failed status, Challenge is left untouched.
		ChallengeLen[0] = rlen[0] - 2;
		for (int i = 0; i < ChallengeLen[0]; i++) {
			Challenge[i] = rbuf[i];
		}
		return status;

	}

	public int FWCosExternalAuthentication(int lDevint, char[] KEYbuf,
			int KEYbuflen) {
		int status = CMD_OK;
		char[] cmdbuf = new char[256];
		char[] rbuf = new char[256];
		int cmdlen = 13;
		int[] rlen = new int[1];
		char[] Challenge = new char[9];
		int[] Challengelen = new int[1];
		char[] EncryptChallenge = new char[9];
		char[] KEYbufHex = new char[50];
		publib._a_hex(KEYbufHex, KEYbuf, KEYbuflen / 2);

		// Header 00 82 00 00 with Lc 8; the 8 data bytes are the fetched challenge encrypted under
		// the caller's key.
		cmdbuf[0] = 0x00;
		cmdbuf[1] = (char) 0x82;
		cmdbuf[2] = 0x00;
		cmdbuf[3] = 0x00;
		cmdbuf[4] = 0x08;
		// The status of this call is not examined, and Challenge stays zero-filled if the call
		// fails.
		FWCosGetChallenge(lDevint, (char) 0x08, Challenge, Challengelen);
		// KEYbuflen counts hex characters. Sixteen characters give an 8-byte key for ic_encrypt;
		// 32 give a 16-byte key for 3DES ECB. Any other length leaves EncryptChallenge all zero.
		if (KEYbuflen / 2 == 8) {
			publib.ic_encrypt(KEYbufHex, Challenge, (short) 8, EncryptChallenge);
		}
		if (KEYbuflen / 2 == 16) {
			publib.ic_encrypt_3DES_ECB(KEYbufHex, Challenge, (short) 8,
					EncryptChallenge);
		}
		for (int i = 0; i < 8; i++) {
			cmdbuf[i + 5] = EncryptChallenge[i];
		}

		status = CPUAPDU_FUNC(lDevint, (char) cmdlen, cmdbuf, rlen, rbuf);
		if (status != CMD_OK) {
			return ERR_APDU;
		}
		if ((rbuf[rlen[0] - 2] == (char) 0x90)
				|| (rbuf[rlen[0] - 2] == (char) 0x61)) {
			status = CMD_OK;
		} else {
			status = ((rbuf[0] << 8) + rbuf[1]);
			return status;
		}
		return status;
	}

	public int FWCosVerify(int lDevint, char[] PINbuf, int PINlen) {
		int status = CMD_OK;
		char[] cmdbuf = new char[256];
		char[] rbuf = new char[256];
		// Lc is the PIN byte count: an 8-character hex PIN gives 4 bytes, Lc 4 and cmdlen 9.
		int cmdlen = PINlen / 2 + 5;
		int[] rlen = new int[1];
		char[] PINbufHex = new char[50];
		publib._a_hex(PINbufHex, PINbuf, PINlen / 2);
		cmdbuf[0] = 0x00;
		cmdbuf[1] = (char) 0x20;
		cmdbuf[2] = 0x00;
		cmdbuf[3] = 0x00;
		cmdbuf[4] = (char) (PINlen / 2);
		for (int i = 0; i < PINlen / 2; i++) {
			cmdbuf[i + 5] = PINbufHex[i];
		}
		status = CPUAPDU_FUNC(lDevint, (char) cmdlen, cmdbuf, rlen, rbuf);
		if (status != CMD_OK) {
			return ERR_APDU;
		}
		if ((rbuf[rlen[0] - 2] == (char) 0x90)
				|| (rbuf[rlen[0] - 2] == (char) 0x61)) {
			status = CMD_OK;
		} else {
			status = ((rbuf[0] << 8) + rbuf[1]);
			return status;
		}
		return status;
	}

	public int FWCosGetData(int lDevint, char[] DataType, char[] Data) {
		int status = CMD_OK;
		char[] cmdbuf = new char[256];
		char[] rbuf = new char[256];
		int cmdlen = 5;
		int[] rlen = new int[1];
		char[] DataTypeHex = new char[5];
		publib._a_hex(DataTypeHex, DataType, 1);
		cmdbuf[0] = (char) 0x80;
		cmdbuf[1] = (char) 0xCA;
		cmdbuf[2] = 0x00;
		// P2 carries the data type. The switch sets Le to the length requested for that type, and
		// types outside 0 to 4 leave Le at 0.
		cmdbuf[3] = DataTypeHex[0];
		// 按数据类型设置期望返回长度
		switch (DataTypeHex[0]) {
		case 0x00:
			cmdbuf[4] = 0x01;
			break;
		case 0x01:
			cmdbuf[4] = 0x08;
			break;
		case 0x02:
			cmdbuf[4] = 0x02;
			break;
		case 0x03:
		case 0x04:
			cmdbuf[4] = 0x01;
			break;
		}
		status = CPUAPDU_FUNC(lDevint, (char) cmdlen, cmdbuf, rlen, rbuf);
		if (status != CMD_OK) {
			return ERR_APDU;
		}
		if ((rbuf[rlen[0] - 2] == (char) 0x90)
				|| (rbuf[rlen[0] - 2] == (char) 0x61)) {
			status = CMD_OK;
		} else {
			status = ((rbuf[0] << 8) + rbuf[1]);
			return status;
		}
		// The reply minus its two status bytes is written to Data as hex text, two characters per
		// byte, so an 8-byte reply fills 16 characters.
		publib._hex_a(Data, rbuf, (rlen[0] - 2) * 2);
		return status;
	}

	public int FWCosUpdateBinary(int lDevint, char[] BinarySID, char[] Offset,
			char[] BinaryDATA, int BinaryDATALen, int Mode, char[] keybuf) {
		char[] cmdbuf = new char[1024];
		char[] rbuf = new char[1024];
		int cmdlen = BinaryDATALen / 2 + 5;
		// Starts at -1 so that a Mode other than 0 or 1 sends nothing and returns ERR_APDU.
		int status = -1;
		int[] rlen = new int[1];
		char[] BinarySIDHex = new char[5];
		char[] OffsetHex = new char[5];
		char[] BinaryDATAHex = new char[1024];
		publib._a_hex(BinarySIDHex, BinarySID, 1);
		publib._a_hex(OffsetHex, Offset, 1);
		publib._a_hex(BinaryDATAHex, BinaryDATA, BinaryDATALen / 2);
		cmdbuf[0] = (char) 0x00;
		cmdbuf[1] = (char) 0xD6;
		// P1 is the one-byte short identifier plus 0x80 and P2 is the one-byte offset, so SID 01
		// and offset 10 give P1 0x81 and P2 0x10.
		cmdbuf[2] = (char) (BinarySIDHex[0] + 0x80);
		cmdbuf[3] = (char) (OffsetHex[0]);
		cmdbuf[4] = (char) (BinaryDATALen / 2);
		for (int i = 0; i < BinaryDATALen / 2; i++) {
			cmdbuf[i + 5] = BinaryDATAHex[i];
		}
		// 不需要安全报文
		if (Mode == 0) {
			status = CPUAPDU_FUNC(lDevint, (char) cmdlen, cmdbuf, rlen, rbuf);
		}
		// 需要安全报文
		if (Mode == 1) {
			char[] data = new char[1024];
			char[] ptrdate = new char[1024];
			char[] key = new char[50];
			char[] challenge = new char[9];
			int[] challengelen = new int[1];
			char[] MAC = new char[9];

			// Secure mode uses class byte 0x04 here, not the 0x84 of the key commands. The padding
			// follows the same rule: 10 data bytes plus the length byte round to 16, giving Lc 20
			// and a 25-byte command.
			cmdbuf[0] = (char) 0x04;
			data[0] = (char) (BinaryDATALen / 2);
			for (int i = 0; i < BinaryDATALen / 2; i++) {
				data[i + 1] = cmdbuf[i + 5];
			}
			publib._a_hex(key, keybuf, 16);
			publib.ic_encrypt_3DES_ECB(key, data,
					(short) (BinaryDATALen / 2 + 1), ptrdate);
			status = FWCosGetChallenge(lDevint, (char) 0x04, challenge,
					challengelen);
			int ptrdatelen = ((BinaryDATALen / 2 + 1 + 7) / 8) * 8;
			cmdbuf[4] = (char) (ptrdatelen + 4);
			for (int i = 0; i < ptrdatelen; i++) {
				cmdbuf[i + 5] = ptrdate[i];
			}
			publib.ic_encrypt_3DES_ECB_MAC(key, cmdbuf,
					(short) (ptrdatelen + 5), MAC, challenge);
			for (int i = 0; i < 4; i++) {
				cmdbuf[ptrdatelen + 5 + i] = MAC[i];
			}
			status = CPUAPDU_FUNC(lDevint, (char) (ptrdatelen + 9), cmdbuf,
					rlen, rbuf);
		}
		if (status != CMD_OK) {
			return ERR_APDU;
		}
		if ((rbuf[rlen[0] - 2] == (char) 0x90)
				|| (rbuf[rlen[0] - 2] == (char) 0x61)) {
			status = CMD_OK;
		} else {
			status = ((rbuf[0] << 8) + rbuf[1]);
			return status;
		}
		return status;
	}

	public int FWCosUpdateBinaryEx(int lDevint, char[] Offset,
			char[] BinaryDATA, int BinaryDATALen, int Mode, char[] keybuf) {
		char[] cmdbuf = new char[2048];
		char[] rbuf = new char[2048];
		int cmdlen = BinaryDATALen / 2 + 5;
		int status = -1;
		int[] rlen = new int[1];
		char[] OffsetHex = new char[128];
		char[] BinaryDATAHex = new char[2048];
		publib._a_hex(OffsetHex, Offset, 2);
		publib._a_hex(BinaryDATAHex, BinaryDATA, BinaryDATALen / 2);
		cmdbuf[0] = (char) 0x00;
		cmdbuf[1] = (char) 0xD6;
		// The offset spans P1 and P2, taken from four hex characters, so offset 0123 sends P1 0x01
		// and P2 0x23. The larger buffers leave more room than FWCosUpdateBinary.
		cmdbuf[2] = (char) (OffsetHex[0]);
		cmdbuf[3] = (char) (OffsetHex[1]);
		cmdbuf[4] = (char) (BinaryDATALen / 2);
		for (int i = 0; i < BinaryDATALen / 2; i++) {
			cmdbuf[i + 5] = BinaryDATAHex[i];
		}
		// 不需要安全报文
		if (Mode == 0) {
			status = CPUAPDU_FUNC(lDevint, (char) cmdlen, cmdbuf, rlen, rbuf);
		}
		// 需要安全报文
		if (Mode == 1) {
			char[] data = new char[2048];
			char[] ptrdate = new char[2048];
			char[] key = new char[50];
			char[] challenge = new char[128];
			int[] challengelen = new int[1];
			char[] MAC = new char[128];
			int ptrdatelen;

			cmdbuf[0] = (char) 0x04;
			data[0] = (char) (BinaryDATALen / 2);
			for (int i = 0; i < BinaryDATALen / 2; i++) {
				data[i + 1] = cmdbuf[i + 5];
			}
			publib._a_hex(key, keybuf, 16);
			publib.ic_encrypt_3DES_ECB(key, data,
					(short) (BinaryDATALen / 2 + 1), ptrdate);
			status = FWCosGetChallenge(lDevint, (char) 0x04, challenge,
					challengelen);
			ptrdatelen = ((BinaryDATALen / 2 + 1 + 7) / 8) * 8;
			cmdbuf[4] = (char) (ptrdatelen + 4);
			for (int i = 0; i < ptrdatelen; i++) {
				cmdbuf[i + 5] = ptrdate[i];
			}
			publib.ic_encrypt_3DES_ECB_MAC(key, cmdbuf,
					(short) (ptrdatelen + 5), MAC, challenge);
			for (int i = 0; i < 4; i++) {
				cmdbuf[ptrdatelen + 5 + i] = MAC[i];
			}
			status = CPUAPDU_FUNC(lDevint, (char) (ptrdatelen + 9), cmdbuf,
					rlen, rbuf);
		}
		if (status != CMD_OK) {
			return ERR_APDU;
		}
		if ((rbuf[rlen[0] - 2] == (char) 0x90)
				|| (rbuf[rlen[0] - 2] == (char) 0x61)) {
			status = CMD_OK;
		} else {
			status = ((rbuf[0] << 8) + rbuf[1]);
			return status;
		}
		return status;
	}

	public int FWCosReadBinary(int lDevint, char[] BinarySID, char[] Offset,
			char[] ReadLen, char[] pvStr) {
		int status = CMD_OK;
		char[] cmdbuf = new char[2048];
		char[] rbuf = new char[2048];
		int cmdlen = 5;
		int[] rlen = new int[1];
		char[] BinarySIDHex = new char[5];
		char[] OffsetHex = new char[5];
		char[] ReadLenHex = new char[5];
		publib._a_hex(BinarySIDHex, BinarySID, 1);
		publib._a_hex(OffsetHex, Offset, 1);
		publib._a_hex(ReadLenHex, ReadLen, 1);
		cmdbuf[0] = (char) 0x00;
		cmdbuf[1] = (char) 0xB0;
		// P1 is the short identifier plus 0x80, P2 the offset and Le the read length, each one
		// byte from two hex characters.
		cmdbuf[2] = (char) (BinarySIDHex[0] + 0x80);
		cmdbuf[3] = (char) (OffsetHex[0]);
		cmdbuf[4] = (char) (ReadLenHex[0]);
		status = CPUAPDU_FUNC(lDevint, (char) cmdlen, cmdbuf, rlen, rbuf);
		if (status != CMD_OK) {
			return ERR_APDU;
		}
		if ((rbuf[rlen[0] - 2] == (char) 0x90)
				|| (rbuf[rlen[0] - 2] == (char) 0x61)) {
			status = CMD_OK;
		} else {
			status = ((rbuf[0] << 8) + rbuf[1]);
			return status;
		}
		// The output is hex text of the returned bytes, so pvStr needs room for twice the number
		// of bytes read.
		publib._hex_a(pvStr, rbuf, (rlen[0] - 2) * 2);
		return status;
	}

	public int FWCosReadBinaryEx(int lDevint, char[] Offset, char[] ReadLen,
			char[] pvStr) {
		int status = CMD_OK;
		char[] cmdbuf = new char[2048];
		char[] rbuf = new char[2048];
		int cmdlen = 5;
		int[] rlen = new int[1];
		char[] OffsetHex = new char[128];
		char[] ReadLenHex = new char[5];
		publib._a_hex(OffsetHex, Offset, 2);
		publib._a_hex(ReadLenHex, ReadLen, 1);
		cmdbuf[0] = (char) 0x00;
		cmdbuf[1] = (char) 0xB0;
		// The offset occupies both P1 and P2, as in FWCosUpdateBinaryEx, so no short identifier is
		// sent.
		cmdbuf[2] = (char) (OffsetHex[0]);
		cmdbuf[3] = (char) (OffsetHex[1]);
		cmdbuf[4] = (char) (ReadLenHex[0]);
		status = CPUAPDU_FUNC(lDevint, (char) cmdlen, cmdbuf, rlen, rbuf);
		if (status != CMD_OK) {
			return ERR_APDU;
		}
		if ((rbuf[rlen[0] - 2] == (char) 0x90)
				|| (rbuf[rlen[0] - 2] == (char) 0x61)) {
			status = CMD_OK;
		} else {
			status = ((rbuf[0] << 8) + rbuf[1]);
			return status;
		}
		publib._hex_a(pvStr, rbuf, (rlen[0] - 2) * 2);
		return status;
	}
}
