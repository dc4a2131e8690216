/*
 * Declares Java bindings to the native library m2, which is loaded once when the class is
 * initialised. Each binding is a static native method that returns an int. Every method except
 * lc_init_ex takes an int icdev as its first argument. Array parameters such as long[], int[] and
 * char[] let the native side pass values back to the caller.
 */
package jAB;

public class ab_javacall {

    static {
        // Loading happens in the static initialiser, before any native method can run; if the
        // library is not found, an UnsatisfiedLinkError is thrown and the class fails to
        // initialise.
        System.loadLibrary("m2");
    }

    public static native int lc_card(int icdev, byte mode, long[] pSnr);

    public static native int lc_card_str(int icdev, byte mode, char[] pSnr);

    public static native int lc_request(int icdev, byte mode, int[] pTagType);

    public static native int lc_anticoll(int icdev, byte bcnt, long[] pSnr);

    public static native int lc_select(int icdev, long snr, byte[] pSize);

    /**
     * This is the only binding with no icdev argument.
     */
    public static native int lc_init_ex(int baud, char[] sName, int rcontype);

    public static native int lc_exit(int icdev);

    public static native int lc_authenticate(int icdev, byte mode, byte secnr, byte[] snr);

    public static native int lc_halt(int icdev);

    public static native int lc_beep(int icdev, int msec);

    public static native int lc_read_convenient(int icdev, byte authmode, byte addr, byte[] snr, byte[] pData);

    public static native int lc_write_convenient(int icdev, byte authmode, byte addr, byte[] snr, byte[] pData);

    public static native int lc_updateKey(int icdev, byte authmode, byte addr, byte[] snr, byte[] pData);

    public static native int lc_mfRead(int icdev, byte addr, byte[] pData);

    public static native int lc_mfWrite(int icdev, byte addr, byte[] pData);

    public static native int lc_setANT(int icdev, byte mode);

    public static native int lc_initval(int icdev, byte addr, int m_value);

    /**
     * Here the value is an int array, while lc_initval, lc_increment and lc_decrement take a plain
     * int.
     */
    public static native int lc_readval(int icdev, byte addr, int[] m_swapvalue);

    public static native int lc_increment(int icdev, byte addr, int m_value);

    public static native int lc_decrement(int icdev, byte addr, int m_value);

    public static native int lc_setReaderMode(int icdev, byte mode);

    public static native int lc_srd_flash(int icdev, int addr, int length, byte[] data);

    public static native int lc_swr_flash(int icdev, int addr, int length, byte[] data);

    public static native int lc_getver(int icdev, char[] ver);

    /**
     * pack_len is an int array passed alongside buff, so a length can be returned together with
     * the data.
     */
    public static native int lc_getAutoReturnedData(int icdev, byte[] buff, int[] pack_len);
}
