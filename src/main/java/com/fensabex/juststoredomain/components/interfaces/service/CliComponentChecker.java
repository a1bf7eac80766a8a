/*
 * Two boolean checks, one taking a component string and one taking a program name.
 */
package com.fensabex.juststoredomain.components.interfaces.service;

public interface CliComponentChecker {

    boolean checkAvailability(String ceph);

    boolean checkProgramExists(String programName);
}
