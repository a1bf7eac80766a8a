/*
 * Mutable bean reporting, for the device at one enclosure and slot, whether S.M.A.R.T. errors
 * exist and how many errors and warnings were counted.
 */
package com.fensabex.systemmonitoring.model;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class SmartErrorStatus {

    private boolean errors;

    private int enclosure;
    private int slot;
    private int numberOfErrorsAndWarnings;


}
