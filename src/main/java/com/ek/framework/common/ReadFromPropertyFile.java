package com.ek.framework.common;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

public class ReadFromPropertyFile {

	/**
	 * Loads the properties file at the given path under the working directory, for example
	 * "/resources/configPNR.properties". A missing file raises UncheckedIOException.
	 */
	public Properties loadPropertyFile(String filePath) {
		Properties properties = new Properties();
		try (InputStream inputStream = new FileInputStream(System.getProperty("user.dir") + filePath)) {
			properties.load(inputStream);
		} catch (IOException e) {
			throw new UncheckedIOException("Could not read the properties file " + filePath, e);
		}
		return properties;
	}
}
