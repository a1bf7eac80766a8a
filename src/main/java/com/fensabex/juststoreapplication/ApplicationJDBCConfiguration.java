/*
 * Declares an empty class with no annotations, fields or methods.
 */
package com.fensabex.juststoreapplication;

public class ApplicationJDBCConfiguration  {
}
