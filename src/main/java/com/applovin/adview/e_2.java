package com.applovin.adview;

/**
 * A helper named like a library class by the decompiler. d joins four strings, as the string
 * concatenation it was compiled from.
 */
public class e_2 {

    public static String d(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }
}
