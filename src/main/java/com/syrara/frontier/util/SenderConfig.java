package com.syrara.frontier.util;

/**
 * Sender ID를 나타내는 Constant
 */
public final class SenderConfig {

	/**
	 * Public and not final, so any code can reassign it at run time.
	 */
	public static String senderId = "YOUR_GCM_SENDER_ID";

	/**
	 * Host of the API server (port 8080) and the chat server (port 15008).
	 */
	public static String serverHost = "203.0.113.10";
}
