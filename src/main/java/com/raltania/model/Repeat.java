/*
 * getName returns the display label, e.g. "Every day", while the built-in name() still returns
 * EveryDay.
 */
package com.raltania.model;

/**
 * The single-choice repeat modes of a schedule; the index is the row of the choice list.
 */
public enum Repeat {

	Once(0, "Once"), EveryDay(1, "Every day");

	private int index;
	private String name;

	private Repeat(int index, String name) {
		this.index = index;
		this.name = name;
	}

	public int getIndex() {
		return index;
	}

	public String getName() {
		return name;
	}
}
