/*
 * Issues the student-details network requests. Each public method fills in a request object, calls
 * ApiStudentDetails through api(), and hands the resulting Observable and the caller's Subscriber
 * to ApiModel's toSubscribe. Most calls pass bnsSystemBaseUrl as their first argument;
 * getExamRecord and trainTrajectory do not. The static model and schoolPath fields are shared by
 * every instance, and getFenceList reads schoolPath, so it must be set beforehand.
 */
package com.zalvino.ui.student.details;

import android.app.Application;

import com.xw.common.ApiErrorTextConvert;
import com.xw.common.AppExt;
import com.xw.ext.http.retrofit.api.ApiModel;
import com.xw.ext.http.retrofit.api.data.ApiResponse;
import com.xw.ext.http.retrofit.api.data.PageInfo;
import com.zalvino.ui.student.details.api.ApiStudentDetails;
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
import com.zalvino.ui.student.details.entity.Phase;
import com.zalvino.ui.student.details.entity.StudentInfo;
import com.zalvino.ui.student.details.entity.TrainDayCount;
import com.zalvino.ui.student.details.entity.TrainInfo;
import com.zalvino.ui.student.details.entity.Trajectory;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class StudentDetailsModel extends ApiModel<ApiStudentDetails> {

    private static final boolean IS_MOCK_SERVER = false;
    /**
     * Returned by model(); it holds null until code outside this class assigns it.
     */
    public  static StudentDetailsModel model;
    /**
     * Static, so one value is shared by all instances; it stays an empty string until
     * setSchoolPath runs.
     */
    private static String schoolPath = "";
    private String bnsSystemBaseUrl = "";
    private Application application;
    private final AppExt appExt;

    public StudentDetailsModel(Application app, AppExt appExt, String baseUrl, String bnsSystemBaseUrl, boolean debug) {
        super(debug, baseUrl, ApiStudentDetails.class);
        application = app;
        this.appExt = appExt;
        this.bnsSystemBaseUrl = bnsSystemBaseUrl;
        setServerApiErrorMessageHandle(new ServerApiErrorMessageHandle() {
            @Override
            public String getApiErrorText(int errCode, String errMessage) {
                // Server error code 553 triggers a token renewal through AppExt, and its message
                // is still converted to display text afterwards.
                if(errCode == 553)
                    {   appExt().tokenRenewal();    }

                return ApiErrorTextConvert.getServerErrorText(errCode, errMessage);
            }

            @Override
            public String getErrorText(int httpStatusCode, String loggedMessage) {
                // HTTP-level failures show the logged message unchanged.
                return loggedMessage;
            }
        });
    }

    public static StudentDetailsModel model() {
        return model;
    }

    public Application app() {
        return application;
    }

    public AppExt appExt() {
        return appExt;
    }

    public static String getSchoolPath() {
        return schoolPath;
    }

    public static void setSchoolPath(String schoolPath) {
        StudentDetailsModel.schoolPath = schoolPath;
    }

    public void getExamRecord(long studentId, Phase phase, Subscriber<List<ExamRecord>> subscriber) {
        Observable<ApiResponse<List<ExamRecord>>> observable = api().getExamRecord(studentId, phase);
        toSubscribe(observable, subscriber);
    }

    public void getStudentInfo(long studentID,Subscriber<StudentInfo> subscriber)
    {
        RequestStudentInfoByID requestInfo = new RequestStudentInfoByID();
        requestInfo.id = studentID;
        // Both student lookups call the same API method; only the request type differs, by id here
        // and by mobile below.
        Observable<ApiResponse<StudentInfo>> observable = api().getStudentInfo(bnsSystemBaseUrl,requestInfo);
        toSubscribe(observable, subscriber);;
    }

    public void getStudentInfoByMoble(String mobile,Subscriber<StudentInfo> subscriber)
    {
        RequestStudentInfoByMobile requestInfo = new RequestStudentInfoByMobile();
        requestInfo.mobile = mobile;
        Observable<ApiResponse<StudentInfo>> observable = api().getStudentInfo(bnsSystemBaseUrl,requestInfo);
        toSubscribe(observable, subscriber);;
    }

    public void studentSubjectTrain(long stuId, int phase,int pageIndex,int pageSize,long beginTime,long endTime, Subscriber<PageInfo<TrainInfo>> subscriber)
    {
        RequestTrainInfo requestTrainInfo = new RequestTrainInfo();
        requestTrainInfo.pageIndex = pageIndex;
        requestTrainInfo.pageSize = pageSize;
        requestTrainInfo.studentId = stuId;
        // The int phase is sent as the request's subjectPart, and the time bounds are passed
        // through unchanged.
        requestTrainInfo.subjectPart = phase;
        requestTrainInfo.beginTime  = beginTime ;
        requestTrainInfo.endTime = endTime;

        Observable<ApiResponse<PageInfo<TrainInfo>>> observable = api().studentSubjectTrain(bnsSystemBaseUrl,requestTrainInfo);
        toSubscribe(observable, subscriber);;
    }

    public void studentSubjectDetail(long studentId, int phase, Subscriber<TrainDayCount> subscriber)
    {
        RequestSubjectDetail requestSubjectDetail = new RequestSubjectDetail();
        requestSubjectDetail.subjectPart = phase;
        requestSubjectDetail.studentId = studentId;

        Observable<ApiResponse<TrainDayCount>> observable = api().studentSubjectDetail(bnsSystemBaseUrl,requestSubjectDetail);
        toSubscribe(observable, subscriber);;

    }

    public void getSubjectExamResult14(long studentId, Phase phase, int pageIndex, int pageSize, Subscriber<PageInfo<ExamResult>> subscriber) {
        RequestSubjectExamResult14 request = new RequestSubjectExamResult14();
        request.pageIndex = pageIndex;
        request.pageSize = pageSize;
        request.studentId = studentId;
        // The 14 variant sends Phase in a field named phase, while the 23 variant below sends it
        // as subjectPart and calls a separate endpoint.
        request.phase = phase;
        Observable<ApiResponse<PageInfo<ExamResult>>> observable = api().studentSubjectExamResult14(bnsSystemBaseUrl, request);
        toSubscribe(observable, subscriber);
    }

    public void getSubjectExamResult23(long studentId, Phase phase, int pageIndex, int pageSize, Subscriber<PageInfo<ExamResult>> subscriber) {

        RequestSubjectExamResult23 request = new RequestSubjectExamResult23();
        request.pageIndex = pageIndex;
        request.pageSize = pageSize;
        request.studentId = studentId;
        request.subjectPart = phase;
        Observable<ApiResponse<PageInfo<ExamResult>>> observable = api().studentSubjectExamResult23(bnsSystemBaseUrl, request);
        toSubscribe(observable, subscriber);
    }

    public void trainTrajectory(int vehicleID, long startTime, long endTime, Subscriber<List<Trajectory>> subscriber) {
        RequestTrainTrajectory request = new RequestTrainTrajectory();
        request.vehicleID  = vehicleID;
        request.startTime = startTime;
        request.endTime = endTime;
        Observable<ApiResponse<List<Trajectory>>> observable = api().trainTrajectory(request);
        toSubscribe(observable, subscriber);
    }

    public void getFenceList(Phase phase, Subscriber<List<Fence>> subscriber) {
        Fence.Purpose purpose = Fence.Purpose.ALL;
        // COURSE2 maps to FirstTrainArea and COURSE3 to SecondTrainArea; every other phase keeps
        // ALL, so the fences are not filtered by purpose.
        switch (phase) {
            case COURSE2:
                purpose = Fence.Purpose.FirstTrainArea;
                break;
            case COURSE3:
                purpose = Fence.Purpose.SecondTrainArea;
                break;
        }

        RequestTrainRegion request = new RequestTrainRegion();
        request.path = schoolPath;
        request.purpose = purpose;
        Observable<ApiResponse<List<Fence>>> observable = api().fenceListByPath(bnsSystemBaseUrl,request);
        toSubscribe(observable, subscriber);
    }
}
