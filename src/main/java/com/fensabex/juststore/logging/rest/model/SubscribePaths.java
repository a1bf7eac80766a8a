/*
 * Plain bean holding a list of path strings; it starts null and the setter keeps the given list.
 */
package com.fensabex.juststore.logging.rest.model;

import java.util.List;

public class SubscribePaths {

    private List<String> availablePaths;

    public List<String> getAvailablePaths() {
        return availablePaths;
    }

    public void setAvailablePaths(final List<String> availablePaths) {
        this.availablePaths = availablePaths;
    }

}
