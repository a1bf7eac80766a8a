package com.fensabex.juststoredomain.model.network.master;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString(callSuper=true)
public class Team extends MasterConnection {
    /**
     * Not part of equals, so teams differing only in mode compare equal.
     */
    private TeamingMode mode;

    // Equality is decided by the inherited connection fields only
    @Override
    public boolean equals(final Object o) {
        return super.equals(o);
    }
}
