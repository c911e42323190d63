/*
 * An ORMLite entity for the trip_message table: a stored message with a generated id, a type
 * string, the raw message text, a read flag and a send time. MsgBody is a parsed form of a JSON
 * message that is never persisted. The static parseBody builds it from text, and the caller stores
 * it through setMsgBody. Nothing parses msg automatically, so getMsgBody returns null until
 * setMsgBody is called. As in the other beans, every accessor, toString and parseBody first offer
 * the call to the static surgeon hook under their own key.
 */
package com.taobao.trip.commonservice.db.bean;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import app.util.StringBuilderFactory2;

@DatabaseTable(tableName="trip_message")
public class TripMessage implements Serializable{

    private static transient ISurgeon $surgeonFlag;
    /**
     * The fixed serialVersionUID keeps serialized instances readable after edits that leave the
     * fields compatible.
     */
    private static final long serialVersionUID = -835883078804263021L;

    /**
     * With generatedId the database assigns this value on insert, and ORMLite writes it back into
     * the field after create. Until then it holds 0.
     */
    @DatabaseField(columnName="id", generatedId=true)
    private int id;
    @DatabaseField(columnName="type_info")
	private String typeInfo; 
    @DatabaseField(columnName="msg")
	private String msg;
    /**
     * Newly constructed messages start with 0 here unless setHasRead changes it.
     */
    @DatabaseField(columnName="has_read")
	private int hasRead = 0;
    
    @DatabaseField(columnName="send_time")
    private String sendTime;
    
    private MsgBody msgBody;
    
