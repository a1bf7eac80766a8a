/*
 * Lists the four reference-clock kinds held in ChronyRefClockConf's first positional argument.
 */
package com.fensabex.juststore.datetime.model;

public enum RefClockType {
    PPS,
    SHM,
    SOCK,
    PHC;
}
