package com.ibm.mq;

/**
 * Stand-in for the IBM MQ client's MQException: a failed call and its reason code, 2033 for a get
 * that found no message.
 */
public class MQException extends Exception {

	public final int reasonCode;

	public MQException(int reasonCode, Throwable cause) {
		super("MQJE001: Completion Code '2', Reason '" + reasonCode + "'.", cause);
		this.reasonCode = reasonCode;
	}
}
