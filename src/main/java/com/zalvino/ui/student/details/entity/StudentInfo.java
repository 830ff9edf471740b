/*
 * Student record read from JSON, holding profile, binding, license and progress fields plus one
 * nested SubjectInfo per phase. getSubjectInfoList turns part1 to part4 into a list of PhaseInfo,
 * copying the shared ratio into each entry and formatting exam times through DateTimeUtils. Nested
 * enums decode activation status and activation mode from their numeric string codes.
 */
package com.zalvino.ui.student.details.entity;

import com.google.gson.annotations.SerializedName;
import com.zalvino.ui.student.details.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 学员基本信息
 */
public class StudentInfo {

    /** 学员 id */
    @SerializedName("id")
    public long id;
    /** 学员姓名 */
    @SerializedName("name")
    public String name;

    /**
     * 学员性别
     * @see Sex#toString()  enum Sex
     */
    @SerializedName("sex")
    public Sex sex;

    /** 学员手机号 */
    @SerializedName("phone")
    public String phone;

    /**
     * 学员激活状态
     */
    @SerializedName("activastatus")
    public ActivateStatus activateStatus;

    /**
     * 激活方式
     */
    @SerializedName("activatemode")
    public ActivateMode activateMode;

    /** 出生年月日 */
    @SerializedName("born")
    public long born;

    /** 照片链接 */
    @SerializedName("photourl")
    public String photoUrl;

    /** 学员绑定时间 */
    @SerializedName("createtime")
    public long createTime;

    /** 学员绑定教练 ID */
    @SerializedName("coachid")
    public long coachID;

    /** 学员绑定教练名称 */
    @SerializedName("coachname")
    public String coachName;

    /**
     * 学员绑定车型
     * @see LicenseType
     */
    @SerializedName("traintype")
    public LicenseType trainType;

    /** 学员 code */
    @SerializedName("namecode")
    public String nameCode;

    /**
     * 毕业状态
     */
    @SerializedName("graduationstatus")
    public short graduationStatus;
    /**
    * 培训状态
    */
    @SerializedName("trainprogress")
    public short trainProgress;

    // 学员阶段信息json字段
    @SerializedName("part1")
    public SubjectInfo part1;
    /**
     * Any of part1 to part4 may be absent and stay null, so getSubjectInfoList checks each one
     * before reading it.
     */
    @SerializedName("part2")
    public SubjectInfo part2;
    @SerializedName("part3")
    public SubjectInfo part3;
    @SerializedName("part4")
    public SubjectInfo part4;

    /**
     * Single ratio for the whole student, copied into every PhaseInfo built by getSubjectInfoList.
     */
    public float ratio;// 完成率


    // 科目相关信息
    public static class SubjectInfo {

        /** 考试结果
         * @see ExamState
         */
        @SerializedName("examresult")
        public ExamState examResult;

        /** 考试时间 */
        @SerializedName("examtime")
        public long examTime;

        /** 考试次数 */
        @SerializedName("examtimes")
        public short examTimes;

        /** 大纲时长 */
        @SerializedName("outlinetime")
        public int outlineTime;

        /** 总培训时长 */
        @SerializedName("totaltime")
        public float totalTime;

    }


    /**
     * Decoded from "1" or "2". Unlike ActivateMode, no numeric value is kept on the constant.
     */
    public static enum ActivateStatus {
        @SerializedName("1")
        ACTIVATED,

        @SerializedName("2")
        NON_ACTIVATED
    }

    /**
     * activateMode stores the same number as the serialized name, so code can test the numeric
     * mode directly.
     */
    public static enum ActivateMode {
        /** 未激活 */
        @SerializedName("0")
        NOT_ACTIVATED("未激活", 0),

        /** 已激活 */
        @SerializedName("1")
        ACTIVATED("已激活", 1);

        public final String desc;
        public final int activateMode;
        private ActivateMode(String desc, int activateMode) {
            this.desc = desc;
            this.activateMode = activateMode;
        }

        public String getDesc() {
            return desc;
        }

        // 是否激活 0 未激活 1已激活
        public boolean isActivated() {
            // Any non-zero mode counts as activated, so only NOT_ACTIVATED returns false.
            return activateMode != 0;
        }
    }

    // 获取阶段信息列表
    public List<PhaseInfo> getSubjectInfoList(){
        // Always returns four entries, one per phase in Phase declaration order, even when the
        // matching part is null. Such an entry keeps the PhaseInfo defaults (outline and total
        // time 0, no date, state NONE, zero exams) but still carries the ratio.
        List<PhaseInfo> sbjInfos = new ArrayList<>();
        for (Phase p : Phase.values()) {
            // The constructor fixes the phase; every other value starts at its default until set
            // below.
            PhaseInfo phaseInfo = new PhaseInfo(p);// 阶段标识
            phaseInfo.setRatio(this.ratio);// 科目完成率

            // Each branch reads the SubjectInfo whose number matches the phase, from part1 for
            // COURSE1 through part4 for COURSE4.
            switch (p) {
                case COURSE1:
                    if (part1 != null) {
                        phaseInfo.setOutlineTime(part1.outlineTime);// 大纲时长
                        phaseInfo.setTotalTime(part1.totalTime);// 累计培训时间

                        // An exam time of 0 is treated as no exam, so the date stays null instead
                        // of formatting time zero.
                        if(part1.examTime != 0){// 考核时间
                            phaseInfo.setExamDate(DateTimeUtils.getDateTime(part1.examTime));
                        }
                        // examResult is passed through unchanged, so a missing result overwrites
                        // the NONE default with null; PhaseInfo.getTestStrState copes with that.
                        phaseInfo.setExamState(part1.examResult);// 考试结果
                        // examTimes is a short and widens to int here.
                        phaseInfo.setExamNum(part1.examTimes);// 考试次数
                    }
                    break;
                case COURSE2:
                    if (part2 != null) {
                        phaseInfo.setOutlineTime(part2.outlineTime);
                        phaseInfo.setTotalTime(part2.totalTime);

                        if(part2.examTime != 0){// 考核时间
                            phaseInfo.setExamDate(DateTimeUtils.getDateTime(part2.examTime));
                        }
                        phaseInfo.setExamState(part2.examResult);
                        phaseInfo.setExamNum(part2.examTimes);
                    }
                    break;
                case COURSE3:
                    if (part3 != null) {
                        phaseInfo.setOutlineTime(part3.outlineTime);
                        phaseInfo.setTotalTime(part3.totalTime);

                        if(part3.examTime != 0){// 考核时间
                            phaseInfo.setExamDate(DateTimeUtils.getDateTime(part3.examTime));
                        }
                        phaseInfo.setExamState(part3.examResult);
                        phaseInfo.setExamNum(part3.examTimes);
                    }
                    break;
                case COURSE4:
                    if (part4 != null) {
                        phaseInfo.setOutlineTime(part4.outlineTime);
                        phaseInfo.setTotalTime(part4.totalTime);

                        if(part4.examTime != 0){// 考核时间
                            phaseInfo.setExamDate(DateTimeUtils.getDateTime(part4.examTime));
                        }
                        phaseInfo.setExamState(part4.examResult);
                        phaseInfo.setExamNum(part4.examTimes);
                    }
                    break;
            }
            // The entry is added after the switch, so phases without data still appear in the
            // list.
            sbjInfos.add(phaseInfo);
        }
        return sbjInfos;
    }


}
