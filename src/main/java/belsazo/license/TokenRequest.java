package belsazo.license;

public final class TokenRequest extends PglBaseResponse {
}
