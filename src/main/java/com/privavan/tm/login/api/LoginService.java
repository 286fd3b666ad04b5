/*
 * Declares the Retrofit endpoints for login, logout, phone checks, SMS codes and password or phone
 * updates, each returning the server's response wrapper as an RxJava Flowable. Form-encoded calls
 * send their parameters as form fields, while GET parameters travel in the query string.
 */
package com.privavan.tm.login.api;

import com.privavan.tm.app.core.domain.ResponseModel;
import com.privavan.tm.login.domain.User;

import io.reactivex.Flowable;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LoginService {

    @GET("/jycloud-jiayi/register/checkPhone")
    Flowable<ResponseModel<Object>> checkPhone(@Query("phone") String phone, @Query("userType") String userType);

    @FormUrlEncoded
    @POST("/jycloud-jiayi/user/student/checkPwd")
    Flowable<ResponseModel<Boolean>> checkPwd(@Field("id") String id, @Field("password") String password);

    @FormUrlEncoded
    @POST("/jycloud-jiayi/register/chkSmsCode")
    Flowable<ResponseModel> chkSmsCode(@Field("phone") String phone, @Field("smsCode") String smsCode);

    /**
     * The type path segment selects which login endpoint is hit, so one method serves different
     * user types.
     */
    @FormUrlEncoded
    @POST("/jycloud-jiayi/{type}/login")
    Flowable<ResponseModel<User>> doLogin(@Path("type") String type, @Field("loginName") String loginName, @Field("password") String password, @Field("loginType") String loginType, @Field("rememberPassword") Boolean rememberPassword);

    @DELETE("/jycloud-jiayi/logout")
    Flowable<ResponseModel> logout();

    @FormUrlEncoded
    @PUT("/jycloud-jiayi/register/sendSmsCode")
    Flowable<ResponseModel> sendSmsCode(@Field("phone") String phone, @Field("sendType") String sendType);

    /**
     * One endpoint serves both password and phone changes; callers pass null for the value they
     * are not changing, and Retrofit leaves null fields out of the form body.
     */
    @FormUrlEncoded
    @PUT("/jycloud-jiayi/user/student/updatePwdPhoneNum")
    Flowable<ResponseModel<Object>> updatePwdOrMobilePhone(@Field("id") String id, @Field("password") String password, @Field("mobilePhone") String mobilePhone, @Field("type") String type);
}
