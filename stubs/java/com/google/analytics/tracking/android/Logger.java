/* Stand-in for Google Analytics v3's Logger: its log level (the stand-in logs nothing). */
package com.google.analytics.tracking.android;

public interface Logger {
	enum LogLevel {
		VERBOSE, INFO, WARNING, ERROR
	}

	void setLogLevel(LogLevel level);
}
