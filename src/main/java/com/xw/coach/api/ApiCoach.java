/*
 * Declares the coach app's HTTP endpoints for Retrofit. Each method maps to one relative path: GET
 * calls send no body, and POST calls send the annotated request object as the body. Every call
 * returns an RxJava Observable of ApiResponse that wraps the payload, so nothing is sent until
 * something subscribes, and each subscription issues its own request. Paged lists return PageInfo
 * and take RequestPageList or its subclass RequestStudentList. The login password is encrypted
 * with the key from getPublicKey, and a photo uploaded with getOSSToken credentials is then
 * registered by its URL through addAlbumPhoto.
 */
package com.xw.coach.api;

import com.xw.coach.api.data.RequestAddAlbumPhoto;
import com.xw.coach.api.data.RequestAddClass;
import com.xw.coach.api.data.RequestByPath;
import com.xw.coach.api.data.RequestDeleteAlbumPhoto;
import com.xw.coach.api.data.RequestDeleteClass;
import com.xw.coach.api.data.RequestDictionary;
import com.xw.coach.api.data.RequestFenceByPath;
import com.xw.coach.api.data.RequestLogin;
import com.xw.coach.api.data.RequestModifyBrief;
import com.xw.coach.api.data.RequestModifyServices;
import com.xw.coach.api.data.RequestModifySlogan;
import com.xw.coach.api.data.RequestPageList;
import com.xw.coach.api.data.RequestPostToken;
import com.xw.coach.api.data.RequestStudentList;
import com.xw.coach.api.data.RequestVerifyCode;
import com.xw.coach.api.data.ResponseLogin;
import com.xw.coach.api.data.ResponseOSSToken;
import com.xw.coach.api.data.ResponsePublicKey;
import com.xw.coach.api.data.ResponseSchoolInfo;
import com.xw.coach.api.data.ResponseVerifyCode;
import com.xw.coach.bean.Coach;
import com.xw.coach.bean.DictionaryBean;
import com.xw.coach.bean.EvaluateEntity;
import com.xw.coach.bean.Fees;
import com.xw.coach.bean.Intention;
import com.xw.coach.http.data.RequestBindStudent;
import com.xw.coach.http.data.RequestChangePassword;
import com.xw.coach.http.data.RequestReservationList;
import com.xw.coach.http.data.RequestResetPassword;
import com.xw.coach.http.data.RequestStudentInfoByID;
import com.xw.coach.http.data.RequestStudentInfoByMobile;
import com.xw.coach.ui.order.entity.Order;
import com.xw.coach.ui.personal.entity.TrainAreas;
import com.xw.coach.ui.reservation.entity.ReservationEntity;
import com.xw.coach.ui.student.entity.StudentEntity;
import com.xw.coach.ui.student.entity.StudentInfoEntity;
import com.xw.ext.http.retrofit.api.data.ApiResponse;
import com.xw.ext.http.retrofit.api.data.PageInfo;
import com.xw.ext.http.retrofit.api.data.RequestEmptyValue;
import com.zalvino.ui.vehicle.details.entity.Vehicle;
import com.zalvino.ui.vehicle.details.entity.VehicleFence;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 教练端业务接口，路径相对于 BuildConfig.BNS_SYSTEM_BASE_URL
 */
public interface ApiCoach {

    /** 获取登录加密公钥 */
    @POST("app/security/publickey")
    Observable<ApiResponse<ResponsePublicKey>> getPublicKey(@Body RequestEmptyValue request);

    /** 续期token，返回新的token */
    @POST("app/token/renewal")
    Observable<ApiResponse<String>> tokenRenewal(@Body RequestEmptyValue request);

    /**
     * Returns the token id in ResponseLogin; the password must already be in the ciphertext@key-id
     * form described on RequestLogin.
     */
    @POST("app/login")
    Observable<ApiResponse<ResponseLogin>> login(@Body RequestLogin request);

    /** 当前登录教练信息 */
    @GET("app/coach/info")
    Observable<ApiResponse<Coach>> getUser();

    /** 添加相册照片，返回照片id */
    @POST("app/coach/album/add")
    Observable<ApiResponse<Integer>> addAlbumPhoto(@Body RequestAddAlbumPhoto request);

    /**
     * Removes one album photo by its int image id, the same type that addAlbumPhoto returns.
     */
    @POST("app/coach/album/delete")
    Observable<ApiResponse<String>> deleteAlbumPhoto(@Body RequestDeleteAlbumPhoto request);

    /** OSS临时上传凭证 */
    @POST("app/oss/token")
    Observable<ApiResponse<ResponseOSSToken>> getOSSToken(@Body RequestPostToken request);

