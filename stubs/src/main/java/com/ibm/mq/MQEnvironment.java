package com.ibm.mq;

/**
 * Stand-in for the IBM MQ client's MQEnvironment: where the queue managers made after these
 * settings are reached. The channel is kept but not used.
 */
public class MQEnvironment {

	public static String hostname;
	public static int port;
	public static String channel;
	public static int CCSID = 819;
}
