/*
 * Handles the file-list route by passing the raw request and response straight to
 * FileController.getFileList. The handler itself checks no parameters, so any input that controls
 * the list is read by the controller from the request. The result is wrapped in an ObjectView
 * marked as a response body, which the registered message converter writes as JSON.
 */
package com.example.lyyserverdemo.controller;

import android.content.Context;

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

public final class FileControllerGetFileListHandler extends MappingHandler {
    /**
     * This is the FileController shared through the adapter, stored as Object and cast in
     * onHandle.
     */
    private Object mHost;

    public FileControllerGetFileListHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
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
        // Only methods that allow a body fetch one, and this route is mapped to GET.
        if (httpMethod.allowBody()) {
            request.getBody();
        }
        getPathVariable(httpPath);
        // This handler throws no parameter exceptions; any validation happens inside getFileList,
        // which receives the request itself.
        Object result = ((FileController) this.mHost).getFileList(request, response);
        // The true flag marks the result as the response body for the message converter.
        return new ObjectView(true, result);
    }
}
