package com.fensabex.servicemanager.model;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * A system service the appliance manages: its systemd unit name and a description.
 */
@Getter
@Setter
@NoArgsConstructor
public class SystemServiceConfig {

    private String name;
    private String description;
}
