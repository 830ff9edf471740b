/*
 * Supplies a canned, offline implementation of the ApiCoach service so screens can run without a
 * live server. Each filled-in method ignores its request argument and builds fixed beans, either
 * by setting fields directly or by parsing JSON literals with Gson. It then passes them through
 * apiResponseForm, which wraps them in a successful ApiResponse emitted by an Observable. No
 * method keeps state between calls, so write calls report success but never change what later read
 * calls return. Some data is shared by value across methods: the fence id in getUser appears in
 * getTrainAreaList, and the coach's service names appear in the dictionary list.
 */
package com.xw.coach.api;

import com.google.gson.Gson;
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
import com.xw.coach.bean.LicenseType;
import com.xw.coach.bean.Phase;
import com.xw.coach.bean.ReservationState;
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
import com.zalvino.ui.student.details.entity.Sex;
import com.xw.ext.http.retrofit.api.data.ApiResponse;
import com.xw.ext.http.retrofit.api.data.PageInfo;
import com.xw.ext.http.retrofit.api.data.RequestEmptyValue;
import com.zalvino.ui.student.details.entity.StudentInfo;
import com.zalvino.ui.vehicle.details.entity.Vehicle;
import com.zalvino.ui.vehicle.details.entity.VehicleFence;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import retrofit2.http.Body;
import retrofit2.mock.BehaviorDelegate;

import rx.Observable;

/**
 * Implements ApiCoach so it can stand wherever that interface is expected. Because every filled-in
 * method builds its result from constants, repeated calls yield equal but newly allocated objects.
 */
public class MockApiCoach implements ApiCoach {

    private final Random random = new Random();

    private final BehaviorDelegate<ApiCoach> delegate;

    /**
     * Keeps the retrofit-mock BehaviorDelegate for ApiCoach in a final field, set once at
     * construction.
     */
    public MockApiCoach(BehaviorDelegate<ApiCoach> delegate){
        this.delegate = delegate;
    }

    @Override
    public Observable<ApiResponse<ResponsePublicKey>> getPublicKey(@Body RequestEmptyValue request) {
        ResponsePublicKey data = new ResponsePublicKey();
        data.id = "slkfjl";
        data.secret = "skafjlsk-fja;sl@slk";
        return apiResponseForm(data);
    }

    @Override
    public Observable<ApiResponse<String>> tokenRenewal(RequestEmptyValue request) {
        return null;
    }

    @Override
    public Observable<ApiResponse<ResponseLogin>> login(@Body RequestLogin request) {
        ResponseLogin responseLogin = new ResponseLogin();
        responseLogin.tokenId = "lskdfjalskfjaslkfd";
        return apiResponseForm(responseLogin);
    }

    @Override
    public Observable<ApiResponse<Coach>> getUser() {
        Coach coach = new Coach();
        coach.id = 123456789L;
        coach.name = "假名字";
        coach.mobile = "13000000009";
        coach.sex = Sex.BOY;
        // The birthday is a digit string rather than a number, so whatever reads Coach.birthday
        // must parse it itself.
        coach.birthday = "1005498456124";
        coach.photoUrl = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1492770196331&di=2b1f70ba55ba68b5684d4ac2da456ff8&imgtype=0&src=http%3A%2F%2Fmvimg2.meitudata.com%2F5680b8019782e2655.jpg";
        coach.teachPermitted = LicenseType.C1;
        coach.serviceNames = "灵活支付,一人一车,预约培训,定点接送";
        coach.brief = "最衰";
        coach.slogan = "想变得和我一样衰吗？那就来吧";
        coach.orgShortName = "分校名字名字";
        coach.fenceName = "天河城";
        coach.fenceId = 123L;
        return apiResponseForm(coach);
    }

    @Override
    public Observable<ApiResponse<Integer>> addAlbumPhoto(@Body RequestAddAlbumPhoto request) {
        return null;
    }

    @Override
    public Observable<ApiResponse<String>> deleteAlbumPhoto(@Body RequestDeleteAlbumPhoto request) {
        return null;
    }

