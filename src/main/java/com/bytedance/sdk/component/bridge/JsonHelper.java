/*
 * Wraps a JsonConverter so bridge values pass as JSON object text in both directions. fromJson and
 * toJsonString both run validateJsonObject, which hands any text not wrapped in braces to
 * ErrorReporter.
 */
package com.bytedance.sdk.component.bridge;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class JsonHelper {

  private JsonConverter converter;

  private JsonHelper(JsonConverter converter) {
    this.converter = converter;
  }

  static JsonHelper create(JsonConverter converter) {
    return new JsonHelper(converter);
  }

  <T> T fromJson(String jsonString, Type type) throws JSONException {
    validateJsonObject(jsonString);
    // JSONObject targets, including subclasses, are built directly with org.json and never reach
    // the converter.
    if (type.equals(JSONObject.class) || (type instanceof Class && JSONObject.class.isAssignableFrom((Class) type))) {
      return (T) new JSONObject(jsonString);
    }
    return converter.deserialize(jsonString, type);
  }

  <T> String toJsonString(T object) {
    // A null object becomes an empty JSON object without calling the converter.
    if (object == null) {
      return "{}";
    }
    String jsonString;
    if (object instanceof JSONObject || object instanceof JSONArray) {
      jsonString = object.toString();
    } else {
      jsonString = converter.serialize(object);
    }
    validateJsonObject(jsonString);
    return jsonString;
  }

  private static void validateJsonObject(String rawString) {
    // Only the first and last characters are checked, so "[1]" is reported while the text in
    // between is never parsed.
    if (!rawString.startsWith("{") || !rawString.endsWith("}")) {
      ErrorReporter.report(new IllegalArgumentException("Param is not allowed to be List or JSONArray, rawString:\n " + rawString));
    }
  }
}
