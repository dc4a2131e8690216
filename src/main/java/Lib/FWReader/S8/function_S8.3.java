package Lib.FWReader.S8;

import java.security.SecureRandom;

import WelveNor.pl_javacall;

import jcumf.umf_javacall;

public class function_S8 {
    public   static	int	   bRedo=     0;
    public   static	char	   GL_PCB=    (char)0x12;
    public   static	char          KeyType=   0x0A;	
    public   static byte  []	gKeySetting=new byte[2];
    public   static boolean       bPICCKEY=true;
  
    private char                            mCurPortType=(char)0x01;
    private protocol_S8 mProtocol;
    
    /**
     * <p>Function: step2 of Anticollision</p>
     * <p>Description:step2 of Anticollision to get snr</p>
     * @param icdev
     * @param _Bcnt
     * @param _Snr
     * @return short st
     */
    public short fw_anticoll2(int icdev, byte _Bcnt, long[] _Snr){
     	char   _cmd_serial = 0;
        char   _cmd_usb = (char) 0xB2;
        char[] _userData_serial = new char[128];
        char[] _userData_usb = new char[128];
        char[] _cmdBuf = new char[1024];
        char[] _rBuf = new char[1024];
        int[] _genLen = new int[2];
        int[] _rLen = new int[2];
        short st;
        
        // Port type 0x01 hands each call to the native library; the framing below is only used for
        // other port types.
        if((char)0x01 == mCurPortType){
            
        	return umf_javacall.fw_anticoll2(icdev, _Bcnt, _Snr);
        }
          
        int _userLen_serial = 5;
        int _userLen_usb = 5;
        _userData_usb[0] = (char)_Bcnt;
        _userData_usb[1] = (char)0x50;
        _userData_usb[2] = (char)0;
        _userData_usb[3] = (char)0;
        _userData_usb[4] = (char)0;

        mProtocol.genSendBuf(_cmd_serial , _userData_serial, _userLen_serial , 
                           _cmd_usb, _userData_usb, _userLen_usb,
                           _cmdBuf, _genLen );

        st = (short)mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
         
        if(0 == st) { //获得串口数据包成功
             if(_rLen[0] == 0) {
              return -6;
             }
             _Snr[0] = 0;
             // The first four reply bytes form the serial little-endian, so rBuf[0] is the lowest
             // byte; bytes are masked to 0..255 before shifting.
             for(short i = 0; i < 4; i++){
                 // The int shift can give a negative value for a top byte of 0x80 or more, and
                 // that value then widens into the long with its sign.
                 _Snr[0] += ((_rBuf[3-i] & 0xff) << (3-i)*8);
             }
        }
        return st;
     }
    
    /**
     * <p>Function: select operation of Anticollision</p>
     * <p>Description:select operation of Anticollision</p>
     * @param icdev
     * @param _Snr
     * @return short st
     */
     public short fw_select2(int icdev, long _Snr){
    	 
        char   _cmd_serial = 0;
        char   _cmd_usb = (char) 0xB3;
        char[] _userData_serial = new char[128];
        char[] _userData_usb = new char[128];
        char[] _cmdBuf = new char[1024];
        char[] _rBuf = new char[1024];
        int[] _genLen = new int[2];
        int[] _rLen = new int[2];
        short st;
         
        if((char)0x01 == mCurPortType){
            
        	return umf_javacall.fw_select2(icdev,  _Snr);
        }
          
        int _userLen_serial = 4;
        int _userLen_usb = 4;
        for(short i = 0; i < 4; i++){
              // The serial is sent low byte first, the same order fw_anticoll2 reads it back in.
              _userData_usb[i] = _userData_serial[i] = (char) ((_Snr >> (i * 8)) & 0xff);
        }
        mProtocol.genSendBuf(_cmd_serial , _userData_serial , _userLen_serial , 
                _cmd_usb, _userData_usb, _userLen_usb,
                _cmdBuf , _genLen);
          
        st = (short)mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
         
        return st;
     }
       
