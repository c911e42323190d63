/*
 * Declares a registry component subclass that adds nothing to the base.
 */
package belsazo.license;

final class ErrorComponent extends PglRegistry.Component {
}
