// Stand-in for com.anythink.core.common.AdCandidateCache of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common;

public class AdCandidateCache {
    private static com.anythink.core.common.AdCandidateCache getInstanceInstance;
    public static synchronized com.anythink.core.common.AdCandidateCache getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.anythink.core.common.AdCandidateCache(); return getInstanceInstance; }
    public java.util.List<com.anythink.core.common.model.AdCandidate> getCandidates(java.lang.String p0) { return null; }
}
