/*
 * Describes one text template: its canvas size, background, text layers and optional image
 * stickers, read from JSON by getTemplateInfo. The parser builds a TextBean for each "text" entry.
 * Only when "has_img_sticker" is true does it also build a SmallArraysBean for each "small_arrays"
 * entry. Both lists are set on the result, so a parsed template never has null lists, while one
 * made with the plain constructor does. Every key is read with the throwing org.json getters, so a
 * missing or mistyped key aborts the whole parse with JSONException.
 */
package com.nordetix.rcfont.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Template implements Serializable {
    private int w;
    private int h;
    private String background;
    private boolean is_local;
    private boolean has_img_sticker;
    private List<TextBean> text;
    private List<SmallArraysBean> small_arrays;

    /**
     * Precondition: jsonStr is a JSON object holding w, h, has_img_sticker, background, is_local,
     * text and small_arrays. Each text entry needs w, h, x_left, y_top, font_name, text_color,
     * content, font_size and gravity. Each sticker entry needs small_w, small_h, x_left, y_top and
     * image_path.
     */
    public static Template getTemplateInfo(String jsonStr) throws JSONException {
        Template info = new Template();
        JSONObject jsonObject = new JSONObject(jsonStr);

        int w = jsonObject.getInt("w");
        int h = jsonObject.getInt("h");
        boolean has_img = jsonObject.getBoolean("has_img_sticker");
        String bg = jsonObject.getString("background");
        boolean isLocal = jsonObject.getBoolean("is_local");
        // Reads the same has_img_sticker key as has_img above. This copy is the one that gates the
        // sticker loop below.
        boolean hasSmallSiticker = jsonObject.getBoolean("has_img_sticker");

        info.setW(w);
        info.setH(h);
        info.setBackground(bg);
        info.setLocal(isLocal);
        info.setHas_img_sticker(has_img);
        info.setHas_img_sticker(hasSmallSiticker);

        JSONArray arr = jsonObject.getJSONArray("text");
        // This is fetched before the has_img_sticker check, so small_arrays must be present even
        // when there are no stickers.
        JSONArray smallStickerArrays = jsonObject.getJSONArray("small_arrays");
        List<TextBean> tbList = new ArrayList<>();
        List<SmallArraysBean> smallList = new ArrayList<>();

        for (int i = 0;i < arr.length(); i++) {
            JSONObject jsonObj = arr.getJSONObject(i);
            int txtW = jsonObj.getInt("w");
            int txtH = jsonObj.getInt("h");
            double left = jsonObj.getDouble("x_left");
            double top = jsonObj.getDouble("y_top");
            String fontName = jsonObj.getString("font_name");
            String txtColor = jsonObj.getString("text_color");
            // An exclamation mark in the JSON marks a line break, so "Happy!Birthday" becomes two
            // lines. Content therefore cannot keep a literal exclamation mark.
            String content = jsonObj.getString("content").replace("!","\n");
            double fontSize = jsonObj.getDouble("font_size");
            int gravity = jsonObj.getInt("gravity");

            TextBean tb = new TextBean();
            tb.setW(txtW);
            tb.setH(txtH);
            tb.setX_left(left);
            tb.setY_top(top);
            tb.setText_color(txtColor);
            tb.setContent(content);
            tb.setFontName(fontName);
            tb.setFontSize(fontSize);
            tb.setGravity(gravity);

            tbList.add(tb);

        }

        // When the flag is false, smallList stays empty and the template gets an empty list rather
        // than null.
        if(hasSmallSiticker) {

            for (int i = 0;i < smallStickerArrays.length(); i++) {
                JSONObject jsonObj = smallStickerArrays.getJSONObject(i);
                double small_w = jsonObj.getDouble("small_w");
                double small_h = jsonObj.getDouble("small_h");
                double x_left = jsonObj.getDouble("x_left");
                double y_top = jsonObj.getDouble("y_top");
                String small_path = jsonObj.getString("image_path");

                SmallArraysBean sab = new SmallArraysBean();
                sab.setSmall_w(small_w);
                sab.setSmall_h(small_h);
                sab.setX_left(x_left);
                sab.setY_top(y_top);
                sab.setImage_path(small_path);

                smallList.add(sab);
            }
        }

        // The lists are attached only after every entry has parsed. On an exception the local info
        // is discarded, so no half-filled template escapes.
        info.setSmallArrays(smallList);
        info.setText(tbList);

        return info;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public boolean isLocal() {
        return is_local;
    }

    public void setLocal(boolean is_local) {
        this.is_local = is_local;
    }

    public boolean isHas_img_sticker() {
        return has_img_sticker;
    }

    public void setHas_img_sticker(boolean has_img_sticker) {
        this.has_img_sticker = has_img_sticker;
    }

    public List<TextBean> getText() {
        return text;
    }

    public void setText(List<TextBean> text) {
        this.text = text;
    }

    public List<SmallArraysBean> getSmallArrays() {
        return small_arrays;
    }

    public void setSmallArrays(List<SmallArraysBean> small_arrays) {
        this.small_arrays = small_arrays;
    }

    /**
     * One text layer. Width and height are ints while position and font size are doubles, and all
     * are stored exactly as read, with no scaling.
     */
    public static class TextBean implements Serializable {
        private int w;
        private int h;
        private double x_left;
        private double y_top;
        private double font_size;
        private String font_name;
        private String text_color;
        private String content;
        /**
         * The raw gravity int from the JSON, with no mapping applied.
         */
        private int gravity;

        public int getGravity() {
            return gravity;
        }

        public void setGravity(int gravity) {
            this.gravity = gravity;
        }

        public int getW() {
            return w;
        }

        public void setW(int w) {
            this.w = w;
        }

        public int getH() {
            return h;
        }

        public void setH(int h) {
            this.h = h;
        }

        public double getX_left() {
            return x_left;
        }

        public void setX_left(double x_left) {
            this.x_left = x_left;
        }

        public double getY_top() {
            return y_top;
        }

        public void setY_top(double y_top) {
            this.y_top = y_top;
        }

        public double getFontSize() {
            return font_size;
        }

        public void setFontSize(double font_size) {
            this.font_size = font_size;
        }

        public String getFontName() {
            return font_name;
        }

        public void setFontName(String font_name) {
            this.font_name = font_name;
        }

        public String getText_color() {
            return text_color;
        }

        public void setText_color(String text_color) {
            this.text_color = text_color;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * One image sticker. All four geometry values are doubles, and image_path is kept exactly as
     * given.
     */
    public static class SmallArraysBean implements Serializable {
        private double small_w;
        private double small_h;
        private double x_left;
        private double y_top;
        private String image_path;

        public double getSmall_w() {
            return small_w;
        }

        public void setSmall_w(double small_w) {
            this.small_w = small_w;
        }

        public double getSmall_h() {
            return small_h;
        }

        public void setSmall_h(double small_h) {
            this.small_h = small_h;
        }

        public double getX_left() {
            return x_left;
        }

        public void setX_left(double x_left) {
            this.x_left = x_left;
        }

        public double getY_top() {
            return y_top;
        }

        public void setY_top(double y_top) {
            this.y_top = y_top;
        }

        public String getImage_path() {
            return image_path;
        }

        public void setImage_path(String image_path) {
            this.image_path = image_path;
        }
    }
}
