/*
 * Serves log access over REST under /os-logging and hands every lookup to the injected
 * LoggingService. Clients list subscribe identifiers, fetch the last N entries of one, download a
 * prepared log file, or open a server-sent-event stream. For a stream, register wraps the emitter
 * in a LogObserver that JSON-encodes each incoming LogMessage and registers it with the service,
 * then starts a heartbeat chain on the controller's own thread pool. When the emitter completes,
 * whether because the client left, a send failed or a heartbeat failed, the observer is removed
 * from the service.
 */
package com.fensabex.juststore.logging.controllers;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fensabex.juststore.logging.rest.model.Logs;
import com.fensabex.juststore.logging.rest.model.SubscribePaths;
import com.fensabex.juststoredomain.components.interfaces.logging.LoggingService;
import com.fensabex.juststoredomain.model.logging.LogMessage;
import com.fensabex.juststoredomain.model.logging.LogObserver;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.scheduling.annotation.Async;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.mvc.method.annotation.SseEmitter;
import org.springframework.web.servlet.mvc.method.annotation.StreamingResponseBody;

@RestController
@RequestMapping(value = "/os-logging", produces = MediaType.APPLICATION_JSON_VALUE)
public class LoggingRestController {

    private static final Logger log = LoggerFactory.getLogger(LoggingRestController.class);

    @Autowired
    private LoggingService loggingService;

    /**
     * One Jackson mapper shared by all observers; a configured ObjectMapper is thread-safe, so
     * concurrent sends can use it.
     */
    private final ObjectMapper mapper = new ObjectMapper();

    /**
     * Unbounded cached pool for the heartbeat tasks; every open stream keeps a task sleeping here,
     * so thread count follows the number of listeners.
     */
    private final ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();

    private final static String APPLICATION_ZIP = "application/octet-stream";

    @Operation(description = "Get a list of available subscribe paths that can be used to subscribe to a log output")
    @ApiResponse(responseCode = "200", description = "The list of available subscribe paths")
    @RequestMapping(value = "/available-identifiers", method = RequestMethod.GET)
    @ResponseStatus(HttpStatus.OK)
    public SubscribePaths getAvailableSubscribePaths() {
        SubscribePaths subscribePaths = new SubscribePaths();
        subscribePaths.setAvailablePaths(this.loggingService.getAvailableLoggingSubscribePaths());
        return subscribePaths;
    }

    @Operation(description = "Get last log entries of given service identifier retrieved from the available identifiers endpoint")
    @ApiResponse(responseCode = "200", description = "The requested list of log messages limited by the number of entries <br>" +
            "serviceName: The name of the service this message belongs to<br>" +
            "timestamp: The timestamp of the message, in unix epoch (milliseconds) <br>" +
            "logMessage: The actual message<br>" +
            "syslogIdentifier: The SYSLOG_IDENTIFIER tag")
    @RequestMapping(value = "/last-logs/{identifier}/{entries}", method = RequestMethod.GET)
    @ResponseStatus(HttpStatus.OK)
    public Logs getLastLogs(@Parameter(description = "The unique identifier retrieved from the available subscribe paths") @PathVariable(
            "identifier") final String identifier,
            @Parameter(description = "The last N entries to retrieve") @PathVariable(
                    "entries") final int entries) {
        Logs logs = new Logs();
        // entries comes straight from the path, e.g. /last-logs/system/100 asks the service for
        // the last 100 entries of identifier system.
        logs.setMessages(this.loggingService.getLastLog(identifier, entries));
        return logs;
    }

    @Operation(description = "Start a download of all available logs")
    @ApiResponse(responseCode = "200", description = "An octet stream containing a zip with all the logs")
    @GetMapping(value = "/download-full-log", produces = APPLICATION_ZIP)
    @Async
    public CompletableFuture<StreamingResponseBody> downloadFullLog(final HttpServletResponse response) {

        // Headers are set inside thenApply, once the service has produced the file path, because
        // they must be on the response before the body writes any bytes.
        final CompletableFuture<StreamingResponseBody> future =
                this.loggingService.prepareLogFileForDownload().thenApply(path -> {
                    response.setContentType("application/zip");
                    response.setHeader("Content-Disposition", "attachment;filename=" + path.getFileName());
                    return new StreamingResponseBody() {
                        public void writeTo(OutputStream out) throws IOException {
                            // Files.copy streams the file into the response without loading it
                            // whole into memory.
                            Files.copy(path, out);
                            out.flush();
                        }
                    };
                });

        return future;
    }

    @Operation(description = "Add a listener to the log output")
    @ApiResponse(responseCode = "200", description = "A server sent event emitter (SSEEmitter) containing a text event stream with incoming logs")
    @GetMapping(value = "/register-listener/{identifier}", produces = "text/event-stream")
    public SseEmitter register(@Parameter(description = "The unique identifier retrieved from the available subscribe paths")
                               @PathVariable String identifier) {
        log.debug("register on identifier: " + identifier);

        // -1 becomes the async timeout, which the servlet container takes as no timeout, so only
        // the callbacks and heartbeat below end the stream.
        final SseEmitter emitter = new SseEmitter(-1L);

        final LogObserver logObserver = new LogObserver() {
            @Override
            public void newLogMessage(LogMessage message) {
                try {
                    final String json = LoggingRestController.this.mapper.writeValueAsString(message);
                    log.debug("sending log message: " + json + "\n on emitter: " + emitter.hashCode());
                    emitter.send(json, MediaType.APPLICATION_JSON);
                } catch (IOException e) {
                    log.error("emitter received error", e);
                    emitter.completeWithError(e);
                }
            }
        };

        // Set up before the observer is given to the service, so a stream that ends early still
        // unregisters it instead of leaving the service pushing to a dead emitter.
        emitter.onCompletion(() -> {
            log.debug("emitter completed for identifier: " + identifier);
            this.loggingService.removeObserver(identifier, logObserver);
        });


        emitter.onError((throwable) -> {
            // An EOFException means the connection was closed, so it is logged at debug instead of
            // as an error.
            if (throwable instanceof EOFException) {
                log.debug("closing connection to emitter, " + emitter.hashCode());
            } else {
                log.error("emitter on error for identifier: " + identifier, throwable);
            }
        });

        this.loggingService.registerObserver(identifier, logObserver);

        // Starts the first heartbeat; each run submits the next one itself, so one chain exists
        // per emitter.
        this.executor.execute(createHeartBeatTask(emitter, identifier));

        return emitter;
    }


    // Sends a heartbeat every 15 seconds and reschedules itself until sending fails.
    private Runnable createHeartBeatTask(final SseEmitter emitter, final String identifier) {
        return () -> {
            try {
                Thread.sleep(15000);
                // EventSource clients ignore an SSE comment line, so the beat keeps the connection
                // alive without delivering data; sending on an emitter that is already complete
                // throws IllegalStateException, which ends the chain.
                emitter.send(SseEmitter.event().comment("heartbeat").name(identifier).build());
            } catch (IOException | InterruptedException | IllegalStateException e) {
                // complete() triggers the onCompletion callback from register, which removes the
                // observer from the service.
                emitter.complete();
                log.debug("heartbeat could not send for: " + identifier + " closing emitter");
                return;
            }
            log.debug("creating new heartbeat task for identifier: " + identifier);
            // A new Runnable is submitted for each beat instead of looping, so the current pool
            // thread is released before the next 15-second wait.
            this.executor.execute(createHeartBeatTask(emitter, identifier));
        };
    }
}
