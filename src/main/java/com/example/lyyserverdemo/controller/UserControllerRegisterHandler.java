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

public final class UserControllerRegisterHandler extends MappingHandler {

    private Object mHost;

    public UserControllerRegisterHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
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

        // Param: 2
        // Param key: userName
        String parameter0Click = request.getParameter("userName");
        String parameter0;
        if (TextUtils.isEmpty(parameter0Click)) {
            throw new ParamMissingException("userName");
        } else {
            try {
                parameter0 = String.valueOf(parameter0Click);
            } catch (Throwable throwable) {
                throw new ParamValidateException(throwable);
            }
        }

        // Param: 3
        // Param key: password
        String parameter1Click = request.getParameter("password");
        String parameter1;
        if (TextUtils.isEmpty(parameter1Click)) {
            throw new ParamMissingException("password");
        } else {
            try {
                parameter1 = String.valueOf(parameter1Click);
            } catch (Throwable throwable) {
                throw new ParamValidateException(throwable);
            }
        }

        Object result = ((UserController) mHost).register(request, response, parameter0, parameter1);
        return new ObjectView(true, result);
    }
}
