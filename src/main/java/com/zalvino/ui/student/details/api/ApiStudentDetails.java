/*
 * Declares the Retrofit endpoints for one student's archive, training records, daily training
 * counts, exam results, exam records, training tracks and fences, each returning an RxJava
 * Observable of an ApiResponse envelope. Most methods take the server prefix as a path value
 * placed in front of the route, so one service instance can reach whichever server the caller
 * names on each call. getExamRecord and trainTrajectory have no prefix and resolve against the
 * base URL configured on the Retrofit instance. MockApiStudentDetails implements the same
 * interface with canned data.
 */
package com.zalvino.ui.student.details.api;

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
import com.zalvino.ui.student.details.entity.Phase;
import com.zalvino.ui.student.details.entity.StudentInfo;
import com.zalvino.ui.student.details.entity.TrainDayCount;
import com.zalvino.ui.student.details.entity.TrainInfo;
import com.zalvino.ui.student.details.entity.Trajectory;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface ApiStudentDetails {

    /**
     * encoded = true stops Retrofit from percent-encoding the prefix, so its slashes and colon
     * reach the URL unchanged; when the joined result is an absolute URL, Retrofit uses it in
     * place of the configured base.
     */
    @POST("{bnsSystemBaseUrl}app/student-archives/data")
    Observable<ApiResponse<StudentInfo>> getStudentInfo(
            @Path(value = "bnsSystemBaseUrl", encoded = true) String bnsSystemBaseUrl,
            @Body RequestStudentInfoByID requestStudentInfo
    );

    /**
     * Same route as the overload above; the compiler picks between them by the static type of the
     * body, so the request class alone decides which JSON shape is posted, and passing a bare null
     * needs a cast.
     */
    @POST("{bnsSystemBaseUrl}app/student-archives/data")
    Observable<ApiResponse<StudentInfo>> getStudentInfo(
            @Path(value = "bnsSystemBaseUrl", encoded = true) String bnsSystemBaseUrl,
            @Body RequestStudentInfoByMobile requestStudentInfo
    );

    @POST("{bnsSystemBaseUrl}app/train-record/pagelist")
    Observable<ApiResponse<PageInfo<TrainInfo>>> studentSubjectTrain(
            @Path(value = "bnsSystemBaseUrl", encoded = true) String bnsSystemBaseUrl,
            @Body RequestTrainInfo requestTrainInfo
    );

    @POST("{bnsSystemBaseUrl}app/train-record/daycount/pagelist")
    Observable<ApiResponse<TrainDayCount>> studentSubjectDetail(
            @Path(value = "bnsSystemBaseUrl", encoded = true) String bnsSystemBaseUrl,
            @Body RequestSubjectDetail detail
    );

    /**
     * Exam results come from two routes: the 14 variant posts to app/test/pagelist and the 23
     * variant to app/trainscore/pagelist, and both are deserialized into the same PageInfo of
     * ExamResult.
     */
    @POST("{bnsSystemBaseUrl}app/test/pagelist")
    Observable<ApiResponse<PageInfo<ExamResult>>> studentSubjectExamResult14(
            @Path(value = "bnsSystemBaseUrl", encoded = true) String bnsSystemBaseUrl,
            @Body RequestSubjectExamResult14 requestExamResult
    );


    //app / trainscore / pagelist
    @POST("{bnsSystemBaseUrl}app/trainscore/pagelist")
    Observable<ApiResponse<PageInfo<ExamResult>>> studentSubjectExamResult23(
            @Path(value = "bnsSystemBaseUrl", encoded = true) String bnsSystemBaseUrl,
            @Body RequestSubjectExamResult23 requestExamResult
    );

    /**
     * Student id and phase fill the path, with Phase turned into text by Retrofit's string
     * conversion before substitution; the route has no leading slash, so it is appended to the
     * configured base URL's path.
     */
    @GET("rmwebwechat/student-{stu}/apomexam-{phase}")
    Observable<ApiResponse<List<ExamRecord>>> getExamRecord(@Path("stu") long stu, @Path("phase") Phase phase);

    /**
     * The only POST without a prefix parameter, so tracks always come from the configured base URL
     * rather than a per-call server.
     */
    @POST("app/track/simplelist")
    Observable<ApiResponse<List<Trajectory>>> trainTrajectory(@Body RequestTrainTrajectory requestTrajectory);

    @POST("{bnsSystemBaseUrl}app/fence/listbypath")
    Observable<ApiResponse<List<Fence>>> fenceListByPath(
            @Path(value = "bnsSystemBaseUrl", encoded = true) String bnsSystemBaseUrl,
            @Body RequestTrainRegion requestFenceList);

}
