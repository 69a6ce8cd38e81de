package com.ibm.mq.jms;

import javax.jms.JMSException;
import javax.jms.QueueConnection;

import org.apache.activemq.ActiveMQConnectionFactory;

/**
 * Stand-in for the IBM MQ JMS MQQueueConnectionFactory: connects to the stand-in host's broker for
 * the queue manager at the host name and port set; the channel matters to real MQ only. Its threads
 * do not keep the JVM alive.
 */
public class MQQueueConnectionFactory {

	private String hostName;
	private int port;

	public void setTransportType(int transportType) {
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public void setQueueManager(String queueManager) {
	}

	public void setChannel(String channel) {
	}

	public void setPort(int port) {
		this.port = port;
	}

	public QueueConnection createQueueConnection() throws JMSException {
		return new ActiveMQConnectionFactory("tcp://" + hostName + ":" + port + "?daemon=true").createQueueConnection();
	}
}
