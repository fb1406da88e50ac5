/*
 * Data holder for an older font-list entry with short field names.
 */
package com.nordetix.rcfont.protocol.buffer;

/** Older form of one font-list entry (see FontBean.setFontBean(NoCropInfo.Font)). */
public class NoCropInfo {

    /**
     * With no setters or constructor, the fields keep their defaults (0 and null) unless a
     * reflection-based parser such as Gson fills them.
     */
    public static class Font {
        private int fid;
        private String url;
        private String purl;
        private String md5;

        public int getFid() {
            return fid;
        }

        public String getUrl() {
            return url;
        }

        public String getPurl() {
            return purl;
        }

        public String getMd5() {
            return md5;
        }
    }
}
