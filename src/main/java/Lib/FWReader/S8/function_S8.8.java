package Lib.FWReader.S8;

import WelveNor.pl_javacall;

import jcumf.umf_javacall;

public class function_S8 {
    
    private char mCurPortType = '\u0001';
    private protocol_S8 mProtocol = null;
    
                
    public int gl_protocol_type;    
    public char fTAi;
    public char fTBi;
    public char fTCi;
    public char fTDi;
    public int ApduFlag; 
    
    
    public short fw_changkey_4428 (int icdev, char[] key)
    {
        short   dwRet;

        char _cmd_serial = '\u00b4';
        char _cmd_usb = 'p';
        char[] _userData_serial = new char[128];
        char[] _userData_usb = new char[128];
        char[] _cmdBuf = new char[1024];
        char[] _rBuf = new char[1024];
        int[] _genLen = new int[2];
        int[] _rLen =  new int[2];
        int _userLen_serial; 
        int _userLen_usb;
        
        if (mCurPortType == '\u0001') {
            return umf_javacall.fw_changkey_4428(icdev, key);
        }
        
                        
        _userLen_serial = 3;
        _userLen_usb = 6;
        _userData_usb[0] = 'v';
        _userData_usb[1] = 0;        
        _userData_usb[2] = 3;

        for (short i = 0; i < 3; i++) {
              _userData_usb[3 + i] = key[i];
              _userData_serial[i] = key[i];              }

        
        mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);        
       
        dwRet = (short)mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
        
