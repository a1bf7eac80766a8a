/*
 * Holds one section of the Iconik gateway key-value config as typed fields. Each field is
 * annotated with its config key and the converter class used for it. Apart from name, every field
 * starts as null. IconikServiceImpl reads an instance through the config handler, overlays
 * IconikSettings onto it with ModelMapper by matching property names, and writes it back. Because
 * of that, these getters and setters must keep names that match IconikSettings, or values will
 * silently stop being copied.
 */
package com.fensabex.juststore.iconik.model;

import com.fensabex.filesharing.base.parsing.keyvalue.Parseable;
import com.fensabex.filesharing.base.serialization.ConvertableConfig;
import com.fensabex.filesharing.base.serialization.annotations.ConvertableValue;
import com.fensabex.filesharing.base.serialization.annotations.SectionName;
import com.fensabex.filesharing.base.standardconverters.BooleanConverter;
import com.fensabex.filesharing.base.standardconverters.IntegerConverter;
import com.fensabex.filesharing.base.standardconverters.LongConverter;
import com.fensabex.filesharing.base.standardconverters.PathConverter;
import com.fensabex.filesharing.base.standardconverters.StringConverter;
import com.fensabex.filesharing.base.standardconverters.StringListColonConverter;

import java.nio.file.Path;
import java.util.List;

@ConvertableConfig
public class IconikConfig extends Parseable {
	
	@SectionName
	private String name = "main";
	
	@ConvertableValue(key = "app-id", converter= StringConverter.class)
	private String appID;
	
	@ConvertableValue(key = "storage-id", converter= StringConverter.class)
	private String storageID;
	
	@ConvertableValue(key = "iconik-url", converter= StringConverter.class)
	private String iconikURL;
	
	@ConvertableValue(key = "auth-token", converter= StringConverter.class)
	private String authToken;
	
	/**
	 * These fields use wrapper types, not primitives, so a key that was never set can stay null
	 * instead of reading as 0 or false.
	 */
	@ConvertableValue(key = "sleep-time", converter= LongConverter.class)
	private Long sleepTime;
	
	@ConvertableValue(key = "max-transcoding-jobs", converter= IntegerConverter.class)
	private Integer maxTranscodingJobs;
	
	/**
	 * This path is what IconikServiceImpl.getLogFile returns, and so the file IconikLogFileSupport
	 * reports as its log file.
	 */
	@ConvertableValue(key = "log-filename", converter= PathConverter.class)
	private Path logFilename;
	
	@ConvertableValue(key = "log-use-colors", converter = BooleanConverter.class)
	private Boolean logUseColors;
	
	/**
	 * The list lives under a single forbidden-dirs key, and its item separator is set by
	 * StringListColonConverter.
	 */
	@ConvertableValue(key = "forbidden-dirs", converter = StringListColonConverter.class)
	private List<String> forbiddenDirs;
	
	@ConvertableValue(key = "image-magick-config", converter = PathConverter.class)
	private Path imageMagickConfig;
	
	/**
	 * The REST settings document this value as fileUploadParallelNum, and ModelMapper pairs it
	 * with IconikSettings by that exact property name.
	 */
	@ConvertableValue(key = "file-upload-parallel-uploads-num", converter = IntegerConverter.class)
	private Integer fileUploadParallelNum;
	
	/**
	 * Its IconikSettings counterpart is fileDownloadParallelNum, so renaming either side breaks
	 * the mapping.
	 */
	@ConvertableValue(key = "file-download-parallel-uploads-num", converter = IntegerConverter.class)
	private Integer fileDownloadParallelNum;

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the appID
	 */
	public String getAppID() {
		return appID;
	}

	/**
	 * @return the storageID
	 */
	public String getStorageID() {
		return storageID;
	}

	/**
	 * @return the iconikURL
	 */
	public String getIconikURL() {
		return iconikURL;
	}

	/**
	 * @return the authToken
	 */
	public String getAuthToken() {
		return authToken;
	}

	/**
	 * @return the sleepTime
	 */
	public Long getSleepTime() {
		return sleepTime;
	}

	/**
	 * @return the maxTranscodingJobs
	 */
	public Integer getMaxTranscodingJobs() {
		return maxTranscodingJobs;
	}

	/**
	 * @return the logFilename
	 */
	public Path getLogFilename() {
		return logFilename;
	}

	/**
	 * @return the logUseColors
	 */
	public Boolean getLogUseColors() {
		return logUseColors;
	}

	/**
	 * @return the forbiddenDirs
	 */
	public List<String> getForbiddenDirs() {
		return forbiddenDirs;
	}

	/**
	 * @return the imageMagickConfig
	 */
	public Path getImageMagickConfig() {
		return imageMagickConfig;
	}

	/**
	 * @return the fileUploadParallelNum
	 */
	public Integer getFileUploadParallelNum() {
		return fileUploadParallelNum;
	}

	/**
	 * @return the fileDownloadParallelNum
	 */
	public Integer getFileDownloadParallelNum() {
		return fileDownloadParallelNum;
	}

	/**
	 * Goes through the getters and lists every field, including name and authToken. Any null field
	 * prints as the text "null" through string concatenation.
	 */
	@Override
	public String toString() {
		return "IconikConfig(name=" + this.getName() + ", appID=" + this.getAppID() + ", storageID="
				+ this.getStorageID() + ", iconikURL=" + this.getIconikURL() + ", authToken=" + this.getAuthToken()
				+ ", sleepTime=" + this.getSleepTime() + ", maxTranscodingJobs=" + this.getMaxTranscodingJobs()
				+ ", logFilename=" + this.getLogFilename() + ", logUseColors=" + this.getLogUseColors()
				+ ", forbiddenDirs=" + this.getForbiddenDirs() + ", imageMagickConfig=" + this.getImageMagickConfig()
				+ ", fileUploadParallelNum=" + this.getFileUploadParallelNum() + ", fileDownloadParallelNum="
				+ this.getFileDownloadParallelNum() + ")";
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * With its default settings, ModelMapper writes through these public setters when
	 * IconikServiceImpl copies IconikSettings onto a config that was read from the file.
	 */
	public void setAppID(String appID) {
		this.appID = appID;
	}

	public void setStorageID(String storageID) {
		this.storageID = storageID;
	}

	public void setIconikURL(String iconikURL) {
		this.iconikURL = iconikURL;
	}

	public void setAuthToken(String authToken) {
		this.authToken = authToken;
	}

	public void setSleepTime(Long sleepTime) {
		this.sleepTime = sleepTime;
	}

	public void setMaxTranscodingJobs(Integer maxTranscodingJobs) {
		this.maxTranscodingJobs = maxTranscodingJobs;
	}

	public void setLogFilename(Path logFilename) {
		this.logFilename = logFilename;
	}

	public void setLogUseColors(Boolean logUseColors) {
		this.logUseColors = logUseColors;
	}

	public void setForbiddenDirs(List<String> forbiddenDirs) {
		this.forbiddenDirs = forbiddenDirs;
	}

	public void setImageMagickConfig(Path imageMagickConfig) {
		this.imageMagickConfig = imageMagickConfig;
	}

	public void setFileUploadParallelNum(Integer fileUploadParallelNum) {
		this.fileUploadParallelNum = fileUploadParallelNum;
	}

	public void setFileDownloadParallelNum(Integer fileDownloadParallelNum) {
		this.fileDownloadParallelNum = fileDownloadParallelNum;
	}
}
