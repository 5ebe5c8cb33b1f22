// Small stand-in for the EasyBLE library (not served here), with only the members the app calls.
package cn.wandersnail.commons.util;

public class StringUtils {

    /** Upper-case hex of the bytes, joined by the separator: toHex({1, -1}, " ") = "01 FF". */
    public static String toHex(byte[] bytes, String separator) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0 && separator != null) {
                sb.append(separator);
            }
            sb.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return sb.toString();
    }
}
