/*
 * Declares Java entry points whose bodies live in the native library FwS3Dll and are bound through
 * JNI. All members are static and the class keeps no Java-side state, so each call passes straight
 * from the caller into native code. The static initializer loads the library when the class is
 * first initialized, before any of these methods can run. Each method is resolved by its package,
 * class and method name, so renaming any of them or moving the class breaks the link when the
 * method is called.
 */
package torrirex;

/**
 * JNI escapes an underscore in a symbol name as _1, so IC_InitPort is looked up as
 * Java_torrirex_s3ht_1javacall_IC_1InitPort, and every other name here follows the same pattern.
 */
public class s3ht_javacall{
	/**
	 * A Java long is 64 bits and a Java char is 16 bits, so the native side receives these
	 * parameters as jlong and jchararray, whatever widths the underlying C routines use.
	 */
	public static native long  FWCosAppendRecord(int port, char str[], char str1[], int x, int y, char str2[]);
	public static native long  FWCosUpdateKEY(int port, char str[], char str1[], int i, int j, char str2[]);
	/* 初始化读卡器通信口 */
	public static native int  IC_InitPort(int port, long baudrate);
	public static native short  IC_ChangePass_SLE4428(int port, char str[]);
	public static native short  IC_ReadCount_SLE4428(int port);
	public static native short  IC_DevBeep(int port,  int msec);
	public static native short  IC_SetCardSeat(int port,  int para);
	public static native short  IC_ExitComm(int port);
	public static native int  IC_InitPort_Ex(int port, char str[], long baudrate);
	public static native short  IC_Choose_4442(int port);
	public static native short  IC_CheckPass_SLE4442(int port, char str[]);
	public static native short  IC_Read(int port, int offset,  int len, char str[]);
	public static native short  IC_Write(int port, int offset,  int len, char str[]);
	public static native short  IC_ReadVer(int port, char str[]);
	public static native short  IC_Choose_4428(int port);
	public static native short  IC_CheckPass_SLE4428(int port, char str[]);
	public static native short  IC_ChangePass_SLE4442(int port, char str[]);
	public static native short  IC_ReadCount_SLE4442(int port);
	public static native short  IC_WriteProtection(int port, int offset,  int len, char str[]);
	public static native short  IC_ReadProtection(int port, int offset,  int len, char str[]);
	public static native short  IC_Erase(int port, int offset,  int len);
	public static native short  IC_Choose_Cpu(int port);
	/**
	 * Only the method name and the parameter types take part in JNI binding, so the first
	 * parameter being named pc rather than port has no effect on the link.
	 */
	public static native short  IC_CpuApdu(int pc, int len, char str[], int status[],char result[]);
	public static native short IC_CpuReset(int port,char atrInString[], char atrOutString[]);
	public static native short  IC_Choose_24C64(int port);
	public static native short  IC_Check_24Cxx(int port, char str[]);
	public static native short  IC_Choose_24Cxx(int port);
	public static native short  IC_Choose_102(int port);
	public static native short  IC_CheckUserCode_102(int port, char str[]);
	public static native short  IC_ChangeUserCode_102(int port, char str[]);
	public static native short  IC_ChangeFuseCode_102(int port, int uiSegment,  char str[]);
	public static native short  IC_CheckFuseCode_102(int port, int uiSegment,  char str[]);
	public static native short  IC_ReadErrorCnt_102(int port, char str[]);
	public static native short  IC_Status(int port);
	
        public static native long  FWCosCreateEF(int port, char str[], char str1[], char str2[], int i, int j);
        public static native long  FWCosCreateDF(int port, char str[], char str1[], int i);
        public static native long  FWCosSelectFile(int port, char str1[], char str2[]);
        public static native long  FWCosUpdateRecord(int port, char str1[], char str2[], char str3[], int i, int r,char str4[]);
        public static native long  FWCosWriteKEY(int port, char str0[], char str1[], int i, int r, char str2[]);
        public static native long  FWCosCreateEndDF(int port, char str2[]);
        public static native long  FWCosDeleteMF(int port);
        public static native long  FWCosVerify(int port, char str1[], int i);
        public static native long  FWCosGetData(int port, char str1[], char str2[]);
        /**
         * The single char argument arrives as a 16-bit jchar. The long array arrives as a JNI
         * array handle, which native code can write through back into the caller's array.
         */
        public static native long  FWCosGetChallenge(int port, char i, char str1[], long str2[]);
        public static native long  FWCosCreateMF(int port, char str1[],int i);
        public static native long  FWCosUpdateBinary(int port, char str0[], char str1[], char str2[], int i, int r, char str3[]);
        public static native long  FWCosCreateEndMF(int port);
        public static native long  FWCosExternalAuthentication(int port, char str1[], int i);
        public static native long  FWCosReadBinary(int port, char str1[], char str2[], char str3[], char str4[]);
        public static native long  FWCosReadRecord(int port, char str1[], char str2[], char str3[], char str4[]);
        public static native long  FWCosUpdateBinaryEx(int port, char str0[], char str1[], int i, int r, char str2[]);
        public static native long  FWCosReadBinaryEx(int port, char str1[], char str2[], char str4[]);

       
	
	
	/* 写日志文件 */
	public static native long  configLogFile(char str1[]);
	public static native short  hex2asc(char str1[],char str2[], int asc_len);
	public static native short  asc2hex(char str1[],char str2[], int asc_len);
	
	static {
		// loadLibrary maps the name through System.mapLibraryName, giving for example FwS3Dll.dll
		// on Windows or libFwS3Dll.so on Linux, and searches java.library.path. If the library is
		// not found, an UnsatisfiedLinkError aborts class initialization, and later uses of the
		// class then throw NoClassDefFoundError.
		System.loadLibrary("FwS3Dll");
	}
}
