package com.fensabex.juststoredomain.model.network.master;

import com.fensabex.juststoredomain.model.network.Interface;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A slave connection of a bond or team, with its device.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
public class Slave {

    private String name;
    private Interface device;
}
