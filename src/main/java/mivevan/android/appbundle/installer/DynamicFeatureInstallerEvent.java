/*
 * A serializable install result filled through setters: whether it succeeded, the modules
 * involved, a message and a code.
 */
package mivevan.android.appbundle.installer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The result of an install of dynamic feature modules, handed to result listeners under
 * "installResult".
 */
public class DynamicFeatureInstallerEvent implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean success;
    private ArrayList<String> modules;
    private String message;
    private int code;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setModules(List<String> modules) {
        // Copied into an ArrayList so the field stays serializable and later changes to the
        // caller's list don't reach it; null stays null.
        this.modules = modules == null ? null : new ArrayList<>(modules);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
