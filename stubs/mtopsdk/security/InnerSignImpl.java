// Stand-in for the MTOP gateway client (mtopsdk): the security-SDK signer; it signs nothing.
package mtopsdk.security;

public class InnerSignImpl implements ISign {
}