    @Override
    public Observable<ApiResponse<ResponseOSSToken>> getOSSToken(@Body RequestPostToken request) {
        return null;
    }

    /**
     * Wraps any payload in a new ApiResponse with success true, code 200 and an empty message.
     * Observable.just emits that single item and then completes as soon as it is subscribed, with
     * no delay and no error. Callers using this class therefore only ever take their success path.
     * Every filled-in endpoint funnels through here, so changing these defaults changes every mock
     * reply at once.
     */
    private <D> Observable<ApiResponse<D>> apiResponseForm(D data){
        ApiResponse<D> apiResponse = new ApiResponse<>();
        apiResponse.success = true;
        apiResponse.code = 200;
        apiResponse.data = data;
        apiResponse.message = "";
        return Observable.just(apiResponse);
    }

    @Override
    public Observable<ApiResponse<PageInfo<StudentEntity>>> getStudentList(RequestStudentList requestData) {
        // The paging fields are set independently of dataList. A pager reading them sees 100 rows
        // over 10 pages of 10, while only three items are actually delivered, and every call
        // returns page 1 whatever the request asks for.
        PageInfo<StudentEntity> pageInfo =new PageInfo<>();
        pageInfo.pageIndex = 1;
        pageInfo.pageRows = 10;
        pageInfo.totalPages = 10;
        pageInfo.totalRows = 100;
        pageInfo.dataList = new ArrayList<>();
        // Gson fills the StudentEntity fields whose names or serialized names match these
        // lower-case keys, and it skips keys with no matching field. The three lines parse the
        // same literal, so the list holds three equal students.
        pageInfo.dataList.add(new Gson().fromJson("{\"orgshortname\":\"组织机构简称\",\"name\":\"姓名\",\"sex\":0,\"born\":1492765000000,\"phone\":12345678901,\"photourl\":\"http://storage.example/carinfo/2016/33e7d9e223e11b99751dee3ba3083004.jpg\",\"traintype\":\"A1\",\"applydate\":1492765200000,\"trainprogress\":1,\"graduationstatus\":2,\"activatemode\":0,\"coachname\":\"教练名称\"}", StudentEntity.class));
        pageInfo.dataList.add(new Gson().fromJson("{\"orgshortname\":\"组织机构简称\",\"name\":\"姓名\",\"sex\":0,\"born\":1492765000000,\"phone\":12345678901,\"photourl\":\"http://storage.example/carinfo/2016/33e7d9e223e11b99751dee3ba3083004.jpg\",\"traintype\":\"A1\",\"applydate\":1492765200000,\"trainprogress\":1,\"graduationstatus\":2,\"activatemode\":0,\"coachname\":\"教练名称\"}", StudentEntity.class));
        pageInfo.dataList.add(new Gson().fromJson("{\"orgshortname\":\"组织机构简称\",\"name\":\"姓名\",\"sex\":0,\"born\":1492765000000,\"phone\":12345678901,\"photourl\":\"http://storage.example/carinfo/2016/33e7d9e223e11b99751dee3ba3083004.jpg\",\"traintype\":\"A1\",\"applydate\":1492765200000,\"trainprogress\":1,\"graduationstatus\":2,\"activatemode\":0,\"coachname\":\"教练名称\"}", StudentEntity.class));
        return apiResponseForm(pageInfo);
    }

    @Override
    public Observable<ApiResponse<List<Fees>>> getClassTypeIistByToken(){
        List<Fees> list = new ArrayList<>();
        // Three Fees parsed from one literal, all with id 1234. Code that keys class types by id
        // will see duplicates rather than three distinct entries.
        list.add(new Gson().fromJson("{\"id\":1234,\"name\":\"姓名\",\"traintype\":\"A1\",\"summary\":\"班型简介内容\",\"mode\":2,\"paymode\":2,\"chargemode\":1,\"price\":4500}", Fees.class));
        list.add(new Gson().fromJson("{\"id\":1234,\"name\":\"姓名\",\"traintype\":\"A1\",\"summary\":\"班型简介内容\",\"mode\":2,\"paymode\":2,\"chargemode\":1,\"price\":4500}", Fees.class));
        list.add(new Gson().fromJson("{\"id\":1234,\"name\":\"姓名\",\"traintype\":\"A1\",\"summary\":\"班型简介内容\",\"mode\":2,\"paymode\":2,\"chargemode\":1,\"price\":4500}", Fees.class));
        return apiResponseForm(list);
    }

