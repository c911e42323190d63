package mivevan.android.mtop;

/**
 * Example of a callback for an MTOP call.
 */
public class Sample{

    /**
     * Creates a callback for the car list that ignores both results.
     */
    public static Callback<CarListRes> newCarListCallback() {
         // The concrete type argument CarListRes is what FusionMtopCall reads to pick the response
         // class.
         return new Callback<CarListRes>() {
             @Override
             public void onError(Response<CarListRes> errorInfo) {

             }

             @Override
             public void onSuccess(Response<CarListRes> data) {

             }
         };
    }

    /**
     * With no fields, parsing keeps nothing from the response data.
     */
    public static class CarListRes {

    }
}
