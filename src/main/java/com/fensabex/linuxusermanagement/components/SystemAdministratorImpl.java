/*
 * Manages Linux users and groups by building commands such as useradd, usermod, passwd, groupadd
 * and gpasswd and handing them to the injected shell task executor, run as the configured root
 * user with its password. Each operation blocks on the returned future. A nonzero exit code throws
 * a RuntimeException carrying the command output. Otherwise state is read again so the caller gets
 * a fresh user or group. Reads parse the output of more on /etc/passwd and /etc/group, and group
 * parsing loads the user list first so that member names become user objects. Names, comments and
 * shells from requests are single-quoted through quote before being added as arguments.
 */
package com.fensabex.linuxusermanagement.components;

import com.fensabex.linuxusermanagement.model.NixGroup;
import com.fensabex.linuxusermanagement.model.NixUser;
import com.fensabex.linuxusermanagement.model.ShellAccess;
import com.fensabex.linuxusermanagement.model.request.AddNixGroupRequest;
import com.fensabex.linuxusermanagement.model.request.AddNixUserRequest;
import com.fensabex.linuxusermanagement.model.request.ModifyGroupNameRequest;
import com.fensabex.linuxusermanagement.model.request.ModifyUserRequest;
import com.fensabex.taskexecutor.executors.AbstractTaskExecutor;
import com.fensabex.taskexecutor.executors.qualifier.ExecutionType;
import com.fensabex.taskexecutor.executors.qualifier.ExecutorQualifier;
import com.fensabex.taskexecutor.model.TaskRequest;
import com.fensabex.taskexecutor.model.TaskResult;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;
import org.springframework.util.StringUtils;

@Component
public class SystemAdministratorImpl implements SystemUserAdministrator, SystemGroupAdministrator {
	private static final String GPASSWD = "gpasswd";
	private static final String GROUP_DELETE = "groupdel";
	private static final String GROUP_ADD = "groupadd";
	private static final String USER_DELETE = "userdel";
	private static final String USER_ADD = "useradd";
	private static final String USER_MOD = "usermod";
	private static final String PASSWD = "passwd";
	private static final String GROUP_MOD = "groupmod";
	static Logger logger = LoggerFactory.getLogger(SystemAdministratorImpl.class);

	/**
	 * Defaults to empty when the rootUser property is missing, and checkUserSystemUser rejects
	 * that at startup.
	 */
	@Value("${rootUser:}")
	private String rootUser = "";

	/**
	 * Passed with rootUser on every privileged request; only rootUser is validated at startup, so
	 * this may stay empty.
	 */
	@Value("${rootPassword:}")
	private String password = "";

	/**
	 * Shell-type executor chosen by the constructor's qualifier; every command in this class, read
	 * or write, goes through it.
	 */
	private final AbstractTaskExecutor taskExecutor;

	@Autowired
	public SystemAdministratorImpl(@ExecutorQualifier(type = ExecutionType.SHELL) final AbstractTaskExecutor taskExecutor) {
		this.taskExecutor = taskExecutor;
	}

	/**
	 * Runs after property injection, so an empty rootUser aborts bean creation with a
	 * RuntimeException.
	 */
	@PostConstruct
	public void checkUserSystemUser() {
		if (rootUser.isEmpty()) {
			logger.error("No Root user defined");
			throw new RuntimeException("No Root user defined, please define the property rootUser, and rootPassword");
		}
	}

	@Override
	public NixUser addUser(final AddNixUserRequest request) {
		// Flags are added only for non-default choices: -M when no home is wanted and -N when no
		// per-user group is wanted. -c and -g are added only when a value is given. The shell and
		// then the name always come last, so a request for bob with no home, no group and shell
		// /bin/bash yields -M -N -s '/bin/bash' 'bob'.
		final TaskRequest.TaskRequestBuilder builder = TaskRequest.builder(USER_ADD).runAsUser(rootUser).userPassword(password);
		if (!request.isCreateUserHome()) {
			builder.addCommand("-M");
		}
		if (!request.isCreateUserGroup()) {
			builder.addCommand("-N");
		}
		if (!request.getComment().isEmpty()) {
			builder.addCommand("-c");
			builder.addCommand(quote(request.getComment()));
		}
		if (request.getDefaultGroup() != null && !request.getDefaultGroup().isEmpty()) {
			builder.addCommand("-g");
			builder.addCommand(quote(request.getDefaultGroup()));

		}
		builder.addCommand("-s");
		builder.addCommand(quote(request.getShellBinary()));
		builder.addCommand(quote(request.getName()));

		final CompletableFuture<TaskResult> future = this.taskExecutor.executeTaskRequest(builder.build());
		try {
			final TaskResult result = future.get();
			if (result.getExitCode() != 0) {
				logger.error("could not add user " + request);
				logger.error(result.getCommandLineOutput().toString());
				throw new RuntimeException(result.getCommandLineOutput().toString());
			}
			// With a password set, the result comes from setUserPassword, which re-reads the user
			// itself. Otherwise getUser(String) looks the name up, returning null if /etc/passwd
			// does not list it.
			if (request.getPassword() != null && !request.getPassword().isEmpty()) {
				return this.setUserPassword(request.getName(), request.getPassword());
			}
			return this.getUser(request.getName());
		} catch (InterruptedException | ExecutionException e) {
			throw new RuntimeException(e);
		}

	}