    /**
     * <p>Function: reset CPU</p>
     * <p>Description:reset CPU by parameter</p>
     * @param icdev
     * @param rlen
     * @param rdata
     * @return short st
     */
    public short fw_reset_desfire(int icdev, byte[] rlen, byte[] rdata){
        char   _cmd_serial = 0;
        char   _cmd_usb = (char) 0xA5;
        char[] _userData_serial = new char[128];
        char[] _userData_usb = new char[128];
        char[] _cmdBuf = new char[1024];
        char[] _rBuf = new char[1024];
        int[] _genLen = new int[2];
        int[] _rLen = new int[2];
        short st;
         
        if((char)0x01 == mCurPortType){
            
        	return umf_javacall.fw_reset_desfire(icdev, rlen, rdata);
        }
          
        int _userLen_serial = 1;
        int _userLen_usb = 1;
        _userData_usb[0] = 0x60;
        _userData_serial[0] = 0x50;
      
        mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, 
                _cmd_usb, _userData_usb, _userLen_usb,
                _cmdBuf, _genLen);
      
        st = (short)mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
      
        if(0 == st) {
              rlen[0] = (byte) _rLen[0];      
              if (rlen[0] > rdata.length) {
                  return -6;
              }
              for(short i = 0; i< rlen[0]; i++){
                  rdata[i] = (byte)_rBuf[i];
              }
              // A card reset starts block numbering again at PCB 0x02, which fw_apdu_desfire then
              // uses and toggles.
              GL_PCB = 0x02;
        }
         
