package com.privavan.tm.index.api;

import com.privavan.tm.app.core.domain.ResponseModel;
import com.privavan.tm.index.domain.AppVersion;
import com.privavan.tm.index.domain.BannerInfo;
import com.privavan.tm.index.domain.Commission;
import com.privavan.tm.index.domain.FileUpload;
import com.privavan.tm.index.domain.SelectSchoolModule;
import com.privavan.tm.login.domain.User;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 用户Api
 *
 */
public interface IndexService {

    /**
     * 获取用户信息
     */
    @GET("jycloud-jiayi/user/userInfo")
    Flowable<ResponseModel<User>> userInfo();

    /**
     * 修改用户昵称和头像
     */
    @FormUrlEncoded
    @PUT("/jycloud-jiayi/user/updateUserInfoById")
    Flowable<ResponseModel> updateUserInfo(@Field("id")String userId , @Field("headImg")String headImg);

    /**
     * 获取个人中心顶部背景图地址
     */
    @GET("/jycloud-jiayi/showBanner/getBanner/{type}")
    Flowable<ResponseModel<BannerInfo>> getBanner(@Path("type") String type);

    /**
     * 修改用户详细信息
     */
    @FormUrlEncoded
    @PUT("/jycloud-jiayi/userDetail/updateUserDetailInfo")
    Flowable<ResponseModel> updateUserDetail(@Field("userId")String userId,
                                             @Field("description")String description,
                                             @Field("sex")Integer sex,
                                             @Field("birthday")String birthday,
                                             @Field("education")String education,
                                             @Field("workTime")String workTime);

    /**
     * 绑定用户信息和友盟的信息
     */
    @FormUrlEncoded
    @PUT("jycloud-jiayi/notice/bind")
    Flowable<ResponseModel<Object>> bindNotice(@Field("userId") String userId, @Field("token") String token,
                                              @Field("osFlag") String osFlag);

    //代课校长的总收益
    @FormUrlEncoded
    @POST("jycloud-jiayi/schoolTradeCash/headmaster/getAllSchoolCommission")
    Flowable<ResponseModel<Commission>> getMasterAllSchoolCommission(@Field("userId") String userId);

    //代课校长的学校列表
    @GET("/jycloud-jiayi/school/headMaster/getSchoolInfo")
    Flowable<ResponseModel<List<SelectSchoolModule>>> getSchoolInfo();

    //检测版本更新，传递版本信息
    @FormUrlEncoded
    @PUT("/jycloud-jiayi/appVersion/getLatest")
    Flowable<ResponseModel<AppVersion>> appVersion(@Field("osFlag")String osFlag,
                                                   @Field("version")int version,
                                                   @Field("appType")int appType);

    //文件上传
    @Multipart
    @POST
    Flowable<ResponseModel<FileUpload>> upload(@Url String url, @Part MultipartBody.Part file, @Query("appId") String appId, @Query("type") String type);

    //查询隐私政策是否接受
    @GET("/jycloud-jiayi/agreement/manage/getPrivacyReadStatus")
    Flowable<ResponseModel<Boolean>> getPrivacyReadStatus();
}