	@Override
	public boolean removeUser(final NixUser user) {
		final TaskRequest.TaskRequestBuilder builder = TaskRequest.builder(USER_DELETE).runAsUser(rootUser).userPassword(password);
		// userdel -r also removes the user's home directory and mail spool.
		builder.addCommand("-r");
		builder.addCommand(quote(user.getName()));

		final CompletableFuture<TaskResult> future = this.taskExecutor.executeTaskRequest(builder.build());
		try {
			final TaskResult result = future.get();
			if (result.getExitCode() != 0) {
				logger.error("could not remove user :" + user);
				logger.error(result.getCommandLineOutput().toString());
				throw new RuntimeException(result.getCommandLineOutput().toString());
			}
			// Reached only on exit code 0, so this returns true; failures surface as exceptions
			// instead.
			return result.getExitCode() == 0;
		} catch (InterruptedException | ExecutionException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public NixUser modifyUser(final ModifyUserRequest modifyUserRequest) {
		final TaskRequest.TaskRequestBuilder builder = TaskRequest.builder(USER_MOD).runAsUser(rootUser).userPassword(password);
		// The password is changed first, in its own passwd call against the old name, which must
		// still exist at that point. If usermod then fails, the new password stays set.
		if (modifyUserRequest.isNeedsNewPassword()) {
			try {
				this.setUserPassword(modifyUserRequest.getOldUser().getName(), modifyUserRequest.getNewPassword());
			} catch (InterruptedException | ExecutionException e) {
				// A failed or interrupted password step throws, as a nonzero passwd exit does.
				if (e instanceof InterruptedException) {
					Thread.currentThread().interrupt();
				}
				throw new RuntimeException(e);
			}
		}
		// needsMod records whether any usermod flag was added; with none, usermod is not run and
		// the current user is returned.
		boolean needsMod = false;
		if (modifyUserRequest.isNeedsNewName()) {
			builder.addCommand("-l");
			builder.addCommand(quote(modifyUserRequest.getNewName()));
			needsMod = true;
		}
		if (modifyUserRequest.isNeedsNewShellAccess()) {
			builder.addCommand("-s");
			builder.addCommand(quote(modifyUserRequest.getShellBinary()));
			needsMod = true;
		}
		if (!needsMod) {
			return this.getUser(modifyUserRequest.getOldUser().getName());
		}
		// The current login name goes last, after the -l and -s options.
		builder.addCommand(quote(modifyUserRequest.getOldUser().getName()));

		final CompletableFuture<TaskResult> future = this.taskExecutor.executeTaskRequest(builder.build());
		try {
			final TaskResult result = future.get();
			if (result.getExitCode() != 0) {
				throw new RuntimeException(result.getCommandLineOutput().toString());
			}
			// After a rename the user only exists under the new name, so the lookup must use it.
			if (modifyUserRequest.isNeedsNewName()) {
				return this.getUser(modifyUserRequest.getNewName());
			}
			return this.getUser(modifyUserRequest.getOldUser().getName());
		} catch (InterruptedException | ExecutionException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public List<NixUser> listUsers() {
		// No runAsUser is set here, unlike the commands that change state.
		final TaskRequest request = TaskRequest.builder("more").addCommand("/etc/passwd").build();
		final CompletableFuture<TaskResult> future = this.taskExecutor.executeTaskRequest(request);
		final List<NixUser> users = new ArrayList<>();
		try {
			final TaskResult result = future.get();
			for (final String line : result.getCommandLineOutput()) {
				// A passwd entry has seven fields and so exactly six colons, as in
				// bob:x:1001:1001:Bob:/home/bob:/bin/bash; any other output line is skipped.
				if (StringUtils.countOccurrencesOf(line, ":") != 6) {
					continue;
				}
				final NixUser user = this.parseLineForUser(line);
				if (user == null) {
					continue;
				}
				users.add(user);
			}
			return users;
		} catch (InterruptedException | ExecutionException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public NixUser getUser(final int uid) {
		// Loads the full user list on each call and throws if no entry carries this UID.
		return io.vavr.collection.List.ofAll(this.listUsers())
				.find(input -> input.getUid() == uid).getOrElseThrow(() -> new RuntimeException("Could not find user by UID: " + uid));
	}

	/**
	 * Reads passwd fields by position: 0 name, 2 UID, 4 comment, 5 home, 6 shell. String.split
	 * drops trailing empty strings, so an entry with an empty shell gives six parts and
	 * shellAccess stays null. homeDirectoryEnabled reflects whether the home path exists on the
	 * filesystem this JVM sees.
	 */
	private NixUser parseLineForUser(final String line) {
		final String[] parts = line.split(":");
		final Path home = Paths.get(parts[5]);
		boolean homeEnabled = false;
		if (home.toFile().exists()) {
			homeEnabled = true;
		}
		String shellAccess = null;
		if (parts.length >= 7) {
			shellAccess = parts[6];
		}
		return NixUser.builder(parts[0]).uid(Integer.parseInt(parts[2])).home(home).shellAccess(ShellAccess.getShellAccess(shellAccess))
				.homeDirectoryEnabled(homeEnabled).comment(parts[4]).build();
	}

	/**
	 * passwd asks for the new password and then its confirmation, so the same value is written
	 * twice to the process input. Success returns the re-read user. A nonzero exit throws, and the
	 * checked exceptions are left to callers to wrap.
	 */
	private NixUser setUserPassword(final String userName, String userPassword) throws InterruptedException, ExecutionException {
		final TaskRequest.TaskRequestBuilder builder = TaskRequest.builder(PASSWD).runAsUser(rootUser).userPassword(password);
		builder.addCommand(quote(userName));
		builder.addInputStreamSequence(userPassword);
		builder.addInputStreamSequence(userPassword);
		final CompletableFuture<TaskResult> future = this.taskExecutor.executeTaskRequest(builder.build());
		final TaskResult result = future.get();
		if (result.getExitCode() == 0) {
			return this.getUser(userName);
		}
		logger.error("could not set user password for user: " + userName);
		logger.error(result.getCommandLineOutput().toString());
		throw new RuntimeException(result.getCommandLineOutput().toString());
	}

	/**
	 * Wraps the value in single quotes for the shell. An embedded quote closes the quoting, adds a
	 * double-quoted quote and reopens it, so O'Brien becomes 'O'"'"'Brien'.
	 */
	private static String quote(final String value) {
		return "'" + value.replace("'", "'\"'\"'") + "'";
	}

	/**
	 * Linear scan over a fresh listUsers result; returns null when nothing matches, and callers
	 * pass that on unchanged.
	 */
	private NixUser getUser(final String userName) {
		for (final NixUser user : this.listUsers()) {
			if (Objects.equals(user.getName(), userName)) {
				return user;
			}
		}
		return null;
	}

	@Override
	public List<NixGroup> listGroups() {
		// Users are loaded before the group file so that member names can be resolved to NixUser
		// objects.
		final List<NixUser> users = this.listUsers();
		final List<NixGroup> groups = new ArrayList<>();
		final TaskRequest request = TaskRequest.builder("more").addCommand("/etc/group").build();
		final CompletableFuture<TaskResult> future = this.taskExecutor.executeTaskRequest(request);
		try {
			final TaskResult result = future.get();
			for (final String line : result.getCommandLineOutput()) {
				// A group entry name:password:GID:members has exactly three colons.
				if (StringUtils.countOccurrencesOf(line, ":") != 3) {
					continue;
				}
				final NixGroup group = this.parseLineForGroup(users, line);
				groups.add(group);
			}
			return groups;
		} catch (InterruptedException | ExecutionException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The GID goes into the builder's uid field. A group without members ends in a colon, and
	 * split drops the empty last field, leaving three parts. Member names that match no listed
	 * user are dropped.
	 */
	private NixGroup parseLineForGroup(final List<NixUser> users, final String line) {
		final String[] parts = line.split(":");
		final NixGroup.NixGroupBuilder builder = NixGroup.builder(parts[0]).uid(Integer.parseInt(parts[2]));
		if (parts.length < 4) {
			return builder.build();
		}
		final String[] userParts = parts[3].split(",");
		for (final String userName : userParts) {
			for (final NixUser user : users) {
				if (user.getName().equals(userName)) {
					builder.addUser(user);
				}
			}
		}
		return builder.build();
	}

	@Override
	public NixGroup addUserToGroup(final NixUser user, final NixGroup group) {
		final TaskRequest.TaskRequestBuilder builder = TaskRequest.builder(GPASSWD).runAsUser(rootUser).userPassword(password);
		// gpasswd -a adds the member. The group is then read again so that the returned object
		// shows the new membership.
		builder.addCommand("-a");
		builder.addCommand(quote(user.getName()));
		builder.addCommand(quote(group.getName()));

		final CompletableFuture<TaskResult> future = this.taskExecutor.executeTaskRequest(builder.build());
		try {
			final TaskResult result = future.get();
			if (result.getExitCode() != 0) {
				logger.error("could not add user: " + user + " to group: " + group);
				logger.error(result.getCommandLineOutput().toString());
				throw new RuntimeException(result.getCommandLineOutput().toString());
			}
			return this.getGroup(group.getName());
		} catch (InterruptedException | ExecutionException e) {
			throw new RuntimeException(e);
		}
	}

	private NixGroup getGroup(final String name) {
		for (final NixGroup group : this.listGroups()) {
			if (Objects.equals(group.getName(), name)) {
				return group;
			}
		}
		return null;
	}

	@Override
	public NixGroup removeUserFromGroup(final NixUser user, final NixGroup group) {
		final TaskRequest.TaskRequestBuilder builder = TaskRequest.builder(GPASSWD).runAsUser(rootUser).userPassword(password);
		// gpasswd -d removes the member, followed by the same re-read as addUserToGroup.
		builder.addCommand("-d");
		builder.addCommand(quote(user.getName()));
		builder.addCommand(quote(group.getName()));

		final CompletableFuture<TaskResult> future = this.taskExecutor.executeTaskRequest(builder.build());
		try {
			final TaskResult result = future.get();
			if (result.getExitCode() != 0) {
				logger.error("could not remove user: " + user + " frome group: " + group);
				logger.error(result.getCommandLineOutput().toString());
				throw new RuntimeException(result.getCommandLineOutput().toString());
			}
			return this.getGroup(group.getName());
		} catch (InterruptedException | ExecutionException e) {
			throw new RuntimeException(e);
		}
	}



	@Override
	public NixGroup addGroup(final AddNixGroupRequest request) {
		// A group that already exists by this name is returned without running groupadd.
		final NixGroup group = this.getGroup(request.getName());
		if (group != null) {
			return group;
		}
		final TaskRequest.TaskRequestBuilder builder = TaskRequest.builder(GROUP_ADD).runAsUser(rootUser).userPassword(password);
		builder.addCommand(quote(request.getName()));
		final CompletableFuture<TaskResult> future = this.taskExecutor.executeTaskRequest(builder.build());
		try {
			final TaskResult result = future.get();
			if (result.getExitCode() != 0) {
				logger.error("could not add group: " + request);
				logger.error(result.getCommandLineOutput().toString());
				throw new RuntimeException(result.getCommandLineOutput().toString());
			}
			return this.getGroup(request.getName());
		} catch (InterruptedException | ExecutionException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public boolean removeGroup(final NixGroup group) {
		final TaskRequest.TaskRequestBuilder builder = TaskRequest.builder(GROUP_DELETE).runAsUser(rootUser).userPassword(password);
		builder.addCommand(quote(group.getName()));
		final CompletableFuture<TaskResult> future = this.taskExecutor.executeTaskRequest(builder.build());
		try {
			final TaskResult result = future.get();
			if (result.getExitCode() != 0) {
				logger.error("could not remove group: " + group);
				logger.error(result.getCommandLineOutput().toString());
				throw new RuntimeException(result.getCommandLineOutput().toString());
			}
			return result.getExitCode() == 0;
		} catch (InterruptedException | ExecutionException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public NixGroup modifyGroupName(final ModifyGroupNameRequest modification) {
		// Rejects a null, empty or blank new name before anything runs, even when no rename is
		// requested.
		Assert.hasText(modification.getNewName(), "New name cannot be empty");
		final TaskRequest.TaskRequestBuilder builder = TaskRequest.builder(GROUP_MOD).runAsUser(rootUser).userPassword(password);
		boolean needsMod = false;
		if (modification.isNeedsNewName()) {
			builder.addCommand("-n");
			builder.addCommand(quote(modification.getNewName()));
			needsMod = true;
		}

		if (!needsMod) {
			return this.getGroup(modification.getOldGroup().getName());
		}
		builder.addCommand(quote(modification.getOldGroup().getName()));

		final CompletableFuture<TaskResult> future = this.taskExecutor.executeTaskRequest(builder.build());
		try {
			final TaskResult result = future.get();
			if (result.getExitCode() != 0) {
				logger.error("could not modify group: " + modification);
				logger.error(result.getCommandLineOutput().toString());
				throw new RuntimeException(result.getCommandLineOutput().toString());
			}
			// The group now exists only under its new name, so it is read back by that name.
			return this.getGroup(modification.getNewName());
		} catch (InterruptedException | ExecutionException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public NixGroup getGroup(final int uid) {
		return io.vavr.collection.List.ofAll(this.listGroups())
				.find(input -> input.getUid() == uid).getOrElseThrow(() -> new RuntimeException("Could not find group by UID: " + uid));
	}
}
