/*
 * Holds a temperature as separate Celsius and Fahrenheit ints plus a supported flag. Nothing
 * converts one reading to the other, so each must be set on its own.
 */
package com.fensabex.juststoredomain.model.monitoring.raid;

public class TemperatureStat {

    private boolean supported;

    private int celcius;

    private int fahrenheit;

    public TemperatureStat(boolean supported, int celcius, int fahrenheit) {
        this.supported = supported;
        this.celcius = celcius;
        this.fahrenheit = fahrenheit;
    }

    /**
     * Leaves supported false and both readings 0.
     */
    public TemperatureStat() {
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
