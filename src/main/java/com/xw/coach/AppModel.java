/*
 * Wraps the coach backend API for the app. Each public method builds a request object, gets an
 * Observable from api() and hands it, with the caller's Subscriber, to the inherited toSubscribe.
 * Login, password change and password reset first fetch an RSA public key and encrypt a hashed
 * password string with it, then chain the real call with flatMap. Photo upload first fetches
 * temporary OSS credentials, puts the file through OSSClientHelper, then registers the resulting
 * URL with the backend. The static singleton gives global access to the model, the Application and
 * the AppExt, and login and sendVerifyCode replace the request interceptor's shared header values.
 */
package com.xw.coach;

import android.app.Application;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.xw.coach.api.ApiCoach;
import com.xw.coach.api.OSSFilePath;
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
import com.xw.coach.bean.Phase;
import com.xw.coach.enums.DictionaryType;
import com.xw.coach.http.HttpHeaderData;
import com.xw.coach.http.data.RequestBindStudent;
import com.xw.coach.http.data.RequestChangePassword;
import com.xw.coach.http.data.RequestReservationList;
import com.xw.coach.http.data.RequestResetPassword;
import com.xw.coach.http.data.RequestStudentInfoByID;
import com.xw.coach.http.data.RequestStudentInfoByMobile;
import com.xw.coach.prefs.CoachInfoPrefs;
import com.xw.coach.ui.order.entity.Order;
import com.xw.coach.ui.personal.entity.TrainAreas;
import com.xw.coach.ui.reservation.entity.ReservationEntity;
import com.xw.coach.ui.student.entity.StudentEntity;
import com.xw.coach.ui.student.entity.StudentInfoEntity;
import com.xw.common.ApiErrorTextConvert;
import com.xw.common.AppExt;
import com.xw.common.AppUtil;
import com.xw.ext.ali.oss.OSSClientHelper;
import com.xw.ext.http.retrofit.api.ApiModel;
import com.xw.ext.http.retrofit.api.ApiRequestInterceptor;
import com.xw.ext.http.retrofit.api.ApiResponseFunc;
import com.xw.ext.http.retrofit.api.ProgressListener;
import com.xw.ext.http.retrofit.api.data.ApiResponse;
import com.xw.ext.http.retrofit.api.data.PageInfo;
import com.xw.ext.http.retrofit.api.data.RequestEmptyValue;
import com.xw.ext.http.retrofit.api.error.ApiException;
import com.xw.ext.http.retrofit.api.error.ApiOnErrorFunc;
import com.xw.ext.http.retrofit.api.error.ErrorSubscriber;
import com.xw.ext.http.retrofit.api.rsa.SecurityRSA;
import com.zalvino.ui.vehicle.details.entity.Vehicle;
import com.zalvino.ui.vehicle.details.entity.VehicleFence;
import com.zalvino.ui.vehicle.details.enums.FencePurpose;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 应用数据模块，对外只有model()、app()、appExt()三个实例
 */
public class AppModel extends ApiModel<ApiCoach> {
    /**
     * Read by model(), app() and appExt() without a null check. It is package-private and must be
     * assigned before any of them is called; otherwise they throw NullPointerException.
     */
    static AppModel singleton;

    private Application application;
    /**
     * One shared helper instance. uploadOSSFile re-initialises it with the endpoint of each new
     * OSS token before creating a client from it.
     */
    private OSSClientHelper ossClientHelper = OSSClientHelper.getInstance();

    /**
     * Follows BuildConfig.DEBUG, which is false in the BuildConfig shown. It is passed as the
     * first argument of the ApiModel constructor.
     */
    private static final boolean IS_MOCK_SERVER = BuildConfig.DEBUG;
    private final AppExt appExt;

    public static AppModel model() {
        return singleton;
    }

    public static Application app() {
        return singleton.application;
    }

    public static AppExt appExt() {
        return singleton.appExt;
    }

