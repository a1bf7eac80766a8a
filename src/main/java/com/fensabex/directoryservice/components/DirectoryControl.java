package com.fensabex.directoryservice.components;

import java.nio.file.Path;

/**
 * Base Directory control interface, creates and deletes directories
 */
public interface DirectoryControl {
	/**
	 * creates new directory
	 * @param path
	 */
	void createDirectory(Path path);
	/**
	 * removes Directory
	 * @param path
	 */
	void removeDirectory(Path path);
}
