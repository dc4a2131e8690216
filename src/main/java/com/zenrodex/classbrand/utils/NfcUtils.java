/*
 * Reads a card number from MIFARE Classic cards through Android NFC foreground dispatch.
 * initNfcUtils stores the default adapter and builds a shared PendingIntent and intent filters in
 * static fields. enableForegroundDispatch and disableForegroundDispatch then use those fields to
 * route tag intents to the activity. readNFCFromIntent takes the Tag out of such an intent and
 * hands it to readMifareClassic, which authenticates sector 0, reads its first block and turns its
 * first four bytes into a ten-digit decimal string. Because the state is static, the last context
 * passed to initNfcUtils decides which activity class the PendingIntent relaunches.
 */
package com.zenrodex.classbrand.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.NfcB;

import java.io.IOException;
import java.text.DecimalFormat;

import org.xutils.common.util.LogUtil;

public class NfcUtils {

    private final static String TAG = NfcUtils.class.getName();

    /**
     * These fields are static state shared by every caller; they are null until initNfcUtils runs,
     * and mNfcAdapter also stays null on a device without NFC.
     */
    private static NfcAdapter mNfcAdapter = null;
    private static IntentFilter[] mIntentFilter = null;
    private static PendingIntent mPendingIntent = null;
    private static String [][] mTechList = null;

    private NfcUtils(){}

    /**
     * Must run before enableForegroundDispatch, which passes mPendingIntent and mIntentFilter as
     * they stand; the Context serves both for the adapter lookup and as the class the
     * PendingIntent targets, so it is expected to be an activity.
     */
    public static void initNfcUtils(Context activity) {

        mNfcAdapter = NfcCheck(activity);
        NfcInit(activity);
    }

    //判断是否支持NFC，并获取NfcAdapter实例
    private static NfcAdapter NfcCheck(Context activity) {

        // getDefaultAdapter returns null when the device has no NFC hardware, and the dispatch
        // methods treat that as "do nothing".
        NfcAdapter mNfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        return mNfcAdapter;
    }

    //NFC工具类初始化
    public static void NfcInit(Context activity){

        // Relaunches the same activity class with FLAG_ACTIVITY_SINGLE_TOP, so when that activity
        // is already on top the tag arrives through onNewIntent rather than a new instance.
        mPendingIntent = PendingIntent.getActivity(activity, 0,
                new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
        IntentFilter td = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);

        try {
            ndef.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            e.printStackTrace();
        }
        mIntentFilter = new IntentFilter[]{ndef, td};
        // A null tech list leaves matching to the two filters alone.
        mTechList = null;
    }

    //解析返回的NFC值
    public static String readNFCFromIntent(Intent NFCintent, Context context) {

        // Stays null when the intent carries no Tag or none of its technologies is MifareClassic
        // or NfcB.
        String cardNo = null;
        Tag tag = NFCintent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag != null) {
            String[] mtechList = tag.getTechList();
            if (mtechList != null && mtechList.length > 0) {
                for (String tech : mtechList) {

                    LogUtil.e(tech);

                    // Every matching technology triggers a fresh read and each assignment replaces
                    // the previous result, so the last read wins even when it returns null.
                    if (MifareClassic.class.getName().equals(tech) || NfcB.class.getName().equals(tech)){
                        cardNo = readMifareClassic(tag, context);
                    }

                }
            }
        }

