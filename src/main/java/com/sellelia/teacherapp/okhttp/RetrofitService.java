/*
 * Declares the teacher backend's HTTP endpoints as a Retrofit interface, so callers never build
 * requests by hand. Retrofit turns each method into a request. The path annotation is resolved
 * against the base URL of the Retrofit instance that creates the proxy, and @Header puts the token
 * into an access-token header. @Query values are appended to the URL, @Field values form a
 * url-encoded body (allowed only with @FormUrlEncoded), and @Body objects are serialized by the
 * configured converter. Every method returns an RxJava Observable, so a request goes out only when
 * something subscribes; the response becomes either a bean class or a plain Gson JsonObject.
 * Login, SMS code, registration and password reset are the only calls without an access-token
 * header.
 */
package com.sellelia.teacherapp.okhttp;

import com.google.gson.JsonObject;
import com.sellelia.teacherapp.bean.AllClassBean;
import com.sellelia.teacherapp.bean.AllGradeBean;
import com.sellelia.teacherapp.bean.AllJumpGradeBean;
import com.sellelia.teacherapp.bean.AllStudentBean;
import com.sellelia.teacherapp.bean.AllStudentManage;
import com.sellelia.teacherapp.bean.AllStudentRecordBean;
import com.sellelia.teacherapp.bean.AlldeviceBean;
import com.sellelia.teacherapp.bean.AwardToHttpBean;
import com.sellelia.teacherapp.bean.BoatToHttpBean;
import com.sellelia.teacherapp.bean.ChangeClassBean;
import com.sellelia.teacherapp.bean.GradeEndBean;
import com.sellelia.teacherapp.bean.PublishStudentWorkBean;
import com.sellelia.teacherapp.bean.SpaceToHttpBean;
import com.sellelia.teacherapp.bean.SpeedRacerToHttpBean;
import com.sellelia.teacherapp.bean.StartGameBean;
import com.sellelia.teacherapp.bean.StudentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Paths have no leading slash, so Retrofit appends them to the base URL's path instead of
 * replacing it; with a base URL ending in a path segment and a slash, "v1/grade" lands under that
 * segment. Several methods share one path and method, such as the four POSTs to v1/brain-game, the
 * two POSTs to v1/end-game and the GETs on v1/game and v1/grade. They differ only in the fields,
 * query parameters or body type they send, or in the class the reply is parsed into, so renaming a
 * path means updating every method that uses it.
 */
public interface RetrofitService {

    /*获取日志上传ID*/
    @GET("v1/get-uuid")
    Observable<JsonObject> getlogid(@Header("access-token") String access_token);
    //获取教学班
    @GET("v1/grade?status=")
    Observable<AllClassBean> getAllClass(@Header("access-token") String access_token);
    //获取教学班 true已结业  fales未结业
    @GET("v1/grade")
    Observable<AllClassBean> getAllOverClass(@Header("access-token") String access_token, @Query("status") String status);
    //获取班级汇总（学校信息、未结业与已结业班级）
    @GET("v1/grade")
    Observable<AllGradeBean> getAllGrade(@Header("access-token") String access_token);

    /**
     * Same v1/select GET as getAllStudentsRx further down. The two differ only in the class Gson
     * maps the reply into, StudentBean here and AllStudentBean there, so a change in the reply's
     * shape must be reflected in both beans.
     */
    @GET("v1/select")
    Observable<StudentBean> getAllSelectRx(@Header("access-token") String access_token);


    //结业全部接口
    @FormUrlEncoded
    @POST("v1/gradeend")
    Observable<GradeEndBean> gradeEnd(@Header("access-token") String access_token, @Field("grade_id") int grade_id);

    //新增年级
    @FormUrlEncoded
    @POST("v1/grade")
    Observable<JsonObject> createGrade(@Header("access-token") String access_token, @Field("school_id") int school_id, @Field("name") String name, @Field("course_level") String course_level);

    //修改年级名称
    @FormUrlEncoded
    @POST("v1/editname")
    Observable<JsonObject> editGrade(@Header("access-token") String access_token, @Field("id") int grade_id, @Field("name") String name);

