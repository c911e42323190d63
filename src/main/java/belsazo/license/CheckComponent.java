/*
 * Empty package-private subclass of the registry component base with no members.
 */
package belsazo.license;

final class CheckComponent extends PglRegistry.Component {
}
