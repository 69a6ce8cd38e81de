package com.ibm.mq;

/**
 * Stand-in for the IBM MQ client's MQGetMessageOptions. Of the options only wait (1) is acted on,
 * for waitInterval milliseconds; matchOptions is kept but not used.
 */
public class MQGetMessageOptions {

	public int matchOptions;
	public int options;
	public int waitInterval;
}
