/*
 * Holds a row and column granularity pair that MotionDetection nests as its optional Grid element;
 * both values are required on read.
 */
package com.raltania.family.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * Grid
 */
public class Grid implements Serializable{

	private static final long serialVersionUID = -4335501589778425238L;

	@Element
	private int rowGranularity;
	
	/**
	 * Column granularity is kept as text while rowGranularity is an int, so callers who need a
	 * number must parse it themselves.
	 */
	@Element
	private String columnGranularity;

	public int getRowGranularity() {
		return rowGranularity;
	}

	public void setRowGranularity(int rowGranularity) {
		this.rowGranularity = rowGranularity;
	}

	public String getColumnGranularity() {
		return columnGranularity;
	}

	public void setColumnGranularity(String columnGranularity) {
		this.columnGranularity = columnGranularity;
	}
	
	
}
