package com.ibm.mq;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.Session;
import javax.jms.TextMessage;

/**
 * Stand-in for the IBM MQ client's MQQueue: puts and gets text messages on a queue of the stand-in
 * host's broker.
 */
public class MQQueue {

	private static final int WAIT = 1;
	private static final int NO_MSG_AVAILABLE = 2033;

	private final Session session;
	private final Queue queue;
	private MessageProducer producer;
	private MessageConsumer consumer;

	MQQueue(Session session, Queue queue) {
		this.session = session;
		this.queue = queue;
	}

	public void put(MQMessage message, MQPutMessageOptions options) throws MQException {
		try {
			if (producer == null)
				producer = session.createProducer(queue);
			producer.send(session.createTextMessage(message.getText()));
		} catch (JMSException e) {
			throw new MQException(2009, e);
		}
	}

	/**
	 * Waits up to waitInterval milliseconds when the wait option is set; a get that finds no
	 * message fails with reason 2033.
	 */
	public void get(MQMessage message, MQGetMessageOptions options) throws MQException {
		Message received;
		try {
			if (consumer == null)
				consumer = session.createConsumer(queue);
			received = (options.options & WAIT) != 0 && options.waitInterval > 0
					? consumer.receive(options.waitInterval) : consumer.receiveNoWait();
			if (received != null)
				message.setText(((TextMessage) received).getText());
		} catch (JMSException e) {
			throw new MQException(2009, e);
		}
		if (received == null)
			throw new MQException(NO_MSG_AVAILABLE, null);
	}

	public void close() throws MQException {
		try {
			if (consumer != null)
				consumer.close();
			if (producer != null)
				producer.close();
		} catch (JMSException e) {
			throw new MQException(2009, e);
		}
	}
}
