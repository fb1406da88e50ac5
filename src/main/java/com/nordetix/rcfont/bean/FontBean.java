/*
 * A serializable record for one font: its id, download and preview URLs, MD5, size and language,
 * plus local state such as the config path and unzip name. The setFontBean overloads copy the
 * server-side fields from another FontBean or from a protocol font record. They leave isLocal,
 * configPath, unZipName and size untouched. Equality and hashing use only the id, so two beans for
 * the same font match in lists and sets whatever their other fields hold.
 */
package com.nordetix.rcfont.bean;

import com.nordetix.rcfont.protocol.buffer.NoCropInfo;

import java.io.Serializable;

public class FontBean implements Serializable {
    private int id;
    private String downloadUrl;
    private String previewUrl;
    private boolean isDownload;
    /**
     * The sticker adapter uses this to choose between a bundled drawable named by unZipName and
     * the remote preview URL.
     */
    private boolean isLocal;
    private String configPath;
    private String unZipName;
    private String md5;
    private int size;
    private String lang;

    public String getUnZipName() {
        return unZipName;
    }

    public void setUnZipName(String unZipName) {
        this.unZipName = unZipName;
    }

    public String getConfigPath() {
        return configPath;
    }

    public void setConfigPath(String configPath) {
        this.configPath = configPath;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getId() {
        return id;
    }

    /**
     * Copies the id, URLs, download flag, MD5 and language. isLocal, configPath, unZipName and
     * size keep their current values.
     */
    public void setFontBean(FontBean bean) {
        id = bean.id;
        downloadUrl = bean.downloadUrl;
        previewUrl = bean.previewUrl;
        isDownload = bean.isDownload;
        md5 = bean.md5;
        lang = bean.lang;
    }
    /**
     * Takes only the id, URLs and MD5. The download flag and language keep their current values.
     */
    public void setFontBean(NoCropInfo.Font bean) {
        id = bean.getFid();
        downloadUrl = bean.getUrl();
        previewUrl = bean.getPurl();
        md5 = bean.getMd5();
    }
    public void setFontBean(NewFontRes.NewFont bean) {
        id = bean.getFontId();
        downloadUrl = bean.getDownloadUrl();
        previewUrl = bean.getPreviewUrl();
        md5 = bean.getMd5();
    }

    public void setNewFont(){}

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean isDownload) {
        this.isDownload = isDownload;

    }

    public String getMd5() { return md5; }

    public void setMd5(String md5) { this.md5 = md5; }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof FontBean) {
            FontBean other = (FontBean) o;
            // Any other FontBean with the same id is equal. For example, a local bean and a remote
            // bean that both have id 12 are equal.
            return id == other.id;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Returns the id directly, which matches equals, so hashed collections agree with it.
        return id;
    }


    @Override
    public String toString() {
        return "FontBean{" +
                "id=" + id +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", previewUrl='" + previewUrl + '\'' +
                ", isDownload=" + isDownload +
                ", isLocal=" + isLocal +
                ", configPath='" + configPath + '\'' +
                ", unZipName='" + unZipName + '\'' +
                ", md5='" + md5 + '\'' +
                ", size=" + size +
                ", lang='" + lang + '\'' +
                '}';
    }
}
