/*
 * Runs one scheduled check per registered alert node, holds back repeat emails, and keeps per-node
 * enable switches in a file-backed config. At startup it rejects duplicate node names, then makes
 * sure the stored config has an entry for every node and rewrites it with defaults if not. The
 * scheduling callback builds a thread pool sized to the node count and registers one trigger task
 * per node. Each run re-reads the config, calls the node's check, and on a raised condition uses
 * the shared last-notification map to decide whether to email through the email service.
 */
package com.fensabex.notification.service;

import com.fensabex.juststoredomain.components.interfaces.notifaction.AlertService;
import com.fensabex.juststoredomain.model.alert.AlertConfigD;
import com.fensabex.juststoredomain.model.alert.AlertInfo;
import com.fensabex.juststoredomain.model.alert.AlertNode;
import com.fensabex.notification.model.AlertConfig;
import com.fensabex.notification.model.AlertNodeConfig;
import com.fensabex.notification.model.AlertTOInfo;
import com.fensabex.notification.repository.AlertConfigRepository;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.modelmapper.ModelMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.TaskScheduler;
import org.springframework.scheduling.Trigger;
import org.springframework.scheduling.TriggerContext;
import org.springframework.scheduling.annotation.SchedulingConfigurer;
import org.springframework.scheduling.concurrent.ThreadPoolTaskScheduler;
import org.springframework.scheduling.config.ScheduledTaskRegistrar;
import org.springframework.scheduling.config.TriggerTask;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class AlertServiceImpl implements SchedulingConfigurer, AlertService  {

    private static final Logger log = LoggerFactory.getLogger(AlertServiceImpl.class);

    /**
     * Falls back to "JustStore" when the property is absent; it starts every alert email subject.
     */
    @Value("${emailPrefix:JustStore}")
    private String emailPrefix;

    /**
     * With required=false and no AlertNode beans, the field keeps this empty list, which
     * configureTasks treats as "schedule nothing".
     */
    @Autowired(required = false)
    private List<AlertNode> alertNodes = new ArrayList<>();

    @Autowired
    private AlertConfigRepository repository;

    @Autowired
    private EmailNotifyServiceImpl emailNotifyService;

    /**
     * Keyed by node name and held only in memory, so a restart clears it and the next raised alert
     * of each node emails at once.
     */
    private HashMap<String, AlertTOInfo> lastNotification = new HashMap<>();
    private ModelMapper mapper = new ModelMapper();
    private ThreadPoolTaskScheduler scheduler;

    @PostConstruct
    private void init(){

        this.checkUniqueAlertNodeNames();

        AlertConfig settings = repository.get();

        // A missing file or a missing entry set causes a full rewrite with every registered node
        // enabled.
        if( (settings == null) || (settings.getAlertNodeConfigs() == null) ){
            this.resetConfig();
        }

        // Re-read, because resetConfig saved a new object and the local copy may be null or stale.
        settings = repository.get();
        for (AlertNode alertNode : this.alertNodes) {
            // A single unknown node resets the whole config, dropping earlier choices; for
            // example, stored {A} with nodes A and B becomes {A on, B on} with the one-day
            // timeout.
            if(settings.getAlertNodeConfigs().stream().noneMatch(alertNodeConfig -> alertNodeConfig.getAlertName().equals(alertNode.name())) ){
                this.resetConfig();
                break;
            }
        }
    }

    private void checkUniqueAlertNodeNames() {
        this.alertNodes.forEach( alertNode -> {
            // Counts the nodes that share each name; any count above one throws and fails bean
            // startup. Lookups by name elsewhere rely on names being unique.
            if( this.alertNodes.stream().filter( other -> other.name().equals(alertNode.name())).toArray().length > 1){
                throw new RuntimeException(String.format("Alert node name: %s is registered twice, must be unique",alertNode.name()));
            }
        });
    }

    private void resetConfig(){
        log.warn("Resetting Alert node config, name mismatches or no config found...");
        AlertConfig defaultSettings = new AlertConfig();
        Set<AlertNodeConfig> alertNodeConfigs = this.alertNodes.stream().map(
                alertNode -> {
                    AlertNodeConfig alertNodeConfig = new AlertNodeConfig();
                    alertNodeConfig.setAlertName(alertNode.name());
                    alertNodeConfig.setEnabled(true);
                    return alertNodeConfig;
                }
        ).collect(Collectors.toSet());
        defaultSettings.setAlertNodeConfigs(alertNodeConfigs);
        repository.save(defaultSettings);
    }

    public void configureTasks(ScheduledTaskRegistrar taskRegistrar) {

        // An empty pool size is rejected by ThreadPoolTaskScheduler, so with no nodes no scheduler
        // is built and shutdownScheduler finds it null.
        if(alertNodes.isEmpty()){
            return;
        }

        taskRegistrar.setScheduler(this.poolScheduler());
        for ( AlertNode alertNode : alertNodes ){
            taskRegistrar.addTriggerTask(this.createTriggerTask(alertNode));
        }
    }

    private TaskScheduler poolScheduler(){
        scheduler = new ThreadPoolTaskScheduler();
        scheduler.setThreadNamePrefix("ThreadPoolTaskScheduler");
        // One thread per node lets every node's check run at the same time without waiting on
        // another.
        scheduler.setPoolSize(this.alertNodes.size());
        scheduler.initialize();
        return scheduler;
    }

    @PreDestroy
    private void shutdownScheduler(){
        if(scheduler != null){
            scheduler.shutdown();
        }
    }

    private TriggerTask createTriggerTask(final AlertNode alertNode){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                AlertConfig alertConfig = repository.get();
                // The config is read on every run, so saved changes take effect without
                // rescheduling.
                if( !alertConfig.isEnable() || !alertConfig.getAlertNodeConfigs().stream().filter( alertNodeConfig -> alertNodeConfig.getAlertName().equals(alertNode.name())).findFirst().get().isEnabled() ){
                    return;
                }
                AlertInfo info = alertNode.runCheck();

                if(info.isCondition()){

                    //check the last time we sent a message
                    if(alertNode.sendEmail() && emailNotifyService.getSettings().isEnabled() ){

                        //check if we need to send a notification
                        AlertTOInfo lastAlert;
                        // Tasks run on different pool threads, so reads and writes of the shared
                        // map hold its lock.
                        synchronized (lastNotification) {
                            lastAlert = lastNotification.get(alertNode.name());
                        }

                        if(lastAlert != null){
                            //check the time out, or if new alert is of higher rank then old
                            if( ((System.currentTimeMillis() - lastAlert.getLastNotification()) > alertConfig.getTimeoutMS())  || (AlertTOInfo.getAlertRank(info.getType()) > AlertTOInfo.getAlertRank(lastAlert.getType()) )  ) {
                                updateAndSendEmail(info, alertNode);
                            }
                        } else {
                            updateAndSendEmail(info, alertNode);
                        }
                    }

                    if(alertNode.soundNoise()) {
                        //todo sound
                    }

                    // Logged on every raised condition, even when the email was held back.
                    log.warn("ALERT RECIEVED: " + info.getMessage());
                }


            }
        };

        Trigger trigger = new Trigger() {
            public Date nextExecutionTime(TriggerContext triggerContext) {
                Calendar nextExecutionTime =  new GregorianCalendar();
                Date lastActualExecutionTime = triggerContext.lastActualExecutionTime();
                // The first run is one interval after now; later runs are one interval after the
                // previous start, so a 60000 ms node started at t runs next at t+60000.
                nextExecutionTime.setTime(lastActualExecutionTime != null ? lastActualExecutionTime : new Date());
                nextExecutionTime.add(Calendar.MILLISECOND, alertNode.intervalMilliSeconds());
                return nextExecutionTime.getTime();
            }
        };

        return new TriggerTask(runnable, trigger);

    }

    /**
     * Builds the subject as prefix, subject and type, for example "JustStore Disk: WARNING". The
     * time and type are recorded only after sendEmailAll returns, so a thrown send leaves the old
     * record.
     */
    private void updateAndSendEmail(final AlertInfo info, final AlertNode alertNode){
        emailNotifyService.sendEmailAll(info.getMessage(), this.emailPrefix+" "+info.getSubject()+": "+info.getType());
        synchronized (lastNotification) {
            lastNotification.put(alertNode.name(), AlertTOInfo.builder().lastNotification(System.currentTimeMillis()).type(info.getType()).build());
        }
        alertNode.notificationSent();
    }

    /**
     * Emails every node's forced report whenever the node wants email. It ignores the enable
     * switches, the email-enabled setting and the timeout, and leaves lastNotification unchanged.
     */
    public void forceAlerts() {
        alertNodes.forEach(alertNode -> {
            AlertInfo info = alertNode.forcedReport();
            if(alertNode.sendEmail()){
                emailNotifyService.sendEmailAll(info.getMessage(), this.emailPrefix+" "+info.getSubject()+": "+info.getType());
            }
        });
    }

    /**
     * Maps the stored config to the domain type and adds each node's description.
     */
    public AlertConfigD getAlertConfig() {
        AlertConfig alertConfig = repository.get();
        AlertConfigD map = mapper.map(alertConfig, AlertConfigD.class);
        map.getAlertNodeConfigs().forEach(alertNodeConfigD -> {
            // Fills each description from the node with the same name, when one is registered.
            this.alertNodes.stream().filter(alertNode -> alertNode.name().equals(alertNodeConfigD.getAlertName())).findFirst().ifPresent(alertNode -> alertNodeConfigD.setDescription(alertNode.getDescription()));
        });
        return map;
    }

    public void setAlertConfig(final AlertConfigD config) {
        // Spring Assert throws IllegalArgumentException, so a rejected config is never saved.
        Assert.isTrue(config.getTimeoutMS() > 0, "Timeout needs to be > 0");
        Assert.notNull(config.getAlertNodeConfigs(), "Config alerts cannot be null");
        config.getAlertNodeConfigs().forEach(alertNodeConfigD -> {
            boolean uuidExists =  this.alertNodes.stream().anyMatch(alertNode -> alertNode.name().equals(alertNodeConfigD.getAlertName()));
            Assert.isTrue( uuidExists, "Cannot find alert node with name: " + alertNodeConfigD.getAlertName());
        });

        // Together with the name check, this requires one entry for each registered node; a config
        // naming only a subset fails here.
        Assert.isTrue(config.getAlertNodeConfigs().size() == this.alertNodes.size(),"Size mismatch of registered alert nodes and config alertnodes");

        repository.save(mapper.map(config, AlertConfig.class));
    }

}
