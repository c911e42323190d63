// Stand-in for the ARUP file-upload SDK (com.uploader): an internal upload-session object the app only hashes; none is ever made here.
package com.uploader.implement.e;

public class b {
}
