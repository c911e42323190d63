/*
 * Declares an empty subclass of the registry component base, adding no state or behavior.
 */
package belsazo.license;

final class AppKeyComponent extends PglRegistry.Component {
}
