package com.nordetix.doubleexposurelib.utils;

public class CategoryUtils {
    /** Blend Pro request types are 401..403; Blend uses 301..303. */
    public static boolean isDpPro(int requestType) {
        return requestType >= 401 && requestType <= 403;
    }
}
