/*
 * Holds a tuned profile as parsed from tuned-adm output, with a name and an optional description.
 * Identity rests on the name alone: equals and hashCode ignore the description. It can be filled
 * through setters, through the two-argument constructor, or through the nested builder, which
 * passes both fields to that constructor on build.
 */
package com.fensabex.tuning.model;

import java.util.Objects;

public class ADMTuningProfile {

    private String name;
    private String description;

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Comparing exact classes means an instance of a subclass is never equal to a plain
        // profile.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final ADMTuningProfile profile = (ADMTuningProfile) o;
        // Objects.equals makes two profiles with null names equal, consistent with Objects.hash of
        // a null name.
        return Objects.equals(getName(), profile.getName());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getName());
    }

    public static ADMTuningProfileBuilder builder() {
        return new ADMTuningProfileBuilder();
    }

    public ADMTuningProfile(final String name, final String description) {
        this.name = name;
        this.description = description;
    }

    public ADMTuningProfile() {
    }

    public String getName() {
        return this.name;
    }

    public String getDescription() {
        return this.description;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    /**
     * Fields start as null, so build() with nothing set gives a profile with null name and
     * description.
     */
    public static class ADMTuningProfileBuilder {
        private String name;
        private String description;

        ADMTuningProfileBuilder() {
        }

        public ADMTuningProfileBuilder name(final String name) {
            this.name = name;
            return this;
        }

        public ADMTuningProfileBuilder description(final String description) {
            this.description = description;
            return this;
        }

        public ADMTuningProfile build() {
            return new ADMTuningProfile(name, description);
        }

        @Override
        public String toString() {
            return "ADMTuningProfile.ADMTuningProfileBuilder(name=" + name + ", description=" + description + ")";
        }
    }
}
