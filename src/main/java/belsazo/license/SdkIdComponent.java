package belsazo.license;

final class SdkIdComponent extends PglRegistry.Component {
}