    /*镇校管理--entrance*/
    //获取设备型号列表（0：学校，1：设备）
    @GET("v1/equipment")
    Observable<AlldeviceBean> getAllDevice(@Header("access-token") String access_token, @Query("is_android") String is_android);
    //搜索型号列表（is_android ：0：学校，1：设备 phone：搜索条件）
    @GET("v1/search-equipment")
    Observable<AlldeviceBean> getAllDeviceBySearch(@Header("access-token") String access_token, @Query("is_android") String is_android, @Query("phone") String phone);

    //型号绑定
    @PUT("v1/equipment/{equipment}")
    Observable<JsonObject> addDeviceforPut(@Header("access-token") String access_token, @Path("equipment")String equipment);

    //解绑
    @FormUrlEncoded
    @POST("v1/delete-equipment")
    Observable<JsonObject> deleteDeviceByEquipment(@Header("access-token") String access_token, @Field("equipment_id") String equipment_id);

    //延迟确定按钮
    @FormUrlEncoded
    @POST("v1/add-remarks")
    Observable<JsonObject> addRemarks(@Header("access-token") String access_token, @Field("equipment_id") String equipment_id, @Field("block_id") String block_id);

    //拉取地图获取名称
    @GET("v1/get-block")
    Observable<JsonObject> getJmRename(@Header("access-token") String access_token, @Query("type") String type);

    /*镇校切换学校--BEGIN*/
    //获取学校列表
    @GET("v1/schools")
    Observable<JsonObject> getAllSchoolRx(@Header("access-token") String access_token);

    @PUT("v1/schools/{schools}")
    Observable<JsonObject> jumpSchoolforPut(@Header("access-token") String access_token, @Path("schools") String schools);
    /*镇校切换学校--END*/

    //切换学科
    @FormUrlEncoded
    @POST("v1/change")
    Observable<ChangeClassBean> changeClass(@Header("access-token") String access_token, @Field("id") int role);


    //提交学生答题信息-----水-爬
    @FormUrlEncoded
    @POST("v1/end-game")
    Observable<JsonObject> toBasicDataForClimb(@Header("access-token") String access_token,
                                       @Field("game_record_id") String game_record_id,
                                        @Field("check_time") String check_time,
                                        @Field("sn") String sn,
                                        @Field("line") String line,
                                        @Field("line_med") String line_med,
                                        @Field("amp") String amp,
                                        @Field("delta") String delta,
                                        @Field("theta") String theta,
                                        @Field("low_alpha") String low_alpha,
                                        @Field("high_alpha") String high_alpha,
                                        @Field("low_beta") String low_beta,
                                        @Field("high_beta") String high_beta,
                                        @Field("intense") String intense,
                                        @Field("delta_basic") String delta_basic,
                                        @Field("theta_basic") String theta_basic,
                                        @Field("low_alpha_basic") String low_alpha_basic,
                                        @Field("high_alpha_basic") String high_alpha_basic,
                                        @Field("low_beta_basic") String low_beta_basic,
                                        @Field("high_beta_basic") String high_beta_basic,
                                        @Field("low_gamma_basic") String low_gamma_basic,
                                        @Field("middle_gamma_basic") String middle_gamma_basic
                                        );
    //提交学生答题信息-----水-飞船
    @FormUrlEncoded
    @POST("v1/end-game")
    Observable<JsonObject> toBasicDataForPost(@Header("access-token") String access_token,
                                       @Field("game_record_id") String game_record_id,
                                        @Field("sn") String sn,
                                        @Field("line") String line,
                                        @Field("line_med") String line_med,
                                        @Field("amp") String amp,
                                        @Field("delta") String delta,
                                        @Field("theta") String theta,
                                        @Field("low_alpha") String low_alpha,
                                        @Field("high_alpha") String high_alpha,
                                        @Field("low_beta") String low_beta,
                                        @Field("high_beta") String high_beta,
                                        @Field("intense") String intense,
                                        @Field("delta_basic") String delta_basic,
                                        @Field("theta_basic") String theta_basic,
                                        @Field("low_alpha_basic") String low_alpha_basic,
                                        @Field("high_alpha_basic") String high_alpha_basic,
                                        @Field("low_beta_basic") String low_beta_basic,
                                        @Field("high_beta_basic") String high_beta_basic,
                                        @Field("low_gamma_basic") String low_gamma_basic,
                                        @Field("middle_gamma_basic") String middle_gamma_basic
                                        );


