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

public final class UserControllerUpdatePasswordHandler extends MappingHandler {

    private Object mHost;

    public UserControllerUpdatePasswordHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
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

        // Param: 1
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

        // Param: 2
        // Param key: newPassword
        String parameter1Click = request.getParameter("newPassword");
        String parameter1;
        if (TextUtils.isEmpty(parameter1Click)) {
            throw new ParamMissingException("newPassword");
        } else {
            try {
                parameter1 = String.valueOf(parameter1Click);
            } catch (Throwable throwable) {
                throw new ParamValidateException(throwable);
            }
        }

        // Param: 3
        // Param key: oldPassword
        String parameter2Click = request.getParameter("oldPassword");
        String parameter2;
        if (TextUtils.isEmpty(parameter2Click)) {
            throw new ParamMissingException("oldPassword");
        } else {
            try {
                parameter2 = String.valueOf(parameter2Click);
            } catch (Throwable throwable) {
                throw new ParamValidateException(throwable);
            }
        }

        Object result = ((UserController) mHost).updatePassword(request, parameter0, parameter1, parameter2);
        return new ObjectView(true, result);
    }
}
