package com.fensabex.directoryservice.components.quota;

import com.fensabex.directoryservice.components.quota.parsing.XFSQuotaStateParser;
import com.fensabex.directoryservice.model.xfsquota.Project;
import com.fensabex.directoryservice.model.xfsquota.QuotaLimits;
import com.fensabex.directoryservice.model.xfsquota.Report;
import com.fensabex.directoryservice.model.xfsquota.XFSQuotaState;
import com.fensabex.directoryservice.util.quota.XFSUtil;
import com.fensabex.juststoredomain.model.monitoring.FileSystemStat;
import com.fensabex.taskexecutor.executors.AbstractTaskExecutor;
import com.fensabex.taskexecutor.executors.qualifier.ExecutionType;
import com.fensabex.taskexecutor.executors.qualifier.ExecutorQualifier;
import com.fensabex.taskexecutor.model.TaskRequest;
import com.fensabex.taskexecutor.model.TaskResult;

import io.vavr.Tuple;
import io.vavr.Tuple2;
import io.vavr.control.Option;
import io.vavr.control.Try;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.PostConstruct;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * XFS Quota Control implementation, reads and writes /etc/projects
 * 
 */
@Component
public class XFSQuotaControlImpl {
	private static final Logger log = LoggerFactory.getLogger(XFSQuotaControlImpl.class);
	/**
	 * Both properties default to an empty string when unset.
	 */
	@Value("${rootUser:}")
	private String rootUser;
	@Value("${rootPassword:}")
	private String password;
	
	/**
	 * This fair lock guards each single read or write of the two project files. Adding or removing
	 * a project holds it across both the read and the write.
	 */
	private ReentrantLock lock;
	{
		lock = new ReentrantLock(true);
	}
	
	@Autowired
	private XFSQuotaStateParser parser;

	@Autowired
	@ExecutorQualifier(type = ExecutionType.SHELL)
	private AbstractTaskExecutor taskExecutor;
	

	private Path prjFile = Paths.get("/etc/projects");
	private Path idFile = Paths.get("/etc/projid");
	
	
	/**
	 * Stops the whole JVM during context startup if either project file is missing.
	 */
	@PostConstruct
	private void init() {
		//check if /etc/projects exists
		if(!prjFile.toFile().exists()) {
			log.error("xfs projects file does not exists at path: {}",prjFile);
			System.exit(1);
		}
		if(!idFile.toFile().exists()) {
			log.error("xfs id file does not exists at path: {}",idFile);
			System.exit(1);
		}
	}
	
	/**
	 * check if file system has prj quota option
	 * @param fileSystemStat file system stat to be checked
	 * @return true if projectquota option found
	 */
	public boolean hasXFSQuotaSupport(final FileSystemStat fileSystemStat) {
		return fileSystemStat.getSysTypeName().equals("xfs") && fileSystemStat.getOptions().contains("prjquota");
	}
	