    @Override
    public Observable<ApiResponse<PageInfo<EvaluateEntity>>> getEvaluateList(RequestPageList request) {
        // Here pageRows is 3, which matches the three identical evaluations actually added.
        // totalPages 10 and totalRows 100 still describe data that is never returned.
        PageInfo<EvaluateEntity> pageInfo =new PageInfo<>();
        pageInfo.pageIndex = 1;
        pageInfo.pageRows = 3;
        pageInfo.totalPages = 10;
        pageInfo.totalRows = 100;
        pageInfo.dataList = new ArrayList<>();
        pageInfo.dataList.add(new Gson().fromJson("{\"studentname\":\"匿名用户\",\"overall\":5,\"content\":\"个性化评价\",\"tags\":[11,22,33],\"phase\":3,\"evaluatetime\":1491234567000}", EvaluateEntity.class));
        pageInfo.dataList.add(new Gson().fromJson("{\"studentname\":\"匿名用户\",\"overall\":5,\"content\":\"个性化评价\",\"tags\":[11,22,33],\"phase\":3,\"evaluatetime\":1491234567000}", EvaluateEntity.class));
        pageInfo.dataList.add(new Gson().fromJson("{\"studentname\":\"匿名用户\",\"overall\":5,\"content\":\"个性化评价\",\"tags\":[11,22,33],\"phase\":3,\"evaluatetime\":1491234567000}", EvaluateEntity.class));
        return apiResponseForm(pageInfo);
    }

    @Override
    public Observable<ApiResponse<PageInfo<Order>>> getOrderList(RequestPageList requestOrderList){
        // The page metadata is self-consistent: 6 rows per page over 4 pages gives totalRows 24,
        // and six orders are added. All six share id "123456", so id cannot tell them apart.
        PageInfo<Order> pageInfo =new PageInfo<>();
        pageInfo.pageIndex = 1;
        pageInfo.pageRows = 6;
        pageInfo.totalPages = 4;
        pageInfo.totalRows = 24;
        pageInfo.dataList = new ArrayList<>();
        // id and orderstatus are JSON strings here while price is a number. Gson matches each to
        // the Order field type, accepting a numeric string for a numeric field as well.
        pageInfo.dataList.add(new Gson().fromJson("{\"id\":\"123456\",\"studentname\":\"张三\",\"price\":95000,\"appointtype\":0,\"createtime\":1491234567000,\"studentmobile\":\"13012345678\",\"schoolname\":\"驾校名称\",\"orderstatus\":\"1\",\"subjectpart\":\"1\",\"mobile\":\"13000000005\",\"placename\":\"小新塘\",\"begintime\":\"15:00\",\"endtime\":\"20:00\"}", Order.class));
        pageInfo.dataList.add(new Gson().fromJson("{\"id\":\"123456\",\"studentname\":\"李四\",\"price\":580000,\"appointtype\":0,\"createtime\":1491234567000,\"studentmobile\":\"13012345678\",\"schoolname\":\"驾校名称\",\"orderstatus\":\"1\",\"subjectpart\":\"2\",\"mobile\":\"13000000003\",\"placename\":\"小新塘\",\"begintime\":\"15:00\",\"endtime\":\"20:00\"}", Order.class));
        pageInfo.dataList.add(new Gson().fromJson("{\"id\":\"123456\",\"studentname\":\"学姓名\",\"price\":620000,\"appointtype\":0,\"createtime\":1491234567000,\"studentmobile\":\"13012345678\",\"schoolname\":\"驾校名称\",\"orderstatus\":\"1\",\"subjectpart\":\"4\",\"mobile\":\"13000000002\",\"placename\":\"小新塘\",\"begintime\":\"15:00\",\"endtime\":\"20:00\"}", Order.class));
        pageInfo.dataList.add(new Gson().fromJson("{\"id\":\"123456\",\"studentname\":\"学员姓名\",\"price\":620000,\"appointtype\":0,\"createtime\":1491234567000,\"studentmobile\":\"13012345678\",\"schoolname\":\"驾校名称\",\"orderstatus\":\"1\",\"subjectpart\":\"4\",\"mobile\":\"13000000002\",\"placename\":\"小新塘\",\"begintime\":\"15:00\",\"endtime\":\"20:00\"}", Order.class));
        pageInfo.dataList.add(new Gson().fromJson("{\"id\":\"123456\",\"studentname\":\"学姓名\",\"price\":620000,\"appointtype\":0,\"createtime\":1491234567000,\"studentmobile\":\"13012345678\",\"schoolname\":\"驾校名称\",\"orderstatus\":\"1\",\"subjectpart\":\"4\",\"mobile\":\"13000000002\",\"placename\":\"小新塘\",\"begintime\":\"15:00\",\"endtime\":\"20:00\"}", Order.class));
        pageInfo.dataList.add(new Gson().fromJson("{\"id\":\"123456\",\"studentname\":\"学员姓名\",\"price\":620000,\"appointtype\":0,\"createtime\":1491234567000,\"studentmobile\":\"13012345678\",\"schoolname\":\"驾校名称\",\"orderstatus\":\"1\",\"subjectpart\":\"4\",\"mobile\":\"13000000002\",\"placename\":\"小新塘\",\"begintime\":\"15:00\",\"endtime\":\"20:00\"}", Order.class));
        return apiResponseForm(pageInfo);
    }

