package com.nordetix.rcfont.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A text font's config (font_info.config in its folder): the sample text and its style.
 */
public class TextTemplate {
    private String content;
    private String textColor;
    private double fontSize;
    private String fontName;
    private int gravity;

    /** "!" in the content becomes a line break, as in the templates. */
    public static TextTemplate getTextTemplateInfo(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        TextTemplate t = new TextTemplate();
        t.content = o.getString("content").replace("!", "\n");
        t.textColor = o.getString("text_color");
        t.fontSize = o.getDouble("font_size");
        t.fontName = o.getString("font_name");
        t.gravity = o.getInt("gravity");
        return t;
    }

    public String getContent() {
        return content;
    }

    public String getTextColor() {
        return textColor;
    }

    public double getFontSize() {
        return fontSize;
    }

    public String getFontName() {
        return fontName;
    }

    public int getGravity() {
        return gravity;
    }
}
