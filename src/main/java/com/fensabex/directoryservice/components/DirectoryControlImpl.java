/*
 * Spring component that creates and deletes directories on the local file system, rethrowing every
 * failure as an unchecked RuntimeException.
 */
package com.fensabex.directoryservice.components;

import java.io.IOException;
import java.nio.file.Path;

import org.apache.commons.io.FileUtils;
import org.springframework.stereotype.Component;

/**
 * Base Directory control implementation
 */
@Component
public class DirectoryControlImpl implements DirectoryControl {
	@Override
	public void createDirectory(final Path path) {
		// mkdirs also creates missing parents, but returns false for an already existing
		// directory, so that case throws too.
		if(!path.toFile().mkdirs()) {
			throw new RuntimeException("Error while creating directory : "+path.toAbsolutePath());
		}
	}
	@Override
	public void removeDirectory(final Path path) {
		if(!path.toFile().isDirectory()) {
			throw new RuntimeException("Path: "+path.toAbsolutePath()+" is not a directory");
		}
		try {
			FileUtils.deleteDirectory(path.toFile());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Walks up the child's ancestors recursively; for parent /a and child /a/b/c, /a/b differs,
	 * then /a matches, giving true.
	 */
	private boolean isPathChild(final Path parent, final Path child) {
		//direct parent of child is the given parent
		if(child.getParent().compareTo(parent) == 0) {
			return true;
		}
		//check if parent of child is already top dir
		else if(child.getParent().compareTo(child.getRoot()) == 0) {
			return false;
		}
		return isPathChild(parent, child.getParent());
	}
}
