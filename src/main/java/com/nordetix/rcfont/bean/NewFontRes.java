/*
 * Font-list response that Gson fills by matching JSON keys to the private field names. There are
 * no setters, and the activity reads the fields through the getters.
 */
package com.nordetix.rcfont.bean;

import java.util.List;

/** Response of the font-list request (RequestUtils.setFontDownLoad), parsed with Gson. */
public class NewFontRes {
    /**
     * Null when the response has no "list" key; callers check for it.
     */
    private List<NewFont> list;

    public List<NewFont> getList() {
        return list;
    }

    public static class NewFont {
        /**
         * Left at 0 when the key is absent, since Gson keeps the field default.
         */
        private int fontId;
        private String downloadUrl;
        private String previewUrl;
        private String md5;

        public int getFontId() {
            return fontId;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getPreviewUrl() {
            return previewUrl;
        }

        public String getMd5() {
            return md5;
        }
    }
}
