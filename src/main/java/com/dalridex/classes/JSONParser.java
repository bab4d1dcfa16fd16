/*
 * Fetches a URL with a blocking HTTP GET, reads the whole body as UTF-8 text and parses it as one
 * JSON object. Every failure reaches the caller as a plain Exception carrying no message or cause.
 */
package com.dalridex.classes;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {

	/**
	 * These fields belong to each instance, so concurrent calls on their own parsers keep their
	 * own results.
	 */
	InputStream inputStream = null;
	JSONObject jArray = null;
	/**
	 * Holds the raw body text from the last call on this instance.
	 */
	String json = "";

	/**
	 * The response body is decoded as UTF-8, the encoding JSON is exchanged in.
	 */
	String encoding = "UTF-8";

	public JSONObject getJSONFromUrl(String url) throws Exception {
		try {
			// HTTP
			try {
				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpGet httpGet = new HttpGet(url);
				// The status code is not inspected; whatever body comes back goes on to parsing.
				HttpResponse httpResponse = httpClient.execute(httpGet);
				HttpEntity httpEntity = httpResponse.getEntity();
				inputStream = httpEntity.getContent();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				throw new Exception();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				throw new Exception();
			} catch (IOException e) {
				e.printStackTrace();
				throw new Exception();
			}
			try {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(inputStream,encoding));
				StringBuilder sb = new StringBuilder();
				String line = null;
				// readLine drops line terminators, so the lines are joined without separators,
				// which does not change what JSON parses to.
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
				inputStream.close();
				json = sb.toString();
			} catch (Exception e) {
				inputStream.close();
				throw new Exception();
			}
			try {
				// JSONObject requires a top-level object, so a body that is a JSON array fails
				// here too.
				jArray = new JSONObject(json);
			} catch (JSONException e) {
				throw new Exception();
			}

		}
		catch (Exception e){
			// Rewraps every failure, including the ones thrown above, so callers cannot tell
			// network, read and parse errors apart.
			throw  new Exception();
		}
		// The result also stays in the field until the next call on this instance.
		return jArray;

	}
}
