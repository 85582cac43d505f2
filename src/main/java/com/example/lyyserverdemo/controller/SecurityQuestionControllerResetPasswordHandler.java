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
 * Handles POST /resetPassword. All five parameters are required: the account identifier, three
 * answers and the new password.
 */
public final class SecurityQuestionControllerResetPasswordHandler extends MappingHandler {
    private Object host;

    public SecurityQuestionControllerResetPasswordHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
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
        
        String emailOrUsername = null;
        String emailOrUsernameString = request.getParameter("emailOrUsername");
        // A null or empty value throws ParamMissingException naming the parameter. Values of only
        // spaces are not trimmed and pass.
        if (TextUtils.isEmpty(emailOrUsernameString)) {
            throw new ParamMissingException("emailOrUsername");
        }
        try {
            emailOrUsername = String.valueOf(emailOrUsernameString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        // Checks run in order (emailOrUsername, answer1 to answer3, then password), and the first
        // missing parameter aborts the request.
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

        String password = null;
        String passwordString = request.getParameter("password");
        // The password is forwarded exactly as received. No trimming, length or format check is
        // applied here.
        if (TextUtils.isEmpty(passwordString)) {
            throw new ParamMissingException("password");
        }
        try {
            password = String.valueOf(passwordString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        // Answers are passed by position, so answer1 to answer3 must stay in this order in the
        // call.
        Object result = ((SecurityQuestionController) host).resetPassword(emailOrUsername, answer1, answer2, answer3, password);
        return new ObjectView(true, result);
    }
}
