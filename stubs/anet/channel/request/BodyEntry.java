// Stand-in for the ANet network library (anet.channel): the body of a request.
package anet.channel.request;

import java.io.IOException;
import java.io.OutputStream;

public interface BodyEntry {
    String getContentType();

    int writeTo(OutputStream out) throws IOException;
}
