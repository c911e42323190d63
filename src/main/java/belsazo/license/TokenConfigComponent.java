package belsazo.license;

final class TokenConfigComponent extends PglRegistry.Component {
}