    @Override
    public Observable<ApiResponse<String>> modifyServices(@Body RequestModifyServices requestData){
        // Reports success with empty string data and stores nothing, so getUser keeps returning
        // the same serviceNames afterwards.
        return apiResponseForm("");
    }

    @Override
    public Observable<ApiResponse<List<TrainAreas>>> getTrainAreaList(@Body RequestByPath requestData){
        List<TrainAreas> dataList = new ArrayList<>();
        dataList.add(new TrainAreas("天河城",123L));
        dataList.add(new TrainAreas("软件园",124L));
        dataList.add(new TrainAreas("高普路",125L));
        return apiResponseForm(dataList);
    }

    @Override
    public Observable<ApiResponse<String>> modifyFence(@Body TrainAreas requestData){
        return apiResponseForm("");
    }

    @Override
    public Observable<ApiResponse<String>> modifySlogan(@Body RequestModifySlogan requestData){
        return apiResponseForm("");
    }

    @Override
    public Observable<ApiResponse<String>> modifyBrief(@Body RequestModifyBrief requestData){
        return apiResponseForm("");
    }

    @Override
    public Observable<ApiResponse<String>> publishCard(){
        return apiResponseForm("");
    }

    @Override
    public Observable<ApiResponse<Integer>> addClass(@Body RequestAddClass requestData){
        return apiResponseForm(11);
    }

    @Override
    public Observable<ApiResponse<String>> deleteClass(@Body RequestDeleteClass requestData){
        return apiResponseForm("");
    }

