/*
 * Declares the Java side of a native reader library: every method is static and native, so each
 * call goes straight into code loaded from the umf library by the static initializer, and the
 * class keeps no state of its own. Nearly every method takes an int as its first argument and
 * returns a short; fw_init_ex alone returns an int, the same type as that first argument. Java
 * passes primitives by value, so any result beyond the returned value can only come back through
 * array arguments the native side writes into.
 */
package jcumf;

/**
 * JNI bridge to the umf reader library of the S8 reader; every method is implemented natively
 * and binds by its JNI symbol name (package jcumf, class umf_javacall, method name).
 */
public class umf_javacall {

    /**
     * Each method binds by its short JNI symbol, where every underscore in the package, class or
     * method name is escaped as _1, so renaming or moving the package, the class or any method
     * stops the library from linking it. No method is overloaded; adding an overload would need
     * the library to export the longer, signature-qualified name.
     */
    public static native short fw_abortTransfer_desfire(int lDevice);
    /**
     * Every array the native side fills must be allocated by the caller: a Java array has a fixed
     * length the native code cannot change, so it must already be long enough for what the call
     * writes.
     */
    public static native short fw_anticoll(int hdev, short iBcnt, int[] pSnr);
    /**
     * Unlike fw_anticoll, this takes its count as a byte and returns the serial through a long
     * array, which is 64-bit in Java; fw_select2 likewise takes a long serial while fw_select
     * takes an int, so values from one pair do not fit the other unchecked.
     */
    public static native short fw_anticoll2(int icdev, byte _Bcnt, long[] _Snr);
    /**
     * Java byte is signed, so values above 127 must be cast, e.g. (byte) 0xC8 is -56; a value read
     * back from a byte array such as rlen needs & 0xFF, turning -56 back into 200.
     */
    public static native short fw_apdu_desfire(int icdev, byte slen, byte[] sdata, byte[] rlen, byte[] rdata);
    public static native short fw_attrib(int lDevice, byte[] PUPI, byte CID);
    public static native short fw_authen_desfire(int icdev, byte keyNo, byte[] key, byte[] sessionKey);
    public static native short fw_authen_desfire_aes(int icdev, byte keyNo, byte[] key, byte[] sessionKey);
    public static native short fw_authentication(int lDevice, short iMod, short iSec);
    /**
     * char is a 16-bit unsigned Java type, so the char[] parameters used here and elsewhere carry
     * 16-bit units, twice the width of the byte[] buffers, and data cannot be moved between the
     * two styles without converting it.
     */
    public static native short fw_authentication_pass(int lDevice, short iMod, short iSec, char[] pKey);
    public static native short fw_authentikey_4428(int icdev, char[] key);
    public static native short fw_authentikey_4442(int icdev, short _Adr, int slen, char[] key);
    public static native short fw_beep(int hdev, short Msec);
    public static native short fw_card_str(int lDevice, short iMode, char[] pSnr);
    public static native short fw_changeFileSetting(int lDevice, byte fileNo, byte comSet, byte[] accessRight, byte[] sessionKey);
    public static native short fw_changekey_at(int lDevice, byte[] key);
    public static native short fw_changeKey_desfire(int lDevice, byte[] sessionKey, byte[] curKey, byte keyNo, byte[] newkey);
    public static native short fw_changeKey_desfire_aes(int lDevice, byte[] sessionKey, byte[] curKey, byte keyNo, byte[] newkey, byte keyVersion);
    public static native short fw_changeKey_hex(int lDevice, short secNr, char[] szKeyA, char[] szCtrlW, char[] szKeyB);
    public static native short fw_changeKeySetting_desfire(int lDevice, byte newSet, byte[] sessionKey);
    public static native short fw_changkey_4428(int icdev, char[] key);
    public static native short fw_changkey_4442(int icdev, short _Adr, int slen, char[] key);
    public static native short fw_check_at(int lDevice, byte cid, byte[] key);
    public static native short fw_clearRecord_desfire(int icdev, byte fileno);
    public static native short fw_cntReadError_4428(int icdev, char[] cntReadError);
    public static native short fw_cntReadError_4442(int icdev, char[] cntReadError);
    /**
     * rLen is an int array here, while most other calls use a byte[] or char[] for the same role;
     * each must be read with its own type, so a byte value needs masking and an int one does not.
     */
    public static native short fw_CommandLink_at(int lDevice, byte[] sBuffer, int sLen, byte[] rBuffer, int[] rLen);
    public static native short fw_commitTransfer_desfire(int lDevice);
    public static native short fw_config_card(int lDevice, byte flags);
    public static native short fw_count_at(int lDevice, byte cid, byte[] key);
    public static native short fw_cpuapdu(int lDevice, byte cmdLen, byte[] cmdBuf, byte[] rlen, byte[] revData);
    public static native short fw_cpureset(int lDevice, byte[] rlen, byte[] revData);
    public static native short fw_createApp_desfire(int lDevice, byte[] AID, byte KeySetting, byte NumOfKey);
    public static native short fw_createBackupDataFile_desfire(int lDevice, byte fileNo, byte ComSet, byte[] AccessRight, byte[] FileSize);
    public static native short fw_createCsyRecord_desfire(int lDevice, byte fileNo, byte comSet, byte[] AccessRight, byte[] RecordSize, byte[] MaxNum);
    public static native short fw_createDataFile_desfire(int lDevice, byte fileNo, byte ComSet, byte[] AccessRight, byte[] FileSize);
    public static native short fw_createValueFile_desfire(int lDevice, byte fileNo, byte ComSet, byte[] AccessRight, byte[] lowerLimit, byte[] upperLimit, byte[] value, byte creditEnabled);
    public static native short fw_credit_desfire(int icdev, byte fileNo, int value, byte[] sessionKey);
    public static native short fw_debit_desfire(int icdev, byte fileNo, int value, byte[] sessionKey);
    public static native short fw_decrement(int lDevice, short iAdr, int lValue);
    public static native short fw_delAID_desfire(int lDevice, byte[] AID);
    public static native short fw_delFile_desfire(int lDevice, byte fileNo);
    public static native short fw_exit(int hdev);
    public static native short fw_formatPICC_desfire(int lDevice);
    public static native short fw_get_securityinfo(int lDevice, byte flags, byte startblock, byte blocknum, byte[] UID, byte[] rlen, byte[] rbuffer);
    public static native short fw_get_systeminfo(int lDevice, byte flags, byte[] UID, byte[] rlen, byte[] rbuffer);
    public static native short fw_getAIDs_desfire(int icdev, byte[] rlen, byte[] AIDS);
    public static native short fw_getFileIDs_desfire(int lDevice, byte[] rlen, byte[] fileIDs);
    public static native short fw_getFileProper(int lDevice, byte fileNo, byte[] rlen, byte[] fileProper);
    public static native short fw_getKeySetting_desfire(int icdev, byte[] rlen, byte[] setbuf);
    public static native short fw_getKeyver_desfire(int icdev, byte keyNo, byte[] keyVer);
    public static native short fw_getvalue_desfire(int lDevice, byte fileNo, int[] value, byte[] sessionKey);
    public static native short fw_getver(int hdev, char[] version);
    public static native short fw_getver_desfire(int icdev, byte[] rlen, byte[] version);
    public static native short fw_halt(int lDevice);
    public static native short fw_halt_at(int lDevice, byte cid, byte[] key);
    public static native short fw_icode_64bitProtect(int icdev, byte[] UID);
    public static native short fw_increment(int lDevice, short iAdr, int lValue);
    /**
     * fpath is char[], so a String path has to be converted first, e.g. with toCharArray().
     */
    public static native int fw_init_ex(int portType, char[] fpath, int baud);
    public static native short fw_initval(int lDevice, short _Adr, int lValue);
    public static native short fw_inventory(int lDevice, byte flags, byte AFI, byte masklen, byte[] rlen, byte[] rbuffer);
    public static native short fw_load_key(int lDevice, short iMode, short iSecNr, char[] pKey);
    public static native short fw_lock_afi(int lDevice, byte flags, byte AFI, byte[] UID);
    public static native short fw_lock_at(int lDevice, byte Adr, byte[] sbuffer);
    public static native short fw_lock_block(int lDevice, byte flags, byte block, byte[] UID);
    public static native short fw_lock_dsfid(int lDevice, byte flags, byte DSFID, byte[] UID);
    /**
     * Both this method and fw_pro_reset pass their lengths as char, so a length read back from
     * rlen is unsigned 16-bit and needs no masking, unlike the byte rlen of fw_cpuapdu.
     */
    public static native short fw_pro_commandlink(int IDevice, short slen, char[] sbuff, char[] rlen, char[] rbuf, short tt, short fg);
    public static native short fw_pro_reset(int IDevice, char[] rlen, char[] rbuf);
    public static native short fw_protect_page(int lDevice, byte[] UID, byte iPage, byte protectStatus);
    public static native short fw_rdCardStatus(int ICDev, int[] rSt);
    public static native short fw_read(int lDevice, short iAdr, char[] pData);
    public static native short fw_read_4428(int ICDev, short Offset, char[] DataBuffer, int len);
    public static native short fw_read_4442(int ICDev, short Offset, char[] DataBuffer, int len);
    public static native short fw_read_at(int lDevice, byte Adr, byte[] key, byte[] rbuffer);
    public static native short fw_read_desfire(int icdev, byte fileNo, int offset, int length, byte[] revData, byte[] sessionKey);
    public static native short fw_read_hex(int lDevice, short iAdr, char[] szData);
    public static native short fw_readblock(int lDevice, byte flags, byte startblock, byte blocknum, byte[] UID, byte[] rlen, byte[] rbuffer);
    public static native short fw_readRecord_desfire(int icdev, byte fileno, int offset, int len, byte[] outbuf, int[] bytes, int[] rlen, byte[] key);
    public static native short fw_readval(int lDevice, short _Adr, int[] pValue);
    public static native short fw_request(int hdev, short cardMode, int[] tag);
    public static native short fw_request_b(int lDevice, byte _Mode, byte AFI, byte N, byte[] ATQB);
    public static native short fw_reset(int lDevice, int mSec);
    public static native short fw_reset_desfire(int icdev, byte[] rlen, byte[] rdata);
    public static native short fw_reset_to_ready(int lDevice, byte flags, byte[] UID);
    public static native short fw_restore(int lDevice, short iAdr);
    /**
     * short is signed 16-bit, so a value above 32767 written into pSize reads back negative and
     * needs & 0xFFFF.
     */
    public static native short fw_select(int lDevice, int lSnr, short[] pSize);
    public static native short fw_select2(int icdev, long _Snr);
    public static native short fw_select_uid(int lDevice, byte flags, byte[] UID);
    public static native short fw_selectApp_desfire(int icdev, byte[] AID);
    public static native short fw_set_password(int lDevice, byte[] UID, byte pwdType, byte[] pwd);
    public static native short fw_setcpu(int lDevice, byte iSeat);
    public static native short fw_setcpupara(int lDevice, byte cputype, byte cpupro, byte cpuetu);
    /**
     * The buffer must already hold as many elements as the call reads or writes, since the native
     * side cannot grow it.
     */
    public static native short fw_srd_eeprom(int hdev, int lOffset, int lLen, char[] pBuffer);
    public static native short fw_stay_quiet(int lDevice, byte flags, byte[] UID);
    public static native short fw_swr_eeprom(int hdev, int lOffset, int lLen, char[] pBuffer);
    public static native short fw_transfer(int lDevice, short iAdr);
    public static native short fw_write(int lDevice, short iAdr, char[] pData);
    public static native short fw_write_4428(int ICDev, short Offset, char[] DataBuffer, int len);
    public static native short fw_write_4442(int ICDev, short Offset, char[] DataBuffer, int len);
    public static native short fw_write_afi(int lDevice, byte flags, byte AFI, byte[] UID);
    public static native short fw_write_at(int lDevice, byte Adr, byte[] sbuffer);
    /**
     * Besides the arrays' own lengths, offset and length are the only sizes this call passes, as
     * with fw_read_desfire.
     */
    public static native short fw_write_desfire(int icdev, byte fileNo, int offset, int length, byte[] data, byte[] sessionKey);
    public static native short fw_write_dsfid(int lDevice, byte flags, byte DSFID, byte[] UID);
    public static native short fw_write_hex(int lDevice, short iAdr, char[] szData);
    public static native short fw_write_password(int lDevice, byte[] UID, byte pwdType, byte[] pwd);
    public static native short fw_writeblock(int lDevice, byte flags, byte startblock, byte blocknum, byte[] UID, byte wlen, byte[] wbuffer);
    public static native short fw_writeRecord_desfire(int icdev, byte fileno, int offset, int len, byte[] data, byte[] key);

    static {
        // Runs once when the class is first used; if the umf library is missing, loading fails and
        // every native method here is unusable.
        System.loadLibrary("umf");
    }
}