	/**
	 * enables or disables xfs project quota enforcement on file system
	 */
	public void setEnabled(boolean enabled) {
		String enabledSwitch;
		if(enabled) {
			enabledSwitch = "enable";
		} else {
			enabledSwitch = "disable";
		}
		
		// The tokens between the two lone quote tokens form the one subcommand passed to -c. A
		// quote inside a value would end it early.
		TaskRequest tr = TaskRequest
				.builder("xfs_quota")
				.addCommand("-xc")
				.addCommand("'")
				.addCommand(enabledSwitch)
				.addCommand("-p")
				.addCommand("'")
				.runAsUser(rootUser)
				.userPassword(password)
				.build();
		try {
			TaskResult result = taskExecutor.executeTaskRequest(tr).get();
		} catch (InterruptedException | ExecutionException e) {
			log.error("error while executing xfs_quota " +enabledSwitch,e);
			throw new RuntimeException(e);
		}
	}
	/**
	 * sets grace timer 
	 * @param seconds time in seconds
	 * @param blocks set time limit for block hard/soft limits
	 * @param inodes set time limit for inode hard/soft limits
	 * @param realTimeBlocks set time limit for real time block hard/soft limits
	 */
	public void setGraceTimer(final long seconds,final boolean blocks,final boolean inodes,final boolean realTimeBlocks) {
		// With no flag selected, no command is run at all.
		if(!blocks && !inodes && !realTimeBlocks) {
			return;
		}
		// For example, blocks and inodes give "-bi".
		String flags = "-";
		if(blocks) {
			flags+="b";
		}
		if(inodes) {
			flags+="i";
		}
		if(realTimeBlocks) {
			flags+="r";
		}
		TaskRequest tr = TaskRequest
				.builder("xfs_quota")
				.addCommand("-xc")
				.addCommand("'")
				.addCommand("timer")
				.addCommand("-p")
				.addCommand(flags)
				.addCommand(String.valueOf(seconds))
				.addCommand("'")
				.runAsUser(rootUser)
				.userPassword(password)
				.build();
		try {
			TaskResult result = taskExecutor.executeTaskRequest(tr).get();
		} catch (InterruptedException | ExecutionException e) {
			log.error("error while executing xfs_quota timer",e);
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * gathers current XFS Quota system state
	 * @return the current state
	 */
	public List<XFSQuotaState> getState() {
		TaskRequest tr = TaskRequest
				.builder("xfs_quota")
				.addCommand("-xc")
				.addCommand("'")
				.addCommand("state")
				.addCommand("-p")
				.addCommand("'")
				.runAsUser(rootUser)
				.userPassword(password)
				.build();
		try {
			TaskResult taskResult = taskExecutor.executeTaskRequest(tr).get();
			// The output is logged in full before it is parsed.
			taskResult.getCommandLineOutput().forEach(s -> log.info(s));
			
			//parse output, convert parsed mappings to XFSQuotaState
			Set<XFSQuotaState> parse = parser.parse(taskResult.getCommandLineOutput(), sectionName -> {
				XFSQuotaState xfsQuotaState = new XFSQuotaState();
				xfsQuotaState.setMountPoint(sectionName);
				return xfsQuotaState;
			});
			// Order follows the parser's set, not the output.
			return new ArrayList<>(parse);
		} catch (InterruptedException | ExecutionException e) {
			log.error("error while executing xfs_quota state",e);
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * adds Project entry to /etc/projects
	 * @param projectName Project name ( refers to id in /etc/projid )
	 * @param projectID Project id 
	 * @param pathToDirectory Project path ( refers to assigned directory for project)
	 * @param autoID automatically set next free ID if true, otherwise use projectId parameter
	 */
	public void addProject(String projectName,int projectID,String pathToDirectory,boolean autoID) {
		// A null name or path passes this check and fails later on equals.
		requireValidEntry(projectName, "project name");
		requireValidEntry(pathToDirectory, "project path");
		lock.lock();
		try {
		io.vavr.collection.List<Project> projects = readProjects();
		if(projects.find(project -> project.getName().equals(projectName)).isDefined()) {
			throw new IllegalArgumentException("cant add project, project name already exists: "+projectName);
		}
		if(projects.find(project -> project.getPath().equals(pathToDirectory)).isDefined()) {
			throw new IllegalArgumentException("cant add project, project path already exists: "+pathToDirectory);
		}
		
		if(autoID) {
			// The search starts at 1, so the first auto ID is 2 even with no projects. For
			// example, existing IDs 3 and 7 give 8.
			int highestID = 1;
			for(Project proj : projects) {
				if(proj.getId() > highestID) {
					highestID = proj.getId();
				}
			}
			projectID = highestID+1;
		}
		
		//effectively final for lambda
		final int finalProjectID = projectID;
		// A caller-given ID that is already taken is rejected the same way as a duplicate auto ID.
		if(projects.find(project -> project.getId() == finalProjectID).isDefined()) {
			throw new IllegalArgumentException("cant add project, project id already exists: "+projectID);
		}
		Project newProject = new Project();
		newProject.setName(projectName);
		newProject.setPath(pathToDirectory);
		newProject.setId(finalProjectID);
		
		projects = projects.append(newProject);
		
		// The files must hold the new entry before setup, since xfs_quota resolves the name
		// through them.
		writeProjects(projects);
		setupProject(projectName);
		}
		finally {
			lock.unlock();
		}
	}
	
	/**
	 * read in all projects from /etc/projects and /etc/projid
	 * @return
	 */
	public io.vavr.collection.List<Project> readProjects() {
		// Runs one xfs_quota report per project while holding the lock.
		lock.lock();
		try {
			io.vavr.collection.List<Tuple2<Integer, String>> idPaths = readProjectIdPaths();
			io.vavr.collection.List<Tuple2<String, Integer>> projectNames = readProjectNames();
			return idPaths.map(idPathTuple -> {
				Project project = new Project();
				project.setId(idPathTuple._1);
				project.setPath(idPathTuple._2);
				// Every ID in the projects file must have a name in the ID file; otherwise the
				// whole read fails.
				Option<Tuple2<String, Integer>> projectNameId = projectNames.find(projectNameIdTuple -> Objects.equals(projectNameIdTuple._2, idPathTuple._1));
				Tuple2<String, Integer> projectName = projectNameId.getOrElseThrow(() -> new IllegalStateException("couldnt match id "+idPathTuple._1+" with any name in projid file"));
				project.setName(projectName._1);
				
				Report report = getReport(project.getId());
				project.setReport(report);
				return project;
			}).toList();
		}
		finally {
			lock.unlock();
		}
	}
	
	/**
	 * writes all given projects to /etc/projects and /etc/projid
	 * @param projects
	 */
	public void writeProjects(io.vavr.collection.List<Project> projects) {
		lock.lock();
		try {
			// Line formats: "id:path" and "name:id", for example "8:/data/a" and "a:8". This is
			// why ':' is rejected in names and paths.
			io.vavr.collection.List<String> projectLines = projects.map(project -> project.getId()+":"+project.getPath()).toList();
			io.vavr.collection.List<String> projIdLines = projects.map(project -> project.getName()+":"+project.getId()).toList();
			//write /etc/projects
			try {
				// Both files are overwritten, not appended to.
				FileUtils.writeLines(prjFile.toFile(), "UTF-8", projectLines.toJavaList(), false);
				//write /etc/projid
				FileUtils.writeLines(idFile.toFile(), "UTF-8", projIdLines.toJavaList(), false);
			} catch (IOException e) {
				// Write failures are logged and rethrown, so callers do not carry on as if both
				// files were written.
				log.error("error while writing project id files (maybe permissions?)",e);
				throw new RuntimeException(e);
			}
		}
		finally {
			lock.unlock();
		}
	}
	
	/**
	 * executers xfs_quota command to setup given project name
	 * @param projectName
	 */
	private void setupProject(String projectName) {
		requireValidEntry(projectName, "project name");
		TaskRequest tr = TaskRequest
				.builder("xfs_quota")
				.addCommand("-xc")
				.addCommand("'")
				.addCommand("project")
				.addCommand("-s")
				.addCommand(projectName)
				.addCommand("'")
				.runAsUser(rootUser)
				.userPassword(password)
				.build();
		try {
			TaskResult result = taskExecutor.executeTaskRequest(tr).get();
		} catch (InterruptedException | ExecutionException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * rejects values that cannot be stored in /etc/projects or /etc/projid
	 * or passed inside the quoted xfs_quota command
	 */
	private static void requireValidEntry(final String value, final String description) {
		// ':' is the field separator in both files, a newline or carriage return would split an
		// entry into two lines, and a quote would end the quoted subcommand.
		if(value != null && (value.indexOf(':') >= 0 || value.indexOf('\'') >= 0
				|| value.indexOf('\n') >= 0 || value.indexOf('\r') >= 0 || value.indexOf('\0') >= 0)) {
			throw new IllegalArgumentException("invalid characters in " + description);
		}
	}
	
	private io.vavr.collection.List<Tuple2<Integer,String>> readProjectIdPaths() {
		try {
			// Lines that do not parse as "id:path" are dropped silently. Only the text before a
			// second ':' is kept as the path.
			io.vavr.collection.List<String> lines = io.vavr.collection.List.ofAll(FileUtils.readLines(prjFile.toFile(), StandardCharsets.UTF_8));
			// A read failure is rethrown, so it does not look like no projects.
			return io.vavr.collection.List.ofAll(lines).map(s -> {
					try {
						String[] split = s.split(":");
						int id = Integer.parseInt(split[0]);
						String path = split[1];
						return Tuple.of(id, path);
					} catch (Exception e) {
						return null;
					}
				}).filter(Objects::nonNull).toList();
		} catch (IOException e) {
			log.error("error while reading project file (maybe permissions?)",e);
			throw new RuntimeException(e);
		}
	}
	
	private io.vavr.collection.List<Tuple2<String,Integer>> readProjectNames() {
		try {
			io.vavr.collection.List<String> lines = io.vavr.collection.List.ofAll(FileUtils.readLines(idFile.toFile(), StandardCharsets.UTF_8));
			return lines.map(s -> {
					try {
						String[] split = s.split(":");
						// The name comes before the ':' and the ID after it, the reverse of the
						// projects file.
						int id = Integer.parseInt(split[1]);
						String name = split[0];
						return Tuple.of(name, id);
					} catch (Exception e) {
						return null;
					}
				}).filter(Objects::nonNull).toList();
		} catch (IOException e) {
			log.error("error while reading project id file (maybe permissions?)",e);
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * -L and -U both set to the ID limit the report to this one project.
	 */
	private Report getReport(int id) {
		TaskRequest tr = TaskRequest
				.builder("xfs_quota")
				.addCommand("-xc")
				.addCommand("'")
				.addCommand("report")
				.addCommand("-apbirtN")
				.addCommand("-L")
				.addCommand(String.valueOf(id))
				.addCommand("-U")
				.addCommand(String.valueOf(id))
				.addCommand("'")
				.runAsUser(rootUser)
				.userPassword(password)
				.build();
		try {
			TaskResult taskResult = taskExecutor.executeTaskRequest(tr).get();
			// Only the first non-blank line is parsed as the project's row.
			Optional<String> output = taskResult.getCommandLineOutput().stream().filter(s -> !s.trim().isEmpty()).findFirst();
			if(!output.isPresent()) {
				// No output gives an empty Report, which setLimits then treats as not set up.
				return new Report();
			}
			return XFSUtil.parseOutputToReport(output.get());
		} catch (InterruptedException | ExecutionException e) {
			log.error("error while executing xfs_quota report",e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * removes all projects from /etc/projects and /etc/projid
	 */
	public void removeAllProjects() {
		// Each removal reads both files again, so the list read here is used only for the names.
		readProjects().forEach(project -> removeProject(project.getName()));
	}

	/**
	 * remove project by name from /etc/projects and /etc/projid
	 * @param projectName
	 */
	public void removeProject(String projectName) {
		// Unknown names throw before any xfs_quota command runs.
		lock.lock();
		try {
		io.vavr.collection.List<Project> projects = readProjects();
		Option<Project> foundProject = projects.find(project -> project.getName().equals(projectName));
		Project project = foundProject.getOrElseThrow(() -> new IllegalArgumentException("cant remove porject by name, doesnt exist: "+projectName));
		io.vavr.collection.List<Project> remove = projects.remove(project);
		
		//before clearing, need to setup project
		setupProject(projectName);
		//set clear limits
		setLimits(projectName, XFSUtil.noLimits());
		//clear project
		clearProject(projectName);
		// The files are rewritten only after clearing, because the clear command still needs this
		// project's entry in them.
		writeProjects(remove);
		}
		finally {
			lock.unlock();
		}
	}

	/**
	 * sets quota limits on given project name
	 * @param projectName
	 * @param limits
	 */
	public void setLimits(String projectName, QuotaLimits limits) {
		requireValidEntry(projectName, "project name");
		Project project = getProjectByName(projectName);
		// The report is only set once setupProject has run for this project.
		if(!project.getReport().isSet()) {
			throw new RuntimeException("Cant set limits on project (doesnt seem to be initialized, please call setup)");
		}
		TaskRequest tr = TaskRequest
				.builder("xfs_quota")
				.addCommand("-xc")
				.addCommand("'")
				.addCommand("limit")
				.addCommand("-p")
				.addCommand("bsoft="+limits.getBlockSoftKB()+"k")
				.addCommand("bhard="+limits.getBlockHardKB()+"k")
				.addCommand("isoft="+limits.getINodeSoft())
				.addCommand("ihard="+limits.getINodeHard())
				.addCommand("rtbsoft="+limits.getRealTimeBlockSoftKB()+"k")
				.addCommand("rtbhard="+limits.getRealTimeBlockHardKB()+"k")
				.addCommand(projectName)
				.addCommand("'")
				.runAsUser(rootUser)
				.userPassword(password)
				.build();
		try {
			TaskResult result = taskExecutor.executeTaskRequest(tr).get();
		} catch (InterruptedException | ExecutionException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * executes xfs_quota command to clear the project setup of given project name
	 * @param projectName
	 */
	public void clearProject(String projectName) {
		requireValidEntry(projectName, "project name");
		TaskRequest tr = TaskRequest
				.builder("xfs_quota")
				.addCommand("-xc")
				.addCommand("'")
				.addCommand("project")
				.addCommand("-C")
				.addCommand(projectName)
				.addCommand("'")
				.runAsUser(rootUser)
				.userPassword(password)
				.build();
		try {
			TaskResult result = taskExecutor.executeTaskRequest(tr).get();
		} catch (InterruptedException | ExecutionException e) {
			throw new RuntimeException(e);
		}
	}
	public Project getProjectByName(final String projectName) {
		return readProjects()
				.find(project -> project.getName().equals(projectName))
				.getOrElseThrow(() -> new RuntimeException("cant find project by name: " + projectName));
	}
	/**
	 * checks if project exists, doesnt throw an exception and returns a boolean
	 * 
	 * Stateless
	 * @param name name of project
	 * @return true if project found , otherwise false
	 */
	public boolean hasProject(final String name) {
		AtomicBoolean hasProject = new AtomicBoolean(false);
		// Any failure, including a failed xfs_quota report call, yields false.
		Try.of(() -> getProjectByName(name)).onFailure(throwable -> hasProject.set(false))
				.onSuccess(t -> hasProject.set(true));
		return hasProject.get();
	}
	
	/**
	 * checks if xfs_quota bin is installed
	 * @return true if installed otherwise false
	 */
	public boolean isInstalled() {
		// check if type xfs_quota is present
		try {
			// Runs "type xfs_quota" as a single command string, as the given user.
			TaskResult result = taskExecutor.executeTaskRequest(TaskRequest.builder("type xfs_quota")
					.runAsUser(rootUser)
					.userPassword(password)
					.build()).get();
			
			// Any non-zero exit code counts as not installed. Executor failures throw instead.
			if(result.getExitCode() != 0) {
				return false;
			}
			return true;
		} catch (InterruptedException | ExecutionException e) {
			 throw new RuntimeException(e);
		}
		
		
	}
	
}
