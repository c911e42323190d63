/*
 * Holds the TokenServiceStub that a service connection callback assigns once connected.
 */
package belsazo.license;

public final class ServiceHolder {
    TokenServiceStub service;
}
