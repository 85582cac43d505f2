/*
 * Turns any exception from request handling into a JSON failure reply: it picks an HTTP status
 * from the exception type, sets it on the response, and writes JsonUtils.failedJson with that
 * status as errorCode and the exception's message.
 */
package com.example.lyyserverdemo.component;

import com.example.lyyserverdemo.utils.JsonUtils;
import com.google.gson.JsonParseException;
import com.yanzhenjie.andserver.error.HttpException;
import com.yanzhenjie.andserver.error.ParamValidateException;
import com.yanzhenjie.andserver.framework.ExceptionResolver;
import com.yanzhenjie.andserver.framework.body.JsonBody;
import com.yanzhenjie.andserver.http.HttpRequest;
import com.yanzhenjie.andserver.http.HttpResponse;
import com.yanzhenjie.andserver.http.StatusCode;

public class AppExceptionResolver implements ExceptionResolver {
    @Override
    public void onResolve(HttpRequest request, HttpResponse response, Throwable e) {
        int status;
        // These are checked before HttpException, so parameter validation errors and malformed
        // JSON always answer 400; any other exception that is not an HttpException becomes 500.
        if (e instanceof ParamValidateException || e instanceof JsonParseException) {
            status = StatusCode.SC_BAD_REQUEST;
        } else if (e instanceof HttpException) {
            status = ((HttpException) e).getStatusCode();
        } else {
            status = StatusCode.SC_INTERNAL_SERVER_ERROR;
        }
        response.setStatus(status);
        response.setBody(new JsonBody(JsonUtils.failedJson(status, e.getMessage())));
    }
}
