// Stand-in for the MTOP gateway client (mtopsdk): request signing, done by a security SDK that is not here.
package mtopsdk.security;

public interface ISign {
}
