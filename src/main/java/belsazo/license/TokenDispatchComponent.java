package belsazo.license;

final class TokenDispatchComponent extends PglRegistry.Component {
}
