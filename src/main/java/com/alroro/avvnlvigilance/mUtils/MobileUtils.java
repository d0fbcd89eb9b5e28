package com.alroro.avvnlvigilance.mUtils;

/** Input rules for mobile numbers and passwords. */
public class MobileUtils {

    /** A 10-digit Indian mobile number, starting with 6 to 9. */
    public static boolean isValid(String mobile) {
        return mobile != null && mobile.trim().matches("[6-9][0-9]{9}");
    }

    /** At least 8 characters with one capital letter, one digit and one special character. */
    public static boolean isValidPassword(String password) {
        return password != null && password.length() >= 8
                && password.matches(".*[A-Z].*") && password.matches(".*[0-9].*")
                && password.matches(".*[^A-Za-z0-9].*");
    }
}
