/*
 * Reads and switches tuned profiles by parsing the text lines the provider returns from tuned-adm.
 * The list output gives the available profiles. The current profile is the name after the colon in
 * the active output, looked up among those listed. Setting a profile first checks that its name is
 * listed, then asks the provider to apply it. Every call runs the commands again, so nothing is
 * kept between calls.
 */
package com.fensabex.tuning.components;

import com.fensabex.tuning.model.ADMTuningProfile;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ADMTuning {

    @Autowired
    private ADMTuningProvider provider;

    public ADMTuningProfile getCurrentProfile() {
        String line = provider.tunedadmActive();
        // Takes everything after the first colon: "Current active profile: balanced" gives
        // "balanced". With no colon no profile is active, and null is returned.
        int indexOf = line.indexOf(":");
        if (indexOf < 0) {
            return null;
        }
        String name = line.substring(indexOf + 1).trim();
        // If the active name is not among the listed profiles, get() throws
        // NoSuchElementException.
        return getAvailableProfiles().stream().filter(admTuningProfile -> admTuningProfile.getName().equals(name)).findFirst().get();
    }

    public List<ADMTuningProfile> getAvailableProfiles() {
        List<String> execOutput = provider.tunedadmList();
        return execOutput.stream().map(line -> {
            // Trimmed lines are split on "- ". For example, "- balanced - General profile" gives
            // ["", "balanced ", "General profile"] (three parts, name plus description), and "-
            // balanced" gives two parts (name only). A header such as "Available profiles:" gives
            // one part, so its name stays null and the filter below drops it.
            String[] split = line.trim().split("- ");
            ADMTuningProfile profile = new ADMTuningProfile();
            if (split.length == 3) {
                profile.setName(split[1].trim());
                profile.setDescription(split[2].trim());
            } else if (split.length == 2) {
                profile.setName(split[1].trim());
            }
            return profile;
        }).filter(admTuningProfile -> admTuningProfile.getName() != null ).
                collect(Collectors.toList());
    }

    public void setProfile(final ADMTuningProfile profile) {
        // equals compares names only, so a profile carrying just a name matches a listed one with
        // a description.
        Optional<ADMTuningProfile> first = getAvailableProfiles().stream().filter(admTuningProfile -> admTuningProfile.equals(profile)).findFirst();
        if (!first.isPresent()) {
            throw new IllegalArgumentException("Cant find profile with name: " + profile.getName());
        }
        provider.tunedadmProfile(profile.getName());
    }
}
