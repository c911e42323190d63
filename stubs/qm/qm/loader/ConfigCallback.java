// Stand-in for qm.qm.loader.ConfigCallback of the Qumeng ad SDK (not served); members are the ones the code calls.
package qm.qm.loader;

public interface ConfigCallback {
    default java.lang.String getVersion() { return null; }
    default java.util.Map<java.lang.Class, java.lang.String> getImplMap() { return null; }
    default java.lang.String getName() { return null; }
}
