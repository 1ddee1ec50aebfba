// Stands in for PieSlice of the HoloGraphLibrary (holographlibrary), written for this project.
package com.echo.holographlibrary;

/**
 * One slice of a PieGraph: a color and a value. The slice's angle is its share of the sum of
 * all values in the graph.
 */
public class PieSlice {

	private int color = 0xFF33B5E5;
	private float value;

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}
}
