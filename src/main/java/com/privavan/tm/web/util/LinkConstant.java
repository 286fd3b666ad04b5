/*
 * Holds the hash-route path fragments of the mobile web pages. Each starts with "/" and is
 * appended to BASE_WEB_URL, whose trailing "#" makes the fragment a client-side route rather than
 * a server path. LinkUtil joins a fragment to the base and then adds the shared query parameters.
 */
package com.privavan.tm.web.util;

import com.privavan.tm.app.core.constant.AppEnvConstants;

/**
 * 常用web链接地址，以"/"开头，拼接在 {@link #BASE_WEB_URL} 之后
 */
public class LinkConstant {
    public static final String CHILDREN_PRIVACY = "/childrenPrivacy";//儿童隐私协议

    public static final String PRIVACY = "/privacy";//隐私政策

    public static final String SERVICE_TERMS = "/serviceTerms";//用户服务条款

    public static final String RESOURCES = "/resources";//资源库

    public static final String SCORE_INQUIRY = "/scoreInquiry";//评估查询

    public static final String FEEDBACK_AND_HELP = "/feedbackAndHelp";//反馈与帮助

    public static final String CLASS = "/class";

    public static final String MY_QUESTION = "/myQuestion";//我的答疑

    public static final String MY_BALANCE = "/myBalance";//我的余额

    public static final String MESSAGE_CENTER = "/messageCenter";//消息中心

    public static final String EVALUATION = "/student/evaluation";//学生测评

    public static final String PAPER_INDEX = "/paperIndex";//量表中心

    public static final String MGT_CHOOSE_SCHOOL = "/mgtChooseSchool";//后台管理选择学校

    public static final String MGT_TEACHER_LIST = "/mgtTeacherList";//后台管理教师列表

    public static final String MGT_CLASS_LIST = "/mgtClassList";//后台管理班级列表

    public static final String MGT_STUDENT_LIST = "/mgtStudentList";//后台管理学生列表

    public static final String AVATAR_SELECT = "/avatarSelect"; //个人中心更换头像

    public static final String BASE_WEB_URL = "http://" + AppEnvConstants.host + "/jycloud-tecmobile/#";
}
