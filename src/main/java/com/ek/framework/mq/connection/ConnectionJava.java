/*
 * Sends one fixed text message to an MQ queue. init puts the client connection settings into
 * MQEnvironment, connects to the queue manager and opens the put queue, keeping both in static
 * fields. action then writes the text into the shared request message and puts it with the shared
 * put options. init must succeed before action, because action uses putQueue.
 */
package com.ek.framework.mq.connection;

import com.ibm.mq.MQEnvironment;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;

public class ConnectionJava {
	
	static String queueMgrName="CSQ4";
	static String putQueueName="TEST.ALCSSHIP.AUTOMATION";
	static MQQueueManager queueMgr = null;
	MQQueue getQueue = null;
	static MQQueue putQueue = null;
	static  MQPutMessageOptions pmo = new MQPutMessageOptions();
	static MQMessage requestMsg = new MQMessage();
	MQMessage responseMsg = new MQMessage();
	static String msgBody = null;

	public static void main(String[] args) throws Throwable {

		if(init()==false)
			return;
		action();
		// action's Boolean result is ignored, so the queue and manager are closed whether or not
		// the put succeeded.
		putQueue.close();
		queueMgr.close();
	}


	public static Boolean init() throws Throwable
	{
		try{
			MQEnvironment.hostname = "mq4.example";
			MQEnvironment.port = 1417;
			MQEnvironment.channel = "CLI00.CSQ4.TESTAUTOM";
			queueMgr = new MQQueueManager(queueMgrName);
			// open options: output + bind not fixed
			putQueue = queueMgr.accessQueue(putQueueName, 32784);
			return true;
		}
		catch(Exception e){
			// A failure here is printed and returns false instead of throwing, and main stops.
			e.printStackTrace();
			System.out.println("Error connecting to queue manager or accessing queues.");
			return false;
		}
	}


	public static Boolean action() throws Throwable
	{
		try
		{
			msgBody = "ZDCOM+";  
			// clear previous messages
			requestMsg.clearMessage();
			// send message
			System.out.println("Send_Message");
			requestMsg.writeString(msgBody);

			putQueue.put(requestMsg,pmo);
			System.out.println(msgBody);

			return true;
		}
		catch(Exception e){
			// Only this line is printed; the exception itself is dropped.
			System.out.println("Error sending message.");
			return false;
		}


	}

}
