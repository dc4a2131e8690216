/*
 * Identifies the board's chip type from a system property and answers whether it is one of a few
 * specific types. The property is read once and mapped to a private enum value cached in a static
 * field, so later checks do not query the property again.
 */
package com.renvivex.sdk.util;

public class BoardTypeUtils {
    private static BoardType sBoardType;

    private static BoardType getBoardType() {
        if (sBoardType != null) {
            return sBoardType;
        }
        // A missing property yields the empty default, which maps to OTHER like any unlisted
        // value. "510", for example, maps to HISI_V510.
        String icType = SystemPropertiesInternal.get("ro.cvte.ic", "");
        switch (icType) {
            case "MSD638":
                sBoardType = BoardType.MSD638;
                break;
            case "MTK5508":
                sBoardType = BoardType.MTK5508;
                break;
            case "3288":
                sBoardType = BoardType.RK3288;
                break;
            case "510":
                sBoardType = BoardType.HISI_V510;
                break;
            case "3399":
                sBoardType = BoardType.RK3399;
                break;
            case "620":
                sBoardType = BoardType.HISI_V620;
                break;
            case "551":
                sBoardType = BoardType.HISI_V551;
                break;
            case "811":
                sBoardType = BoardType.HISI_V811;
                break;
            default:
                sBoardType = BoardType.OTHER;
                break;
        }
        return sBoardType;
    }

    public static boolean is510Machine() {
        return BoardType.HISI_V510 == getBoardType();
    }

    public static boolean is551Machine() {
        return BoardType.HISI_V551 == getBoardType();
    }

    public static boolean is811Machine() {
        return BoardType.HISI_V811 == getBoardType();
    }

    /**
     * True for HISI_V510, HISI_V551 or HISI_V811, and for no other type.
     */
    public static boolean isHISIMachine() {
        return is510Machine() || is551Machine() || is811Machine();
    }

    private enum BoardType {
        MSD638, MTK5508, RK3288, HISI_V510, HISI_V620, HISI_V551, HISI_V811, RK3399, OTHER
    }
}
