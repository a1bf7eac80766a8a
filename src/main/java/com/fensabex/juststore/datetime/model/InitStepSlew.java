/*
 * Unlike the other model classes, this carries no directive annotations: a primitive long
 * threshhold defaulting to 30 and a hostname list that starts null.
 */
package com.fensabex.juststore.datetime.model;

import java.util.List;

public class InitStepSlew {
    private long threshhold     = 30;
    private List<String> hostnames;

    public InitStepSlew(long threshhold, List<String> hostnames) {
        this.threshhold = threshhold;
        this.hostnames = hostnames;
    }

    public InitStepSlew() {
    }

    public long getThreshhold() {
        return threshhold;
    }

    public List<String> getHostnames() {
        return hostnames;
    }

    public void setThreshhold(long threshhold) {
        this.threshhold = threshhold;
    }

    /**
     * Stores the caller's list itself, so later changes to that list appear through getHostnames.
     */
    public void setHostnames(List<String> hostnames) {
        this.hostnames = hostnames;
    }
}
