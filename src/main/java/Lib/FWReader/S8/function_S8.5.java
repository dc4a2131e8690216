package Lib.FWReader.S8;

import WelveNor.pl_javacall;

import jcumf.umf_javacall;

public class function_S8 {
    private char mCurPortType = 1;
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
        // Sized for the data plus 8 header bytes plus 2 CRC bytes; in the padded comSet 3 path the
        // buffer later holds up to length+2 plus up to 7 padding bytes, so the extra room is only
        // the 2 CRC bytes if padding is needed.
        byte[] cmdbuf = new byte[length+8+2];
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
        char[] destbuf = new char[length+2];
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
    
}
