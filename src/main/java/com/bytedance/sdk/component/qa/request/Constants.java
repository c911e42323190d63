/*
 * Final class in the request package that declares no members.
 */
package com.bytedance.sdk.component.qa.request;

public final class Constants {
}
