/*
 * Drives the MQ classes against the local CSQ4 broker: ConnectionJava's put, and ReadFromQueue's
 * read of the reply queue ALCSACCP.TEST.AUTOMATION. The tests expect the reply queue to be empty
 * between them, since getMessage reads every waiting message up to one that holds 2033.
 */
package com.ek.framework.mq.connection;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.ibm.mq.MQEnvironment;
import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;

import standin.Host;

class MqJobsTest {

	@BeforeAll
	static void startHost() throws Exception {
		Host.start();
	}

	@Test
	void connectionJavaPutsZdcomOnTheShipQueue() throws Throwable {
		ConnectionJava.main(new String[0]);
		// No host or port is set here, so the connection uses the MQEnvironment values that
		// earlier code in this JVM left.
		MQQueueManager manager = new MQQueueManager("CSQ4");
		MQQueue queue = manager.accessQueue("TEST.ALCSSHIP.AUTOMATION", 17);
		MQMessage message = new MQMessage();
		MQGetMessageOptions options = new MQGetMessageOptions();
		// Option 1 is the wait flag, so the get waits up to 5000 ms rather than failing at once
		// with reason 2033.
		options.options = 1;
		options.waitInterval = 5000;
		queue.get(message, options);
		manager.close();
		assertEquals("ZDCOM+", message.readStringOfByteLength(message.getTotalMessageLength()));
	}

	@Test
	void readFromQueueJoinsEveryWaitingMessage() throws Throwable {
		putOnReplyQueue("REPLY ONE ", "REPLY TWO");
		// The two messages come back as one string, joined with nothing between them.
		assertEquals("REPLY ONE REPLY TWO", ReadFromQueue.getMessage());
	}

	@Test
	void readFromQueueGivesEmptyTextWhenTheGetEndsIn2033() throws Throwable {
		assertEquals("", ReadFromQueue.getMessage());
	}

	@Test
	void readFromQueueStopsAtATextHolding2033() throws Throwable {
		// A message whose text holds 2033 ends the read as a failed get does, so LATER stays
		// queued for the next call.
		putOnReplyQueue("REASON 2033", "LATER");
		assertEquals("REASON 2033", ReadFromQueue.getMessage());
		assertEquals("LATER", ReadFromQueue.getMessage());
	}

	private static void putOnReplyQueue(String... texts) throws Exception {
		// These statics apply to every MQQueueManager made later in the JVM, in other tests too.
		MQEnvironment.hostname = "mq4.example";
		MQEnvironment.port = 1417;
		MQQueueManager manager = new MQQueueManager("CSQ4");
		MQQueue queue = manager.accessQueue("ALCSACCP.TEST.AUTOMATION", 16);
		for (String text : texts) {
			MQMessage message = new MQMessage();
			message.writeString(text);
			queue.put(message, new MQPutMessageOptions());
		}
		manager.close();
	}
}
