/*
 * Serves the GET search route by reading an optional keyword and passing it to
 * NoteController.searchNote. A missing or empty keyword is replaced with "", so the request always
 * reaches the controller instead of failing with a missing-parameter error. The controller's
 * result is wrapped in an ObjectView with the true flag, as in the other note handlers.
 */
package com.example.lyyserverdemo.controller;

import android.content.Context;
import android.text.TextUtils;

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
import com.yanzhenjie.andserver.http.RequestBody;
import com.yanzhenjie.andserver.http.multipart.MultipartRequest;

import java.util.Map;

public final class NoteControllerSearchNoteHandler extends MappingHandler {
    private Object mHost;

    public NoteControllerSearchNoteHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        Context androidContext = (Context) request.getAttribute("android.context");
        String requestPath = request.getPath();
        HttpMethod requestMethod = request.getMethod();
        Object httpMessageConverter = request.getAttribute("http.message.converter");
        MessageConverter messageConverter = null;
        if (httpMessageConverter != null && httpMessageConverter instanceof MessageConverter) {
            messageConverter = (MessageConverter) httpMessageConverter;
        }
        MultipartRequest multipartRequest = null;
        if (request instanceof MultipartRequest) {
            multipartRequest = (MultipartRequest) request;
        }
        RequestBody body = null;
        // The body is read only when the method allows one; for GET requests body stays null.
        if (requestMethod.allowBody()) {
            body = request.getBody();
        }
        Map<String, String> pathVariables = getPathVariable(requestPath);
        String keywordStr = request.getParameter("keyword");
        // Both "?keyword=" and a request with no keyword at all end up calling searchNote("").
        if (TextUtils.isEmpty(keywordStr)) {
            keywordStr = "";
        }
        String keyword = null;
        // Any Throwable during conversion is reported as ParamValidateException carrying the
        // cause.
        try {
            keyword = String.valueOf(keywordStr);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }
        // This cast holds only while the host passed to the constructor is a NoteController.
        NoteController controller = (NoteController) mHost;

        // The keyword is passed exactly as received, apart from the empty-string default above.
        Object returnValue = controller.searchNote(keyword);
        return new ObjectView(true, returnValue);
    }
}
