/*
 * Handles the download route. It requires a non-empty "fileName" parameter and then calls
 * FileController.downloadFile with that name and the live HttpResponse. The controller's return
 * value is wrapped in an ObjectView marked as a response body. Passing the response lets the
 * controller write the file to it directly.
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
import com.yanzhenjie.andserver.http.multipart.MultipartRequest;

public final class FileControllerDownloadFileHandler extends MappingHandler {
    /**
     * Holds the shared FileController as Object; onHandle casts it back before calling
     * downloadFile.
     */
    private Object mHost;

    public FileControllerDownloadFileHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        this.mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String httpPath = request.getPath();
        HttpMethod httpMethod = request.getMethod();
        Object attribute = request.getAttribute("http.message.converter");
        MessageConverter messageConverter = null;
        if (attribute != null) {
            if (attribute instanceof MessageConverter) {
                messageConverter = (MessageConverter) attribute;
            }
        }
        MultipartRequest multipartRequest = null;
        if (request instanceof MultipartRequest) {
            multipartRequest = (MultipartRequest) request;
        }
        // Download is mapped to GET, so this branch only fetches a body when the method allows
        // one.
        if (httpMethod.allowBody()) {
            request.getBody();
        }
        getPathVariable(httpPath);
        // For example, "/downloadFile?fileName=a.txt" gives "a.txt". With no parameter, or an
        // empty one, isEmpty fails the check and ParamMissingException("fileName") is thrown.
        String parameter = request.getParameter("fileName");
        if (TextUtils.isEmpty(parameter)) {
            throw new ParamMissingException("fileName");
        }
        String fileName;
        // Any error raised while converting the parameter to a String is rethrown as
        // ParamValidateException, which keeps it apart from the missing-parameter case above.
        try {
            fileName = String.valueOf(parameter);
        } catch (Throwable th) {
            throw new ParamValidateException(th);
        }
        // The response is handed to the controller along with the name, so the controller can set
        // headers or a body on it before returning.
        Object result = ((FileController) this.mHost).downloadFile(response, fileName);
        // The true flag sends the controller's return value through the message converter as the
        // response body.
        return new ObjectView(true, result);
    }
}
