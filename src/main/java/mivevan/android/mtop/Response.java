/*
 * Result of a call, made only through the error and success factories, so success, code, message
 * and data always agree.
 */
package mivevan.android.mtop;

public class Response<T> {

    private boolean success;
    private int errorCode;
    private String errorMsg;
    private T data;

    private Response(){

    }

    /**
     * The data is always null. FusionMtopCall uses code -1 for local failures and cancellation.
     */
    public static<T> Response<T> error(int code,String msg){
        Response<T> response = new Response<>();
        response.success = false;
        response.errorCode = code;
        response.errorMsg = msg;
        response.data = null;
        return response;
    }

    /**
     * The code is set to 0 and the message to null. arg may itself be null if the bus delivered no
     * data.
     */
    public static<T> Response<T> success(T arg){
        Response<T> response = new Response<>();
        response.success = true;
        response.errorCode = 0;
        response.errorMsg = null;
        response.data = arg;
        return response;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "Response{" +
                "success=" + success +
                ", errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                ", data=" + data +
                '}';
    }
}