    AppModel(Application app, AppExt appExt) {
        // Binds the base model to the business base URL from BuildConfig and to the ApiCoach
        // interface that api() returns throughout this class.
        super(IS_MOCK_SERVER, BuildConfig.BNS_SYSTEM_BASE_URL, ApiCoach.class);
        application = app;
        this.appExt = appExt;
        // Installs the hook the base class calls to turn failures into the text shown to the user.
        setServerApiErrorMessageHandle(new ServerApiErrorMessageHandle() {
            @Override
            public String getApiErrorText(int errorCode, String message) {
                // Server error code 553 also starts a token renewal through AppExt as a side
                // effect. Its message is still converted and returned like that of any other code.
                if (errorCode == 553) {
                    appExt().tokenRenewal();
                }
                return ApiErrorTextConvert.getServerErrorText(errorCode, message);
            }

            @Override
            public String getErrorText(int httpCode, String message) {
                // HTTP-level errors keep their raw message, with no conversion.
                return message;
            }
        });
    }

    /**
     * 登录
     */
    public void login(final String username, final String password, Subscriber<Coach> subscriber) {
        // Replaces the interceptor's header values with a freshly constructed HttpHeaderData,
        // dropping any token set by an earlier login, before the public-key and login requests go
        // out.
        HttpHeaderData httpHeaderData = new HttpHeaderData();
        ApiRequestInterceptor.getInstance().setRqsValue(httpHeaderData);
        // Three requests run strictly in order: public key, login with the encrypted password,
        // then the user profile. ApiResponseFunc unwraps each intermediate ApiResponse, and
        // ApiOnErrorFunc turns failures into errors, so a failed step ends the chain before the
        // next request is made.
        Observable<ApiResponse<Coach>> observable = api().getPublicKey(new RequestEmptyValue())
                .map(new ApiResponseFunc<ResponsePublicKey>())
                .onErrorResumeNext(new ApiOnErrorFunc())
                .flatMap(new Func1<ResponsePublicKey, Observable<ResponseLogin>>() {

                    @Override
                    public Observable<ResponseLogin> call(ResponsePublicKey responsePublicKey) {
                        // The key secret holds the exponent and the modulus joined by a dash. For
                        // a secret "e-m", split gives exponent "e" and modulus "m".
                        String[] split = responsePublicKey.secret.split("-");
                        String exponent = split[0];
                        String modulus = split[1];
                        // The plaintext is the MD5 of the password, the username and the current
                        // time in milliseconds, joined by @, for example "<md5>@coach1@<millis>".
                        // The timestamp means the plaintext differs on every call.
                        String pwd = AppUtil.md5(false, password) + "@" + username + "@" + String.valueOf(System.currentTimeMillis());
                        String mi = SecurityRSA.encrypt_hex(pwd, exponent, modulus);

                        RequestLogin request = new RequestLogin();
                        request.username = username;
                        // The public key's id follows the hex ciphertext after an @. For key id 7
                        // the field becomes "<hex>@7".
                        request.password = mi + "@" + responsePublicKey.id;
                        request.version = AppUtil.getAppVersionName(app());
                        return api().login(request).map(new ApiResponseFunc<ResponseLogin>())
                                .onErrorResumeNext(new ApiOnErrorFunc());
                    }
                }).flatMap(new Func1<ResponseLogin, Observable<ApiResponse<Coach>>>() {

                    @Override
                    public Observable<ApiResponse<Coach>> call(ResponseLogin responseLogin) {
                        // The token from the login response goes into the header before getUser is
                        // issued, so the profile request and all later requests carry it. The
                        // getUser result stays wrapped in ApiResponse, matching the type that
                        // toSubscribe takes alongside a Subscriber<Coach>.
                        HttpHeaderData httpHeaderData = new HttpHeaderData(responseLogin.tokenId, AppUtil.getAppVersionName(app()));
                        ApiRequestInterceptor.getInstance().setRqsValue(httpHeaderData);
                        return api().getUser();
                    }
                });
        toSubscribe(observable, subscriber);
    }

    /**
     * 续期token
     */
    public void tokenRenewal(Subscriber<String> subscriber) {
        // Sends an empty request value. Unlike login, it leaves the interceptor's header values as
        // they are.
        toSubscribe(api().tokenRenewal(new RequestEmptyValue()), subscriber);
    }

    /**
     * 学员列表
     */
    public void getStudentList(long coachID, String studentname, int pageIndex, int pageSize, Subscriber<PageInfo<StudentEntity>> subscriber) {
        // Fields are copied as given, with no check on the page index or the page size.
        RequestStudentList request = new RequestStudentList();
        request.coachID = coachID;
        request.studentName = studentname;
        request.pageIndex = pageIndex;
        request.pageSize = pageSize;
        Observable<ApiResponse<PageInfo<StudentEntity>>> observable = api().getStudentList(request);
        toSubscribe(observable, subscriber);
    }