    @Override
    public Observable<ApiResponse<List<Vehicle>>> getVehicleList(){
        List<Vehicle> dataList = new ArrayList<>();
        // In this first entry acc is a JSON number and deviceid is 0. The other seven give acc as
        // a string and deviceid 123456. Gson accepts either form of acc for the field's declared
        // type.
        dataList.add(new Gson().fromJson("{\"attribution\":111,\"orgshortname\":\"真北驾校\",\"path\":75,\"vehicleid\":123,\"platno\":\"粤XW2333\",\"trainphoto\":\"http://storage.example/trnpic/20170420/9705731818684396/TRNPIC.1492680551.jpg\",\"maplongitude\":113.41838094994984,\"maplatitude\":23.17068053404922,\"speed\":0.0,\"acc\":1,\"gpsdirection\":90,\"gpsmileage\":0,\"alarmtype\":0,\"online\":0,\"traincoachid\":0,\"traincoachname\":\"张起灵\",\"trainstudentid\":0,\"trainstudentname\":\"吴小邪\",\"businesstype\":\"1\",\"perdrivtype\":\"C1\",\"assettype\":0,\"deviceid\":0,\"gpstime\":1492761582000}", Vehicle.class));
        dataList.add(new Gson().fromJson("{\"attribution\":111,\"orgshortname\":\"真北驾校\",\"path\":75,\"vehicleid\":124,\"platno\":\"粤XW2334\",\"trainphoto\":\"http://storage.example/trnpic/20170420/9705731818684396/TRNPIC.1492680551.jpg\",\"maplongitude\":113.41838094994984,\"maplatitude\":23.17068053404922,\"speed\":0.0,\"acc\":\"1\",\"gpsdirection\":90,\"gpsmileage\":0,\"alarmtype\":0,\"online\":0,\"traincoachid\":0,\"traincoachname\":\"张起灵\",\"trainstudentid\":0,\"trainstudentname\":\"吴小邪\",\"businesstype\":\"1\",\"perdrivtype\":\"C2\",\"assettype\":0,\"deviceid\":123456,\"gpstime\":1492761582000}", Vehicle.class));
        dataList.add(new Gson().fromJson("{\"attribution\":111,\"orgshortname\":\"真北驾校\",\"path\":75,\"vehicleid\":125,\"platno\":\"粤XW2335\",\"trainphoto\":\"http://storage.example/trnpic/20170420/9705731818684396/TRNPIC.1492680551.jpg\",\"maplongitude\":113.41838094994984,\"maplatitude\":23.17068053404922,\"speed\":0.0,\"acc\":\"2\",\"gpsdirection\":90,\"gpsmileage\":0,\"alarmtype\":0,\"online\":0,\"traincoachid\":0,\"traincoachname\":\"张起灵\",\"trainstudentid\":0,\"trainstudentname\":\"吴小邪\",\"businesstype\":\"2\",\"perdrivtype\":\"C1\",\"assettype\":0,\"deviceid\":123456,\"gpstime\":1492761582000}", Vehicle.class));
        dataList.add(new Gson().fromJson("{\"attribution\":111,\"orgshortname\":\"真北驾校\",\"path\":75,\"vehicleid\":126,\"platno\":\"粤XW2336\",\"trainphoto\":\"http://storage.example/trnpic/20170420/9705731818684396/TRNPIC.1492680551.jpg\",\"maplongitude\":113.41838094994984,\"maplatitude\":23.17068053404922,\"speed\":3.6,\"acc\":\"1\",\"gpsdirection\":90,\"gpsmileage\":0,\"alarmtype\":0,\"online\":0,\"traincoachid\":0,\"traincoachname\":\"张起灵\",\"trainstudentid\":0,\"trainstudentname\":\"吴小邪\",\"businesstype\":\"0\",\"perdrivtype\":\"C1\",\"assettype\":0,\"deviceid\":123456,\"gpstime\":1492761582000}", Vehicle.class));
        dataList.add(new Gson().fromJson("{\"attribution\":111,\"orgshortname\":\"真北驾校\",\"path\":75,\"vehicleid\":127,\"platno\":\"粤XW2337\",\"trainphoto\":\"http://storage.example/trnpic/20170420/9705731818684396/TRNPIC.1492680551.jpg\",\"maplongitude\":113.41838094994984,\"maplatitude\":23.17068053404922,\"speed\":0.0,\"acc\":\"1\",\"gpsdirection\":90,\"gpsmileage\":0,\"alarmtype\":0,\"online\":0,\"traincoachid\":0,\"traincoachname\":\"张起灵\",\"trainstudentid\":0,\"trainstudentname\":\"吴小邪\",\"businesstype\":\"1\",\"perdrivtype\":\"C1\",\"assettype\":0,\"deviceid\":123456,\"gpstime\":1492761582000}", Vehicle.class));
        dataList.add(new Gson().fromJson("{\"attribution\":111,\"orgshortname\":\"真北驾校\",\"path\":75,\"vehicleid\":128,\"platno\":\"粤XW2338\",\"trainphoto\":\"http://storage.example/trnpic/20170420/9705731818684396/TRNPIC.1492680551.jpg\",\"maplongitude\":113.41838094994984,\"maplatitude\":23.17068053404922,\"speed\":10.5,\"acc\":\"2\",\"gpsdirection\":90,\"gpsmileage\":0,\"alarmtype\":0,\"online\":1,\"traincoachid\":0,\"traincoachname\":\"张起灵\",\"trainstudentid\":0,\"trainstudentname\":\"吴小邪\",\"businesstype\":\"1\",\"perdrivtype\":\"C1\",\"assettype\":0,\"deviceid\":123456,\"gpstime\":1492761582000}", Vehicle.class));
        dataList.add(new Gson().fromJson("{\"attribution\":111,\"orgshortname\":\"真北驾校\",\"path\":75,\"vehicleid\":129,\"platno\":\"粤XW2339\",\"trainphoto\":\"http://storage.example/trnpic/20170420/9705731818684396/TRNPIC.1492680551.jpg\",\"maplongitude\":113.41838094994984,\"maplatitude\":23.17068053404922,\"speed\":0.0,\"acc\":\"1\",\"gpsdirection\":90,\"gpsmileage\":0,\"alarmtype\":0,\"online\":1,\"traincoachid\":0,\"traincoachname\":\"张起灵\",\"trainstudentid\":0,\"trainstudentname\":\"吴小邪\",\"businesstype\":\"1\",\"perdrivtype\":\"C1\",\"assettype\":0,\"deviceid\":123456,\"gpstime\":1492761582000}", Vehicle.class));
        dataList.add(new Gson().fromJson("{\"attribution\":111,\"orgshortname\":\"真北驾校\",\"path\":75,\"vehicleid\":130,\"platno\":\"粤XW2310\",\"trainphoto\":\"http://storage.example/trnpic/20170420/9705731818684396/TRNPIC.1492680551.jpg\",\"maplongitude\":113.41838094994984,\"maplatitude\":23.17068053404922,\"speed\":0.0,\"acc\":\"1\",\"gpsdirection\":90,\"gpsmileage\":0,\"alarmtype\":0,\"online\":1,\"traincoachid\":0,\"traincoachname\":\"张起灵\",\"trainstudentid\":0,\"trainstudentname\":\"吴小邪\",\"businesstype\":\"1\",\"perdrivtype\":\"C1\",\"assettype\":0,\"deviceid\":123456,\"gpstime\":1492761582000}", Vehicle.class));
        return apiResponseForm(dataList);
    }

