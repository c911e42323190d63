package belsazo.license;

final class SignerComponent extends PglRegistry.Component {
}
