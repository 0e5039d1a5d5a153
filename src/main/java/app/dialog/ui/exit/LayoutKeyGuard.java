/*
 * Checks an identity-number string and returns a message string: an early result from the decrypt
 * helpers for the first failed check, or the final result at the end of validateIdNumber. A
 * 15-character input becomes a 17-character body by inserting a helper-supplied string after its
 * sixth character, and an 18-character input loses its last character. The body is then tested for
 * digits, date pattern, age, month, day, region prefix and, for 18-character input only, the check
 * character. isDigits and isDateFormat supply the pattern tests, and getRegionCodes supplies the
 * region table, which is rebuilt on every call; no state is kept between calls.
 */
package app.dialog.ui.exit;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LayoutKeyGuard {


    /**
     * Checks run in a fixed order and the first failure returns, so reordering them changes which
     * message a caller gets. A null input throws at the length test, inside the try block.
     */
    public static String validateIdNumber(String idNumber) {


        final byte[] code = new byte[]{};
        final byte[] code1 = new byte[]{};
        final byte[] code2 = new byte[]{};
        final byte[] code3 = new byte[]{};

        Hashtable areaCode = null;
        String iden = idNumber;
        // There are 11 check values, and the remainder of a sum divided by 11 is 0 to 10, so every
        // remainder indexes an entry.
        String[] valCodeArr = {HexDecryptUtils.decrypt(code, 105), Base64DecryptUtils.decrypt(code1, 59), HexDecryptUtils.decrypt(code2, 23), Base64DecryptUtils.decrypt(code3, 86), Base64DecryptUtils.decrypt(code1, 11), Base64DecryptUtils.decrypt(code2, 32), HexDecryptUtils.decrypt(code3, 145), Base64DecryptUtils.decrypt(code1, 181), Base64DecryptUtils.decrypt(code2, 125), HexDecryptUtils.decrypt(code3, 235), Base64DecryptUtils.decrypt(code1, 103)};
        // There are 17 weights, one per body position; each is parsed with Integer.parseInt in the
        // loop below.
        String[] wi = {HexDecryptUtils.decrypt(code3, 178), Base64DecryptUtils.decrypt(code1, 58), Base64DecryptUtils.decrypt(code1, 72), Base64DecryptUtils.decrypt(code2, 185), Base64DecryptUtils.decrypt(code1, 11), HexDecryptUtils.decrypt(code3, 85), HexDecryptUtils.decrypt(code3, 120), HexDecryptUtils.decrypt(code3, 109), HexDecryptUtils.decrypt(code3, 176), HexDecryptUtils.decrypt(code3, 139), HexDecryptUtils.decrypt(code3, 23), HexDecryptUtils.decrypt(code3, 208), HexDecryptUtils.decrypt(code3, 120), Base64DecryptUtils.decrypt(code1, 75), HexDecryptUtils.decrypt(code3, 236), HexDecryptUtils.decrypt(code3, 223), HexDecryptUtils.decrypt(code3, 99)};
        try {
            // Only lengths 15 and 18 go further; any other length returns at once.
            if (iden.length() != 15 && iden.length() != 18) return HexDecryptUtils.decrypt(code3, 183);
            String idcard = "";
            if (iden.length() == 18) {
                // The 18th character is set aside here and compared only after the check value is
                // computed.
                idcard = iden.substring(0, 17);
            } else if (iden.length() == 15) {
                // The first six characters, the inserted string, then the remaining nine
                // characters.
                idcard = iden.substring(0, 6) + Base64DecryptUtils.decrypt(code, 205) + iden.substring(6, 15);
            }
            // Every later Integer.parseInt call on the body runs only after this pattern test has
            // passed.
            if (!isDigits(idcard)) return HexDecryptUtils.decrypt(code3, 66);
            // The first two characters are the key looked up in the region table further down.
            String provinceid = idcard.substring(0, 2);
            // Characters 6 to 9, 10 to 11 and 12 to 13 are joined with helper separators; a body
            // holding 19900101 at positions 6 to 13 yields the pieces 1990, 01 and 01.
            String birthday = idcard.substring(6, 10) + Base64DecryptUtils.decrypt(code, 119) + idcard.substring(10, 12) + Base64DecryptUtils.decrypt(code, 136) + idcard.substring(12, 14);
            if (!isDateFormat(birthday)) return HexDecryptUtils.decrypt(code3, 244);
            GregorianCalendar gc = new GregorianCalendar();
            SimpleDateFormat s = new SimpleDateFormat(Base64DecryptUtils.decrypt(code, 69));
            // Rejects a year more than 150 below the current year, for example the current year
            // minus 151. It also rejects a parsed date later than now, because that makes the
            // millisecond difference negative.
            if ((gc.get(Calendar.YEAR) - Integer.parseInt(idcard.substring(6, 10))) > 150 || (gc.getTime().getTime() - s.parse(idcard.substring(6, 10) + HexDecryptUtils.decrypt(code3, 147) + idcard.substring(10, 12) + Base64DecryptUtils.decrypt(code, 63) + idcard.substring(12, 14)).getTime()) < 0) {
                return HexDecryptUtils.decrypt(code3, 22);
            }
            // The month must be 1 to 12; a value of 00 or 13 returns here even if the pattern test
            // accepted it.
            if (Integer.parseInt(idcard.substring(10, 12)) > 12 || Integer.parseInt(idcard.substring(10, 12)) == 0) {
                return HexDecryptUtils.decrypt(code3, 222);
            }
            // The day is checked only against the range 1 to 31.
            if (Integer.parseInt(idcard.substring(12, 14)) > 31 || Integer.parseInt(idcard.substring(12, 14)) == 0) {
                return HexDecryptUtils.decrypt(code3, 16);
            }

            // *---以下为地区验证---*
            // 如果身份证前两位的地区码不在指定内，那么直接返回错误
            areaCode = getRegionCodes();
            // Hashtable.get returns null for an absent key, so any prefix not put by
            // getRegionCodes fails here.
            if (areaCode.get(provinceid) == null) return HexDecryptUtils.decrypt(code1, 72);
            // *---验证身份证号的第18位校验值的合法性---*
            int sum = 0; // 声明加权求和变量
            // Each body character is multiplied by its weight; if the first character is 3 and
            // wi[0] parses to 7, the sum grows by 21.
            for (int i = 0; i < 17; i++) {
                sum += Integer.parseInt(String.valueOf(idcard.charAt(i))) * Integer.parseInt(wi[i]);
            }
            // All terms are non-negative, so the remainder stays in 0 to 10.
            int modValue = sum % 11;// 计算出校验码所在数组的位置
            String strVerifyCode = valCodeArr[modValue];

            // Rebuilding the full 18-character form lets a single equals call compare it with the
            // original input.
            String tempIdCard = idcard + strVerifyCode;
            // 18位身份证才校验最后一位
            if (iden.length() == 18 && !tempIdCard.equals(iden)) {
                return HexDecryptUtils.decrypt(code3, 187);
            }
        } catch (Exception e) {
            // The stack trace is printed, and control continues to the return after the try block.
            e.printStackTrace();
        }

        // This result is also reached when a 15-character input passes every earlier check.
        return Base64DecryptUtils.decrypt(code, 95);
    }

    /**
     * Returns true only if matches() accepts the whole string, not a substring; the pattern is
     * compiled anew on each call.
     */
    public static boolean isDigits(String strParam) {
        final byte[] code2 = new byte[]{};
        Pattern p = Pattern.compile(HexDecryptUtils.decrypt(code2, 193));
        Matcher m = p.matcher(strParam);
        if (m.matches()) return true;
        return false;
    }

    /**
     * Builds a new table on every call. When two put calls produce the same key, the later value
     * replaces the earlier one. Hashtable throws NullPointerException for a null key or value.
     */
    public static Hashtable getRegionCodes() {
        final byte[] code1 = new byte[]{};
        final byte[] code3 = new byte[]{};

        Hashtable areaCode = new Hashtable();
        areaCode.put(HexDecryptUtils.decrypt(code3, 118), Base64DecryptUtils.decrypt(code1, 189));
        areaCode.put(Base64DecryptUtils.decrypt(code1, 202), HexDecryptUtils.decrypt(code3, 83));
        areaCode.put(Base64DecryptUtils.decrypt(code1, 159), Base64DecryptUtils.decrypt(code1, 236));
        areaCode.put(Base64DecryptUtils.decrypt(code1, 180), Base64DecryptUtils.decrypt(code1, 144));
        areaCode.put(HexDecryptUtils.decrypt(code3, 30), HexDecryptUtils.decrypt(code3, 25));
        areaCode.put(Base64DecryptUtils.decrypt(code1, 203), HexDecryptUtils.decrypt(code3, 164));
        areaCode.put(Base64DecryptUtils.decrypt(code1, 127), Base64DecryptUtils.decrypt(code1, 78));
        areaCode.put(Base64DecryptUtils.decrypt(code1, 97), HexDecryptUtils.decrypt(code3, 3));
        areaCode.put(HexDecryptUtils.decrypt(code3, 92), Base64DecryptUtils.decrypt(code1, 248));
        areaCode.put(Base64DecryptUtils.decrypt(code1, 163), HexDecryptUtils.decrypt(code3, 91));
        areaCode.put(HexDecryptUtils.decrypt(code3, 40), HexDecryptUtils.decrypt(code3, 184));
        areaCode.put(HexDecryptUtils.decrypt(code3, 127), HexDecryptUtils.decrypt(code3, 33));
        areaCode.put(Base64DecryptUtils.decrypt(code1, 143), HexDecryptUtils.decrypt(code3, 104));
        areaCode.put(Base64DecryptUtils.decrypt(code1, 139), Base64DecryptUtils.decrypt(code1, 47));
        areaCode.put(Base64DecryptUtils.decrypt(code1, 99), HexDecryptUtils.decrypt(code3, 2));
        areaCode.put(Base64DecryptUtils.decrypt(code1, 110), HexDecryptUtils.decrypt(code3, 152));
        areaCode.put(HexDecryptUtils.decrypt(code3, 182), HexDecryptUtils.decrypt(code3, 47));
        areaCode.put(Base64DecryptUtils.decrypt(code1, 3), Base64DecryptUtils.decrypt(code1, 244));
        areaCode.put(Base64DecryptUtils.decrypt(code1, 61), Base64DecryptUtils.decrypt(code1, 216));
        areaCode.put(HexDecryptUtils.decrypt(code3, 11), Base64DecryptUtils.decrypt(code1, 80));
        areaCode.put(HexDecryptUtils.decrypt(code3, 130), Base64DecryptUtils.decrypt(code1, 159));
        areaCode.put(Base64DecryptUtils.decrypt(code1, 202), HexDecryptUtils.decrypt(code3, 30));
        areaCode.put(Base64DecryptUtils.decrypt(code1, 79), HexDecryptUtils.decrypt(code3, 67));
        areaCode.put(Base64DecryptUtils.decrypt(code1, 101), HexDecryptUtils.decrypt(code3, 231));
        areaCode.put(HexDecryptUtils.decrypt(code3, 79), Base64DecryptUtils.decrypt(code1, 74));
        areaCode.put(HexDecryptUtils.decrypt(code3, 236), HexDecryptUtils.decrypt(code3, 190));
        areaCode.put(HexDecryptUtils.decrypt(code3, 182), Base64DecryptUtils.decrypt(code1, 115));
        areaCode.put(HexDecryptUtils.decrypt(code3, 150), Base64DecryptUtils.decrypt(code1, 68));
        areaCode.put(Base64DecryptUtils.decrypt(code1, 193), HexDecryptUtils.decrypt(code3, 166));
        areaCode.put(HexDecryptUtils.decrypt(code3, 94), HexDecryptUtils.decrypt(code3, 193));
        areaCode.put(HexDecryptUtils.decrypt(code3, 254), Base64DecryptUtils.decrypt(code1, 175));
        areaCode.put(Base64DecryptUtils.decrypt(code1, 13), Base64DecryptUtils.decrypt(code1, 156));
        areaCode.put(Base64DecryptUtils.decrypt(code1, 208), Base64DecryptUtils.decrypt(code1, 200));
        areaCode.put(HexDecryptUtils.decrypt(code3, 248), Base64DecryptUtils.decrypt(code1, 168));
        areaCode.put(Base64DecryptUtils.decrypt(code1, 138), Base64DecryptUtils.decrypt(code1, 116));
        return areaCode;
    }

    /**
     * Called with the separated birthday string built in validateIdNumber; like isDigits, it
     * requires a whole-string match.
     */
    public static boolean isDateFormat(String strParam) {
        final byte[] code2 = new byte[]{};
        Pattern p = Pattern.compile(HexDecryptUtils.decrypt(code2, 75));
        Matcher m = p.matcher(strParam);
        if (m.matches()) return true;
        return false;
    }


}
