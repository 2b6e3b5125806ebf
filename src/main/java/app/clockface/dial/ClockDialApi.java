/*
 * Declares a Retrofit GET to the dial-check endpoint. The seven arguments become query parameters,
 * and the parsed DialBean arrives through an RxJava Observable.
 */
package app.clockface.dial;

import retrofit2.http.GET;
import retrofit2.http.Query;

import io.reactivex.Observable;

public interface ClockDialApi {

    @GET("/otav2/api/v1/user/checkClockDial.php?")
    Observable<com.dradanor.orunningplus.bean.DialBean> checkClockDial(@Query("clientType") String clientType, @Query("protoID") String protoID, @Query("adapterID") String adapterID, @Query("time") String time, @Query("md5") String md5, @Query("apppkg") String apppkg, @Query("appver") String appver);
}
