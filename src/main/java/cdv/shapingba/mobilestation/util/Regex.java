package cdv.shapingba.mobilestation.util;

import java.util.regex.Pattern;

public class Regex {

    /** A mobile number (11 digits from 13 to 19) or a fixed line with its area code. */
    private static final Pattern TEL_PHONE = Pattern.compile("1[3-9]\\d{9}|0\\d{2,3}-?\\d{7,8}");

    public static boolean isValidTelPhone(String tel) {
        return tel != null && TEL_PHONE.matcher(tel).matches();
    }
}
