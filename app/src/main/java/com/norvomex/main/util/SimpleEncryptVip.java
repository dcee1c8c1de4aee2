/*
 * Tags a digit-only uid with a VIP value that can be recovered from the tagged string. Both
 * methods compute the same factor from the uid's digits. encrypt adds isVip to that factor, and
 * decodeIsVip subtracts it again. For example, uid "123" gives factor 8, so encrypt("123", 1)
 * returns "9,123", and decoding that returns 1.
 */
package com.norvomex.main.util;

/**
 * 非常简单的vip加密处理
 */
public class SimpleEncryptVip {
    /**
     * Each uid character must be a decimal digit, or Integer.parseInt throws
     * NumberFormatException.
     */
    public static String encrypt(String uid, int isVip) {
        int factor = 0;
        for (int i = 0; i < uid.length(); i++) {
            int uidInt = Integer.parseInt(String.valueOf(uid.charAt(i)));
            // Odd digits count one extra: 3 adds 4, 2 adds 2.
            factor += uidInt + uidInt % 2;
        }

        int encrypt = factor + isVip;
        return encrypt + "," + uid;
    }

    public static int decodeIsVip(String encryptData) {
        if (encryptData == null || encryptData.equals("")) {
            return 0;
        }

        String[] encryptArray = encryptData.split(",");
        // Input with a missing or extra comma section yields 0 instead of throwing.
        if (encryptArray.length != 2) {
            return 0;
        }

        String uid = encryptArray[1];
        int factor = 0;
        for (int i = 0; i < uid.length(); i++) {
            int uidInt = Integer.parseInt(String.valueOf(uid.charAt(i)));
            factor += uidInt + uidInt % 2;
        }
        // Any integer prefix decodes, so the result can be negative or larger than 1.
        return Integer.parseInt(encryptArray[0]) - factor;
    }
}
