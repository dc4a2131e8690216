package Lib.FWReader.S8;

import jcumf.umf_javacall;

/**
 * Each command is packed in both a serial form and a USB form and sent through mProtocol. When
 * mCurPortType is 1, the native umf_javacall functions are called instead.
 */
public class function_S8 {
    private char mCurPortType = 1;
    private protocol_S8 mProtocol;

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

}