         return st;
     }
       
   /**
    * <p>function: 发送应用数据并接收应答</p>
    * <p>Description: 发送应用数据并接收应答 </p>
    * @param icdev
    * @param slen
    * @param sdata
    * @param rlen
    * @param rdata
    * @return
    */
   public short fw_apdu_desfire(int icdev, byte slen, byte[] sdata, byte []rlen, byte[] rdata) {
       char   _cmd_serial = 0;
       char   _cmd_usb = (char) 0xA6;
       char[] _userData_serial = new char[128];
       // These buffers are sized from slen, so slen must not be negative; a null sdata is only
       // valid with slen 0.
       char[] _userData_usb = new char[slen+4+2];
       char[] _cmdBuf = new char[slen+4+4+2];
       char[] _rBuf = new char[1024];
       int[] _genLen = new int[2];
       int[] _rLen = new int[2];
       short st;
       char   tt=0x07;
       char   FG=60;
       char	  maxCmdLen=(char)(FG-2);
       int		rOffset=3;
       short   j;
       short flag;
       char   times;
       byte []	fdele_2={0x01};
       byte[]  tmpBuf=new byte[128];
          
       if((char)0x01 == mCurPortType){
        
    	   return umf_javacall.fw_apdu_desfire(icdev, slen, sdata, rlen, rdata);
       }
       // 指令可在一帧内发送
       if(slen <= maxCmdLen){
    	 
           int _userLen_serial = slen + 3;
           int _userLen_usb = slen + 4;
           _userData_usb[0] = tt;
           // The length byte counts the data plus two header bytes; the frame carries the fixed
           // 0x07, that length, 0x00 and the current PCB before the data.
           _userData_usb[1] = (char) (slen+2);
           _userData_usb[2] = 0x00;
           _userData_usb[3] = this.GL_PCB;
           for( short i = 0; i < slen; i++ ) {
               _userData_usb[4+i] = (char) sdata[i];
         
           }
           
           mProtocol.genSendBuf(_cmd_serial, _userData_serial, _userLen_serial, _cmd_usb, 
                           _userData_usb, _userLen_usb, _cmdBuf,  _genLen);
           st = (short) mProtocol.common_transfer(_cmdBuf, _genLen[0], _rBuf, _rLen);
         
           if (st == 0) { //获得串口数据包成功
              // The first three reply bytes are framing, so a reply shorter than that is rejected
              // and rlen holds only what follows them.
              if (_rLen[0] < rOffset)
               return -6;
              rlen[0] = (byte) (_rLen[0] - rOffset);
              if (rlen[0] > rdata.length) {
                  return -6;
              }
              for (short i = 0; i < rlen[0]; i++) {
                  rdata[i] = (byte) _rBuf[i+rOffset];
              }
           }
          
          
           // The low bit of GL_PCB is the block number; it must toggle after every exchange or the
           // card treats the next frame as a repeat.
           if ((GL_PCB & 0x01) != 0) {
               GL_PCB &= ~0x01;
           }
           else {
               GL_PCB |= 0x01;
           }
          
           // A reply byte of 0xF2 before data 0x01 means the card asks for a wait extension;
           // GL_PCB becomes 0xF2 and bRedo makes the loop below answer it.
           if (0xF2 == _rBuf[rOffset-1] && 0x01 == _rBuf[rOffset]) {
               bRedo=1;
               GL_PCB = (char) 0xF2;
           }
           else {
               // Outside a wait request the top three PCB bits are cleared, and after one the
               // block is reset to 0x02, the same value set after a card reset.
               GL_PCB &= ~0xE0;
               if (1 == bRedo) {
                  GL_PCB=0x02;
              }
             bRedo = 0;
           }
       }
       // 指令超过一帧长度, 分帧链式发送
       else{
         	// Chain count is the ceiling of slen over 58, so a 130-byte command goes as 3 frames
         	// of 58, 58 and 14 bytes.
         	times = (char) (slen/maxCmdLen);
         	if (slen%maxCmdLen != 0)
         		times ++ ;
         	for (j=0; j<times; j++) {
              // Every frame but the last sets bit 0x10 of GL_PCB to mark that more data follows;
              // the last frame clears it so the card sees the end of the chain.
              if (j!=(times-1)){
               	  GL_PCB|=0x10;
               	  for(short i=0;i<maxCmdLen;i++)
               		  tmpBuf[i]=sdata[maxCmdLen*j+i];
               	  // Each chunk is sent through the single-frame branch, which flips the block
               	  // number in GL_PCB; rlen and rdata end up holding only the reply to the last
               	  // chunk.
               	  flag = fw_apdu_desfire(icdev, (byte)maxCmdLen, tmpBuf, rlen, rdata);
                }
               else {
               	GL_PCB&=~0x10;
               	for(short i=0;i<(slen-(times-1)*maxCmdLen);i++)
               		tmpBuf[i]=sdata[maxCmdLen*j+i];
               	flag=fw_apdu_desfire(icdev, (byte)(slen-(times-1)*maxCmdLen), tmpBuf, rlen, rdata);
               }
               if (flag !=0)return flag;
         	}
       	}
         	      
       // 卡要求重发时继续发送
        do {
                // While bRedo is set, a 0xF2 PCB is answered with the single byte 0x01 and any
                // other PCB with an empty frame, until the card stops asking.
                if(1==bRedo){
                	if((char)0xF2==GL_PCB)
                		flag=fw_apdu_desfire( icdev,(byte)0x01, fdele_2, rlen, rdata);
                	else
                		flag=fw_apdu_desfire( icdev,(byte)0x00, null, rlen, rdata);
                }else
               	 	return 0;
               if(flag != 0)
               		return flag;
        }
        while(1==bRedo);
                 	
   return 0;
   }
    
   /**
    * <p>function: DES认证</p>
    * <p>Description: DES认证 </p>
    * @param icdev
    * @param keyNo
    * @param key
    * @param sessionKey
    * @return
    */
   public short fw_authen_desfire(int icdev, byte keyNo, byte[] key, byte[] sessionKey) {
       char[] _cmdBuf = new char[64];
       char[] _rBuf = new char[64];
       short st;
       short i, j, k;
       short count =0;
       byte[] keySetLen =new byte[2];
       byte[] setBuf = new byte[20];
       char[] pKey = new char[17];
       byte[] cmdGetRndb = new byte[3];  //get rndb cmd 
       byte[] cmdSendRndAB = new byte[20];
       byte[] rndA = new byte[17];
       char[] rndB = new char[17];
       byte[] rndBre = new byte[17]; 
       char[] rndAre = new char[64];
       byte[] revlen = new byte[2];
       byte[] revdata = new byte[100];
       boolean isSingleDes = true; //for sessionkey decided.
       char[] icv = new char[9];
       byte[] catRndAB = new byte[20];
       char[] rndAhex = new char[20];
       char tmpbuf;
      
       if((char)0x01 == mCurPortType){
    	   
    	   return umf_javacall.fw_authen_desfire(icdev, keyNo, key, sessionKey);
       }
       
       // Key settings are read before authenticating and kept in gKeySetting for other calls to
       // use.
       st = fw_getKeySetting_desfire(icdev, keySetLen, setBuf);
       if(st!=0)return st;
       
       this.gKeySetting[0] = setBuf[0];
       this.gKeySetting[1] = setBuf[1];
      
       // key must hold at least 16 bytes; they form the two-key 3DES key that also decides the
       // session key layout below.
       for(j=0;j<16;j++)
       {
       	pKey[j]=(char)key[j];
       } 
      
       cmdGetRndb[0] = (byte)0x0A;
       cmdGetRndb[1] = keyNo;
       st=fw_apdu_desfire(icdev, (byte)2, cmdGetRndb, revlen, revdata);
       if(st !=0)return st;
      
       // Reply byte 0 is the status, so the 8 encrypted RndB bytes begin at index 1.
       for(i=0;i<8;i++){
           _cmdBuf[i]=(char)revdata[i+1];
       }
      
       pl_javacall._hex_a(_rBuf, _cmdBuf, 16);
       pl_javacall.tripledecry_CBC(pKey, icv, _rBuf, 16, rndB);
       SecureRandom random = new SecureRandom();
       for(i=0;i<8;i++){
              rndA[i] = (byte)random.nextInt(255);
       }
       // RndB is rotated left by one byte: B0..B7 becomes B1..B7,B0.
       tmpbuf = rndB[0];
       for( i=0;i<7;i++) {
           rndBre[i]=(byte)rndB[i+1];
       }
       rndBre[i]=(byte)tmpbuf;
      
       for(i=0;i<8;i++) {
           catRndAB[i] = rndA[i];
           catRndAB[i+8] = rndBre[i];
       }
      
       //将字节型转换为字符后调tripledecry_CBC_sendMode加密
     for(i=0;i<16;i++){
          _cmdBuf[i] = (char)catRndAB[i];
     }
      
      pl_javacall._hex_a(_rBuf, _cmdBuf,32);
      
      // RndA followed by rotated RndB, 16 bytes in all, is encrypted and sent after the 0xAF
      // continue code.
      pl_javacall.tripledecry_CBC_sendMode(pKey, icv,_rBuf, 32, _cmdBuf);
      
      //将cmdSendRndAB重新赋值
      for(i=0;(short)i<16;i++) {
            cmdSendRndAB[i+1]=(byte)_cmdBuf[i];
      }
      
      cmdSendRndAB[0]=(byte)0xAF;
      
      st = fw_apdu_desfire(icdev, (byte)17, cmdSendRndAB, revlen, revdata);
      
      if(st !=0)return st;
      
      // A reply of only one byte is a bare status with no RndA', which means the card rejected the
      // response.
      if (revlen[0] == (byte)0x01){ //认证失败
          return -6;
      }
      
      //处理revdata中的RndA'数据并存入_cmdBuf
      for(k=0;k<8;k++){
          _cmdBuf[k]=(char)revdata[k+1];
      }

      pl_javacall._hex_a(_rBuf, _cmdBuf,16);
      for(k=0;k<16;k++){
          rndAhex[k] = _rBuf[k];
      }
      
      pl_javacall.tripledecry_CBC(pKey,icv,rndAhex,16,rndAre);
           
      // The card returns RndA rotated left by one byte, so rotating it right again must give the
      // original RndA.
      tmpbuf = rndAre[7];
      for(k=7;k>0;k--){
           rndAre[k] = rndAre[k-1];
      }
      rndAre[0] = tmpbuf;
      for(k=0;k<8;k++){
          if(rndA[k]!=(byte)rndAre[k]) return -6;
      }
       
      // here is to update sessionkey .
   for (k = 0; k < 8; k++) {
         if (pKey[k] != pKey[k + 8]) {
             isSingleDes = false;
             break;
         }
      }
     
     if (isSingleDes) {
          for (j = 0; j < 2; j++) {
              for (k = 0; k < 4; k++) {
                  sessionKey[k] = rndA[k];
              }
            
              for (k = 0; k < 4; k++) {
                  sessionKey[k+4] = (byte)rndB[k];
              }
        }
    } else {
          for (j = 0; j < 2; j++) {
              for (k = 0; k < 4; k++) {
                   sessionKey[count++] = rndA[j*4+k];
              }
              
              for (k = 0; k < 4; k++) {
                   sessionKey[count++] = (byte)rndB[k+j*4];
              }
          }
    }
   
   // KeyType records which authentication ran last: 0x0A for DES and 0xAA for AES.
   KeyType = 0x0A;
   
   return st;
   }

   
   /**
    * <p>function: Aes认证</p>
    * <p>Description: Aes认证</p>
    * @param icdev
    * @param keyNo
    * @param key
    * @param sessionKey
    * @return short st
    */
   public short fw_authen_desfire_aes(int icdev, byte keyNo, byte[] key, byte[] sessionKey) {
       short i,j,idx,count=0;
       char[] tmpChars=new char[128];
       short st;
       byte[] cmdGetRndb=new byte[3];
       char[] cmdSendRndAB=new char[40];
       byte[] rndA=new byte[17];
       char[] rndB=new char[17];
       char[] rndAre=new char[17];
       byte[] revlen=new byte[2];
       byte[] revdata=new byte[100];
       char[] pkey=new char[17];
       char tmpbuf;
       char[] icv=new char[20];
       byte[] keySetLen =new byte[2];
       byte[] setBuf = new byte[128];

          
       if((char)0x01 == mCurPortType){
            
    	   return umf_javacall.fw_authen_desfire_aes(icdev, keyNo, key, sessionKey);
       }
       
       st = fw_getKeySetting_desfire(icdev, keySetLen, setBuf);
       
       if(st!=0)return st;
      
       this.gKeySetting[0] = setBuf[0];
       this.gKeySetting[1] = setBuf[1];
      
       for(j=0;j<16;j++){
           pkey[j] = (char)key[j];
       }
      
       cmdGetRndb[0] = (byte)0xAA;
       cmdGetRndb[1] = keyNo;
       
       st = fw_apdu_desfire(icdev, (byte)2, cmdGetRndb, revlen, revdata);
      
       if(st !=0) return st;
      
       for(i=0;i<16;i++){
              rndB[i]=(char)revdata[i+1];
       }
        
       // RndB is decrypted in place; its encrypted form then becomes the IV for the next
       // encryption, carrying the CBC chain across messages.
       pl_javacall.InvCipher_CBC(icv,pkey,rndB,16);

       for(i=0;i<16;i++){
           icv[i] = (char)revdata[i+1];
       }

       SecureRandom random = new SecureRandom();
       for(i=0;i<16;i++){
           rndA[i] = (byte)random.nextInt(255);
       }
       
       for(i=0;i<16;i++){
           cmdSendRndAB[i+1] = (char)rndA[i];
       }
       
       // Rotated RndB goes after RndA, so bytes 1..16 hold RndA and bytes 17..32 hold B1..B15,B0.
       for(i=0;i<15;i++) {
           cmdSendRndAB[i+17] = rndB[i+1];
       }
       
       cmdSendRndAB[32] = rndB[0];
      
       for(i = 0; i < 32; i++){
    	   tmpChars[i] = cmdSendRndAB[i+1];
       }

       pl_javacall.Cipher_CBC(icv,pkey,tmpChars,32);
      
       cmdSendRndAB[0]=(char)0xAF;
      
       for(i=0;i<33;i++){
    	   setBuf[i] = (byte)cmdSendRndAB[i];
       }
      
      st=fw_apdu_desfire(icdev,(byte)33,setBuf,revlen,revdata);
      if(st !=0)return st;
      if(revlen[0] == (byte)0x01){
          return -6;
      }
      for(idx=0;idx<16;idx++){
          rndAre[idx] = (char)revdata[idx+1];
      }
      
      // The IV for decrypting the card reply is taken from cmdSendRndAB bytes 17..32.
      for(idx=0;idx<16;idx++){
           icv[idx]=cmdSendRndAB[idx+17];
      }
      
      pl_javacall.InvCipher_CBC(icv,pkey,rndAre,16);

      // This undoes the card's one-byte left rotation of the 16-byte RndA before comparing it.
      tmpbuf = rndAre[15];
      for(idx=15;idx>0;idx--) {
             rndAre[idx] = rndAre[idx-1];
      }
      rndAre[0] = tmpbuf;
     
      for(idx=0;idx<16;idx++){
          if(rndA[idx]!=rndAre[idx]) return -6;
      }
     
    // The AES session key is RndA[0..3], RndB[0..3], RndA[12..15], RndB[12..15].
    for(j=0;j<2;j++) {   //session key 固定写法
          for(i=0;i<4;i++)
         sessionKey[count++] = rndA[i+j*12];
          for(i=0;i<4;i++)
          sessionKey[count++] = (byte)rndB[i+j*12];
     }
    
    KeyType = (char)0xAA;
    
    return 0; 
   }
    
  public short fw_getver_desfire(int icdev, byte[] rlen, byte[] version){
	   
      byte[] cmd = {(byte)0x60};
      byte[] framest={(byte)0xAF};
      byte[] revdata=new byte[300];
      byte[] revlen=new byte[2];
      char cmpst;
      int count=0;
     
      if((char)0x01 == mCurPortType){
    	  
    	  return umf_javacall.fw_getver_desfire(icdev, rlen, version);
      }
      
      short flag = fw_apdu_desfire(icdev, (byte)1, cmd, revlen, revdata);
      
      // Status 0xAF means more data follows, so each frame's data minus its status byte is
      // appended until another status arrives.
      cmpst=(char)revdata[0];
      rlen[0] = (byte)(revlen[0]-1);
      while((framest[0]==(byte)cmpst)&&(0==flag)){
          // Before each copy the total is checked against version's length, so a long reply
          // returns -6 rather than writing past the buffer.
          if(count+(int)(revlen[0]-1) > version.length) return -6;
          for(int j=0;j<(int)(revlen[0]-1);j++){
                version[count++] = revdata[j+1];
          }
          flag = fw_apdu_desfire(icdev, (byte)1, framest, revlen, revdata);
          cmpst = (char)revdata[0];
          rlen[0] += (revlen[0]-1);
      }
      if(flag != 0) return flag;
      if(count+(int)(revlen[0]-1) > version.length) return -6;
      for(int i=0;i<(int)(revlen[0]-1);i++){
          version[count++] = revdata[i+1];
      }
      return 0;
  }
     
  /**
   * <p>Function: 获得卡中所有AID</p>
   * @param icdev
   * @param rlen
   * @param AIDS
   * @return
   */
  public short fw_getAIDs_desfire(int icdev, byte[] rlen, byte[] AIDS){
      byte[] cmd = {0x6A};
      byte[] revlen = new byte[2];
      byte[] revdata = new byte[560];
          
      if((char)0x01 == mCurPortType){
            
    	  return umf_javacall.fw_getAIDs_desfire(icdev, rlen, AIDS);
      }
      short flag = fw_apdu_desfire(icdev, (byte)1 ,cmd, revlen, revdata);
      if(flag != 0)return flag;  
      // A nonzero status byte from the card is returned as is, so a caller may get a positive card
      // status instead of a library error.
      if(revdata[0]!=0) return (revdata[0]);
         
      int i = 1, j = 0;
      // revlen is a signed byte; dropping the status byte leaves the count of AID bytes, three per
      // application.
      revlen[0]--;
      if(revlen[0] < 0 || revlen[0] > AIDS.length) return -6;
      rlen[0] = revlen[0] ;
      while(revlen[0] != 0){
           AIDS[j++] = (byte)revdata[i++];
           revlen[0]--;
      }
      return 0;
  }
     
  /**
   * <p>Function: 选择应用卷</p>
   * @param icdev
   * @param AID
   * @return
   */
  public short fw_selectApp_desfire(int icdev, byte[] AID){
      byte[] cmdbuf = new byte[10];
      byte[] revlen = new byte[2];
      byte[] revbuf = new byte[10];
      
      if((char)0x01 == mCurPortType){
            
    	  return umf_javacall.fw_selectApp_desfire(icdev, AID);
      }
      
      cmdbuf[0] = 0x5A;
      // The AID is three bytes long; AID must hold at least three.
      for(int i=1;i<4;i++) cmdbuf[i] = AID[i-1];
      
      short flag = fw_apdu_desfire(icdev, (byte)4 ,cmdbuf, revlen, revbuf);
      
      if(flag != 0 ) return flag;
      if(revbuf[0]!=0) return(revbuf[0]);
      // An AID of 00 00 00 selects the card level, so later key operations act on the PICC key;
      // after any select KeyType goes back to 0x0A.
      if((cmdbuf[1] == 0) && (cmdbuf[2] == 0) && (cmdbuf[3] == 0)){
          bPICCKEY = true;
      } 
      else{
          bPICCKEY = false;
      }
      KeyType = 0x0A;
      return 0;
  }
     
  /**
   * <p>Function: 获得卷安全设定</p>
   * @param icdev
   * @param rlen
   * @param setbuf
   * @return
   */
  public short fw_getKeySetting_desfire(int icdev, byte[] rlen, byte[] setbuf){
      byte[] cmd = {0x45};
      byte[] revlen = new byte[2];
      byte[] revbuf = new byte[10];
         
      if((char)0x01 == mCurPortType){
           
    	  return umf_javacall.fw_getKeySetting_desfire(icdev, rlen, setbuf);
      }
      short flag = fw_apdu_desfire(icdev, (byte)1 ,cmd, revlen, revbuf);
      if(flag != 0)return flag;
      if(revbuf[0]!=0) return (revbuf[0]);
      // At most setbuf.length bytes follow the status byte; byte 0 of the result is the key
      // settings and byte 1 the key count field, both read by the authentication methods.
      if(revlen[0]-1 > setbuf.length) return -6;
      rlen[0] = (byte) (revlen[0]-1);  
      for(int i=0;i<revlen[0]-1;i++){
          setbuf[i] = revbuf[i+1];
      }
      return 0;
  } 
      
  /**
   * <p>Function：获得KEY版本号</p>
   * @param icdev
   * @param keyNo
   * @param keyVer
   * @return
   */
  public short fw_getKeyver_desfire(int icdev, byte keyNo, byte[] keyVer){
	  
      byte[] cmdbuf = new byte[4];
      byte[] revlen = new byte[2];
      byte[] revbuf = new byte[4];
         
      if((char)0x01 == mCurPortType){
            
    	  return umf_javacall.fw_getKeyver_desfire(icdev, keyNo, keyVer);
      }
     
      cmdbuf[0] = 0x64;
      cmdbuf[1] = keyNo;
      short flag = fw_apdu_desfire(icdev, (byte)2, cmdbuf, revlen, revbuf);
      if(flag != 0)return flag;
      if(revbuf[0]!=0) return (revbuf[0]);
      // Only the first data byte after the status is returned as the key version.
      keyVer[0] = revbuf[1];
         return 0;
  }      
}
