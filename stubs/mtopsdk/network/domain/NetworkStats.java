// Stand-in for the MTOP gateway client (mtopsdk): per-connection timings; the plain HTTP transport records none.
package mtopsdk.network.domain;

public class NetworkStats {
    public long processTime;
    public long sendWaitTime;
}
