/*
 * Implements AFPSystemControl in two halves. Section methods read the full section set from
 * AFPConfigHandler, change it in memory and write the whole set back, so every edit rewrites the
 * entire file. Volume operations reject global sections through checkSectionNotGlobal, while
 * global operations filter on isGlobal. Service methods build a systemctl TaskRequest, run it on
 * the shell executor, wait for it in execute and interpret the exit code; enable, disable, start
 * and stop run as the configured root user.
 */
package com.fensabex.afp.components;

import com.fensabex.afp.model.AFPSection;
import com.fensabex.taskexecutor.executors.AbstractTaskExecutor;
import com.fensabex.taskexecutor.executors.qualifier.ExecutionType;
import com.fensabex.taskexecutor.executors.qualifier.ExecutorQualifier;
import com.fensabex.taskexecutor.model.TaskRequest;
import com.fensabex.taskexecutor.model.TaskResult;

import io.vavr.collection.List;
import io.vavr.control.Option;
import io.vavr.control.Try;

import java.io.InputStream;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@Component
public class AFPSystemControlImpl implements AFPSystemControl {

    private static final Logger log = LoggerFactory.getLogger(AFPSystemControlImpl.class);

    @Autowired
    private AFPConfigHandler configHandler;
    /**
     * Used only to parse a caller-supplied stream in setGlobalSection(InputStream), never the
     * config file.
     */
    @Autowired
    private AFPParser parser;
    /**
     * Credentials for the state-changing systemctl calls; both default to an empty string when the
     * property is unset.
     */
    @Value("${rootUser:}")
    private String rootUser;
    @Value("${rootPassword:}")
    private String password;
    /**
     * Runs each TaskRequest asynchronously and returns a future, which execute waits on.
     */
    @Autowired
    @ExecutorQualifier(type = ExecutionType.SHELL)
    private AbstractTaskExecutor taskExecutor;

    @Override
    public AFPSection addSection(final AFPSection afpSection) {
        checkSectionNotGlobal(afpSection);
        Set<AFPSection> afpSections = configHandler.read();
        // Duplicates are found by AFPSection equality, so a section equal to an existing one
        // raises an error instead of replacing it.
        if (afpSections.contains(afpSection)) {
            throw new RuntimeException("AFPSection already exists: " + afpSection.getSectionName());
        }
        afpSections.add(afpSection);
        configHandler.writeSections(afpSections);
        return afpSection;
    }

    /**
     * Throws on the first global section it sees, before any read or write happens.
     */
    private void checkSectionNotGlobal(final AFPSection afpSection) {
        if (afpSection.isGlobal()) {
            throw new RuntimeException("cannot operate on global section in context of volume section, please rename...");
        }
    }

    @Override
    public boolean removeSection(final AFPSection afpSection) {
        checkSectionNotGlobal(afpSection);
        Set<AFPSection> afpSections = configHandler.read();
        // Removing an absent section is not an error: the unchanged set is still written back and
        // true is returned.
        afpSections.remove(afpSection);
        configHandler.writeSections(afpSections);
        return true;
    }

    @Override
    public boolean addAll(final Set<AFPSection> afpSections) {
        // Every section is checked before the file is read, so one global entry aborts the call
        // and leaves the file unchanged.
        afpSections.forEach(afpSection -> checkSectionNotGlobal(afpSection));
        Set<AFPSection> existingSMBSections = configHandler.read();
        // By the Set contract, sections equal to existing ones are not added again, and the
        // existing entries stay as they are.
        existingSMBSections.addAll(afpSections);
        configHandler.writeSections(existingSMBSections);
        return true;
    }

    @Override
    public boolean removeAllVolumeSections() {
        // Only global sections survive the filter, so the rewritten file holds global content
        // alone.
        configHandler.writeSections(List.ofAll(configHandler.read()).filter(AFPSection::isGlobal).toJavaSet());
        return true;
    }

    @Override
    public Set<AFPSection> getVolumeSections() {
        // toJavaSet builds a new set, so changes to the result do not reach the file.
        return List.ofAll(configHandler.read()).filter(section -> !section.isGlobal()).toJavaSet();
    }

    @Override
    public AFPSection getGlobalSection() {
        // Takes the first global section in iteration order; if there is none, the
        // RuntimeException is thrown.
        AFPSection globalSection = List.ofAll(configHandler.read())
                .filter(AFPSection::isGlobal)
                .getOrElseThrow(() -> new RuntimeException("No global section..."));
        return globalSection;
    }

    @Override
    public AFPSection setGlobalSection(final InputStream globalSectionIS) {
        // The stream is parsed as a whole config; only its first global section is kept and any
        // volume sections in it are ignored.
        Set<AFPSection> parse = parser.parse(globalSectionIS, AFPSection::new);
        // An empty parse result fails here with IllegalArgumentException, before the global filter
        // runs.
        Assert.notEmpty(parse, "could not parse any AFPSection from inputstream");
        AFPSection globalSection = List.ofAll(parse)
                .filter(AFPSection::isGlobal)
                .getOrElseThrow(() -> new RuntimeException("Input Stream does not contain a global section"));
        this.setGlobalSection(globalSection);
        return globalSection;
    }

