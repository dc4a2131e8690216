/*
 * Binds Java to routines in the native fwcom library through JNI. Every method is static and
 * native, so no logic or state lives on the Java side. The static initializer loads the library
 * when the class is first initialized, which happens before any of these methods can run. Buffers
 * are Java char arrays, whose elements are 16-bit unsigned values, passed with separate length
 * arguments. No Java code checks those lengths against the arrays' real sizes.
 */
package WelveNor;

public class pl_javacall {
    /**
     * Java passes primitives by value, so array arguments are the only parameters whose contents a
     * native routine can change in a way the caller sees.
     */
    public static native int encrypt_CBC(char key[], char iv[], char sourse[], int size, char ctextD[]);
    public static native int genXor(char data[], int length);
    public static native void ComputeCrc(int compute_type, char buf[], int buf_len, char crc[], char crc_out[]);
    public static native int GetPlainValidLen(char buff[], int buff_len);
    public static native void ULToMultiByte(int lul_Value, char tb_dstbuf[], int tll_dstseq, int tll_len);
    public static native void getMAC(char buf[], int buf_len, char macId[], char checksum[]);
    public static native int fwcom_tea(int buf[], char mode, int keyBuf[]);

    /**
     * The int hd argument is passed through as a plain value, and this class keeps nothing between
     * calls, so callers must hold and pass it themselves.
     */
    public static native int _uart_send(int hd, char buf[], int len);
    public static native int _uart_receive(int hd, char buf[], int buf_len, int timeout[]);
    public static native int _fw_init_ex(int type, char uart_info[], int info_len);
    public static native int _fw_exit(int hd);
    public static native int _usb_send(int hd, char buf[], int len);
    public static native int _usb_receive(int hd, char buf[], int buf_len);
    /**
     * Java short is signed, so a port above 32767 must be cast. For example, (short) 40000 becomes
     * -25536, and the native side receives that bit pattern.
     */
    public static native int _fw_tcpip_server_start(short port);
    public static native int _fw_tcpip_sendData(int hd, char buf[], int len);
    public static native int _fw_tcpip_revData(int hd, char buf[], int len, int timeout);
    public static native int _fw_tcpip_getClientList(char client_list[]);
    public static native int _fw_tcpip_server_quit();

    public static native int _WcharToMultyBytes(short tssp_srcWchar[], char tlppc_dstData[]);
    public static native void _CharsToWchar(char lppc_srcChar[], short lssp_dstWchar[], int lsp_len[]);
    public static native void _CharsToUnicodeWchar(char lppc_srcChar[], int lsl_srcDataLen, short lssp_wdata[], int lsp_wcnt[]);
    public static native int _a_hex(char data_in[], char data_out[], int data_in_len);
    public static native void _hex_a(char data_in[], char data_out[], int data_in_len);

    public static native int decrypty_CBC(char key[], char iv[], char tcpy_cipher[], int cipher_len, char tcpy_data[]);

    public static native int tripledecry_CBC(char key[], char iv[], char cipher[], int cipher_len, char data[]);

    public static native int tripleencry_CBC(char key[], char iv[], char data[], int data_len, char cipher[]);
    public static native int MultiByteToUL(char src_buf[], int src_seq, int src_len, int value[]);

    public static native int GetCipherReLen(int src_len);
    /**
     * Unlike the routines around them, these four return a new char array instead of filling one
     * the caller supplies.
     */
    public static native char[] Cipher_CBC(char key[], char iv[], char src_data[], int src_len);
    public static native char[] Cipher_ECB(char key[], char src_data[], int src_len);
    public static native char[] InvCipher_CBC(char key[], char iv[], char src_data[], int src_len);
    public static native char[] InvCipher_ECB(char key[], char src_data[], int src_len);
    /**
     * These lengths are short, which limits them to 32767. A larger int cast to short wraps: 40000
     * becomes -25536.
     */
    public static native int ic_encrypt(char key[], char src_data[], short src_len, char data_out[]);
    public static native int ic_decrypt(char key[], char src_data[], short src_len, char data_out[]);
    public static native int ic_decrypt_ECB(char key[], char src_data[], short src_len, char data_out[]);
    public static native int ic_encrypt_ECB(char key[], char src_data[], short src_len, char data_out[], char iv_out[]);
    public static native int ic_encrypt_ex(char key[], char src_data[], short src_len, char data_out[], char key_out[], char inv);
    public static native int ic_encrypt_3DES_ECB_MAC(char pKey[], char sour[], int cnt_count, char strmac[], char CheckCode[]);
    public static native int ic_decrypt_3DES_ECB_MAC(char pKey[], char sour[], int cnt_count, char strmac[], char CheckCode[]);
    public static native int ic_encrypt_3DES_ECB_EX(char pKey[], char sour[], int cnt_count, char strmac[], char CheckCode[]);
    public static native int ic_decrypt_3DES_ECB_EX(char pKey[], char sour[], int cnt_count, char strmac[], char CheckCode[]);
    public static native int ic_encrypt_3DES_ECB(char pKey[], char sour[], short cnt_count, char strmac[]);
    public static native int ic_decrypt_3DES_ECB(char pKey[], char sour[], short cnt_count, char strmac[]);

    public static native int tripleencry_CBC_sendMode(char key[], char iv[], char encry_data[], int encry_data_len, char ctextD[]);
    public static native int tripledecry_CBC_sendMode(char key[], char iv[], char source[], int source_len, char outData[]);
    public static native void ComputeCrc32(char buf[], int buf_len, char CrcData[]);

	
	
	static {
		// If the library cannot be found, loadLibrary throws UnsatisfiedLinkError during class
		// initialization. Because it is an Error, it propagates unwrapped, and later uses of the
		// class then fail with NoClassDefFoundError.
		System.loadLibrary("fwcom");
	}
}
