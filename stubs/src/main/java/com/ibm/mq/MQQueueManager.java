package com.ibm.mq;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;

/**
 * Stand-in for the IBM MQ client's MQQueueManager: a connection to the stand-in host's broker for
 * the queue manager, at MQEnvironment's host name and port. Its threads do not keep the JVM alive.
 */
public class MQQueueManager {

	private final Connection connection;
	private final Session session;

	public MQQueueManager(String queueManagerName) throws MQException {
		try {
			connection = new ActiveMQConnectionFactory("tcp://" + MQEnvironment.hostname + ":" + MQEnvironment.port
					+ "?daemon=true").createConnection();
			connection.start();
			session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
		} catch (JMSException e) {
			throw new MQException(2059, e);
		}
	}

	public MQQueue accessQueue(String queueName, int openOptions) throws MQException {
		try {
			return new MQQueue(session, session.createQueue(queueName));
		} catch (JMSException e) {
			throw new MQException(2085, e);
		}
	}

	public void close() throws MQException {
		try {
			connection.close();
		} catch (JMSException e) {
			throw new MQException(2009, e);
		}
	}
}
