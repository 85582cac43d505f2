/*
 * Handles a profile update. Only userId is required. It is converted from text to Integer through
 * the request's message converter, as in the password handler. The other six fields, userName,
 * trueName, gender, age, email and address, are optional: each one that is absent or empty becomes
 * "" rather than failing the request. All seven values go by position to the host controller's
 * updateUserInfo, and its result is returned as the response body. Because omitted fields arrive
 * as empty strings, the controller cannot tell a field the client left out from one it
 * deliberately sent empty.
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

public final class UserControllerUpdateUserInfoHandler extends MappingHandler {

    /**
     * Host from UserControllerAdapter, cast to UserController in onHandle.
     */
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

        // Body.
        if (method.allowBody()) {
            request.getBody();
        }
        getPathVariable(path);

        // Param: 0
        // Param key: userId
        // Stays null when no message converter is available.
        String userIdString = request.getParameter("userId");
        // userId is the only field whose absence fails the request. An empty or missing value
        // throws here, before any optional field is read.
        Integer userId = null;
        if (TextUtils.isEmpty(userIdString)) {
            throw new ParamMissingException("userId");
        } else if (messageConverter != null) {
            // The id text is passed to the converter as text/plain bytes in the platform default
            // charset, with Integer as the target type. For userId=7 the expected value is Integer
            // 7.
            userId = messageConverter.convert(new ByteArrayInputStream(userIdString.getBytes()), MediaType.TEXT_PLAIN,
                    new TypeWrapper<Integer>(){}.getType());
        }

        // Param: 1
        // Param key: userName
        String userNameString = request.getParameter("userName");
        String userName;
        if (TextUtils.isEmpty(userNameString)) {
            // Unlike the required parameters, a null or empty userName is replaced with "". Past
            // this point userName is never null, so the controller gets "" both when the field is
            // missing and when it is sent blank.
            userNameString = "";
        }
        try {
            userName = String.valueOf(userNameString);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }

        // Param: 2
        // Param key: trueName
        String trueNameString = request.getParameter("trueName");
        String trueName;
        if (TextUtils.isEmpty(trueNameString)) {
            // trueName follows the same default. For a request carrying only userId=7, this and
            // the four fields below all become "".
            trueNameString = "";
        }
        try {
            trueName = String.valueOf(trueNameString);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }

        // Param: 3
        // Param key: gender
        String genderString = request.getParameter("gender");
        String gender;
        if (TextUtils.isEmpty(genderString)) {
            // gender is kept as free text; nothing here limits it to particular values.
            genderString = "";
        }
        try {
            gender = String.valueOf(genderString);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }

        // Param: 4
        // Param key: age
        String ageString = request.getParameter("age");
        String age;
        if (TextUtils.isEmpty(ageString)) {
            // age stays a String rather than a number. age=30 arrives as "30", and a missing age
            // as "", so any numeric parsing is left to the controller.
            ageString = "";
        }
        try {
            age = String.valueOf(ageString);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }

        // Param: 5
        // Param key: email
        String emailString = request.getParameter("email");
        String email;
        if (TextUtils.isEmpty(emailString)) {
            // email gets the same empty-string default, and its format is not checked here.
            emailString = "";
        }
        try {
            email = String.valueOf(emailString);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }

        // Param: 6
        // Param key: address
        String addressString = request.getParameter("address");
        String address;
        if (TextUtils.isEmpty(addressString)) {
            // address is the last optional field; absent or empty becomes "".
            addressString = "";
        }
        try {
            address = String.valueOf(addressString);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }

        // Seven arguments by position: userId, userName, trueName, gender, age, email, address.
        // Reordering either side would silently swap fields, because every value except the id is
        // a String.
        Object result = ((UserController) mHost).updateUserInfo(userId, userName, trueName, gender, age, email, address);
        // The true flag writes the controller's result as the response body instead of resolving
        // it as a view.
        return new ObjectView(true, result);
    }
}
