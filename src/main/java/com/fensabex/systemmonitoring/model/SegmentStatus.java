/*
 * Mutable bean for one segment of a logical device, placed by enclosure and slot, with its group,
 * status and serial number.
 */
package com.fensabex.systemmonitoring.model;

import com.fensabex.filesharing.base.parsing.keyvalue.Parseable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class SegmentStatus extends Parseable {

    /**
     * Is -1 after the no-args constructor until a value is assigned.
     */
    private int groupNumber = -1;

    private int segmentNumber;

    private String status;

    private int enclosure = -1;

    private int slot = -1;

    private String serialNumber;

}
