/*
 * Empty subclass of the registry component base; it defines no fields or methods.
 */
package belsazo.license;

final class CryptoComponent extends PglRegistry.Component {
}