    /**
     * 上传文件到OSS服务器
     */
    public void uploadOSSFile(String filePath, RequestPostToken.OssType type, final String ossFilePath,
                               final OSSClientHelper.ResultPathProgressCallback<PutObjectRequest, PutObjectResult> callback) {

        // Only builds the token request. No network call happens until toSubscribe subscribes to
        // it.
        final Observable<ApiResponse<ResponseOSSToken>> ossTokenObservable = api().getOSSToken(new RequestPostToken(type));
        // The put request is built before the token arrives, so the same object can be passed to
        // callback.onFailure if fetching the token fails.
        final PutObjectRequest putRequest = OSSClientHelper.newPutRequest(filePath, type.bucket, ossFilePath, callback);
        toSubscribe(ossTokenObservable, new ErrorSubscriber<ResponseOSSToken>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(ResponseOSSToken responseOSSToken) {
                // The token's preUrl serves as the OSS endpoint, both for initialising the helper
                // and for the put itself.
                String endpoint = responseOSSToken.preUrl;

                ossClientHelper.init(app(), endpoint);
                // The client is built from the temporary key id, secret, security token and
                // expiration in the token response, so each upload uses the credentials it just
                // fetched.
                OSSClient ossClient = ossClientHelper.createOssClient(responseOSSToken.accessKeyId,
                        responseOSSToken.accessKeySecret, responseOSSToken.securityToken, responseOSSToken.expiration);

                OSSClientHelper.putFile(ossClient, endpoint, putRequest, callback);
            }

            @Override
            protected void onError(ApiException e) {
                // A failed token fetch reaches the callback with both exceptions null. addAlbum
                // maps that case to its default message.
                if (callback != null) {
                    callback.onFailure(putRequest, null, null);
                }
            }
        });
    }

    /**
     * 添加照片
     */
    public void addAlbum(final String filePath, final Subscriber<Coach.Album> subscriber) {
        // Uploads to the XW_JP bucket under a new path built from the COACH prefix and a .jpg
        // suffix. The backend call happens only after the file is stored.
        uploadOSSFile(filePath, RequestPostToken.OssType.XW_JP, OSSFilePath.buildFilePath(OSSFilePath.COACH, ".jpg"),
                new OSSClientHelper.ResultPathProgressCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(final String uploadedFileUrl, PutObjectRequest request, PutObjectResult result) {
                        Log.d("Http_OSS", "success,result body:" + result.getServerCallbackReturnBody() + ",eTag:" + result.getETag());
                        Log.d("Http_OSS", "put bucket:" + request.getBucketName() + ",filePath:" + request.getUploadFilePath() + ",objectKey:" + request.getObjectKey());
                        Log.d("Http_OSS", "uploadedFileUrl:" + uploadedFileUrl);

                        // The add-photo response carries only the new photo id as an Integer, so
                        // it is rebuilt as an Album from that id and the uploaded URL.
                        Observable<ApiResponse<Coach.Album>> observable = api().addAlbumPhoto(new RequestAddAlbumPhoto(uploadedFileUrl))
                                .map(new Func1<ApiResponse<Integer>, ApiResponse<Coach.Album>>() {

                                    @Override
                                    public ApiResponse<Coach.Album> call(ApiResponse<Integer> value) {
                                        // Code, success flag and message are copied unchanged, so
                                        // the subscriber still sees server failures. Data is
                                        // filled only on success: value.data 42 gives an Album
                                        // with imgId 42 and the uploaded URL, while a failed
                                        // response leaves data null.
                                        ApiResponse<Coach.Album> apiResponse = new ApiResponse<Coach.Album>();
                                        apiResponse.code = value.code;
                                        apiResponse.success = value.success;
                                        apiResponse.message = value.message;
                                        if (apiResponse.success) {
                                            apiResponse.data = new Coach.Album();
                                            apiResponse.data.imgId = value.data;
                                            apiResponse.data.url = uploadedFileUrl;
                                        }
                                        return apiResponse;
                                    }
                                });
                        toSubscribe(observable, subscriber);
                    }

                    // This overload receives no URL and does nothing here. Album registration
                    // happens only in the overload that receives uploadedFileUrl.
                    @Override
                    public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException ce, ServiceException se) {
                        Log.d("Http_OSS", "failure,ce:" + ce + ",se:" + se);
                        // The default message applies when both exceptions are null, which is how
                        // uploadOSSFile reports a failed token fetch. A client exception's message
                        // takes precedence over a service exception's text.
                        ApiException apiException = new ApiException("上传凭证获取失败", -1);
                        if (ce != null) {
                            apiException = new ApiException(ce.getMessage(), -1);
                        } else if (se != null) {
                            apiException = new ApiException(se.toString(), -1);
                        }
                        // OSS reports failures on its own thread: hand them to the subscriber on the main thread
                        toSubscribe(Observable.error(apiException), subscriber);
                    }

                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                        // Progress goes only to subscribers that also implement ProgressListener;
                        // other subscribers get no progress calls.
                        if (subscriber != null && subscriber instanceof ProgressListener) {
                            ((ProgressListener) subscriber).onProgress(currentSize, totalSize);
                        }
                    }
                });
    }

    /**
     * 删除照片
     */
    public void deleteAlbum(int id, Subscriber<String> subscriber) {
        // Deletes by the photo id, the same id that addAlbum puts into Album.imgId.
        Observable<ApiResponse<String>> observable = api().deleteAlbumPhoto(new RequestDeleteAlbumPhoto(id));
        toSubscribe(observable, subscriber);
    }

    /**
     * 根据token获取教练的课程类型
     */
    public void getClassTypeIistByToken(Subscriber<List<Fees>> subscriber) {
        Observable<ApiResponse<List<Fees>>> observable = api().getClassTypeIistByToken();
        toSubscribe(observable, subscriber);
    }

    /**
     * 评论列表
     */
    public void getEvaluateList(int pageIndex, int pageSize, Subscriber<PageInfo<EvaluateEntity>> subscriber) {
        // Only the page index and size are sent. There is no filter, unlike getStudentList.
        RequestPageList request = new RequestPageList();
        request.pageIndex = pageIndex;
        request.pageSize = pageSize;
        Observable<ApiResponse<PageInfo<EvaluateEntity>>> observable = api().getEvaluateList(request);
        toSubscribe(observable, subscriber);
    }

    /**
     * 订单列表
     */
    public void getOrderList(int pageIndex, int pageSize, Subscriber<PageInfo<Order>> subscriber) {
        // Built as a RequestStudentList but used through its RequestPageList fields, so only the
        // page index and size are set.
        RequestPageList request = new RequestStudentList();
        request.pageIndex = pageIndex;
        request.pageSize = pageSize;
        Observable<ApiResponse<PageInfo<Order>>> observable = api().getOrderList(request);
        toSubscribe(observable, subscriber);
    }

    /**
     * 开放服务
     */
    public void modifyServices(String ids, Subscriber<String> subscriber) {
        // The ids arrive as one pre-joined String and are wrapped without parsing or checks.
        Observable<ApiResponse<String>> observable = api().modifyServices(new RequestModifyServices(ids));
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取训练场列表
     */
    public void getTrainAreaList(long schoolID, Subscriber<List<TrainAreas>> subscriber) {
        // The school id is sent wrapped in a RequestByPath.
        Observable<ApiResponse<List<TrainAreas>>> observable = api().getTrainAreaList(new RequestByPath(schoolID));
        toSubscribe(observable, subscriber);
    }

    /**
     * 修改训练场
     */
    public void modifyFence(long fenceID, String fenceName, Subscriber<String> subscriber) {
        // The change is sent as a TrainAreas built from the new name and the fence id, in that
        // argument order.
        Observable<ApiResponse<String>> observable = api().modifyFence(new TrainAreas(fenceName, fenceID));
        toSubscribe(observable, subscriber);
    }

    /**
     * 修改教练口号
     */
    public void modifySlogan(String slogan, Subscriber<String> subscriber) {
        Observable<ApiResponse<String>> observable = api().modifySlogan(new RequestModifySlogan(slogan));
        toSubscribe(observable, subscriber);
    }

    /**
     * 修改教练简介
     */
    public void modifyBrief(String brief, Subscriber<String> subscriber) {
        Observable<ApiResponse<String>> observable = api().modifyBrief(new RequestModifyBrief(brief));
        toSubscribe(observable, subscriber);
    }

    /**
     * 发布教练名片
     */
    public void publishCard(Subscriber<String> subscriber) {
        Observable<ApiResponse<String>> observable = api().publishCard();
        toSubscribe(observable, subscriber);
    }

    /**
     * 添加课程
     */
    public void addClass(RequestAddClass request, Subscriber<Integer> subscriber) {
        // The caller builds the whole request. On success the subscriber receives an Integer from
        // the server.
        Observable<ApiResponse<Integer>> observable = api().addClass(request);
        toSubscribe(observable, subscriber);
    }

    /**
     * 删除课程
     */
    public void deleteClass(long classID, Subscriber<String> subscriber) {
        Observable<ApiResponse<String>> observable = api().deleteClass(new RequestDeleteClass(classID));
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取车辆列表
     */
    public void getVehicleList(Subscriber<List<Vehicle>> subscriber) {
        Observable<ApiResponse<List<Vehicle>>> observable = api().getVehicleList();
        toSubscribe(observable, subscriber);
    }

    /**
     * 预约管理列表
     */
    public void getReservationList(String date, Phase course, int type, Subscriber<List<ReservationEntity>> subscriber) {
        RequestReservationList request = new RequestReservationList();
        request.date = date;
        request.subjectPart = course;
        // The type is narrowed to short, so values outside -32768 to 32767 wrap: 70000 becomes
        // 4464.
        request.type = (short) type;
        Observable<ApiResponse<List<ReservationEntity>>> observable = api().getReservationList(request);
        toSubscribe(observable, subscriber);
    }

    /**
     * 修改密码
     */
    public void changePassword(final String userName, final String oldPassword, final String newPassword, Subscriber<String> subscriber) {
        // Uses the same key fetch as login. The final change-password call is returned without
        // ApiResponseFunc, so its ApiResponse reaches toSubscribe still wrapped.
        Observable<ApiResponse<String>> observable = api().getPublicKey(new RequestEmptyValue())
                .map(new ApiResponseFunc<ResponsePublicKey>())
                .onErrorResumeNext(new ApiOnErrorFunc())
                .flatMap(new Func1<ResponsePublicKey, Observable<ApiResponse<String>>>() {

                    @Override
                    public Observable<ApiResponse<String>> call(ResponsePublicKey responsePublicKey) {
                        String[] split = responsePublicKey.secret.split("-");
                        String exponent = split[0];
                        String modulus = split[1];

                        // The old and new passwords are encrypted separately with the same key.
                        // Each reads the clock on its own, so their timestamps may differ.
                        String enOld = AppUtil.md5(false, oldPassword) + "@" + userName + "@" + String.valueOf(System.currentTimeMillis());
                        String newOldPassword = SecurityRSA.encrypt_hex(enOld, exponent, modulus);
                        // As in login, each encrypted value ends with @ and the key id.
                        newOldPassword = newOldPassword + "@" + responsePublicKey.id;

                        String enNew = AppUtil.md5(false, newPassword) + "@" + userName + "@" + String.valueOf(System.currentTimeMillis());
                        String newNewPassword = SecurityRSA.encrypt_hex(enNew, exponent, modulus);
                        newNewPassword = newNewPassword + "@" + responsePublicKey.id;

                        RequestChangePassword request = new RequestChangePassword();
                        request.userName = userName;
                        request.newPassword = newNewPassword;
                        request.oldPassword = newOldPassword;
                        return api().changePassword(request);
                    }
                });
        toSubscribe(observable, subscriber);
    }

    /**
     * 忘记密码
     */
    public void resetPassword(final String userName, final String newPassword, String verifyCode, Subscriber<String> subscriber) {
        // Only the new password is encrypted. The verification code is sent beside it exactly as
        // given.
        Observable<ApiResponse<String>> observable = api().getPublicKey(new RequestEmptyValue())
                .map(new ApiResponseFunc<ResponsePublicKey>())
                .onErrorResumeNext(new ApiOnErrorFunc())
                .flatMap(new Func1<ResponsePublicKey, Observable<ApiResponse<String>>>() {

                    @Override
                    public Observable<ApiResponse<String>> call(ResponsePublicKey responsePublicKey) {
                        String[] split = responsePublicKey.secret.split("-");
                        String exponent = split[0];
                        String modulus = split[1];

                        String enNew = AppUtil.md5(false, newPassword) + "@" + userName + "@" + String.valueOf(System.currentTimeMillis());
                        String newNewPassword = SecurityRSA.encrypt_hex(enNew, exponent, modulus);
                        newNewPassword = newNewPassword + "@" + responsePublicKey.id;

                        RequestResetPassword request = new RequestResetPassword();
                        request.userName = userName;
                        request.newPassword = newNewPassword;
                        request.verifyCode = verifyCode;
                        return api().resetPassword(request);
                    }
                });
        toSubscribe(observable, subscriber);
    }

    /**
     * 关注学员
     */
    public void bindStudent(long coachID, long studentID, Subscriber<String> subscriber) {
        // Both ids are sent as given, with no check that either is positive.
        RequestBindStudent request = new RequestBindStudent();
        request.coachID = coachID;
        request.studentID = studentID;
        Observable<ApiResponse<String>> observable = api().bindStudent(request);
        toSubscribe(observable, subscriber);
    }

    /**
     * 查找学员信息
     */
    public void getStudentInfoByID(long studentID, Subscriber<StudentInfoEntity> subscriber) {
        // Both student lookups call getStudentInfo. The request type, by id here and by mobile
        // below, selects which overload is used.
        RequestStudentInfoByID request = new RequestStudentInfoByID();
        request.id = studentID;
        Observable<ApiResponse<StudentInfoEntity>> observable = api().getStudentInfo(request);
        toSubscribe(observable, subscriber);
    }

    /**
     * 查找学员信息
     */
    public void getStudentInfoByMoble(String mobile, Subscriber<StudentInfoEntity> subscriber) {
        RequestStudentInfoByMobile request = new RequestStudentInfoByMobile();
        request.mobile = mobile;
        Observable<ApiResponse<StudentInfoEntity>> observable = api().getStudentInfo(request);
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取数据字典中的服务项目列表
     */
    public void getServiceDictionary(Subscriber<List<DictionaryBean>> subscriber) {
        // Requests only the dictionary entries whose type code is DictionaryType.SERVICE.code.
        Observable<ApiResponse<List<DictionaryBean>>> observable = api().getDictionaryList(new RequestDictionary(DictionaryType.SERVICE.code));
        toSubscribe(observable, subscriber);
    }

    /**
     * 发送验证码
     */
    public void sendVerifyCode(String phoneNum, int code, Subscriber<ResponseVerifyCode> subscriber) {
        // Like login, replaces the header values with a freshly constructed HttpHeaderData,
        // dropping any token set by an earlier login, before sending.
        HttpHeaderData httpHeaderData = new HttpHeaderData();
        ApiRequestInterceptor.getInstance().setRqsValue(httpHeaderData);

        RequestVerifyCode request = new RequestVerifyCode();
        // The phone number fills both recvNums and the template's name. The numeric code goes into
        // template.ts as its decimal string, so 1 becomes "1". This relies on RequestVerifyCode
        // creating its template object.
        request.recvNums = phoneNum;
        request.template.name = phoneNum;
        request.template.ts = String.valueOf(code);
        Observable<ApiResponse<ResponseVerifyCode>> observable = api().sendVerifyCode(request);
        toSubscribe(observable, subscriber);
    }

    /**
     * 学员意向列表
     */
    public void getIntentionList(int pageIndex, int pageSize, Subscriber<PageInfo<Intention>> subscriber) {
        // Sends the same paging fields as getEvaluateList.
        RequestPageList request = new RequestPageList();
        request.pageIndex = pageIndex;
        request.pageSize = pageSize;
        Observable<ApiResponse<PageInfo<Intention>>> observable = api().getIntentionList(request);
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取围栏列表
     */
    public void getFenceByPath(String path, FencePurpose purpose, Subscriber<List<VehicleFence>> subscriber) {
        // The path and the fence purpose are sent as given.
        RequestFenceByPath request = new RequestFenceByPath();
        request.path = path;
        request.purpose = purpose;
        Observable<ApiResponse<List<VehicleFence>>> observable = api().getFenceByPath(request);
        toSubscribe(observable, subscriber);
    }

    /**
     * 查询驾校建车勾选信息
     */
    public void requestSchoolInfo(Subscriber<ResponseSchoolInfo> subscriber) {
        // Reads the stored coach from CoachInfoPrefs. A coach must already be saved there, since
        // its mainSchoolId is read without a null check.
        Coach coach = CoachInfoPrefs.getInstance().getCoach();

        Map<String, String> map = new HashMap<>();
        // The school id is sent in a plain map under the key "id" rather than in a request class.
        map.put("id", coach.mainSchoolId);
        toSubscribe(api().requestSchoolInfo(map), subscriber);
    }
}
