package Lib.FWReader.S8;

import jcumf.umf_javacall;

/**
 * Command wrappers that either call the umf_javacall functions or build
 * a command buffer through mProtocol and send it, covering DSFID, lock, system and security info,
 * password, page protection, request, attribute and AT commands.
 */
public class function_S8{
    // port type 1 is served by umf_javacall, any other type goes through mProtocol
    private char mCurPortType = 0x01;
    private protocol_S8 mProtocol;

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
