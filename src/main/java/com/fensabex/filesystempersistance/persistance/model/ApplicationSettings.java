/*
 * Settings holder around one Service-to-Boolean map, which starts empty and can be replaced
 * through the setter.
 */
package com.fensabex.filesystempersistance.persistance.model;

public class ApplicationSettings {

    private ActiveServicesHashMap activeServicesHashMap;

    public ApplicationSettings() {
        // The empty map means the getter never returns null unless the setter is given null.
        activeServicesHashMap = new ActiveServicesHashMap();
    }

    public ActiveServicesHashMap getActiveServicesHashMap() {
        // Returns the field itself, so changes to the returned map change these settings.
        return activeServicesHashMap;
    }

    public void setActiveServicesHashMap(final ActiveServicesHashMap activeServicesHashMap) {
        this.activeServicesHashMap = activeServicesHashMap;
    }
}