    @Override
    public Observable<ApiResponse<List<ReservationEntity>>> getReservationList(RequestReservationList requestData){
        // A single reservation built field by field, with status ING and subject part COURSE1. The
        // list therefore always holds exactly one entry.
        List<ReservationEntity> dataList = new ArrayList<>();
        ReservationEntity entity = new ReservationEntity();
        entity.id = 93846928;
        entity.trainDay = 1005498456L;
        entity.beginTime = "10:00";
        entity.endTime = "15:00";
        entity.status = ReservationState.ING;
        entity.name = "这名字";
        entity.subjectPart = Phase.COURSE1;
        entity.mobile = "13000000003";
        dataList.add(entity);
        return apiResponseForm(dataList);
    }

    @Override
    public Observable<ApiResponse<String>> changePassword(RequestChangePassword requestData){
        return apiResponseForm("");
    }

    @Override
    public Observable<ApiResponse<String>> resetPassword(RequestResetPassword requestData){
        return apiResponseForm("");
    }

    @Override
    public Observable<ApiResponse<String>> bindStudent(RequestBindStudent requestData){
        return apiResponseForm("12345");
    }

    @Override
    public Observable<ApiResponse<StudentInfoEntity>> getStudentInfo(RequestStudentInfoByID requestData){
        StudentInfoEntity entity = new StudentInfoEntity();
        entity.trainType = com.zalvino.ui.student.details.entity.LicenseType.A1;
        entity.photoUrl = "http://images.example/trnpic/20170421/8435293544525665/TRNPIC.1492752593.jpg";
        entity.createTime = 1492765200000L;
        entity.part1 = new StudentInfo.SubjectInfo();
        entity.part1.totalTime = 9.0f;
        entity.part1.outlineTime = 420;
        entity.part1.examTimes = 2;
        return apiResponseForm(entity);
    }

