/*
 * Lists the .java regular files directly in one folder, skipping subfolders.
 */
package edu.tallavex.cmpe202.umlparser;

import java.io.File;
import java.io.FileFilter;

/**
 * Class to list the java files of the source folder
 *
 */
public class FileIterator {

	/**
	 * method to get all the .java files of a folder
	 * 
	 * @param sourceFolder
	 * @return
	 */
	public File[] fileIterator(String sourceFolder) {
		// listFiles yields null if the path is not a readable directory.
		return new File(sourceFolder).listFiles(new FileFilter() {
			public boolean accept(File file) {
				return file.isFile() && file.getName().endsWith(".java");
			}
		});
	}
}
