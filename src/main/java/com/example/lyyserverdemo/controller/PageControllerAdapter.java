/*
 * Registers a single route, GET on "/", that is served by PageControllerIndexHandler calling one
 * shared PageController. The table and host are exposed to the framework through getMappingMap and
 * getHost, the same as the note adapter.
 */
package com.example.lyyserverdemo.controller;

import com.yanzhenjie.andserver.framework.cross.CrossOrigin;
import com.yanzhenjie.andserver.framework.handler.MappingAdapter;
import com.yanzhenjie.andserver.framework.handler.RequestHandler;
import com.yanzhenjie.andserver.framework.mapping.Addition;
import com.yanzhenjie.andserver.framework.mapping.Mapping;
import com.yanzhenjie.andserver.framework.mapping.Method;
import com.yanzhenjie.andserver.framework.mapping.Path;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PageControllerAdapter extends MappingAdapter {

    private PageController mHost;
    private Map<Mapping, RequestHandler> mMappingMap;


    public PageControllerAdapter() {
        mHost = new PageController();
        mMappingMap = new LinkedHashMap<>();
        {
            Mapping mapping = new Mapping();
            Path path = new Path();
            // Only the exact root path is registered, with no trailing-slash variant because "/"
            // already is one.
            path.addRule("/");
            mapping.setPath(path);
            Method method = new Method();
            method.addRule("GET");
            mapping.setMethod(method);
            Addition addition = new Addition();
            CrossOrigin crossOrigin = null;
            PageControllerIndexHandler handler = new PageControllerIndexHandler(mHost, mapping, addition, crossOrigin);
            mMappingMap.put(mapping, handler);
        }
    }

    /**
     * Returns the map built in the constructor itself rather than a copy.
     */
    @Override
    protected Map<Mapping, RequestHandler> getMappingMap() {
        return mMappingMap;
    }

    @Override
    protected PageController getHost() {
        return mHost;
    }

}
