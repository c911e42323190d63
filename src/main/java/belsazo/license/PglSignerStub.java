/*
 * Package-private class implementing the native linker's Loader interface, with only an empty
 * constructor.
 */
package belsazo.license;

final class PglSignerStub implements NativeLinker.Loader {

    PglSignerStub() {
    }
}