    /**
     * Pages through students; RequestStudentList adds coachid and a studentname filter to the page
     * index and size.
     */
    @POST("app/student/pagelist")
    Observable<ApiResponse<PageInfo<StudentEntity>>> getStudentList(@Body RequestStudentList request);

    /** 教练的课程类型 */
    @GET("app/class/list")
    Observable<ApiResponse<List<Fees>>> getClassTypeIistByToken();

    /**
     * Paged evaluation list; only the page index and page size are sent.
     */
    @POST("app/evaluate/pagelist")
    Observable<ApiResponse<PageInfo<EvaluateEntity>>> getEvaluateList(@Body RequestPageList request);

    /**
     * Paged order list, with the same request shape as the evaluation and intention lists.
     */
    @POST("app/order/pagelist")
    Observable<ApiResponse<PageInfo<Order>>> getOrderList(@Body RequestPageList request);

    /**
     * Sends the service ids as one comma-separated string.
     */
    @POST("app/coach/services/modify")
    Observable<ApiResponse<String>> modifyServices(@Body RequestModifyServices request);

    /** 训练场列表 */
    @POST("app/fence/trainarea/list")
    Observable<ApiResponse<List<TrainAreas>>> getTrainAreaList(@Body RequestByPath request);

    /**
     * Sends a whole TrainAreas object as the body, so its serialized fields, not a dedicated
     * request type, define what the server receives.
     */
    @POST("app/coach/fence/modify")
    Observable<ApiResponse<String>> modifyFence(@Body TrainAreas request);

    /**
     * Sends the new slogan text under the key slogan.
     */
    @POST("app/coach/slogan/modify")
    Observable<ApiResponse<String>> modifySlogan(@Body RequestModifySlogan request);

    /**
     * Sends the new brief text under the key brief.
     */
    @POST("app/coach/brief/modify")
    Observable<ApiResponse<String>> modifyBrief(@Body RequestModifyBrief request);

    /** 发布教练名片 */
    @POST("app/coach/card/publish")
    Observable<ApiResponse<String>> publishCard();

    /** 添加课程，返回课程id */
    @POST("app/class/add")
    Observable<ApiResponse<Integer>> addClass(@Body RequestAddClass request);

    /**
     * Deletes one class by its id.
     */
    @POST("app/class/delete")
    Observable<ApiResponse<String>> deleteClass(@Body RequestDeleteClass request);

    /**
     * GET with no body, so no request parameter narrows the vehicle list.
     */
    @GET("app/vehicle/list")
    Observable<ApiResponse<List<Vehicle>>> getVehicleList();

    /**
     * Returns a plain list rather than PageInfo, so reservations come back unpaged.
     */
    @POST("app/reservation/list")
    Observable<ApiResponse<List<ReservationEntity>>> getReservationList(@Body RequestReservationList request);

    /**
     * Password change; the payload is a plain string.
     */
    @POST("app/password/change")
    Observable<ApiResponse<String>> changePassword(@Body RequestChangePassword request);

    /**
     * Password reset; the payload is a plain string.
     */
    @POST("app/password/reset")
    Observable<ApiResponse<String>> resetPassword(@Body RequestResetPassword request);

    /** 关注学员 */
    @POST("app/student/bind")
    Observable<ApiResponse<String>> bindStudent(@Body RequestBindStudent request);

    /**
     * This overload is allowed because the two methods differ in body type; the compiler picks one
     * by the argument's static type, and both post to the same path.
     */
    @POST("app/student-archives/data")
    Observable<ApiResponse<StudentInfoEntity>> getStudentInfo(@Body RequestStudentInfoByID request);

    /** 与按id查找同一接口，只是请求体不同 */
    @POST("app/student-archives/data")
    Observable<ApiResponse<StudentInfoEntity>> getStudentInfo(@Body RequestStudentInfoByMobile request);

    /** 数据字典 */
    @POST("app/dictionary/list")
    Observable<ApiResponse<List<DictionaryBean>>> getDictionaryList(@Body RequestDictionary request);

    /** 发送短信验证码 */
    @POST("app/sms/verifycode")
    Observable<ApiResponse<ResponseVerifyCode>> sendVerifyCode(@Body RequestVerifyCode request);

    /**
     * Paged intention list, using the shared RequestPageList body.
     */
    @POST("app/intention/pagelist")
    Observable<ApiResponse<PageInfo<Intention>>> getIntentionList(@Body RequestPageList request);

    /**
     * Fences for an organisation path, filtered by purpose.
     */
    @POST("app/fence/listbypath")
    Observable<ApiResponse<List<VehicleFence>>> getFenceByPath(@Body RequestFenceByPath request);

    /** 驾校信息，参数 {"id": 驾校id} */
    @POST("app/school/info")
    Observable<ApiResponse<ResponseSchoolInfo>> requestSchoolInfo(@Body Map<String, String> params);
}
