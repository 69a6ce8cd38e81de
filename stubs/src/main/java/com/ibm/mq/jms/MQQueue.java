package com.ibm.mq.jms;

import org.apache.activemq.command.ActiveMQQueue;

/**
 * Stand-in for the IBM MQ JMS MQQueue: a javax.jms Queue of the stand-in host's broker, named by
 * setBaseQueueName. The other settings are kept by real MQ only and change nothing here.
 */
public class MQQueue extends ActiveMQQueue {

	public void setBaseQueueName(String baseQueueName) {
		setPhysicalName(baseQueueName);
	}

	public void setPersistence(int persistence) {
	}

	public void setCCSID(int ccsid) {
	}

	public void setBaseQueueManagerName(String baseQueueManagerName) {
	}

	public void setTargetClient(int targetClient) {
	}

	public void setFailIfQuiesce(int failIfQuiesce) {
	}

	public void setEncoding(int encoding) {
	}
}
