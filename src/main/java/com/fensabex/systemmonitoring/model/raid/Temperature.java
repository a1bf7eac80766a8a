/*
 * Holds a temperature reading in both units, plus a flag for whether a reading is available.
 * TemperatureConverter is what fills it from text.
 */
package com.fensabex.systemmonitoring.model.raid;

public class Temperature {

    /**
     * Set to false, with both readings -1, when the source text reads "not supported" in any
     * letter case.
     */
    private boolean supported;

    private int celcius;

    private int fahrenheit;

	public Temperature(boolean supported, int celcius, int fahrenheit) {
		super();
		this.supported = supported;
		this.celcius = celcius;
		this.fahrenheit = fahrenheit;
	}

    /**
     * Leaves supported false and both readings 0.
     */
    public Temperature() {

    }

	public boolean isSupported() {
		return supported;
	}

	public int getCelcius() {
		return celcius;
	}

	public int getFahrenheit() {
		return fahrenheit;
	}

	public void setSupported(boolean supported) {
		this.supported = supported;
	}

	public void setCelcius(int celcius) {
		this.celcius = celcius;
	}

	public void setFahrenheit(int fahrenheit) {
		this.fahrenheit = fahrenheit;
	}
}
