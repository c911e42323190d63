/*
 * Final concrete subclass of PglBaseRequest that defines no members.
 */
package belsazo.license;

public final class PglDefaultRequest extends PglBaseRequest {
}
