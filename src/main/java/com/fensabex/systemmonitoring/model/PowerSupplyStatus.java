/*
 * Mutable Lombok bean describing one power supply: its identifier, status text, a failure flag and
 * whether it is connected.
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
public class PowerSupplyStatus {

    private String ident;
    private String status;
    private boolean failure;
    private boolean connected = true;

}
