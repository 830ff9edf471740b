/*
 * Answers every ApiStudentDetails call locally with fixed data instead of the network, passing
 * each result through apiResponseForm into a successful envelope emitted by a single-item
 * Observable. No method reads its arguments, so the same student, training page, track and fence
 * come back whatever id, mobile or prefix is passed. Several payloads are built by parsing JSON
 * literals with Gson, so they depend on the entity field names matching those JSON keys. The
 * exam-result and day-count calls return freshly constructed objects with nothing set.
 */
package com.zalvino.ui.student.details.api;

import com.google.gson.Gson;
import com.xw.ext.http.retrofit.api.data.ApiResponse;
import com.xw.ext.http.retrofit.api.data.PageInfo;
import com.zalvino.ui.student.details.api.data.RequestStudentInfoByID;
import com.zalvino.ui.student.details.api.data.RequestStudentInfoByMobile;
import com.zalvino.ui.student.details.api.data.RequestSubjectDetail;
import com.zalvino.ui.student.details.api.data.RequestSubjectExamResult14;
import com.zalvino.ui.student.details.api.data.RequestSubjectExamResult23;
import com.zalvino.ui.student.details.api.data.RequestTrainInfo;
import com.zalvino.ui.student.details.api.data.RequestTrainRegion;
import com.zalvino.ui.student.details.api.data.RequestTrainTrajectory;
import com.zalvino.ui.student.details.entity.ExamRecord;
import com.zalvino.ui.student.details.entity.ExamResult;
import com.zalvino.ui.student.details.entity.Fence;
import com.zalvino.ui.student.details.entity.LicenseType;
import com.zalvino.ui.student.details.entity.Phase;
import com.zalvino.ui.student.details.entity.StudentInfo;
import com.zalvino.ui.student.details.entity.TrainDayCount;
import com.zalvino.ui.student.details.entity.TrainInfo;
import com.zalvino.ui.student.details.entity.Trajectory;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit2.http.Body;
import retrofit2.http.Path;
import retrofit2.mock.BehaviorDelegate;

import rx.Observable;

public class MockApiStudentDetails implements ApiStudentDetails {
    private final Random random = new Random();
    private final BehaviorDelegate<ApiStudentDetails> delegate;

    public MockApiStudentDetails(BehaviorDelegate<ApiStudentDetails> delegate) {
        this.delegate = delegate;
    }

    @Override
    public Observable<ApiResponse<List<ExamRecord>>> getExamRecord(@Path("stu") long stu, @Path("phase") Phase phase) {
        // Ignores stu and phase and returns a one-element list; its record is parsed from the JSON
        // literal below, so ExamRecord fields must match its keys for Gson to fill them.
        List<ExamRecord> examRecords = new ArrayList<>();
        String examRecordJson = "{\"ispassed\":\"FAIL\",\"examtime\":\"2016-10-20\",\"examplace\":\"\u751f\u8d44\u79d1\u76ee\u4e8c\"}";

        ExamRecord examRecord = new Gson().fromJson(examRecordJson,ExamRecord.class);
        examRecords.add(examRecord);
        return apiResponseForm(examRecords);
    }

    /**
     * Shared wrapper used by every method here: success true, code 200, an empty message and the
     * given payload. Observable.just emits that one envelope and completes as soon as it is
     * subscribed, with no delay or error, so callers' failure paths are never exercised through
     * this mock.
     */
    private <D>  Observable<ApiResponse<D>> apiResponseForm(D data){
        ApiResponse<D> apiResponse = new ApiResponse<D>();
        apiResponse.success = true;
        apiResponse.code = 200;
        apiResponse.data = data;
        apiResponse.message = "";
        return Observable.just(apiResponse);
    }

    /**
     * Builds licence type A1, a photo URL, a fixed creation time and only part1 (outline 9, total
     * 7.0, exam count 2); every other field keeps its Java default.
     */
    @Override
    public Observable<ApiResponse<StudentInfo>> getStudentInfo(String bnsSystemBaseUrl,@Body RequestStudentInfoByID requestStudentInfo) {
        StudentInfo studentInfo = new StudentInfo();
        studentInfo.trainType = LicenseType.A1;
        studentInfo.photoUrl = "http://img.example/trnpic/20170421/8435293544525665/TRNPIC.1492752593.jpg";
        studentInfo.createTime = 1492765200000L;
        studentInfo.part1 = new StudentInfo.SubjectInfo();
        studentInfo.part1.outlineTime = 9;
        studentInfo.part1.totalTime = 7.0f;
        studentInfo.part1.examTimes = 2;
        return apiResponseForm(studentInfo);
    }

    /**
     * Body is identical to the by-ID overload, so the same student appears whichever lookup path
     * the caller uses.
     */
    @Override
    public Observable<ApiResponse<StudentInfo>> getStudentInfo(String bnsSystemBaseUrl, @Body RequestStudentInfoByMobile requestStudentInfo) {
        StudentInfo studentInfo = new StudentInfo();
        studentInfo.trainType = LicenseType.A1;
        studentInfo.photoUrl = "http://img.example/trnpic/20170421/8435293544525665/TRNPIC.1492752593.jpg";
        studentInfo.createTime = 1492765200000L;
        studentInfo.part1 = new StudentInfo.SubjectInfo();
        studentInfo.part1.outlineTime = 9;
        studentInfo.part1.totalTime = 7.0f;
        studentInfo.part1.examTimes = 2;
        return apiResponseForm(studentInfo);
    }



