/*
 * Carries a single teaming mode, stored in the field named runner, as a standalone settings
 * object.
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
public class TeamSettings {
    private TeamingMode runner;
}
