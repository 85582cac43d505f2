/*
 * Verifies security answers. It reads four required text parameters from the request: an account
 * identifier and three answers. If any of them is absent or empty, the request is rejected;
 * otherwise all four go to the host controller's verifyQuestions method. The controller's return
 * value becomes the response body. Between requests the handler holds no state except the host
 * given at construction, so one instance can serve every call routed to it.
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

public final class SecurityQuestionControllerVerifyQuestionsHandler extends MappingHandler {

    /**
     * The host is stored untyped and cast to SecurityQuestionController on each request, so a host
     * of any other class makes every call fail with a ClassCastException.
     */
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

        // Body.
        if (method.allowBody()) {
            // The body is only touched when the request method permits one.
            request.getBody();
        }
        getPathVariable(path);

        // Param: 0
        // Param key: emailOrUsername
        String emailOrUsernameString = request.getParameter("emailOrUsername");
        String emailOrUsername;
        // TextUtils.isEmpty is true for both null and "". An absent emailOrUsername and one sent
        // with no value (emailOrUsername=) are therefore both rejected with ParamMissingException
        // before any controller code runs.
        if (TextUtils.isEmpty(emailOrUsernameString)) {
            throw new ParamMissingException("emailOrUsername");
        } else {
            try {
                emailOrUsername = String.valueOf(emailOrUsernameString);
            } catch (Throwable throwable) {
                throw new ParamValidateException(throwable);
            }
        }

        // Param: 1
        // Param key: answer1
        String answer1String = request.getParameter("answer1");
        String answer1;
        // Each answer follows the same rule, and the checks run top to bottom. A request missing
        // both answer1 and answer3 reports only answer1, because the first throw ends the method.
        if (TextUtils.isEmpty(answer1String)) {
            throw new ParamMissingException("answer1");
        } else {
            try {
                answer1 = String.valueOf(answer1String);
            } catch (Throwable throwable) {
                throw new ParamValidateException(throwable);
            }
        }

        // Param: 2
        // Param key: answer2
        String answer2String = request.getParameter("answer2");
        String answer2;
        if (TextUtils.isEmpty(answer2String)) {
            throw new ParamMissingException("answer2");
        } else {
            try {
                answer2 = String.valueOf(answer2String);
            } catch (Throwable throwable) {
                throw new ParamValidateException(throwable);
            }
        }

        // Param: 3
        // Param key: answer3
        String answer3String = request.getParameter("answer3");
        String answer3;
        if (TextUtils.isEmpty(answer3String)) {
            throw new ParamMissingException("answer3");
        } else {
            try {
                answer3 = String.valueOf(answer3String);
            } catch (Throwable throwable) {
                throw new ParamValidateException(throwable);
            }
        }

        // The values are passed by position, so this order must match the order of
        // verifyQuestions' parameters: the identifier first, then answers one to three.
        Object result = ((SecurityQuestionController) mHost).verifyQuestions(emailOrUsername, answer1, answer2, answer3);
        // The true flag marks the result as a response body to be written out, not as the name of
        // a view to resolve.
        return new ObjectView(true, result);
    }
}
