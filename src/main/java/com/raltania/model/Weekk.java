/*
 * An immutable pair of index and label; nothing here checks that the index is in range.
 */
package com.raltania.model;

/**
 * A day of the week in the schedule editor: index 1 to 7 and its display name.
 */
public class Weekk {

	private int index;
	private String name;

	public Weekk(int index, String name) {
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
