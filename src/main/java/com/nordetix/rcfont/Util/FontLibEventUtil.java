/*
 * Reports analytics events through MobclickAgent, with one nested class per screen. Each class
 * fixes one event name, and its public methods each send a label under that name. Callers supply
 * any Context, and nothing is kept between calls. FontCategory builds its labels from a category
 * name and a position, so each distinct pair is counted as its own label.
 */
package com.nordetix.rcfont.Util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class FontLibEventUtil {

	public static class FontStore {

		private static final String EVENT_NAME = "Fontstore";

		/**
		 * Every FontStore method goes through here, so the event name stays "Fontstore" and only
		 * the label varies.
		 */
		private static void onEvent(Context context, String label) {
			MobclickAgent.onEvent(context, EVENT_NAME, label);
		}

		public static void font(Context context) {
			onEvent(context, "C_font");
		}
		/**
		 * FontEdit.download reports under a different event name and with a differently cased
		 * label, so downloads from the two screens are counted apart.
		 */
		public static void download(Context context) {
			onEvent(context, "C_Download");
		}
	}
	
	public static class FontEdit {

		private static final String EVENT_NAME = "FontEdit";

		private static void onEvent(Context context, String label) {
			MobclickAgent.onEvent(context, EVENT_NAME, label);
		}

		/** 照相机 */
		public static void camera(Context context) {
			onEvent(context, "C_camera");
		}
		/** 相册 */
		public static void gallery(Context context) {
			// The label text is exactly what the analytics receives; changing it starts a new
			// label instead of adding to the old counts.
			onEvent(context, "C_gallary");
		}
		/** 下载 */
		public static void download(Context context) {
			onEvent(context, "C_download");
		}
		/** 添加字 */
		public static void addFont(Context context) {
			onEvent(context, "C_add_font");
		}
		/** 输入后编辑 */
		public static void edit(Context context) {
			onEvent(context, "C_edit");
		}

		/** 字体按钮 */
		public static void fontButton(Context context) {
			onEvent(context, "C_font_button");
		}
		/** 切换字体 */
		public static void changeFont(Context context) {
			onEvent(context, "C_change_font");
		}
		/** 切换字体颜色 */
		public static void color(Context context) {
			onEvent(context, "C_color");
		}
		/** 切换对齐方式 */
		public static void alignment(Context context) {
			onEvent(context, "C_alignment");
		}
		/** 保存 */
		public static void save(Context context) {
			onEvent(context, "C_save");
		}
	}
	
	public static class FontCategory {

		private static final String EVENT_NAME = "FontCategory";

		private static void onEvent(Context context, String label) {
			MobclickAgent.onEvent(context, EVENT_NAME, label);
		}

		/** 进入此分类页面 */
		public static void categoryName(Context context, String name) {
			// Example: name "love" is reported as label "C_love".
			onEvent(context, "C_" + name);
		}
		/** 进入预览 */
		public static void Preview(Context context, String name, int postion) {
			// The position is appended straight after "_preview" with no separator. Example: name
			// "love" and postion 3 give "C_love_preview3".
			onEvent(context, "C_" + name + "_preview" + postion);
		}
		/** 下载按钮 */
		public static void PreviewDownload(Context context, String name, int postion) {
			// Same prefix as Preview with "_download" added, e.g. "C_love_preview3_download", so
			// download counts line up with the preview they came from.
			onEvent(context, "C_" + name + "_preview" + postion + "_download");
		}
		/** 点入editor界面 */
		public static void PreviewEnter(Context context, String name, int postion) {
			onEvent(context, "C_" + name + "_preview" + postion + "_enter");
		}
		/** 查看分辨率 */
		public static void PreviewResolution(Context context, String name, int postion) {
			onEvent(context, "C_" + name + "_preview" + postion + "_resolution");
		}

	}
}
