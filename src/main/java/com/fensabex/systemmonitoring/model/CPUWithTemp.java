/*
 * Mutable Lombok bean holding one physical core's CPU time shares, from user through stolen plus
 * combined, together with a temperature reading.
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
public class CPUWithTemp {

    private int physicalCoreID;
    private double user;
    private double sys;
    private double nice;
    private double idle;
    private double wait;
    private double irq;
    private double softIrq;
    private double stolen;
    private double combined;
    /**
     * Is 0 only after the no-args constructor, since the all-args constructor assigns it.
     */
    private double temp = 0;
}
