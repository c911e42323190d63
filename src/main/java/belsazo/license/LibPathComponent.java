/*
 * Empty final subclass of the registry component base, with no members.
 */
package belsazo.license;

final class LibPathComponent extends PglRegistry.Component {
}
