// Stand-in for the ANet network library (anet.channel): a chunk of received bytes.
package anet.channel.bytes;

public class ByteArray {
    private final byte[] buffer;
    private final int dataLength;

    private ByteArray(byte[] buffer, int dataLength) {
        this.buffer = buffer;
        this.dataLength = dataLength;
    }

    public static ByteArray wrap(byte[] buffer) {
        return new ByteArray(buffer, buffer == null ? 0 : buffer.length);
    }

    public static ByteArray wrap(byte[] buffer, int dataLength) {
        return new ByteArray(buffer, dataLength);
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public int getDataLength() {
        return dataLength;
    }

    public int getBufferLength() {
        return buffer == null ? 0 : buffer.length;
    }
}
