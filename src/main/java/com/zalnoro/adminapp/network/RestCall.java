/*
 * Declares form-encoded POST endpoints, each resolved against the base URL given to RestClient and
 * returned as an RxJava Observable of one parsed reply. The endpoints cover the version check, two
 * calls to the same login path, and the society list.
 */
package com.zalnoro.adminapp.network;

import com.zalnoro.adminapp.selectsociety.SocietyResponce;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface RestCall {

    @FormUrlEncoded
    @POST("version")
    Observable<VersionResponce> getVersion(@Field("version_code") String versionCode, @Field("tag") String tag,
                                           @Field("app_type") String appType, @Field("app_signature") String appSignature);

    /**
     * getLogin and sendOtp post to the same "login" path; they differ in the tag and in sending a
     * password or an otp with device fields.
     */
    @FormUrlEncoded
    @POST("login")
    Observable<AdminLoginResponce> getLogin(@Field("tag") String tag, @Field("country_code") String countryCode,
                                            @Field("mobile") String mobileOrEmail, @Field("password") String password,
                                            @Field("token") String token, @Field("is_firebase") boolean isFirebaseSms);

    @FormUrlEncoded
    @POST("login")
    Observable<AdminLoginResponce> sendOtp(@Field("tag") String tag, @Field("country_code") String countryCode,
                                           @Field("mobile") String mobileOrEmail, @Field("otp") String otp,
                                           @Field("token") String token, @Field("device_id") String deviceId,
                                           @Field("device") String deviceType, @Field("is_firebase") boolean isFirebaseSms);

    @FormUrlEncoded
    @POST("society")
    Observable<SocietyResponce> getSocietyList(@Field("tag") String tag);
}
