package com.talverel.dev.vehicle.information.exit;

import com.talverel.dev.vehicle.information.ActivityByteArrayOutput;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a promo feed: execute makes the request and getResponse gives the body.
 */
public class RestClient {
	private final String url;
	private String response;

	public RestClient(String url) {
		this.url = url;
	}

	/**
	 * method 0 is GET, the only request the feeds take.
	 */
	public void execute(int method) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			response = new String(ActivityByteArrayOutput.readBytes(connection.getInputStream()), "UTF-8");
		} finally {
			connection.disconnect();
		}
	}

	public String getResponse() {
		return response;
	}
}