    @Override
    public Observable<ApiResponse<StudentInfoEntity>> getStudentInfo(RequestStudentInfoByMobile requestData){
        StudentInfoEntity entity = new StudentInfoEntity();
        entity.trainType = com.zalvino.ui.student.details.entity.LicenseType.A1;
        entity.photoUrl = "http://images.example/trnpic/20170421/8435293544525665/TRNPIC.1492752593.jpg";
        entity.createTime = 1492765200000L;
        entity.part1 = new StudentInfo.SubjectInfo();
        entity.part1.totalTime = 9.0f;
        entity.part1.outlineTime = 420;
        entity.part1.examTimes = 2;
        return apiResponseForm(entity);
    }

    @Override
    public Observable<ApiResponse<List<DictionaryBean>>> getDictionaryList(@Body RequestDictionary requestData){
        List<DictionaryBean> dataList = new ArrayList<>();
        dataList.add(new DictionaryBean("1234", "灵活支付", "可用微信、支付宝支付"));
        dataList.add(new DictionaryBean("1134", "定点接送", "市区（郊区）定点接送"));
        dataList.add(new DictionaryBean("1834", "一人一车", "一辆车配置一名教练，专业指导"));
        dataList.add(new DictionaryBean("1744", "预约培训", "手机预约供学员自主选择"));
        dataList.add(new DictionaryBean("1745", "随学随约", "就近约车，全天候陪练，早中晚、周末随你约，学员可自主选择喜欢的教练教学"));
        dataList.add(new DictionaryBean("1224", "体验学习", "在这里您可以不交一分钱，完全可以体验1—2小时的实操练习，不满意即可走人"));
        return apiResponseForm(dataList);
    }

    @Override
    public Observable<ApiResponse<ResponseVerifyCode>> sendVerifyCode(RequestVerifyCode requestData){
        return apiResponseForm(new ResponseVerifyCode());
    }

    @Override
    public Observable<ApiResponse<PageInfo<Intention>>> getIntentionList(RequestPageList request){
        PageInfo<Intention> pageInfo =new PageInfo<>();
        pageInfo.pageIndex = 1;
        pageInfo.pageRows = 3;
        pageInfo.totalPages = 4;
        pageInfo.totalRows = 12;
        pageInfo.dataList = new ArrayList<>();
        pageInfo.dataList.add(new Gson().fromJson("{\"id\":1234,\"name\":\"张三\",\"traintype\":\"A1\",\"mobile\":\"13012345678\",\"remark\":\"备注信息备注信息\",\"createtime\":1492765200000,\"price\":999}", Intention.class));
        pageInfo.dataList.add(new Gson().fromJson("{\"id\":1234,\"name\":\"张三\",\"traintype\":\"A1\",\"mobile\":\"13012345678\",\"remark\":\"备注信息备注信息\",\"createtime\":1492765200000,\"price\":999}", Intention.class));
        pageInfo.dataList.add(new Gson().fromJson("{\"id\":1234,\"name\":\"张三\",\"traintype\":\"A1\",\"mobile\":\"13012345678\",\"remark\":\"备注信息备注信息\",\"createtime\":1492765200000,\"price\":999}", Intention.class));
        return apiResponseForm(pageInfo);
    }

    @Override
    public Observable<ApiResponse<List<VehicleFence>>> getFenceByPath(@Body RequestFenceByPath requestData){
        return null;
    }

    @Override
    public Observable<ApiResponse<ResponseSchoolInfo>> requestSchoolInfo(@Body Map<String,String> params) {
        return null;
    }
}
