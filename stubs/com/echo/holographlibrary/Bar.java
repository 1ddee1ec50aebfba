// Stands in for Bar of the HoloGraphLibrary (holographlibrary), written for this project.
package com.echo.holographlibrary;

/**
 * One bar of a BarGraph: a color, a name written under the bar and a value written over it.
 */
public class Bar {

	private int color = 0xFF33B5E5;
	private String name = "";
	private float value;

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}
}
