/*
 * A single eagerly created instance, reached through getInstance, keeps the string last passed to
 * setData.
 */
package com.melnerel.mittibihar2627;

/**
 * Values shared by the screens. regSample sets "no" after each saved sample.
 */
public class GVariables {
	private static final GVariables instance = new GVariables();
	private String data;

	public static GVariables getInstance() {
		return instance;
	}

	public void setData(String data) {
		this.data = data;
	}
}