	public int getHasRead() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "9")) {
			// The dispatch result is cast to Integer and then unboxed to the int return type.
			return (Integer) surgeon.surgeon$dispatch("9", new Object[]{this});
		}
		return hasRead;
	}

	public int getId() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1")) {
			return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
		}
		return id;
	}

	public String getMsg() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "5")) {
			return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
		}
		return msg;
	}

	public MsgBody getMsgBody() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "11")) {
			return (MsgBody) surgeon.surgeon$dispatch("11", new Object[]{this});
		}
		return msgBody;
	}

	public String getSendTime() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "7")) {
			return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
		}
		return sendTime;
	}

	public String getTypeInfo() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "3")) {
			return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
		}
		return typeInfo;
	}

	public void setHasRead(int hasRead) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "10")) {
			surgeon.surgeon$dispatch("10", new Object[]{this, hasRead});
			return;
		}
		this.hasRead = hasRead;
	}

	public void setId(int id) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "2")) {
			surgeon.surgeon$dispatch("2", new Object[]{this, id});
			return;
		}
		this.id = id;
	}

	public void setMsg(String msg) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "6")) {
			surgeon.surgeon$dispatch("6", new Object[]{this, msg});
			return;
		}
		this.msg = msg;
	}

	public void setMsgBody(MsgBody msgBody) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "12")) {
			surgeon.surgeon$dispatch("12", new Object[]{this, msgBody});
			return;
		}
		this.msgBody = msgBody;
	}

	public void setSendTime(String sendTime) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "8")) {
			surgeon.surgeon$dispatch("8", new Object[]{this, sendTime});
			return;
		}
		this.sendTime = sendTime;
	}

	public void setTypeInfo(String typeInfo) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "4")) {
			surgeon.surgeon$dispatch("4", new Object[]{this, typeInfo});
			return;
		}
		this.typeInfo = typeInfo;
	}

	@Override
	public String toString() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "13")) {
			return (String) surgeon.surgeon$dispatch("13", new Object[]{this});
		}
		// The output covers only the persisted columns; msgBody is left out.
		return StringBuilderFactory2
				.newBuilder("id:").append(id)
				.append(";typeInfo:").append(typeInfo)
				.append(";msg:").append(msg)
				.append(";sendTime:").append(sendTime)
				.append(";hasRead:").append(hasRead)
				.toString();
	}

	/**
	 * Turns JSON text into a MsgBody. The JSON key "message" fills content. A missing string key
	 * leaves that field null, and a missing "scope" gives 0. For example,
	 * {"scope":2,"sender":"a","message":"hi"} yields scope 2, sender "a", content "hi" and null
	 * data. Any exception thrown while parsing or reading the fields is logged under the tag
	 * "StackTrace", and null is returned.
	 */
	public static  MsgBody parseBody(String msg) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "14")) {
			return (MsgBody) surgeon.surgeon$dispatch("14", new Object[]{msg});
		}
		try {
			JSONObject json=JSON.parseObject(msg);
			MsgBody msgB=new MsgBody();
			msgB.setScope(json.getIntValue("scope"));
			msgB.setSender(json.getString("sender"));
			msgB.setContent(json.getString("message"));
			msgB.setSendTime(json.getString("sendTime"));
			msgB.setInvalidTime(json.getString("invalidTime"));
			// The data value is read back as text and parsed again into a JSONObject. If that text
			// is not a JSON object, the exception reaches the catch, and the whole result becomes
			// null.
			String data=json.getString("data");
			// When data is missing or empty, the body's data stays null rather than an empty
			// object.
			if (!TextUtils.isEmpty(data)) {
				msgB.setData(JSON.parseObject(data));
			}
			return msgB;
		} catch (Exception e) {
			Log.w("StackTrace", e);
		}
		return null;
	}
	/**
	 * A holder for the fields parseBody reads from a message's JSON. Being Serializable lets it
	 * travel with its enclosing TripMessage.
	 */
	public static class MsgBody implements Serializable {
	    private static transient ISurgeon $surgeonFlag;
	    private static final long serialVersionUID = -8082421877548340381L;
	    
	    private int scope;
	    private String content;
	    private String sendTime;
	    private String invalidTime;
	    /**
	     * Holds the parsed "data" object; it is null when the source had no data.
	     */
	    private JSONObject data;
		public String getContent() {
			ISurgeon surgeon = $surgeonFlag;
			if (InstrumentAPI.support(surgeon, "3")) {
				return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
			}
			return content;
		}
		public JSONObject getData() {
			ISurgeon surgeon = $surgeonFlag;
			if (InstrumentAPI.support(surgeon, "9")) {
				return (JSONObject) surgeon.surgeon$dispatch("9", new Object[]{this});
			}
			return data;
		}
		public String getInvalidTime() {
			ISurgeon surgeon = $surgeonFlag;
			if (InstrumentAPI.support(surgeon, "7")) {
				return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
			}
			return invalidTime;
		}
		public int getScope() {
			ISurgeon surgeon = $surgeonFlag;
			if (InstrumentAPI.support(surgeon, "1")) {
				// The dispatched value is unboxed, just as in TripMessage.getHasRead.
				return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
			}
			return scope;
		}
		public String getSendTime() {
			ISurgeon surgeon = $surgeonFlag;
			if (InstrumentAPI.support(surgeon, "5")) {
				return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
			}
			return sendTime;
		}
		public void setContent(String content) {
			ISurgeon surgeon = $surgeonFlag;
			if (InstrumentAPI.support(surgeon, "4")) {
				surgeon.surgeon$dispatch("4", new Object[]{this, content});
				return;
			}
			this.content = content;
		}
		public void setData(JSONObject data) {
			ISurgeon surgeon = $surgeonFlag;
			if (InstrumentAPI.support(surgeon, "10")) {
				surgeon.surgeon$dispatch("10", new Object[]{this, data});
				return;
			}
			this.data = data;
		}
		public void setInvalidTime(String invalidTime) {
			ISurgeon surgeon = $surgeonFlag;
			if (InstrumentAPI.support(surgeon, "8")) {
				surgeon.surgeon$dispatch("8", new Object[]{this, invalidTime});
				return;
			}
			this.invalidTime = invalidTime;
		}
		public void setScope(int scope) {
			ISurgeon surgeon = $surgeonFlag;
			if (InstrumentAPI.support(surgeon, "2")) {
				surgeon.surgeon$dispatch("2", new Object[]{this, scope});
				return;
			}
			this.scope = scope;
		}
		public void setSendTime(String sendTime) {
			ISurgeon surgeon = $surgeonFlag;
			if (InstrumentAPI.support(surgeon, "6")) {
				surgeon.surgeon$dispatch("6", new Object[]{this, sendTime});
				return;
			}
			this.sendTime = sendTime;
		}
		public String getSender() {
			ISurgeon surgeon = $surgeonFlag;
			if (InstrumentAPI.support(surgeon, "11")) {
				return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
			}
			// Returns the sender field that is declared below these accessors.
			return this.sender;
		}

		public void setSender(String sender) {
			ISurgeon surgeon = $surgeonFlag;
			if (InstrumentAPI.support(surgeon, "12")) {
				surgeon.surgeon$dispatch("12", new Object[]{this, sender});
				return;
			}
			// When the hook handles the call, sender is left unchanged.
			this.sender = sender;
		}

		/**
		 * The sender comes from the JSON key "sender".
		 */
		private String sender;
		
		@Override
		public String toString() {
			ISurgeon surgeon = $surgeonFlag;
			if (InstrumentAPI.support(surgeon, "13")) {
				return (String) surgeon.surgeon$dispatch("13", new Object[]{this});
			}
			// The output lists scope, content, times and data, but not sender.
			return StringBuilderFactory2
					.newBuilder("MsgBody [scope=").append(scope)
					.append(", content=").append(content)
					.append(", sendTime=").append(sendTime)
					.append(", invalidTime=").append(invalidTime)
					.append(", data=").append(data).append("]").toString();
		}
    }
	
}