    //提交学生脑力游戏
    @POST("v1/subject-train")
    Observable<JsonObject> toBasicDataBodyForPost(@Header("access-token") String access_token,
                                                  @Body Map<String, String> play_result);

    //获取所有教师
    @GET("v1/teacher")
    Observable<JsonObject> getAllTeacher(@Header("access-token") String access_token);

    //获取教师管理列表
    @GET("v1/teacher-lists")
    Observable<JsonObject> getAllTeachersManage(@Header("access-token") String access_token);

    //获取登陆密码
    @FormUrlEncoded
    @POST("v1/login")
    Observable<JsonObject> getLoginRxForPost(@Field("phone") String phone,
                                             @Field("password") String password);

    //注册时获取验证码
    @FormUrlEncoded
    @POST("v1/smscode")
    Observable<JsonObject> getPhoneCodeForPost(@Field("phone") String phone);

    /**
     * Registration request, sent without an access-token header because no session exists yet. The
     * five values go out as form fields under the annotation names. Nothing in this interface
     * compares password with password_confirm: both are sent exactly as the caller passes them.
     */
    @FormUrlEncoded
    @POST("v1/logon")
    Observable<JsonObject> getRegisRxForPost(
            @Field("school_num") String school_num,
            @Field("name") String name,
            @Field("phone") String phone,
            @Field("password") String password,
            @Field("password_confirm") String password_confirm);

    /**
     * Password reset, also without a token. Unlike registration it carries a code field alongside
     * the new password and its confirmation; all four values are sent as given, with no checks
     * made here.
     */
    @FormUrlEncoded
    @POST("v1/forget")
    Observable<JsonObject> getForgetRxForPost(@Field("phone") String phone,
                                              @Field("password") String password,
                                              @Field("password_confirm") String password_confirm,
                                              @Field("code") String code);

    //注销时清除PHONE_ID
    @POST("v1/cancel")
    Observable<JsonObject> clearPhoneRxForPost(@Header("access-token") String access_token);

    //账号退出登录
    @POST("v1/logout")
    Observable<JsonObject> outloginRxForPost(@Header("access-token") String access_token);

    //修改教师姓名
    @FormUrlEncoded
    @POST("v1/edit")
    Observable<JsonObject> editName(@Header("access-token") String access_token, @Field("name") String name);

//***************脑力大冒险-----完成时提交
    @POST("v1/brain-game")
    Observable<JsonObject> getBrainGameAwardRxForPost(@Header("access-token") String access_token,
                                                      @Body AwardToHttpBean body_str);

//***************太空挑战-----完成时提交
    @POST("v1/brain-game")
    Observable<JsonObject> getBrainGameSpaceRxForPost(@Header("access-token") String access_token,
                                                      @Body SpaceToHttpBean body_str);

//***************小船赶路-----完成时提交
    @POST("v1/brain-game")
    Observable<JsonObject> getBrainGameBoatRxForPost(@Header("access-token") String access_token,
                                                     @Body BoatToHttpBean body_str);

//***************火箭加速-----完成时提交
    @POST("v1/brain-game")
    Observable<JsonObject> getBrainGameSpeedRacerRxForPost(@Header("access-token") String access_token,
                                                           @Body SpeedRacerToHttpBean body_str);

    /*班级管理--班级查看--BEGIN*/
    //获取当前用户所有学生
    @GET("v1/student-lists")
    Observable<JsonObject> getAllStudentsManage(@Header("access-token") String access_token );

    //获取该班级所有学生数据
    @GET("v1/students")
    Observable<AllStudentManage> getAllStudentsManage(@Header("access-token") String access_token, @Query("grade_id") String grade_id);
    /*班级管理--班级查看--END*/

    /*获取所有绑定学生*/
    @GET("v1/select")
    Observable<AllStudentBean> getAllStudentsRx(@Header("access-token") String access_token);

    /*获取设备信息*/
    @GET("v1/info")
    Observable<JsonObject> getRingInfoRx(@Header("access-token") String access_token);

    /*发送反馈信息*/
    @FormUrlEncoded
    @POST("v1/feedback")
    Observable<JsonObject> opinIonForPost(@Header("access-token") String access_token,
                                             @Field("problem_type") int problem_type,
                                             @Field("content") String content);