    @Override
    public AFPSection setGlobalSection(final AFPSection section) {
        Assert.isTrue(section.isGlobal(), "Section not global");
        // Removing first keeps an old global section that does not equal the new one from staying
        // beside it; the cost is two reads and two writes.
        this.removeGlobalSection();
        // This read happens after the removal, so the written set holds the volume sections plus
        // the new global section.
        configHandler.writeSections(List.ofAll(configHandler.read()).append(section).toJavaSet());
        return section;
    }

    @Override
    public boolean removeGlobalSection() {
        configHandler.writeSections(List.ofAll(configHandler.read()).filter(section -> !section.isGlobal()).toJavaSet());
        return true;
    }

    @Override
    public Set<AFPSection> removeSections(final Set<AFPSection> afpSections) {
        // Validation runs outside the Try, so a global section throws before any read.
        afpSections.forEach(this::checkSectionNotGlobal);
        // get() rethrows any read or write failure; the result is the full remaining section set,
        // not only the removed sections.
        return Try.of(() -> {
                    Set<AFPSection> currAFPSections = configHandler.read();
                    currAFPSections.removeAll(afpSections);
                    configHandler.writeSections(currAFPSections);
                    return currAFPSections;
                }
        )
                .onFailure(throwable -> new RuntimeException(throwable))
                .get();
    }

    @Override
    public Set<AFPSection> addSections(final Set<AFPSection> afpSections) {
        afpSections.forEach(this::checkSectionNotGlobal);
        return Try.of(() -> {
                    Set<AFPSection> currAFPSections = configHandler.read();
                    currAFPSections.addAll(afpSections);
                    configHandler.writeSections(currAFPSections);
                    return currAFPSections;
                }
        )
                .onFailure(throwable -> new RuntimeException(throwable))
                .get();
    }

    @Override
    public boolean hasGlobalSection() {
        return !List.ofAll(configHandler.read()).filter(AFPSection::isGlobal).isEmpty();
    }

    private int statusExitCode() {
        // Unlike the enable and start requests, this one sets no runAsUser.
        TaskRequest.TaskRequestBuilder builder = TaskRequest.builder("systemctl");
        builder.addCommand("status");
        builder.addCommand("netatalk");
        return execute(builder);
    }

    @Override
    public boolean isAvailable() {
        // systemctl status exits with 4 when the unit is unknown
        if (statusExitCode() == 4) {
            return false;
        }
        return true;
    }

    private int execute(final TaskRequest.TaskRequestBuilder builder) {
        // Blocks the calling thread until the task completes; a failure is logged first.
        CompletableFuture<TaskResult> future = taskExecutor.executeTaskRequest(builder.build());
        Option<TaskResult> taskResults = Try.of(future::get)
                .onFailure(throwable -> log.error("error during execution", throwable))
                .toOption();
        // If the future failed, the Option is empty and get() throws NoSuchElementException.
        return taskResults.get().getExitCode();
    }

    @Override
    public void setEnabled(final boolean enable) {
        TaskRequest.TaskRequestBuilder builder = TaskRequest.builder("systemctl")
                .runAsUser(rootUser)
                .userPassword(password);
        if (enable) {
            // The command becomes systemctl enable or disable followed by the unit; the exit code
            // from execute is not used.
            builder.addCommand("enable");
        } else {
            builder.addCommand("disable");
        }
        builder.addCommand("netatalk");

        execute(builder);
    }

    @Override
    public void setRunning(final boolean running) {
        TaskRequest.TaskRequestBuilder builder = TaskRequest.builder("systemctl")
                .runAsUser(rootUser)
                .userPassword(password);
        if (running) {
            // Same pattern as setEnabled, with start or stop.
            builder.addCommand("start");
        } else {
            builder.addCommand("stop");
        }
        builder.addCommand("netatalk");

        execute(builder);
    }

    @Override
    public boolean isEnabled() {
        // --quiet leaves only the exit status: 0 means enabled, and any other code, errors
        // included, gives false.
        TaskRequest.TaskRequestBuilder builder = TaskRequest.builder("systemctl")
                .addCommand("is-enabled")
                .addCommand("--quiet");
        builder.addCommand("netatalk");
        int execute = execute(builder);
        return execute == 0;
    }

    @Override
    public boolean isRunning() {
        // Exit code 0 from is-active means running; any other code, such as for an inactive or
        // unknown unit, gives false.
        TaskRequest.TaskRequestBuilder builder = TaskRequest.builder("systemctl")
                .addCommand("is-active")
                .addCommand("--quiet");
        builder.addCommand("netatalk");
        int execute = execute(builder);
        return execute == 0;
    }
}
