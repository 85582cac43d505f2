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
 * Handles GET /getSecurityQuestion for a single user name and returns whatever the controller
 * produces for it.
 */
public final class SecurityQuestionControllerGetSecurityQuestionHandler extends MappingHandler {
    private Object host;

    public SecurityQuestionControllerGetSecurityQuestionHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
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
        // A null or empty user name throws ParamMissingException naming "userName". A value of
        // only spaces passes untrimmed.
        if (TextUtils.isEmpty(userNameString)) {
            throw new ParamMissingException("userName");
        }
        try {
            userName = String.valueOf(userNameString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        // The controller's result is wrapped without change, including a null result.
        Object result = ((SecurityQuestionController) host).getSecurityQuestion(userName);
        return new ObjectView(true, result);
    }
}
