/*
 * Carries one game message as public fields and converts it to and from UTF-8 JSON bytes. persist
 * writes a fixed subset of the fields, adding dcards only when it is non-empty. unpersist copies
 * back each key it finds and leaves missing ones at the defaults of a new instance. time is not
 * written, so a decoded message is stamped with its decode time, and compareTo orders messages by
 * that time.
 */
package ma.adendev.modules.utils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RondaJSON implements Comparable<RondaJSON> {
	public int type;
	public int onDarba;
	public String servercards;
	public String clientcards;
	public String restcards;
	public boolean isFirstMoveForServer = false;
	public boolean done = false;
	public boolean finished = false;
	public String pKey;
	public String filename;
	public String params;

	public String origin;
	public String sender;
	public int code;

	public List<String> dcards = new ArrayList<String>();

	/**
	 * Epoch milliseconds set by the no-argument constructor; the boolean constructor leaves it at
	 * 0, so those instances sort first.
	 */
	public long time;

	public RondaJSON() {
		time = new Date().getTime();
	}
	
	public RondaJSON(boolean b){
		this.finished = b;
	}

	/**
	 * A JSONException is only printed, so the bytes hold whatever keys were added before it.
	 */
	public byte[] persist() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("type", type);
			obj.put("onDarba", onDarba);
			obj.put("servercards", servercards);
			obj.put("clientcards", clientcards);
			obj.put("restcards", restcards);
			obj.put("isFirstMoveForServer", isFirstMoveForServer);
			if (dcards != null && !dcards.isEmpty()) {
				obj.put("dcards", new JSONArray(dcards));
			}

			obj.put("filename", filename);
			obj.put("code", code);
			obj.put("chatmessage", chatmessage);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString().getBytes(StandardCharsets.UTF_8);
	}

	public void print() {
	}

	/**
	 * Null input or a decoding failure yields a blank message, never null.
	 */
	public static RondaJSON unpersist(byte[] message) {
		if (message == null) {
			return new RondaJSON();
		}
		String json = "";
		try {
			json = new String(message, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			return new RondaJSON();
		}
		return unpersist(json);
	}

	public static RondaJSON unpersist(String json) {
		RondaJSON msg = new RondaJSON();
		JSONObject obj;
		try {

			// A parse error or a wrong-typed value stops reading and returns msg with the fields
			// filled so far.
			obj = new JSONObject(json);
			if (obj.has("type")) {
				msg.type = obj.getInt("type");
			}
			if (obj.has("onDarba")) {
				msg.onDarba = obj.getInt("onDarba");
			}
			if (obj.has("servercards")) {
				msg.servercards = obj.getString("servercards");
			}
			if (obj.has("clientcards")) {
				msg.clientcards = obj.getString("clientcards");
			}
			if (obj.has("restcards")) {
				msg.restcards = obj.getString("restcards");
			}
			if (obj.has("isFirstMoveForServer")) {
				msg.isFirstMoveForServer = obj
						.getBoolean("isFirstMoveForServer");
			}
			if (obj.has("dcards")) {
				// An empty JSON array gives an empty list.
				msg.dcards = new ArrayList<String>();
				JSONArray array = obj.getJSONArray("dcards");
				for (int i = 0; i < array.length(); i++) {
					msg.dcards.add((String) array.get(i));
				}
			}
			if (obj.has("filename")) {
				msg.filename = obj.getString("filename");
			}
			if (obj.has("code")) {
				msg.code = obj.getInt("code");
			}
			if (obj.has("chatmessage")) {
				msg.chatmessage = obj.getString("chatmessage");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return msg;
	}

	@Override
	public int compareTo(RondaJSON another) {
		return Long.compare(this.time, another.time);
	}

	public String chatmessage;
}
