/*
 * Handles a password change. It requires userId, newPassword and oldPassword, checking them in
 * that order and throwing ParamMissingException at the first one that is absent or empty. userId
 * arrives as text and is turned into an Integer through the message converter found in the request
 * attributes. The two password strings are passed as received. The request, the converted id and
 * both passwords then go to the host controller's updatePassword, and its result is returned as
 * the response body.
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
import com.yanzhenjie.andserver.util.MediaType;
import com.yanzhenjie.andserver.util.TypeWrapper;

import java.io.ByteArrayInputStream;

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

        // Body.
        if (method.allowBody()) {
            request.getBody();
        }
        getPathVariable(path);

        // Param: 1
        // Param key: userId
        // Stays null when no message converter is available.
        String userIdString = request.getParameter("userId");
        // The id text is wrapped as a text/plain byte stream, and the converter is asked for an
        // Integer. For userId=42 the stream holds the bytes of "42" and the expected value is
        // Integer 42. What happens with non-numeric text depends on the converter that is
        // installed.
        Integer userId = null;
        if (TextUtils.isEmpty(userIdString)) {
            throw new ParamMissingException("userId");
        } else if (messageConverter != null) {
            // getBytes() without a charset uses the platform default. The anonymous TypeWrapper
            // subclass keeps Integer as its generic argument at runtime, so the converter learns
            // the target type.
            userId = messageConverter.convert(new ByteArrayInputStream(userIdString.getBytes()), MediaType.TEXT_PLAIN,
                    new TypeWrapper<Integer>(){}.getType());
        }

        // Param: 2
        // Param key: newPassword
        String newPasswordString = request.getParameter("newPassword");
        String newPassword;
        if (TextUtils.isEmpty(newPasswordString)) {
            // The new password is checked before the old one, so a request missing both reports
            // newPassword.
            throw new ParamMissingException("newPassword");
        } else {
            try {
                newPassword = String.valueOf(newPasswordString);
            } catch (Throwable throwable) {
                throw new ParamValidateException(throwable);
            }
        }

        // Param: 3
        // Param key: oldPassword
        String oldPasswordString = request.getParameter("oldPassword");
        String oldPassword;
        if (TextUtils.isEmpty(oldPasswordString)) {
            // TextUtils.isEmpty rejects both null and "", so oldPassword= with no value counts as
            // missing.
            throw new ParamMissingException("oldPassword");
        } else {
            try {
                oldPassword = String.valueOf(oldPasswordString);
            } catch (Throwable throwable) {
                throw new ParamValidateException(throwable);
            }
        }

        // newPassword is passed before oldPassword, and userId is an Integer that may be null; the
        // controller must accept both.
        Object result = ((UserController) mHost).updatePassword(request, userId, newPassword, oldPassword);
        return new ObjectView(true, result);
    }
}
