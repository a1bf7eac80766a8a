/*
 * Collects log output for each configured log source and serves it both as live streams and as
 * one-off reads. At startup each injected LoggingAvailable is either tailed from its file or
 * followed through the journal on its own thread. Each line read is turned into a LogMessage and
 * pushed to the observers registered under that source's name. The names started at startup gate
 * getFullLog, getLastLog and observer registration, so a source skipped then cannot be read or
 * subscribed to. Downloads export the journal to a text file, zip it with every file under the log
 * folder, and return the zip path through a future.
 */
package com.fensabex.juststore.logging;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fensabex.juststore.logging.components.JournalCtlControl;
import com.fensabex.juststore.logging.components.SystemLoggingAvail;
import com.fensabex.juststore.logging.model.JournalCtlMessage;
import com.fensabex.juststore.logging.model.JournalCtlMessageIntArray;
import com.fensabex.juststoredomain.components.interfaces.logging.LoggingAvailable;
import com.fensabex.juststoredomain.components.interfaces.logging.LoggingCustomAvailableFileBased;
import com.fensabex.juststoredomain.components.interfaces.logging.LoggingService;
import com.fensabex.juststoredomain.components.interfaces.service.ServiceManager;
import com.fensabex.juststoredomain.model.logging.LogMessage;
import com.fensabex.juststoredomain.model.logging.LogObserver;
import com.fensabex.juststoredomain.model.service.SystemService;

import io.vavr.control.Try;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.annotation.PostConstruct;

import org.apache.commons.io.FilenameUtils;
import org.modelmapper.ModelMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.zeroturnaround.exec.stream.LogOutputStream;

@Service
public class LoggingServiceImpl implements LoggingService {

	private static final Logger log = LoggerFactory.getLogger(LoggingServiceImpl.class);

	/**
	 * Every LoggingAvailable bean in the context; init decides per entry how it is followed, and
	 * lookups by name take the first match.
	 */
	@Autowired
	private List<LoggingAvailable> loggingAvailables;


	/**
	 * Names of the sources started in init; it is filled only during startup and is the list every
	 * public name check tests against.
	 */
	private List<String> identifiers = new ArrayList<>();

	private static final Path LOG_DOWNLOAD_FOLDER = Paths.get("/usr/local/juststore/log-download");
	private static final Path LOG_FOLDER = Paths.get("/usr/local/juststore/log");
	/**
	 * SimpleDateFormat is not thread-safe, so this shared instance is only used inside a lock on
	 * itself.
	 */
	private static final SimpleDateFormat LOG_OUTPUT_FORMAT = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");

	/**
	 * Observer lists per source name, created lazily by either a feed or registerObserver;
	 * CopyOnWriteArrayList lets feed threads iterate while observers are added or removed.
	 */
	private ConcurrentHashMap<String, List<LogObserver>> logListeners = new ConcurrentHashMap<>();

	@Autowired
	private JournalCtlControl control;

	@Autowired
	private ServiceManager serviceManager;

	private ObjectMapper mapper = new ObjectMapper();

	private ModelMapper modelMapper = new ModelMapper();


	public LoggingServiceImpl() {
		// Journal JSON carries more fields than the model classes, so unknown ones are ignored
		// instead of failing the parse.
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	}

