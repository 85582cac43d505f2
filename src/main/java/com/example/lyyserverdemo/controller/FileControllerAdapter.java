/*
 * Maps four HTTP routes to handlers that all call the same FileController instance. getFileList is
 * a GET route that produces JSON, downloadFile is a GET route, and uploadFile and deleteFile are
 * POST routes. The framework's MappingAdapter asks getMappingMap for the routes and getHost for
 * the controller. For each route, the constructor builds a Mapping from a Path, a Method and an
 * optional Mime, then pairs that Mapping with a handler.
 */
package com.example.lyyserverdemo.controller;

import com.yanzhenjie.andserver.framework.handler.MappingAdapter;
import com.yanzhenjie.andserver.framework.handler.RequestHandler;
import com.yanzhenjie.andserver.framework.mapping.Addition;
import com.yanzhenjie.andserver.framework.mapping.Mapping;
import com.yanzhenjie.andserver.framework.mapping.Method;
import com.yanzhenjie.andserver.framework.mapping.Mime;
import com.yanzhenjie.andserver.framework.mapping.Path;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FileControllerAdapter extends MappingAdapter {
    /**
     * One controller is shared by all four handlers, so any state it holds is shared across
     * routes.
     */
    private FileController mHost = new FileController();
    /**
     * LinkedHashMap keeps entries in the order they are put: list, download, upload, delete.
     */
    private Map<Mapping, RequestHandler> mMappingMap = new LinkedHashMap<>();

    public FileControllerAdapter() {
        Mapping mapping1 = new Mapping();
        Path path1 = new Path();
        // Both the slash-ended and the bare form are added so that "/getFileList" and
        // "/getFileList/" both match.
        path1.addRule("/getFileList/");
        path1.addRule("/getFileList");
        mapping1.setPath(path1);
        Method method1 = new Method();
        method1.addRule("GET");
        mapping1.setMethod(method1);
        Mime mime = new Mime();
        // This is the only route given a produce rule, so only the list route declares a JSON
        // UTF-8 response type.
        mime.addRule("application/json;charset=UTF-8");
        mapping1.setProduce(mime);
        Addition addition1 = new Addition();
        // The empty Addition and the null CrossOrigin give this route no extra rules and no
        // cross-origin settings, and the same holds for the other three routes.
        this.mMappingMap.put(mapping1, new FileControllerGetFileListHandler(this.mHost, mapping1, addition1, null));
        Mapping mapping2 = new Mapping();
        Path path2 = new Path();
        path2.addRule("/downloadFile");
        path2.addRule("/downloadFile/");
        mapping2.setPath(path2);
        Method method2 = new Method();
        method2.addRule("GET");
        mapping2.setMethod(method2);
        Addition addition2 = new Addition();
        // No Mime is set here, so the download route declares no produce type.
        this.mMappingMap.put(mapping2, new FileControllerDownloadFileHandler(this.mHost, mapping2, addition2, null));
        Mapping mapping3 = new Mapping();
        Path path3 = new Path();
        path3.addRule("/uploadFile/");
        path3.addRule("/uploadFile");
        mapping3.setPath(path3);
        Method method3 = new Method();
        // Upload takes POST, which lets the request carry the multipart body the upload handler
        // reads its file from.
        method3.addRule("POST");
        mapping3.setMethod(method3);
        Addition addition3 = new Addition();
        this.mMappingMap.put(mapping3, new FileControllerUploadFileHandler(this.mHost, mapping3, addition3, null));
        Mapping mapping4 = new Mapping();
        Path path4 = new Path();
        path4.addRule("/deleteFile/");
        path4.addRule("/deleteFile");
        mapping4.setPath(path4);
        Method method4 = new Method();
        method4.addRule("POST");
        mapping4.setMethod(method4);
        Addition addition4 = new Addition();
        // Delete is also POST, so a GET to "/deleteFile" does not match this route.
        this.mMappingMap.put(mapping4, new FileControllerDeleteFileHandler(this.mHost, mapping4, addition4, null));
    }

    @Override
    protected Map<Mapping, RequestHandler> getMappingMap() {
        // Returns the live map, not a copy.
        return this.mMappingMap;
    }

    @Override
    protected FileController getHost() {
        return this.mHost;
    }
}
