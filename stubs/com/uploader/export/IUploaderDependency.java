// Stand-in for the ARUP file-upload SDK (com.uploader): what the app hands the SDK (its environment).
package com.uploader.export;

public interface IUploaderDependency {
    UploaderEnvironment getEnvironment();
}
