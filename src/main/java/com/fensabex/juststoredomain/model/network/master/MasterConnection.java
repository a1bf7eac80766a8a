/*
 * Abstract base for Bond and Team that holds their slave set, and every connection built through
 * it starts with autoconnect enabled.
 */
package com.fensabex.juststoredomain.model.network.master;

import com.fensabex.juststoredomain.model.network.IPConnectionDomain;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.Set;

@Getter
@Setter
@ToString(callSuper=true)
public abstract class MasterConnection extends IPConnectionDomain {
    private Set<Slave> slaves;

    /**
     * Package-private, so only subclasses in this package can extend it.
     */
    MasterConnection() {
        this.setAutoconnect(true);
    }

    // Equality is decided by the inherited connection fields only
    @Override
    public boolean equals(final Object o) {
        return super.equals(o);
    }
}
