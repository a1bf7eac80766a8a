/*
 * Exposes tuned as the domain TuningProfileService, converting between domain profiles and
 * ADMTuningProfile and delegating to ADMTuning and TunedSystemService. Before reading or changing
 * a profile it checks that tuned is installed and running, and throws IllegalStateException
 * otherwise. A fair lock serializes getCurrentProfile and setProfile, so a read never interleaves
 * with a switch.
 */
package com.fensabex.tuning.service;

import com.fensabex.juststoredomain.components.interfaces.tuning.TuningProfileService;
import com.fensabex.juststoredomain.model.service.SystemService;
import com.fensabex.juststoredomain.model.tuning.TuningProfile;
import com.fensabex.tuning.components.ADMTuning;
import com.fensabex.tuning.components.TunedSystemService;
import com.fensabex.tuning.model.ADMTuningProfileMapper;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.locks.ReentrantLock;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class TuningService implements TuningProfileService {

    @Autowired
    private ADMTuningProfileMapper mapper;

    @Autowired
    private ADMTuning tuning;

    @Autowired
    private TunedSystemService systemService;

    /**
     * Fair mode hands the lock to waiting threads in arrival order.
     */
    private ReentrantLock lock = new ReentrantLock(true);

    @Override
    public TuningProfile getCurrentProfile() {
        lock.lock();
        try {
            checkState();

            // When no profile is active ADMTuning returns null, and this passes null through
            // instead of mapping it.
            return Optional.ofNullable(tuning.getCurrentProfile()).map(mapper::fromDTO).orElse(null);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Availability is checked first, so an uninstalled tuned is reported as unavailable rather
     * than as not running.
     */
    private void checkState() {
        if (!isAvailable()) {
            throw new IllegalStateException("Tuned not available on system");
        }

        if (!isRunning()) {
            throw new IllegalStateException("Tuned not running...");
        }
    }

    public boolean isAvailable() {
        return systemService.checkAvailability();
    }

    public boolean isRunning() {
        return systemService.getRunning();
    }

    @Override
    public void notifyStateOnStart(final SystemService state) {

    }

    @Override
    public String getDescription() {
        return "Tuned is a system tuning service for Linux.";
    }

    @Override
    public String getServiceName() {
        return "tuned";
    }

    @Override
    public List<TuningProfile> getAvailableProfiles() {
        checkState();
        // Runs without the lock, so it can interleave with a concurrent profile switch.
        return this.tuning.getAvailableProfiles().stream().map(admTuningProfile -> this.mapper.fromDTO(admTuningProfile)).collect(Collectors.toList());
    }

    @Override
    public void setProfile(final TuningProfile profile) {
        // Assert throws IllegalArgumentException here, before the lock is taken or any command
        // runs.
        Assert.notNull(profile, "tuning profile cannot be null");
        Assert.notNull(profile.getName(), "tuning profile name cannot be null");
        Assert.hasLength(profile.getName(), "tuning profile name cannot be empty");
        lock.lock();
        try {
            checkState();
            tuning.setProfile(mapper.toDTO(profile));
        } finally {
            lock.unlock();
        }
    }
}
