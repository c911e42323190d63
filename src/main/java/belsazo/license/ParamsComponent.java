/*
 * Empty final subclass of the registry component base, adding no members.
 */
package belsazo.license;

final class ParamsComponent extends PglRegistry.Component {
}