    /*日志发送给后台*/
    @FormUrlEncoded
    @POST("v1/log")
    Observable<JsonObject> sendLogToBg(@Header("access-token") String access_token,
                                          @Field("school_id") String school_id,
                                          @Field("sn") String sn,
                                          @Field("create_time") String create_time,
                                          @Field("response") String response);

    /*固件有无信息*/
    @GET("v1/upgrade")
    Observable<JsonObject> getFireWareInfo(@Header("access-token") String access_token);

    //开始游戏key请求
    @FormUrlEncoded
    @POST("v1/game")
    Observable<StartGameBean> startGame(@Header("access-token") String access_token,
                              @Field("sn") String sn,
                              @Field("baby_id") int baby_id,
                              @Field("device_id") int device_id,
                              @Field("name") String name);
    /*成长报告列表*/
    @GET("v1/report-list")
    Observable<JsonObject> getCepinList(@Header("access-token") String access_token, @Query("name") String phone);

    /*获取学生游戏记录*/
    @GET("v1/game")
    Observable<AllStudentRecordBean> getStudentRecord(@Header("access-token") String access_token, @Query("baby_id") String page);

    /**
     * Same v1/game GET as getStudentRecord, with an extra id query. The Java parameter named id is
     * sent as baby_id and the one named page is sent as id, so callers must match values to the
     * annotation names, not to the parameter names. For example, getStudentRecordById(token, "5",
     * "2") requests v1/game?baby_id=5&id=2. getTiyanRecord sends the same two parameters and adds
     * name.
     */
    @GET("v1/game")
    Observable<AllStudentRecordBean> getStudentRecordById(@Header("access-token") String access_token, @Query("baby_id") String id, @Query("id") String page);

    /*根据type查询相关游戏记录*/
    @GET("v1/brain-game")
    Observable<JsonObject> getGameRecord(@Header("access-token") String access_token, @Query("type") String type);

    /* 获取试用记录*/
    @GET("v1/game")
    Observable<AllStudentRecordBean> getTiyanRecord(@Header("access-token") String access_token, @Query("baby_id") String id, @Query("id") String page, @Query("name") String name);

    //获取升级列表
    @GET("v1/upgradelists")
    Observable<JsonObject> getUpgradeLists(@Header("access-token") String access_token);

    /*评测结果保存led灯关闭*/
    @FormUrlEncoded
    @POST("v1/update-status")
    Observable<JsonObject> saveLedSwitchState(@Header("access-token") String access_token,
                                          @Field("status") int status);

    /*学情*/
    @GET("v2/game")
    Observable<JsonObject> getStudentRecordByIdV2(@Header("access-token") String access_token, @Query("baby_id") String baby_id, @Query("id") String id, @Query("device_id") String device_id, @Query("page") String page);

    /*获取试用页*/
    @GET("v2/taste-list")
    Observable<JsonObject> getTiyanRecordPage(@Header("access-token") String access_token, @Query("name") String name, @Query("device_id") String device_id, @Query("page") String page);

    /*获取所有课程分级*/
    @GET("v2/course-level")
    Observable<JsonObject> getAllCourseLevel(@Header("access-token") String access_token);

    /*拉取选择分级列表*/
    @GET("v2/course-work")
    Observable<JsonObject> getAllCourseLevelList(@Header("access-token") String access_token, @Query("level_id") String id, @Query("grade_id") String page);

    /*老师作业发布*/
    @POST("v2/work-publish")
    Observable<JsonObject> publishStudentWork(@Header("access-token") String access_token,
                                             @Body PublishStudentWorkBean params);

    /*查询成就列表*/
    @GET("v2/course-work")
    Observable<JsonObject> getStudentWorkDetail(@Header("access-token") String access_token, @Query("grade_id") String grade_id, @Query("course_level") String course_level);

    /*跳转学校  获取班级*/
    @GET("v1/choose")
    Observable<AllJumpGradeBean> getJumpAllGrade(@Header("access-token") String access_token);

    /*获取老师的班级全部权限*/
    @GET("v1/teacher-grade")
    Observable<JsonObject> getTeacherGrade(@Header("access-token") String access_token, @Query("id") int id);
}
