/*
 * Declares an empty public class with no members in the connection package.
 */
package com.kwad.framework.filedownloader.connection;

public class ConnectionBase {
}
