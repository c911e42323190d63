package belsazo.license;

final class SignatureComponent extends PglRegistry.Component {
}