	@PostConstruct
	private void init() {
		loggingAvailables.forEach(loggingAvailable -> {

			switch (loggingAvailable.getType()) {
			case FILE_BASED:
				LoggingCustomAvailableFileBased custom = (LoggingCustomAvailableFileBased) loggingAvailable;

				if (custom.logFile() == null || !custom.logFile().toFile().exists()) {
					log.warn("Cannot find logfile:" + custom.logFile() + ", for name: " + custom.getServiceName()
							+ " to tail, please check that this exists, and then restart juststore");
					// Returning from the lambda skips only this source: it is not started and
					// never added to identifiers, so later reads or subscriptions for it are
					// rejected.
					return;
				}

				// Started on a separate thread, like the journal follow below, so init does not
				// wait on the tail.
				Thread t = new Thread() {
					public void run() {
						super.run();

						registerFeedFollowTailFile(custom.logFile(), custom.getServiceName(), custom);
					}
				};

				t.start();
				break;
			case SERVICE:
				// A service missing from the service manager is still followed; only one that is
				// found and reported unavailable is skipped.
				Optional<SystemService> first = serviceManager.getServices().stream()
						.filter(systemService -> systemService.getServiceName()
								.equals(loggingAvailable.getServiceName()))
						.findFirst();

				if (first.isPresent()) {
					if (!(first.get().isAvailable())) {
						log.warn("Skipping logging managing of service: " + first.get().getServiceName()
								+ ", service is not available, please install.");
						return;
					}
				}

				// follow on a separate thread so the journal feed does not block startup
				Thread t2 = new Thread() {
					public void run() {
						super.run();
						registerFeedFollow(loggingAvailable.getServiceName());
					}
				};

				t2.start();
			break;
			default:
				// Throwing here ends the forEach, so sources after this one are not started and
				// bean creation fails.
				throw new IllegalStateException("Unexpected value: " + loggingAvailable.getType());
			}

			// Reached only after a feed thread was started for this source.
			log.info("adding logging identifier path: " + loggingAvailable.getServiceName());
			identifiers.add(loggingAvailable.getServiceName());
		});

		// Runs after the feeds are started; a failure here throws out of init and stops the bean
		// from being created.
		initDownloadFolder();
	}

	private void registerFeedFollowTailFile(Path logFile, String identifier,
											LoggingCustomAvailableFileBased loggingAvailable) {
		LogOutputStream os = new LogOutputStream() {
			@Override
			protected void processLine(String line) {
				LogMessage logMessage = convertFromServiceOwnInterpretation(line, identifier, loggingAvailable);
				// Each tailed line is converted with the source's own parser and handed to every
				// current observer in the order the lines are read.
				logListeners.computeIfAbsent(identifier, s -> new CopyOnWriteArrayList<>())
						.forEach(logObserver -> logObserver.newLogMessage(logMessage));
			}
		};
		log.info("Starting journalctl follow which will publish to path: /service/" + identifier);
		control.startFileTail(logFile, os);
	}

	private void initDownloadFolder() {
		// mkdirs returning false means the folder could not be made, which is treated as fatal for
		// startup.
		if (!LOG_DOWNLOAD_FOLDER.toFile().isDirectory()) {
			boolean mkdirs = LOG_DOWNLOAD_FOLDER.toFile().mkdirs();
			if (!mkdirs) {
				throw new RuntimeException("error creating log download folder at: " + LOG_DOWNLOAD_FOLDER.toString()
						+ ", make sure you have the rights");
			}
		}
	}

