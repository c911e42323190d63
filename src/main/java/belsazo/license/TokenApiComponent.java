package belsazo.license;

final class TokenApiComponent extends PglRegistry.Component {
}
