/*
 * Loads the SMTP settings at startup, writing defaults if none exist, and applies them to a single
 * JavaMailSenderImpl. Every settings or password change saves the file first, then reapplies it to
 * the sender. Sending reads the recipient list and from-address from the stored settings each time
 * and sends one plain-text message per address.
 */
package com.fensabex.notification.service;

import com.fensabex.juststoredomain.components.interfaces.notifaction.EmailNotifyService;
import com.fensabex.juststoredomain.model.notification.EmailConfig;
import com.fensabex.notification.model.EmailSettings;
import com.fensabex.notification.repository.EmailSettingsRepository;

import java.util.Properties;

import javax.annotation.PostConstruct;

import org.modelmapper.ModelMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mail.SimpleMailMessage;
import org.springframework.mail.javamail.JavaMailSenderImpl;
import org.springframework.stereotype.Service;

@Service
public class EmailNotifyServiceImpl implements EmailNotifyService {

    private final JavaMailSenderImpl sender = new JavaMailSenderImpl();

    private ModelMapper mapper = new ModelMapper();

    @Autowired
    private EmailSettingsRepository repository;

    @PostConstruct
    private void init(){
        EmailSettings settings = repository.get();
        if( settings == null ){
            EmailSettings defaultSettings = new EmailSettings();
            repository.save(defaultSettings);
        }
        // Runs after the default save, so the sender is configured even on a first start with no
        // file.
        this.setSenderAttr();
    }

    private void setSenderAttr(){
        EmailSettings settings = this.getSettingsInternal();
        this.sender.setHost(settings.getEmailHost());
        this.sender.setPort(settings.getEmailPort());
        this.sender.setUsername(settings.getEmailUser());
        this.sender.setPassword(settings.getEmailPassword());

        // This properties object is changed in place and kept across updates, so each flag is
        // written both ways, or removed, to clear an earlier value.
        Properties props = this.sender.getJavaMailProperties();

        props.put("mail.transport.protocol", "smtp");

        if( settings.isAuth() ){
            props.put("mail.smtp.auth", "true");
        } else {
            props.put("mail.smtp.auth", "false");
        }

        if( settings.isUseTLS() ){
            props.put("mail.smtp.starttls.enable", "true");
        } else {
            props.put("mail.smtp.starttls.enable", "false");
        }

        if( settings.isTrustSSL() ){
            // Tells the mail library to trust the configured host's SSL certificate for this
            // connection.
            props.put("mail.smtp.ssl.trust", settings.getEmailHost());
        } else{
            props.remove("mail.smtp.ssl.trust");
        }
    }

    public EmailConfig getSettings() {
        return mapper.map(this.getSettingsInternal(), EmailConfig.class);
    }

    private EmailSettings getSettingsInternal() {
        return repository.get();
    }

    /**
     * The incoming config never changes the stored password; only setPassword does.
     */
    public void setSettings(final EmailConfig settings) {
        EmailSettings emailSettings = mapper.map(settings, EmailSettings.class);
        emailSettings.setEmailPassword(this.getSettingsInternal().getEmailPassword()); //when updating settings, we don't set the password
        this.saveSettings(emailSettings);
    }

    public void setPassword(final String password){
        EmailSettings settings = this.getSettingsInternal();
        settings.setEmailPassword(password);
        this.saveSettings(settings);
    }

    /**
     * Saves before reapplying, because setSenderAttr reads the settings back from the repository.
     */
    private void saveSettings(final EmailSettings newSettings){
        repository.save(newSettings);
        this.setSenderAttr();
    }

    public void sendEmailAll(String text, String subjectText) {
        // Does not check the enabled flag. Addresses are sent one by one, so an exception from one
        // send stops the rest.
        this.getSettings().getAddressesToNotify().forEach(notifyAddress-> this.sendEmail(notifyAddress, text, subjectText));
    }

    public void sendEmail(final String sendTo, final String text, final String subjectText){
        SimpleMailMessage message = new SimpleMailMessage();

        EmailSettings settings = this.getSettingsInternal();
        // The from-address comes from the stored settings at send time, not from the sender's
        // cached attributes.
        message.setFrom(settings.getSendFrom());
        message.setTo(sendTo);
        message.setSubject(subjectText);
        message.setText(text);
        sender.send(message);
    }

    /**
     * Goes through sendEmailAll, so every configured recipient gets the test message.
     */
    public void sendTestMail() {
        this.sendEmailAll("++Test++","JustStore test mail");
    }
}
