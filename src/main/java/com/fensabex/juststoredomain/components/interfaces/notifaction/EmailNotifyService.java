/*
 * Contract for email notification: settings are held as one EmailConfig, the password is set apart
 * from them, and it offers a test mail and a send to all.
 */
package com.fensabex.juststoredomain.components.interfaces.notifaction;

import com.fensabex.juststoredomain.model.notification.EmailConfig;

public interface EmailNotifyService {

    EmailConfig getSettings();

    void setSettings(EmailConfig settings);
    void sendEmailAll(String subject, String msg);

    void setPassword(String password);

    void sendTestMail();

}
