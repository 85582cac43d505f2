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

public final class SecurityQuestionControllerVerifyQuestionsHandler extends MappingHandler {

    private Object mHost;

    public SecurityQuestionControllerVerifyQuestionsHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        this.mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod method = request.getMethod();

        // Message converter.
        Object msgConverterObject = request.getAttribute("http.message.converter");
        MessageConverter messageConverter = null;
        if (msgConverterObject != null && msgConverterObject instanceof MessageConverter)
            messageConverter = (MessageConverter) msgConverterObject;

        if (request instanceof MultipartRequest) {
            MultipartRequest multipartRequest = (MultipartRequest) request;
        }

        // Body.
        if (method.allowBody()) {
            request.getBody();
        }
        getPathVariable(path);

        // Param: 0
        // Param key: emailOrUsername
        String parameter0Click = request.getParameter("emailOrUsername");
        String parameter0;
        if (TextUtils.isEmpty(parameter0Click)) {
            throw new ParamMissingException("emailOrUsername");
        } else {
            try {
                parameter0 = String.valueOf(parameter0Click);
            } catch (Throwable throwable) {
                throw new ParamValidateException(throwable);
            }
        }

        // Param: 1
        // Param key: answer1
        String parameter1Click = request.getParameter("answer1");
        String parameter1;
        if (TextUtils.isEmpty(parameter1Click)) {
            throw new ParamMissingException("answer1");
        } else {
            try {
                parameter1 = String.valueOf(parameter1Click);
            } catch (Throwable throwable) {
                throw new ParamValidateException(throwable);
            }
        }

        // Param: 2
        // Param key: answer2
        String parameter2Click = request.getParameter("answer2");
        String parameter2;
        if (TextUtils.isEmpty(parameter2Click)) {
            throw new ParamMissingException("answer2");
        } else {
            try {
                parameter2 = String.valueOf(parameter2Click);
            } catch (Throwable throwable) {
                throw new ParamValidateException(throwable);
            }
        }

        // Param: 3
        // Param key: answer3
        String parameter3Click = request.getParameter("answer3");
        String parameter3;
        if (TextUtils.isEmpty(parameter3Click)) {
            throw new ParamMissingException("answer3");
        } else {
            try {
                parameter3 = String.valueOf(parameter3Click);
            } catch (Throwable throwable) {
                throw new ParamValidateException(throwable);
            }
        }

        Object result = ((SecurityQuestionController) mHost).verifyQuestions(parameter0, parameter1, parameter2, parameter3);
        return new ObjectView(true, result);
    }
}