        return dwRet;
    }
    public short fw_cntReadError_4428(int icdev, char[]cntReadError)
    {        
        char _cmd_serial = '\u00b3';
        char _cmd_usb = 'p';
        char[] _userData_serial = new char[128];
        char[] _userData_usb = new char[128];
        char[] _cmdBuf = new char[1024];
        char[] _rBuf = new char[1024];
        int[] _genLen = new int[2];
        int[] _rLen =  new int[2];
        int _userLen_serial; 
        int _userLen_usb;         
            
        short   dwRet;
        
        if (mCurPortType == '\u0001') {
            return umf_javacall.fw_cntReadError_4428(icdev, cntReadError);
        }
        
        _userLen_serial = 0;
        _userLen_usb = 3;

        _userData_usb[0] = 'w';
        _userData_usb[1] = 0;
        _userData_usb[2] = 0;

        mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);        
       
        dwRet = (short)mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
        
        if (dwRet == 0) {
           cntReadError[0] = _rBuf[0];            
        }
        return dwRet;     

    }
    public void Fill_FlagTXi(char _tdi)
    {
        if( (_tdi&(1<<4))!=0 ){
            fTAi = 1;
        }
        else{
            fTAi = 0;
        }

        if( (_tdi&(1<<5))!=0 ){
            fTBi=1;
        }
        else{
            fTBi=0;
        }
        if( (_tdi&(1<<6))!=0 ){
            fTCi=1;
        }
        else{
            fTCi=0;
        }
        if( (_tdi&(1<<7))!=0 ){
            fTDi=1;
        }
        else{
            fTDi=0;
        }
        return;

    }

    public char Get_ProtocolType_FromATR( char[] pATR , int len)
    {
        short i;
        char T0;
        char rel=0;
        short newStartAddr;    
        short moreRead;

        if(len<2){
            return rel;    
        }
        T0=pATR[1];
        newStartAddr = 2;
        Fill_FlagTXi( T0 );


        i=0;
        moreRead = (short) (fTAi+fTBi+fTCi+fTDi);

        newStartAddr += moreRead;
        // Follow the TDi chain; the low nibble of the last TDi gives the protocol type
        while(i < moreRead){
            if( i==moreRead-1 && (fTDi!=0 ) ){
                if (newStartAddr > len || newStartAddr > pATR.length) {
                    break;
                }
                Fill_FlagTXi(  pATR[newStartAddr-1] );
                moreRead=(short)( fTAi+fTBi+fTCi+fTDi );
                rel=(char)(pATR[newStartAddr-1]&0x0F);
                newStartAddr += moreRead;
                i=0;
            }   
            else{
                i++;
            }             
        }
        return rel;
    }

       
    public short fw_cpureset(int lDevice,byte[] rlen, byte[] revData)
    {
        short   dwRet;
        short   i;

        
        char _cmd_serial = '\u00b3';
        char _cmd_usb = '~';
        char[] _userData_serial = new char[128];
        char[] _userData_usb = new char[128];
        char[] _cmdBuf = new char[1024];
        char[] _rBuf = new char[1024];
        int[] _genLen = new int[2];
        int[] _rLen =  new int[2];
        int _userLen_serial; 
        int _userLen_usb;         
        
        if (mCurPortType == '\u0001') {
            return umf_javacall.fw_cpureset(lDevice, rlen, revData);
        }
        
        
        _userLen_serial = 0;
        _userLen_usb = 0;
        
        mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);        
       
        dwRet = (short)mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
        
        if (dwRet == 0){
           rlen[0] = (byte)(_rLen[0]-1);
           for (i = 0; i < rlen[0]; i++){
                revData[i] = (byte) _rBuf[i+1];
                _userData_usb[i] = _rBuf[i+1];
            }

            gl_protocol_type = Get_ProtocolType_FromATR( _userData_usb,rlen[0]);
            ApduFlag = 64;                    
        }

        return dwRet;
     
    }
    
    public short fw_setcpu(int lDevice, byte iSeat)
    {
        short   dwRet;
        
        char _cmd_serial = '\u00b3';
        char _cmd_usb = '\u0083';
        char[] _userData_serial = new char[128];
        char[] _userData_usb = new char[128];
        char[] _cmdBuf = new char[1024];
        char[] _rBuf = new char[1024];
        int[] _genLen = new int[2];
        int[] _rLen =  new int[2];
        int _userLen_serial; 
        int _userLen_usb;         
        
        if (mCurPortType == '\u0001') {
            return umf_javacall.fw_setcpu(lDevice, iSeat);
        }
        
        _userLen_serial = 0;
        _userLen_usb = 1;
        _userData_usb[0] = (char)iSeat;


        mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);        
       
        dwRet = (short)mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
        
        return dwRet;
            
    } 

    public short  fw_cpuapdu(int lDevice, byte cmdLen, byte[] cmdBuf, byte[] rlen, byte[] revData)
    {
        short i;
        short   dwRet;
        short   jj;

        char _cmd_serial = '\u00b3';
        char _cmd_usb = '}';
        char[] _userData_serial = new char[128];
        char[] _userData_usb = new char[128];
        char[] _cmdBuf = new char[1024];
        char[] xorBuf = new char[1024];
        char[] _rBuf = new char[1024];
        int[] _genLen = new int[2];
        int[] _rLen =  new int[2];
        int _userLen_serial; 
        int _userLen_usb;
                
        
        if (mCurPortType == '\u0001') {
            return umf_javacall.fw_cpuapdu(lDevice, cmdLen, cmdBuf, rlen, revData);
        }


        _userLen_serial = 0;
        if (gl_protocol_type == 0){
            _userLen_usb = (int)cmdLen;
            _userLen_usb += 1;
        }
        else{
            _userLen_usb = (int)cmdLen;
            _userLen_usb += 4;
            _userLen_usb += 1;
        }

        if (gl_protocol_type == 0){
            _userData_usb[0] = (char) cmdLen;


            for (i = 0; i < cmdLen;i++){
                _userData_usb[i+1] = (char) cmdBuf[i];                    
            }

        }
        else{
            if (ApduFlag != 0){
                ApduFlag = 0;
            }
            else{
                ApduFlag = 64;
            }
    
            _userData_usb[0] = (char) (cmdLen+4);
            _userData_usb[1] = 0;
            _userData_usb[2] = (char) ApduFlag;
            _userData_usb[3] = (char) cmdLen;


            for (i = 0; i < cmdLen;i++){
                _userData_usb[i+4] = (char) cmdBuf[i];                    
            }

            for (i = 0; i < cmdLen+3; i++) {
                xorBuf[i] = _userData_usb[i+1];
            }
            _userData_usb[cmdLen+4] = (char)pl_javacall.genXor(xorBuf, cmdLen+3);
        }        
        
        mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);        
       
        dwRet = (short)mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
        
        if (dwRet == 0){
           if (gl_protocol_type == 0){
                rlen[0] = (byte)(_rLen[0]-1);
                           
                for (jj = 0; jj < rlen[0]; jj++){
                    revData[jj] = (byte) _rBuf[jj+1];
                }
           }
           else{
                rlen[0] = (byte)(_rLen[0]-4-1);
                               
                for (jj = 0; jj < rlen[0]; jj++){
                    revData[jj] = (byte) _rBuf[jj+4];
                }
           }

        }
        return dwRet;
     
    }

       
    
    public short fw_setcpupara(int lDevice, byte cputype, byte cpupro, byte cpuetu)    
    {
                    
        if (mCurPortType == '\u0001') {       
            return umf_javacall.fw_setcpupara(lDevice, cputype, cpupro, cpuetu);
        }
        return 261;
    }
    
    public short fw_config_card(int lDevice, byte flags)
    {

        if (mCurPortType == '\u0001') {
            return umf_javacall.fw_config_card(lDevice, flags);
        } else {
            char _cmd_serial = '`';
            char _cmd_usb = '\u0087';
            char[] _userData_serial = new char[128];
            char[] _userData_usb = new char[128];
            char[] _cmdBuf = new char[1024];
            char[] _rBuf = new char[1024];
            int[] _genLen = new int[2];
            int[] _rLen = new int[2];
            int _userLen_serial;
            int _userLen_usb;
            short dwRet;

            _userLen_serial = 1;
            _userLen_usb = 1;
            _userData_usb[0] = (char) flags;


            mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);
            dwRet = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);

            return dwRet;
        }
    }

    public short fw_inventory(int lDevice,byte flags,byte AFI,byte masklen,byte[] rlen, byte[] rbuffer)
    {
        short   i;
        short   dwRet;
    
        
        if (mCurPortType == '\u0001') {
            return umf_javacall.fw_inventory(lDevice, flags, AFI, masklen, rlen, rbuffer);
        }
        
        char _cmd_serial = '`';
        char _cmd_usb = '\u0091';
        char[] _userData_serial = new char[128];
        char[] _userData_usb = new char[128];
        char[] _cmdBuf = new char[1024];
        char[] _rBuf = new char[1024];
        int[] _genLen = new int[2];
        int[] _rLen =  new int[2];
        int _userLen_serial; 
        int _userLen_usb;
        
        _userLen_serial = 0;
        _userLen_usb = 3;
        _userData_usb[0] = (char)flags;
        _userData_usb[1] = (char)AFI;
        _userData_usb[2] = (char)masklen;

        mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);        
       
        dwRet = (short)mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
        
       
        if (dwRet == 0) {
            
            if (_rLen[0] <= 1 && _rBuf[0] <= 1) {
                return 513;                                            
            } else {
                rlen[0] = (byte)(_rBuf[0]-1);
                 for ( i = 0; i < rlen[0]; i++ ){
                    rbuffer[i] = (byte)_rBuf[i+2];
                 }
                 return dwRet;
            }
            
        } else {
            return dwRet;
        }
        
    }

    public short fw_stay_quiet(int lDevice, byte flags, byte[] UID)
    {
        
        if (mCurPortType == '\u0001') {
            return umf_javacall.fw_stay_quiet(lDevice, flags, UID);
        }
        
        short   i;
        short   dwRet;
        
        
        char _cmd_serial = ' ';
        char _cmd_usb = '\u0092';
        char[] _userData_serial = new char[128];
        char[] _userData_usb = new char[128];
        char[] _cmdBuf = new char[1024];
        char[] _rBuf = new char[1024];
        int[] _genLen = new int[2];
        int[] _rLen =  new int[2];
        int _userLen_serial; 
        int _userLen_usb;
                
        
        _userLen_serial = 0;
        _userLen_usb = 9;
        _userData_usb[0] = (char)flags;

        for(i=0;i<8;i++){        
                _userData_usb[i+1] = (char) UID[i];
        }             
        
        mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);        
       
        dwRet = (short)mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
        
        return dwRet;
      
    }
    
    public short fw_select_uid(int lDevice, byte flags, byte[] UID)        
    {
        if (mCurPortType == '\u0001') {
            return umf_javacall.fw_select_uid(lDevice, flags, UID);
        }
        
        short   i;
        short   dwRet;
        
        char _cmd_serial = ' ';
        char _cmd_usb = '\u0093';
        char[] _userData_serial = new char[128];
        char[] _userData_usb = new char[128];
        char[] _cmdBuf = new char[1024];
        char[] _rBuf = new char[1024];
        int[] _genLen = new int[2];
        int[] _rLen =  new int[2];
        int _userLen_serial; 
        int _userLen_usb;
        
        
        _userLen_serial = 0;
        _userLen_usb = 9;
        _userData_usb[0] = (char)flags;

        for(i=0;i<8;i++){        
                _userData_usb[i+1] = (char) UID[i];
        }             

        
        mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);        
       
        dwRet = (short)mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
        
        return dwRet;
      
    }
    
    public short fw_reset_to_ready(int lDevice, byte flags, byte[] UID)        
    {
        if (mCurPortType == '\u0001') {
            return umf_javacall.fw_reset_to_ready(lDevice, flags, UID);
        }
        
        short   i;
        short   dwRet;
        
        
        char _cmd_serial = ' ';
        char _cmd_usb = '\u0094';
        char[] _userData_serial = new char[128];
        char[] _userData_usb = new char[128];
        char[] _cmdBuf = new char[1024];
        char[] _rBuf = new char[1024];
        int[] _genLen = new int[2];
        int[] _rLen =  new int[2];
        int _userLen_serial; 
        int _userLen_usb;
               
        
        
        _userLen_serial = 0;
        _userLen_usb = 9;
        _userData_usb[0] = (char)flags;

        // user UID
        for(i=0;i<8;i++){        
                _userData_usb[i+1] = (char) UID[i];
        }             
        
        mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);        
       
        dwRet = (short)mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
        
        return dwRet;
      
    }
    
    public short fw_readblock(int lDevice, byte flags, byte startblock, byte blocknum, byte[] UID, byte[] rlen, byte[] rbuffer)        
    {
        
        if (mCurPortType == '\u0001') {
            return umf_javacall.fw_readblock(lDevice, flags, startblock, blocknum, UID, rlen, rbuffer);
        }
        
        
        short   i;
        short   dwRet;
        
                
        char _cmd_serial = ' ';
        char _cmd_usb = '\u0095';
        char[] _userData_serial = new char[128];
        char[] _userData_usb = new char[128];
        char[] _cmdBuf = new char[1024];
        char[] _rBuf = new char[1024];
        int[] _genLen = new int[2];
        int[] _rLen =  new int[2];
        int _userLen_serial; 
        int _userLen_usb;
                        
        
        _userLen_serial = 0;
        _userLen_usb = 11;
        _userData_usb[0] = (char)flags;
        _userData_usb[1] = (char)startblock;
        _userData_usb[2] = (char)blocknum;

        // user UID
        for(i=0;i<8;i++){        
                _userData_usb[i+3] = (char) UID[i];
        }             
       
        mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);        
       
        dwRet = (short)mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
        
         if (dwRet == 0) {
            if (_rLen[0] != 5) {
               return 513;                            
           } else {
               rlen[0] =  (byte)_rBuf[0];
               for (i = 0; i < rlen[0]; i++ ){
                  rbuffer[i] = (byte)_rBuf[i+1];
               }
                return dwRet;
           }
        } else {
            return dwRet;
        }
        
    }
    public short fw_writeblock(int lDevice, byte flags, byte startblock, byte blocknum, byte[] UID, byte wlen, byte[] wbuffer)
    {
        
        if (mCurPortType == '\u0001') {
            return umf_javacall.fw_writeblock(lDevice, flags, startblock, blocknum, UID, wlen, wbuffer);
        }
        
        short   i,j;
        short   dwRet = 0;

        
        char _cmd_serial = ' ';
        char _cmd_usb = '\u0096';
        char[] _userData_serial = new char[128];
        char[] _userData_usb = new char[128];
        char[] _cmdBuf = new char[1024];
        char[] _rBuf = new char[1024];
        byte[] tmpBuf = new byte[5];
        int[] _genLen = new int[2];
        int[] _rLen =  new int[2];
        int _userLen_serial; 
        int _userLen_usb;
              
                                      
        
        if (blocknum < 1 || blocknum > 6) {
           return 513;           
        }
        
        if ( blocknum == 1) {
            
            _userLen_serial = 0;
            _userLen_usb = 15;
            
            _userData_usb[0] = (char)flags;
            _userData_usb[1] = (char)startblock;
            _userData_usb[2] = (char)blocknum;


            for(i=0;i<wlen;i++){        
                    _userData_usb[i+3] = (char) wbuffer[i]; 
            }                      

            for(i=0;i<8;i++){        
                    _userData_usb[i+3+wlen] = (char) UID[i];
            }             
            
            mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);        
       
            dwRet = (short)mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);

            
            return dwRet;
            
        }
        else{           
            // Several blocks are written one 4-byte block at a time
            for(i=0;i<(short)blocknum;i++){                
               
               for (j=0;j<4;j++)
               {
                    tmpBuf[j] = wbuffer[i*4+j];                    
               }              
               dwRet = fw_writeblock(lDevice, flags, (byte)(startblock+i), (byte)1,UID,(byte)4,tmpBuf);
               if(dwRet==0)
               {       
                  continue;           
               }
               else
               {         
                  return dwRet;
               }
            }

            return dwRet;

        }
                
    }

    public short fw_lock_block(int lDevice, byte flags, byte block, byte[] UID){
        
        if (mCurPortType == '\u0001') {
            return umf_javacall.fw_lock_block(lDevice, flags, block, UID);
        }
        
        short   i;
        short   dwRet;
        
        
        char _cmd_serial = ' ';
        char _cmd_usb = '\u0097';
        char[] _userData_serial = new char[128];
        char[] _userData_usb = new char[128];
        char[] _cmdBuf = new char[1024];
        char[] _rBuf = new char[1024];
        int[] _genLen = new int[2];
        int[] _rLen =  new int[2];
        int _userLen_serial; 
        int _userLen_usb;
               
        
        
        _userLen_serial = 0;
        _userLen_usb = 10;

        _userData_usb[0] = (char)flags;
        _userData_usb[1] = (char)block;
      

        for (i=0;i<8;i++){
               _userData_usb[i+2] = (char)UID[i];                
        }                             
         
        
        mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);        
       
        dwRet = (short)mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
        
        
        
        return dwRet;
           
           
                
    }
    public short fw_write_afi(int lDevice, byte flags, byte AFI, byte[] UID)
    {
        
        if (mCurPortType == '\u0001') {
            return umf_javacall.fw_write_afi(lDevice, flags, AFI, UID);
        }
        
        short   i;
        short   dwRet;
        
        
        char _cmd_serial = ' ';
        char _cmd_usb = '\u0098';
        char[] _userData_serial = new char[128];
        char[] _userData_usb = new char[128];
        char[] _cmdBuf = new char[1024];
        char[] _rBuf = new char[1024];
        int[] _genLen = new int[2];
        int[] _rLen =  new int[2];
        int _userLen_serial; 
        int _userLen_usb;
               
        
        _userLen_serial = 0;
        _userLen_usb = 10;

        _userData_usb[0] = (char)flags;
        _userData_usb[1] = (char)AFI;
      

        for (i=0;i<8;i++){
               _userData_usb[i+2] = (char)UID[i];                
        }              
         
        mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);        
       
        dwRet = (short)mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
        
        return dwRet;
  
    }

    public short fw_lock_afi(int lDevice, byte flags, byte AFI, byte[] UID)
    {
        
        if (mCurPortType == '\u0001') {
            return umf_javacall.fw_lock_afi(lDevice, flags, AFI, UID);
        }
        
        short   i;
        short   dwRet;
        
        
        char _cmd_serial = ' ';
        char _cmd_usb = '\u0099';
        char[] _userData_serial = new char[128];
        char[] _userData_usb = new char[128];
        char[] _cmdBuf = new char[1024];
        char[] _rBuf = new char[1024];
        int[] _genLen = new int[2];
        int[] _rLen =  new int[2];
        int _userLen_serial; 
        int _userLen_usb;
               
        
        _userLen_serial = 0;
        _userLen_usb = 10;

        _userData_usb[0] = (char)0x0e;
        _userData_usb[1] = (char)flags;
      

        for (i=0;i<8;i++){
               _userData_usb[i+2] = (char)UID[i];                
        }                       
         
        mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, _userData_usb, _userLen_usb, _cmdBuf, _genLen);        
       
        dwRet = (short)mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
        
        return dwRet;
  
    }
    
    
}