        return cardNo;
    }

    //读取第0扇区第0块的前4字节，转为10进制卡号
    public static String readMifareClassic(Tag tag, Context context) {

        // MifareClassic.get returns null for a tag without MIFARE Classic support; connect then
        // throws, the outer catch logs it and null is returned.
        MifareClassic mfac = MifareClassic.get(tag);
        String cardNo = null;
        try {
            StringBuilder metaInfo = new StringBuilder();
            String typeS;
            mfac.connect();
            //Get the type of the card
            int type = mfac.getType();
            int sectorCount = mfac.getSectorCount();
            switch (type) {
                case MifareClassic.TYPE_CLASSIC:
                    typeS = "TYPE_CLASSIC";
                    break;
                case MifareClassic.TYPE_PLUS:
                    typeS = "TYPE_PLUS";
                    break;
                case MifareClassic.TYPE_PRO:
                    typeS = "TYPE_PRO";
                    break;
                case MifareClassic.TYPE_UNKNOWN:
                    typeS = "TYPE_UNKNOWN";
                    break;
                default:
                    typeS = "";
            }
            metaInfo.append("卡片类型：").append(typeS).append("\n共").append(sectorCount).append("个扇区\n")
                    .append("共").append(mfac.getBlockCount()).append("个块\n存储空间: ").append(mfac.getSize())
                    .append("B\n");

            LogUtil.e(metaInfo.toString());

            //密钥A验证，只处理第0扇区
            int j = 0;
            // Only sector 0 is processed: j is fixed at 0 and this is an if, not a loop, so the
            // check only guards a card that reports no sectors.
            if (j < sectorCount) {

                // The three standard public keys are tried in order and the first that
                // authenticates is used; a card whose sector 0 uses any other key A reaches the
                // else branch and yields null.
                boolean auth = false;
                //Authenticate a sector with key A.
                if (mfac.authenticateSectorWithKeyA(j, MifareClassic.KEY_MIFARE_APPLICATION_DIRECTORY)) {
                    auth = true;
                } else if (mfac.authenticateSectorWithKeyA(j, MifareClassic.KEY_DEFAULT)) {
                    auth = true;
                } else if (mfac.authenticateSectorWithKeyA(j, MifareClassic.KEY_NFC_FORUM)) {
                    auth = true;
                }
                if (auth) {
                    //10进制的卡号
                    cardNo = null;
                    //整块数据的16进制字符串
                    String cardValue;
                    //前4字节的16进制字符串
                    String oneData ;
                    int bCount = mfac.getBlockCountInSector(j);
                    // sectorToBlock gives the absolute index of the sector's first block, which is
                    // block 0 for sector 0.
                    int bIndex = mfac.sectorToBlock(j);
                    //只读取扇区的第一个块
                    if (bCount > 0) {
                        //Read the block
                        byte[] data = mfac.readBlock(bIndex);

                        cardValue = AmountUtil.byte2hex(data);
                        // Taking 8 characters for the first 4 bytes relies on byte2hex emitting
                        // two characters per byte.
                        oneData = cardValue.substring(0,8);

                        // Any exception during conversion is logged and leaves cardNo null,
                        // because it is assigned only after the whole parse succeeds.
                        try {

                            //按字节倒序拼接后转为10进制
                            cardNo = String.valueOf(Long.parseLong(new StringBuilder().append(oneData.substring(6, 8))
                                    .append(oneData.substring(4, 6))
                                    .append(oneData.substring(2, 4))
                                    .append(oneData.substring(0, 2)).toString(), 16));


                            // Four bytes give at most 4294967295, which is ten digits, so this
                            // step only adds leading zeros: "01000000" reverses to 1 and is
                            // formatted as "0000000001".
                            if (cardNo.length() < 10){
                                long num = Long.parseLong(cardNo);
                                DecimalFormat decimalFormat=new DecimalFormat("0000000000");//不足10位时前面补0
                                String p = decimalFormat.format(num);//format 返回的是字符串
                                cardNo = p;
                            }

                            LogUtil.e("16进制：" + cardValue);
                            LogUtil.e("16进制转为10进制：" + cardNo);

                            // Each successful read also shows the number through ToastUtil's
                            // shared Toast.
                            ToastUtil.showLongToast(context, "卡号：" + cardNo);

                        } catch (Exception e) {
                            //卡号转10进制异常
                            LogUtil.e(e.toString());
                        }
                    }
                } else { // Authentication failed - Handle it

                    // On failed authentication a failure line is added to the metadata log and
                    // cardNo stays null.
                    metaInfo.append("Sector ").append(j).append(":")
                            .append("验证失败").append("\n");
                    LogUtil.e(metaInfo.toString());
                }

            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        } finally {
            try {
                // close is attempted after both success and failure so the tag connection is
                // released; mfac is null when the tag has no MIFARE Classic support.
                if (mfac != null)
                    mfac.close();
            } catch (IOException e) {
                LogUtil.e(e.toString());
            }
        }
        return cardNo;
    }

    /**
     * Converts bytes to lowercase hex, high nibble first; the 0x0F masks discard sign extension,
     * so byte 0xA5 gives "a5"; null or empty input returns null, not an empty string.
     */
    private static String bytesToHexString(byte[] src) {

        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        char[] buffer = new char[2];
        for (int i = 0; i < src.length; i++) {
            buffer[0] = Character.forDigit((src[i] >>> 4) & 0x0F, 16);
            buffer[1] = Character.forDigit(src[i] & 0x0F, 16);
            stringBuilder.append(buffer);
        }
        return stringBuilder.toString();
    }

    //启用NFC前台调度
    public static void enableForegroundDispatch(final Activity activity) {

        // Looks up the adapter lazily if initNfcUtils has not set it, and returns silently when
        // none exists; exceptions from the adapter, such as a call while the activity is not in
        // the foreground, are logged rather than thrown.
        try {
            if (mNfcAdapter == null)
                tryGetNfcAdapter(activity);

            if (mNfcAdapter == null)
                return;

            mNfcAdapter.enableForegroundDispatch(activity, mPendingIntent, mIntentFilter, mTechList);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    //关闭NFC前台调度
    public static void disableForegroundDispatch(final Activity activity){
        // Mirrors enableForegroundDispatch: the same lazy adapter lookup, a silent return without
        // NFC, and logged exceptions.
        try {
            if (mNfcAdapter == null)
                tryGetNfcAdapter(activity);

            if (mNfcAdapter == null)
                return;

            mNfcAdapter.disableForegroundDispatch((Activity) activity);
        }catch (Exception e){
            LogUtil.e(e.toString());
        }
    }

    private static void tryGetNfcAdapter(Context pContext) {
        mNfcAdapter = NfcCheck(pContext);
    }

}
