package com.example.lyyserverdemo.controller;

import android.content.Context;
import android.text.TextUtils;

import com.yanzhenjie.andserver.error.ParamMissingException;
import com.yanzhenjie.andserver.error.ParamValidateException;
import com.yanzhenjie.andserver.framework.MessageConverter;
import com.yanzhenjie.andserver.framework.cross.CrossOrigin;
import com.yanzhenjie.andserver.framework.handler.MappingHandler;
import com.yanzhenjie.andserver.framework.mapping.Addition;
import com.yanzhenjie.andserver.framework.mapping.Mapping;
import com.yanzhenjie.andserver.framework.view.ObjectView;
import com.yanzhenjie.andserver.framework.view.View;
import com.yanzhenjie.andserver.http.HttpMethod;
import com.yanzhenjie.andserver.http.HttpRequest;
import com.yanzhenjie.andserver.http.HttpResponse;
import com.yanzhenjie.andserver.http.multipart.MultipartRequest;

/**
 * Handles POST /updateSecurityQuestion. It takes the same seven required parameters as the add
 * route and passes them to updateSecurityQuestion.
 */
public final class SecurityQuestionControllerUpdateSecurityQuestionHandler extends MappingHandler {
    private Object host;

    public SecurityQuestionControllerUpdateSecurityQuestionHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        this.host = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod method = request.getMethod();
        Object object = request.getAttribute("http.message.converter");
        MessageConverter converter = null;
        if (object != null && object instanceof MessageConverter) {
            converter = (MessageConverter) object;
        }
        MultipartRequest multipartRequest = null;
        if (request instanceof MultipartRequest) {
            multipartRequest = (MultipartRequest) request;
        }
        // The body is read only for methods that allow one, and its value is discarded.
        if (method.allowBody()) {
            request.getBody();
        }
        getPathVariable(path);
        
        String userName = null;
        String userNameString = request.getParameter("userName");
        // A null or empty value throws ParamMissingException naming the parameter. Whitespace-only
        // values pass untrimmed.
        if (TextUtils.isEmpty(userNameString)) {
            throw new ParamMissingException("userName");
        }
        try {
            userName = String.valueOf(userNameString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        // Parameters are validated in declaration order, and only the first missing one is
        // reported.
        String question1 = null;
        String question1String = request.getParameter("question1");
        if (TextUtils.isEmpty(question1String)) {
            throw new ParamMissingException("question1");
        }
        try {
            question1 = String.valueOf(question1String);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        String question2 = null;
        String question2String = request.getParameter("question2");
        if (TextUtils.isEmpty(question2String)) {
            throw new ParamMissingException("question2");
        }
        try {
            question2 = String.valueOf(question2String);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        String question3 = null;
        String question3String = request.getParameter("question3");
        if (TextUtils.isEmpty(question3String)) {
            throw new ParamMissingException("question3");
        }
        try {
            question3 = String.valueOf(question3String);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        String answer1 = null;
        String answer1String = request.getParameter("answer1");
        if (TextUtils.isEmpty(answer1String)) {
            throw new ParamMissingException("answer1");
        }
        try {
            answer1 = String.valueOf(answer1String);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        String answer2 = null;
        String answer2String = request.getParameter("answer2");
        if (TextUtils.isEmpty(answer2String)) {
            throw new ParamMissingException("answer2");
        }
        try {
            answer2 = String.valueOf(answer2String);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        String answer3 = null;
        String answer3String = request.getParameter("answer3");
        if (TextUtils.isEmpty(answer3String)) {
            throw new ParamMissingException("answer3");
        }
        try {
            answer3 = String.valueOf(answer3String);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        // The call takes all three questions before all three answers, matching the add route's
        // ordering.
        Object result = ((SecurityQuestionController) host).updateSecurityQuestion(userName, question1, question2, question3, answer1, answer2, answer3);
        // The controller's result is wrapped without change.
        return new ObjectView(true, result);
    }
}
