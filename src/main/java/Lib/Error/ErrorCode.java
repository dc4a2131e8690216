/*
 * Named int status constants, with ERR_OK as zero and every other code a distinct nonzero value.
 */
package Lib.Error;

public class ErrorCode {

	public static final int ERR_OK = 0x0000;

	public static final int ERR_NOLINK = 0x0101;

	public static final int ERR_TRANS = 0x0102;

	public static final int ERR_TIMEOUT = 0x0104;

	/**
	 * Declared after 0x0104 though its value is 0x0103, so source order is not numeric order.
	 */
	public static final int ERR_NODATA_FOR_GET = 0x0103;

	public static final int ERR_NO_FUNC = 0x0105;

	public static final int ERR_NO_USERDATA = 0x0201;

	public static final int ERR_SHAKE_AUTHEN = 0x0301;
}
