/*
 * Carries a single bonding mode as a standalone settings object, built empty or with the mode
 * given.
 */
package com.fensabex.juststoredomain.model.network.master;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@ToString(callSuper=true)
public class BondSettings {
    private BondingMode bondType;
}
