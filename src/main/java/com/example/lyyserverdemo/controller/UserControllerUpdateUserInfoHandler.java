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
import com.yanzhenjie.andserver.util.MediaType;
import com.yanzhenjie.andserver.util.TypeWrapper;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Type;

public final class UserControllerUpdateUserInfoHandler extends MappingHandler {

    private Object mHost;

    public UserControllerUpdateUserInfoHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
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
        // Param key: userId
        // Stays null when no message converter is available.
        String parameter0Click = request.getParameter("userId");
        Integer parameter0 = null;
        if (TextUtils.isEmpty(parameter0Click)) {
            throw new ParamMissingException("userId");
        } else if (messageConverter != null && !TextUtils.isEmpty(parameter0Click)) {
            byte[] data = parameter0Click.getBytes();
            InputStream content = new ByteArrayInputStream(data);
            MediaType text = MediaType.TEXT_PLAIN;
            Type wrapper = new TypeWrapper<Integer>(){}.getType();
            parameter0 = (Integer) messageConverter.convert(content, text, wrapper);
        }

        // Param: 1
        // Param key: userName
        String parameter1Click = request.getParameter("userName");
        String parameter1;
        if (TextUtils.isEmpty(parameter1Click)) {
            parameter1Click = "";
        }
        try {
            parameter1 = String.valueOf(parameter1Click);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }

        // Param: 2
        // Param key: trueName
        String parameter2Click = request.getParameter("trueName");
        String parameter2;
        if (TextUtils.isEmpty(parameter2Click)) {
            parameter2Click = "";
        }
        try {
            parameter2 = String.valueOf(parameter2Click);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }

        // Param: 3
        // Param key: gender
        String parameter3Click = request.getParameter("gender");
        String parameter3;
        if (TextUtils.isEmpty(parameter3Click)) {
            parameter3Click = "";
        }
        try {
            parameter3 = String.valueOf(parameter3Click);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }

        // Param: 4
        // Param key: age
        String parameter4Click = request.getParameter("age");
        String parameter4;
        if (TextUtils.isEmpty(parameter4Click)) {
            parameter4Click = "";
        }
        try {
            parameter4 = String.valueOf(parameter4Click);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }

        // Param: 5
        // Param key: email
        String parameter5Click = request.getParameter("email");
        String parameter5;
        if (TextUtils.isEmpty(parameter5Click)) {
            parameter5Click = "";
        }
        try {
            parameter5 = String.valueOf(parameter5Click);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }

        // Param: 6
        // Param key: address
        String parameter6Click = request.getParameter("address");
        String parameter6;
        if (TextUtils.isEmpty(parameter6Click)) {
            parameter6Click = "";
        }
        try {
            parameter6 = String.valueOf(parameter6Click);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }

        Object result = ((UserController) mHost).updateUserInfo(parameter0, parameter1, parameter2, parameter3, parameter4, parameter5, parameter6);
        return new ObjectView(true, result);
    }
}
