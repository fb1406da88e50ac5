/*
 * Gson target for the template list answer: MainFragmentBackup parses into it, WPDataOperate
 * stores each WPDataDetail, and a detail travels to the preview screen as a Serializable extra.
 */
package com.nordetix.layoutlib.bean;

import com.nordetix.layoutlib.ConstantLayoutLib;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/** Answer of the template list request: {"list":[{id, wpNmae, zipUrl, zipMd5, previewUrl}]}. */
public class WPDataResponse {
	/** Folder the template zips are downloaded into before they are unzipped. */
	public static String CATCHPATH = ConstantLayoutLib.AFINAL_CACHE_DIR;

	/**
	 * Null when the answer has no list key, which callers check.
	 */
	private List<WPDataDetail> list;

	public List<WPDataDetail> getList() {
		return list;
	}

	public static class WPDataDetail implements Serializable {
		/**
		 * Field names are the JSON keys Gson maps, so renaming one, wpNmae included, stops that
		 * field from being filled.
		 */
		private int id;
		private String wpNmae;
		private String zipUrl;
		private String zipMd5;
		private String previewUrl;

		public WPDataDetail() {
		}

		public WPDataDetail(int id, String wpNmae, String zipUrl, String zipMd5, String previewUrl) {
			this.id = id;
			this.wpNmae = wpNmae;
			this.zipUrl = zipUrl;
			this.zipMd5 = zipMd5;
			this.previewUrl = previewUrl;
		}

		public int getId() {
			return id;
		}

		public String getWpNmae() {
			return wpNmae;
		}

		public String getZipUrl() {
			return zipUrl;
		}

		public String getZipMd5() {
			return zipMd5;
		}

		public String getPreviewUrl() {
			return previewUrl;
		}

		/** The unzipped template folder; not sent by the server. */
		public String getLocalUrl() {
			return ConstantLayoutLib.ZIP_CACHE_DIR + "/" + wpNmae;
		}

		/**
		 * equals and hashCode both use these five fields, so two details match only when every
		 * field does; MainFragmentBackup relies on this to tell whether the server list differs
		 * from the cache.
		 */
		private Object[] content() {
			return new Object[] { id, wpNmae, zipUrl, zipMd5, previewUrl };
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof WPDataDetail && Arrays.equals(content(), ((WPDataDetail) o).content());
		}

		@Override
		public int hashCode() {
			return Arrays.hashCode(content());
		}
	}
}
