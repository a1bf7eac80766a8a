/*
 * Holds the SMTP connection and recipient settings that the email service stores and applies to
 * its mail sender. The defaults are disabled mail, empty host and credentials, port 25, no
 * recipients and all security flags off.
 */
package com.fensabex.notification.model;

import java.util.HashSet;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class EmailSettings {

    private boolean enabled;

    private Set<String> addressesToNotify = new HashSet<>();

    //email settings
    private String emailHost = "";

    private int emailPort = 25;

    private String emailUser = "";

    private String emailPassword = "";

    private String sendFrom = "";

    private boolean auth;

    private boolean useTLS;

    private boolean trustSSL;
}
