/*
 * Defines the callbacks for an HTTP request's outcome. parseResponse turns an HttpResult into the
 * value given to onSuccess, and onFailure receives the raw result. dispatchToMain posts onFailure
 * to the main looper through one shared static Handler, while DeliverTask calls onSuccess when it
 * is run. Four nested abstract subclasses fix parseResponse to read the stream as text, pass the
 * result through, or decode the body into a ProtoMessage or a ProtoEnvelope. Callers still supply
 * onSuccess and onFailure.
 */
package com.evvolin.ssp.ad.net.request;

import android.os.Handler;
import android.os.Looper;

import com.evvolin.ssp.ad.core.proto.codec.ProtoCodec;
import com.evvolin.ssp.ad.core.proto.model.ProtoEnvelope;
import com.evvolin.ssp.ad.core.proto.model.ProtoMessage;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class ResponseHandler<T> {

    /**
     * Created when the class is first loaded and bound to the main looper, so anything posted here
     * runs on the UI thread.
     */
    static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Decodes the stream as UTF-8 line by line and appends a newline after each line. For example,
     * "a\r\nb" becomes "a\nb\n". Any exception, including one from a null input, makes it return
     * null.
     */
    public static String readStream(InputStream input) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(input, "utf-8"));
            StringBuilder responseContent = new StringBuilder();
            String sCurrentLine;
            while ((sCurrentLine = reader.readLine()) != null) {
                responseContent.append(sCurrentLine + "\n");
            }
            input.close();
            return responseContent.toString();
        } catch (Exception e) {
            return null;
        }
    }


    abstract public void onFailure(final HttpResult result);

    abstract public void onSuccess(T obj);

    abstract public T parseResponse(HttpResult result);

    // Delivers the failure callback on the main thread.
    void dispatchToMain(final HttpResult result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onFailure(result);
            }
        });
    }

    abstract public static class StringHandler extends ResponseHandler {

        @Override
        public Object parseResponse(HttpResult result) {
            try {
                // readStream catches its own errors and returns null, so a failed read gives null
                // rather than the exception below.
                return readStream(result.stream);
            } catch (Exception e) {
                throw new RuntimeException("failure");
            }
        }

    }

    abstract public static class RawResponseHandler extends ResponseHandler {

        @Override
        public Object parseResponse(HttpResult httpResult) {
            // Returns the HttpResult itself, so onSuccess gets the status, streams and body as
            // they are.
            return httpResult;
        }

    }

    abstract public static class ProtoMessageHandler extends ResponseHandler {

        @Override
        public Object parseResponse(HttpResult result) {
            try {
                byte[] body = result.body;
                ProtoMessage envelope = new ProtoMessage();
                // mergeFrom fills the new message from the body bytes. Any error is replaced by an
                // unchecked "failure" exception without the original cause.
                ProtoCodec.mergeFrom(envelope, body);

                return envelope;
            } catch (Exception e) {
                throw new RuntimeException("failure");
            }
        }


    }


    abstract public static class ProtoEnvelopeHandler extends ResponseHandler {

        @Override
        public Object parseResponse(HttpResult result) {
            try {
                byte[] body = result.body;
                ProtoEnvelope envelope = new ProtoEnvelope();
                // Same decoding as ProtoMessageHandler, but the body fills a ProtoEnvelope.
                ProtoCodec.mergeFrom(envelope, body);

                return envelope;
            } catch (Exception e) {
                throw new RuntimeException("failure");
            }
        }


    }


}
