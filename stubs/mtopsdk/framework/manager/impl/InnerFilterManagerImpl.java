// Stand-in for the MTOP gateway client (mtopsdk): the default filter manager of a client instance (no filters of its own).
package mtopsdk.framework.manager.impl;

public class InnerFilterManagerImpl extends AbstractFilterManager {
}