    @Override
    public Observable<ApiResponse<PageInfo<TrainInfo>>> studentSubjectTrain(String bnsSystemBaseUrl,RequestTrainInfo requestTrainInfo) {

        // The page fields are fixed (page 1, 10 rows per page, 10 pages, 100 rows) and are not
        // derived from dataList, which ends up holding three entries.
        PageInfo<TrainInfo> trainInfoPageInfo = new PageInfo<>();
        trainInfoPageInfo.pageIndex = 1;
        trainInfoPageInfo.pageRows = 10;
        trainInfoPageInfo.totalPages = 10;
        trainInfoPageInfo.totalRows = 100;
        trainInfoPageInfo.dataList = new ArrayList<>();

        String jsonTrainInfo = "{\"id\":1891611,\"starttime\":1491205567000,\"endtime\":1491214567000,\"validtime\":136,\"learntime\":151,\"mileage\":141.1,\"coachname\":\"李明\",\"classid\":\"第二部分实操教学\",\"vehicleid\":\"9976\",\"images\":[\"http://img.example/trnpic/20170124/8463942451277153/TRNPIC.1485229391.jpg\",\"http://img.example/trnpic/20170124/8463942451277153/TRNPIC.1485229519.jpg\",\"http://img.example/trnpic/20170124/8463942451277153/TRNPIC.1485230323.jpg\"]}";
        TrainInfo trainInfo = new Gson().fromJson(jsonTrainInfo,TrainInfo.class);

        trainInfoPageInfo.dataList.add(trainInfo);
        // Each fromJson call yields a new object, so the three entries are equal in content but
        // distinct instances, and changing one leaves the others untouched.
        trainInfoPageInfo.dataList.add(new Gson().fromJson(jsonTrainInfo,TrainInfo.class));
        trainInfoPageInfo.dataList.add(new Gson().fromJson(jsonTrainInfo,TrainInfo.class));
        return apiResponseForm(trainInfoPageInfo);
    }

    @Override
    public Observable<ApiResponse<TrainDayCount>> studentSubjectDetail(String bnsSystemBaseUrl,@Body RequestSubjectDetail requestSubjectDetail) {

        // Returns a default-constructed TrainDayCount, so the caller sees only whatever its field
        // initializers give.
        return apiResponseForm(new TrainDayCount());
    }

    @Override
    public Observable<ApiResponse<PageInfo<ExamResult>>> studentSubjectExamResult14(@Path(value = "bnsSystemBaseUrl", encoded = true) String bnsSystemBaseUrl,@Body RequestSubjectExamResult14 requestExamResult) {
        // An empty page with PageInfo's default fields; the 23 variant below does the same, so
        // neither exam-result call carries data set by this mock.
        return apiResponseForm(new PageInfo<ExamResult>());
    }

    @Override
    public Observable<ApiResponse<PageInfo<ExamResult>>> studentSubjectExamResult23(@Path(value = "bnsSystemBaseUrl", encoded = true) String bnsSystemBaseUrl, @Body RequestSubjectExamResult23 requestExamResult) {
        return apiResponseForm(new PageInfo<ExamResult>());
    }

    @Override
    public Observable<ApiResponse<List<Trajectory>>> trainTrajectory(@Body RequestTrainTrajectory requestTrajectory) {
        // Nine points are parsed in list order from maplongitude and maplatitude keys; longitude
        // mostly rises along the list, so a caller joining them in order gets a single path rather
        // than scattered points.
        List<Trajectory> trajectories = new ArrayList<>();
        trajectories.add(new Gson().fromJson("{\"maplongitude\":113.144581,\"maplatitude\":22.994003}"   , Trajectory.class));
        trajectories.add(new Gson().fromJson("{\"maplongitude\":113.144823,\"maplatitude\":22.994418}"   , Trajectory.class));
        trajectories.add(new Gson().fromJson("{\"maplongitude\":113.144813,\"maplatitude\":22.994885}"   , Trajectory.class));
        trajectories.add(new Gson().fromJson("{\"maplongitude\":113.147658,\"maplatitude\":22.993226}"   , Trajectory.class));
        trajectories.add(new Gson().fromJson("{\"maplongitude\":113.148981,\"maplatitude\":22.992761}"   , Trajectory.class));
        trajectories.add(new Gson().fromJson("{\"maplongitude\":113.150658,\"maplatitude\":22.992241}"   , Trajectory.class));
        trajectories.add(new Gson().fromJson("{\"maplongitude\":113.151711,\"maplatitude\":22.992086}"   , Trajectory.class));
        trajectories.add(new Gson().fromJson("{\"maplongitude\":113.153488,\"maplatitude\":22.992103}"   , Trajectory.class));
        trajectories.add(new Gson().fromJson("{\"maplongitude\":113.155291,\"maplatitude\":22.992261}"   , Trajectory.class));

        return apiResponseForm(trajectories);
    }



    @Override
    public Observable<ApiResponse<List<Fence>>> fenceListByPath(@Path(value = "bnsSystemBaseUrl", encoded = true) String bnsSystemBaseUrl, RequestTrainRegion requestFenceList) {
        List<Fence> fences = new ArrayList<>();

        // One fence whose mapregion is a parenthesized string of ten comma-separated numbers, read
        // as five longitude-latitude pairs; the last pair repeats the fourth, so a consumer
        // splitting on commas must accept a duplicate point.
        fences.add(new Gson().fromJson("{\"mapregion\":\"(113.306144,23.164624,113.292583,23.147263,113.317989,23.143948,113.313869,23.157996,113.313869,23.157996)\"}",Fence.class));

        return apiResponseForm(fences);
    }
}
