package com.ibm.mq;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the IBM MQ client's MQMessage: a body of UTF-8 text, written and read in order.
 */
public class MQMessage {

	private byte[] data = new byte[0];
	private int position;

	public void clearMessage() {
		setText("");
	}

	/**
	 * Text is always UTF-8 here, while the real MQMessage encodes it with its characterSet field.
	 */
	public void writeString(String text) {
		byte[] added = text.getBytes(StandardCharsets.UTF_8);
		byte[] joined = new byte[data.length + added.length];
		System.arraycopy(data, 0, joined, 0, data.length);
		System.arraycopy(added, 0, joined, data.length, added.length);
		data = joined;
	}

	public int getTotalMessageLength() {
		return data.length;
	}

	public String readStringOfByteLength(int length) {
		String text = new String(data, position, length, StandardCharsets.UTF_8);
		position += length;
		return text;
	}

	String getText() {
		return new String(data, StandardCharsets.UTF_8);
	}

	void setText(String text) {
		data = text.getBytes(StandardCharsets.UTF_8);
		position = 0;
	}
}
