/*
 * Converts between bytes, text, and hex or binary digit strings, and turns the Base64 map payload
 * of a LaserMapBean into lowercase hex. decodeMap passes the Base64-decoded bytes to
 * bytesToHexString.
 */
package com.ls.hs1.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.ls.hs1.bean.LaserMapBean;

public class HexTools {
    /**
     * 二进制转16进制字符串
     *
     * @param bytes
     * @return
     */
    public static String bytesToHexString(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder("");
        // Null or empty input returns null. Each byte is masked to the range 0 to 255 and padded
        // to two lowercase digits, so {0x0A, (byte) 0xFF} gives 0aff.
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    //字符串转换成16进制
    public static String str2HexStr(String str) {
        char[] chars = "0123456789ABCDEF".toCharArray();
        StringBuilder sb = new StringBuilder("");
        // Uses the platform default charset and uppercase digits, high nibble first, so A becomes
        // 41.
        byte[] bs = str.getBytes();
        int bit;
        for (int i = 0; i < bs.length; i++) {
            bit = (bs[i] & 0x0f0) >> 4;
            sb.append(chars[bit]);
            bit = bs[i] & 0x0f;
            sb.append(chars[bit]);
        }
        return sb.toString().trim();
    }
    /**
     * 16进制字符串按UTF-8转换成字符串
     */
    public static String hexStringToString(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        String strHex = hexString.replace(" ", "");
        // Spaces are removed first. An odd trailing digit is ignored, because only length/2 pairs
        // are read. A pair that fails to parse leaves its byte at 0. Example: 48 69 gives Hi.
        int l = strHex.length() / 2;
        byte[] bytes = new byte[l];
        for (int i = 0; i < l; i++) {
            try {
                bytes[i] = (byte) (Integer.parseInt(strHex.substring(i * 2, i * 2 + 2), 16) & 0xff);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        try {
            strHex = new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strHex;
    }

    public static String toBinaryString(int data){
       // Negative values give the full 32-bit two's complement digits.
       return Integer.toBinaryString(data);
    }
    public static int parse2Int(String data){
        return Integer.parseInt(data,2);
    }

    /**
     * base64解码后->二进制->16进制字符串
     * @param bean
     * @return
     */
    public static String decodeMap(LaserMapBean bean){
        try {
            String mapData = "";
            if (bean != null) {
                // map_data is preferred, and map is used when it is null or empty.
                if (TextUtils.isEmpty(bean.data.map_data)) {
                    mapData = bean.data.map;
                } else {
                    mapData = bean.data.map_data;
                }
                byte[] mapBytes = Base64.decode(mapData.getBytes(), Base64.NO_WRAP);
                String mapStr = bytesToHexString(mapBytes);
                LogUtil.e("mapData result:", mapStr);
                return mapStr;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
