/*
 * Pluggable conversion between JSON text and typed objects, called by JsonHelper.
 */
package com.bytedance.sdk.component.bridge;

import java.lang.reflect.Type;

public interface JsonConverter {

  <T> T deserialize(String rawString, Type type);

  <T> String serialize(T object);

}
