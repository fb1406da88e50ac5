package com.nordetix.photoeditor;

public class Constant {
	/**
	 * How many times the share screen was opened with an image in this process.
	 */
	public static int TIMES = 0;
}
