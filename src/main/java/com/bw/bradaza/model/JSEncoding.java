/*
 * Turns a string into text and back: each UTF-8 byte becomes two characters from a 16-character
 * alphabet, high nibble first. For example, "A" is byte 0x41, so it becomes a[4] then a[1], which
 * is "2A". decode reverses this two characters at a time. Both methods return their input
 * unchanged if an exception occurs.
 */
package com.bw.bradaza.model;

import java.io.ByteArrayOutputStream;

public final class JSEncoding {

    public static String encode(String bysSource) {
        try {
            String ctlData="0A1B2C3D4E5F6789";
            char[] a = ctlData.toCharArray();
            StringBuffer sbResult = new StringBuffer();
            byte[] bResult = bysSource.getBytes("utf-8");
            for (int m=0;m<bResult.length;m++){
                int ncount = (bResult[m] & 0xF0) >> 4;
                sbResult.append(a[ncount]);
                ncount = bResult[m]&0xF;
                sbResult.append(a[ncount]);
            }
            return sbResult.toString();
        }  catch (Exception e) {
            e.printStackTrace();
        }
        return bysSource;
    }

    public static String decode(String sourcestring) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int i;
            int dataLen = sourcestring.length();
            for (i = 0; i < dataLen; i=i+2){
                char highChar = sourcestring.charAt(i);
                // With an odd-length input this read goes past the end and throws, so the catch
                // returns the input unchanged.
                char lowChar = sourcestring.charAt(i+1);
                int high = "0A1B2C3D4E5F6789".indexOf(highChar);
                int low = "0A1B2C3D4E5F6789".indexOf(lowChar);
                // A character outside the alphabet yields a space byte instead of failing the
                // whole decode.
                if (high == -1 || low == -1) {
                    baos.write(new byte[]{' '});
                } else {
                    baos.write(new byte[]{(byte)((high << 4) | (low))});
                }
            }
            return new String(baos.toByteArray(), "utf-8");
        }  catch (Exception e) {
            e.printStackTrace();
        }
        return sourcestring;
    }
}
