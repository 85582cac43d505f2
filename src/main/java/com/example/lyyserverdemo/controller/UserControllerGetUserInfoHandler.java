/*
 * Serves the user-info lookup. It requires userName and password parameters, rejects the request
 * when either is absent or empty, and passes both strings to the host controller's getUserInfo.
 * Unlike the login and register handlers, it does not hand the controller the request or response
 * objects, so the controller works from these two strings alone. The controller's return value is
 * sent back as the response body.
 */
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

public final class UserControllerGetUserInfoHandler extends MappingHandler {

    /**
     * Host supplied by UserControllerAdapter; it is cast to UserController when the request is
     * handled.
     */
    private Object mHost;

    public UserControllerGetUserInfoHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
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

        // Body.
        if (method.allowBody()) {
            request.getBody();
        }
        getPathVariable(path);

        // Param: 0
        // Param key: userName
        String userNameString = request.getParameter("userName");
        String userName;
        // A null or zero-length userName both count as missing, so the client gets
        // ParamMissingException naming userName in either case.
        if (TextUtils.isEmpty(userNameString)) {
            throw new ParamMissingException("userName");
        } else {
            try {
                userName = String.valueOf(userNameString);
            } catch (Throwable throwable) {
                throw new ParamValidateException(throwable);
            }
        }

        // Param: 1
        // Param key: password
        String passwordString = request.getParameter("password");
        String password;
        // Checked only after userName passes, so a request lacking both reports userName alone.
        if (TextUtils.isEmpty(passwordString)) {
            throw new ParamMissingException("password");
        } else {
            try {
                password = String.valueOf(passwordString);
            } catch (Throwable throwable) {
                throw new ParamValidateException(throwable);
            }
        }

        // Arguments go by position, userName then password, matching getUserInfo's parameter
        // order.
        Object result = ((UserController) mHost).getUserInfo(userName, password);
        // With the true flag, the returned object is written as the response body rather than
        // looked up as a view.
        return new ObjectView(true, result);
    }
}
