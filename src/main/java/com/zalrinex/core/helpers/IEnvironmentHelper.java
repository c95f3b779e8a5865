/*
 * Access to the app environment: device, effective and target SDK versions, app file lookup, and
 * deleting app directories or all their files except a kept set.
 */
package com.zalrinex.core.helpers;

import java.io.File;
import java.util.Set;

public interface IEnvironmentHelper {
	int getDeviceSDKVersion();

	int getEffectiveSDKVersion();

	int getTargetSDKVersion();

	File getAppFile(String sFile);
	
	File getAppFile(String sDir, String sFile);

	void deleteAllAppFilesExcept(String sDir, Set<String> excepSet);

	/**
	 * Deletes the directory and all files
	 * @param sDir
	 */
	void deleteAppDir(String sDir);
}