	//register journalctl -f service for syslog identifier
	private void registerFeedFollow(String identifier) {
		LogOutputStream os = new LogOutputStream() {
			@Override
			protected void processLine(String line) {
				try {
					// A line that fails both JSON parses is printed and dropped, so observers only
					// ever receive lines that parsed.
					LogMessage logMessage = convertFromJournalCTLJson(identifier, line);

					logListeners.computeIfAbsent(identifier, s -> new CopyOnWriteArrayList<>())
							.forEach(logObserver -> logObserver.newLogMessage(logMessage));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		};
		log.info("Starting journalctl follow which will publish to path: /service/" + identifier);

		// The system log source uses the system-wide follow; any other name is followed as a
		// single journal identifier.
		if(identifier.equals(SystemLoggingAvail.SERVICE_NAME)){
			control.startSystemLogFollow(os);
		}else{
			control.startFollow(identifier, os);
		}
	}


	@Override
	public List<String> getAvailableLoggingSubscribePaths() {
		// Returns a copy, so callers cannot change the registered names.
		return new ArrayList<>(identifiers);
	}

	public List<LogMessage> getFullLog(String identifier) {
		if (!getAvailableLoggingSubscribePaths().contains(identifier)) {
			throw new RuntimeException(
					"Service name: " + identifier + " not supported. See list of available services");
		}

		// The system log name is handled before the bean lookup and always reads the whole system
		// journal, whatever its bean type.
		if(identifier.equals(SystemLoggingAvail.SERVICE_NAME)){
			List<String> fullSystemLog = control.getFullSystemLog();
			return mapToLogModelFromJournalCTL(fullSystemLog, identifier);
		}

		// Throws if no bean has this name; since identifiers were taken from the beans' names, a
		// name that passed the check above matches one.
		LoggingAvailable loggingService = getServiceMatchingIdentifier(identifier);

		switch (loggingService.getType()) {
		case FILE_BASED:
			LoggingCustomAvailableFileBased custom = (LoggingCustomAvailableFileBased) loggingService;
			// requireNonNull makes a missing file path fail here with a NullPointerException
			// rather than inside the control.
			List<String> fullLogFile = control.getFullLogFile(Objects.requireNonNull(custom.logFile()));
			return mapToLogModelService(fullLogFile, identifier, custom);
		case SERVICE:
			List<String> fullLog = control.getFullLog(identifier);
			return mapToLogModelFromJournalCTL(fullLog, identifier);
		default:
			throw new IllegalStateException("Unexpected value: " + loggingService.getType());
		}
	}

	@Override
	public List<LogMessage> getLastLog(String identifier, int entries) {
		// Counts of zero or below are rejected before any name check, so getLastLog(name, 0)
		// throws even for a valid name.
		if (entries <= 0) {
			throw new RuntimeException("number of entries must be > 0");
		}
		if (!getAvailableLoggingSubscribePaths().contains(identifier)) {
			throw new RuntimeException(
					"Service name: " + identifier + " not supported. See list of available services");
		}

		if(identifier.equals(SystemLoggingAvail.SERVICE_NAME)){
			List<String> lastSystemLog = control.getLastSystemLog(entries);
			return mapToLogModelFromJournalCTL(lastSystemLog, identifier);
		}

		LoggingAvailable loggingService = getServiceMatchingIdentifier(identifier);

		switch (loggingService.getType()) {
		case FILE_BASED:
			LoggingCustomAvailableFileBased custom = (LoggingCustomAvailableFileBased) loggingService;
			List<String> lastLog = control.getLastLogFile(Objects.requireNonNull(custom.logFile()), entries);
			return mapToLogModelService(lastLog, identifier, custom);
		case SERVICE:
			List<String> lastLog2 = control.getLastLog(identifier, entries);
			return mapToLogModelFromJournalCTL(lastLog2, identifier);
		default:
			throw new IllegalStateException("Unexpected value: " + loggingService.getType());
		}

	}

	private List<LogMessage> mapToLogModelService(List<String> lines, String identifier,
												  LoggingCustomAvailableFileBased loggingService) {
		return lines.stream().map(s -> {
			return convertFromServiceOwnInterpretation(s, identifier, loggingService);
		}).collect(Collectors.toList());
	}

	private LogMessage convertFromServiceOwnInterpretation(String log, String identifier,
														   LoggingCustomAvailableFileBased loggingService) {
		// The identifier is set after the source's parser runs, replacing whatever it set, so
		// every file line carries the source name.
		LogMessage message = loggingService.convertToLogMessage(log);
		message.setSyslogIdentifier(identifier);
		return message;
	}

	private LoggingAvailable getServiceMatchingIdentifier(String identifier) {
		LoggingAvailable loggingService = loggingAvailables.stream()
				.filter(loggingAvailable -> loggingAvailable.getServiceName().equals(identifier)).findFirst()
				.orElseThrow(() -> new RuntimeException("Cant find loggingService by name: " + identifier));
		return loggingService;
	}

	private List<LogMessage> mapToLogModelFromJournalCTL(List<String> lines, String identifier) {
		return lines.stream().map(s -> {
			try {
				return convertFromJournalCTLJson(identifier, s);
			} catch (IOException e) {
				// A line that fails to parse becomes an empty LogMessage instead of being dropped,
				// so the result keeps one entry per input line.
				log.error("error during deserialize", e);
				return new LogMessage();
			}
		}).collect(Collectors.toList());
	}

	//zip the log file, place in download dir

	@Override
	@Async
	public CompletableFuture<Path> prepareLogFileForDownload() {
		// The work runs in supplyAsync's default pool; the future completes with the zip path or
		// fails with the IOException wrapped in a RuntimeException.
		return CompletableFuture.supplyAsync(()->{
			Date date = new Date(System.currentTimeMillis());
			String format;
			// Locks the shared formatter because several downloads may format at once.
			synchronized (LOG_OUTPUT_FORMAT) {
				format = LOG_OUTPUT_FORMAT.format(date);
			}
			// For a formatted time T the export goes to T_juststore_full_log.txt in the download
			// folder, and the zip becomes T_juststore_full_log.zip beside it, since
			// removeExtension strips only the .txt.
			Path output = LOG_DOWNLOAD_FOLDER.resolve(format + "_juststore_full_log.txt");
			control.exportToFile(output.toString());
			String fileWithoutExtension = FilenameUtils.removeExtension(output.toString());
			String outputZip = fileWithoutExtension + ".zip";
			try {
				List<Path> logs;
				// Only regular files from the whole log folder tree are taken; try-with-resources
				// closes the walk stream.
				try (Stream<Path> walk = Files.walk(LOG_FOLDER)) {
					logs = walk
							.filter(path -> !path.toFile().isDirectory()).collect(Collectors.toList());
				}
				// The fresh journal export is zipped along with the files found under the log
				// folder.
				logs.add(output);
				Path zipFile = zipFiles(logs, outputZip);
				zipFile.toFile().deleteOnExit(); //only works when shutting down, not excact
				return zipFile;
			} catch (IOException e) {
				throw new RuntimeException(e);
			} finally {
				// The exported text file is removed whether zipping succeeded or not, so only the
				// zip remains.
				output.toFile().delete();
			}
		});
	}

	@Override
	public void registerObserver(String identifier, LogObserver observer) {
		// Unknown names throw IllegalArgumentException before any list is created.
		assertIdentifierExists(identifier);
		//ensure no concurrency issue

		logListeners.computeIfAbsent(identifier, k -> new CopyOnWriteArrayList<>());
		List<LogObserver> logObservers = logListeners.get(identifier);
		logObservers.add(observer);
		log.debug("added observer, for identifier: " + identifier + ", now contains: " + logObservers.size() + " observers");
	}

	private void assertIdentifierExists(String identifier) {
		if (!getAvailableLoggingSubscribePaths().contains(identifier)) {
			throw new IllegalArgumentException("No log identifier by name: " + identifier);
		}
	}

	@Override
	public void removeObserver(String identifier, LogObserver observer) {
		assertIdentifierExists(identifier);
		List<LogObserver> logObservers = logListeners.get(identifier);
		// Removal goes by equals; an observer that was never added leaves the list unchanged.
		logObservers.remove(observer);
		log.debug("removed observer, for identifier: " + identifier + ", now contains: " + logObservers.size() + " remaining observers");
	}

	private Path zipFiles(List<Path> sources, String zipName) throws IOException {
		try (FileOutputStream fos = new FileOutputStream(zipName);
			 ZipOutputStream zipOut = new ZipOutputStream(fos)) {
			for (Path path : sources) {
				File fileToZip = path.toFile();
				try (FileInputStream fis = new FileInputStream(fileToZip)) {
					// Entries are named by file name alone, so the folder structure under the log
					// folder is flattened in the zip.
					ZipEntry zipEntry = new ZipEntry(fileToZip.getName());
					zipOut.putNextEntry(zipEntry);

					// Copied in 1 KiB chunks; read returns -1 at end of file, which ends the loop.
					byte[] bytes = new byte[1024];
					int length;
					while ((length = fis.read(bytes)) >= 0) {
						zipOut.write(bytes, 0, length);
					}
				}
			}
		}
		return Paths.get(zipName);
	}

	public LogMessage convertFromJournalCTLJson(String identifier, String s) throws IOException {
		// Tries JournalCtlMessage first; if that parse fails, the line is read as
		// JournalCtlMessageIntArray and mapped onto the same model with the message set to
		// UNKNOWN, and if that parse also fails its exception reaches the caller.
		JournalCtlMessage journalCtlMessage = Try
				.of(() -> mapper.readValue(s, JournalCtlMessage.class))
				.getOrElseTry(() -> {
					JournalCtlMessageIntArray journalCtlMessageIntArray = mapper.readValue(s, JournalCtlMessageIntArray.class);
					JournalCtlMessage map = modelMapper.map(journalCtlMessageIntArray, JournalCtlMessage.class);
					map.setMessage("UNKNOWN");
					return map;
				});

		//bind the journal entry to the generic log message
		LogMessage lm = new LogMessage();
		lm.setTimestamp(journalCtlMessage.getTimestamp());
		lm.setLogMessage(journalCtlMessage.getMessage());
		// The service name is the followed source, while the syslog identifier comes from the
		// journal entry itself.
		lm.setServiceName(identifier);
		lm.setSyslogIdentifier(journalCtlMessage.getSyslogIdentifier());
		return lm;
	}



	}
