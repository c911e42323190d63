/*
 * Abstract registry component base with no members, extended by TokenRequest.
 */
package belsazo.license;

public abstract class PglBaseResponse extends PglRegistry.Component {
}
