/*
 * Registers the user-account routes with AndServer. The constructor creates one UserController and
 * five handlers that all share it, each bound to a Mapping that holds its path and HTTP method
 * rules. The framework reads these Mapping-to-handler pairs through getMappingMap and the shared
 * controller through getHost. Everything is built once in the constructor, and nothing here
 * changes the map afterwards, so the set of routes is fixed for the adapter's lifetime.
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

public final class UserControllerAdapter extends MappingAdapter {

    private UserController mHost;
    /**
     * LinkedHashMap keeps entries in insertion order, so any iteration over the map sees login,
     * register, getUserInfo, updateUserInfo, updatePassword in that sequence.
     */
    private Map<Mapping, RequestHandler> mMappingMap;

    public UserControllerAdapter() {
        // A single controller instance backs all five handlers, so any state it keeps is shared
        // across routes and across requests handled at the same time.
        this.mHost = new UserController();
        this.mMappingMap = new LinkedHashMap<>();

        Mapping mapping0 = new Mapping();
        Path path0 = new Path();
        // Every route here registers its path both with and without a trailing slash, so /login
        // and /login/ reach the same handler. The order of the two rules varies between routes,
        // but both forms are always present.
        path0.addRule("/login");
        path0.addRule("/login/");
        mapping0.setPath(path0);
        Method method0 = new Method();
        // Only POST is added as a method rule on each route, so a GET to the same path does not
        // match this mapping.
        method0.addRule("POST");
        mapping0.setMethod(method0);
        Addition addition0 = new Addition();
        // A null CrossOrigin attaches no cross-origin settings to the route, and the Addition
        // above is left empty.
        CrossOrigin crossOrigin0 = null;
        UserControllerLoginHandler mappingHandler0 = new UserControllerLoginHandler(mHost, mapping0, addition0, crossOrigin0);
        mMappingMap.put(mapping0, mappingHandler0);

        Mapping mapping1 = new Mapping();
        Path path1 = new Path();
        path1.addRule("/register/");
        path1.addRule("/register");
        mapping1.setPath(path1);
        Method method1 = new Method();
        method1.addRule("POST");
        mapping1.setMethod(method1);
        Addition addition1 = new Addition();
        CrossOrigin crossOrigin1 = null;
        UserControllerRegisterHandler mappingHandler1 = new UserControllerRegisterHandler(mHost, mapping1, addition1, crossOrigin1);
        mMappingMap.put(mapping1, mappingHandler1);

        Mapping mapping2 = new Mapping();
        Path path2 = new Path();
        path2.addRule("/getUserInfo");
        path2.addRule("/getUserInfo/");
        mapping2.setPath(path2);
        Method method2 = new Method();
        method2.addRule("POST");
        mapping2.setMethod(method2);
        Addition addition2 = new Addition();
        CrossOrigin crossOrigin2 = null;
        UserControllerGetUserInfoHandler mappingHandler2 = new UserControllerGetUserInfoHandler(mHost, mapping2, addition2, crossOrigin2);
        mMappingMap.put(mapping2, mappingHandler2);

        Mapping mapping3 = new Mapping();
        Path path3 = new Path();
        path3.addRule("/updateUserInfo/");
        path3.addRule("/updateUserInfo");
        mapping3.setPath(path3);
        Method method3 = new Method();
        method3.addRule("POST");
        mapping3.setMethod(method3);
        Addition addition3 = new Addition();
        CrossOrigin crossOrigin3 = null;
        UserControllerUpdateUserInfoHandler mappingHandler3 = new UserControllerUpdateUserInfoHandler(mHost, mapping3, addition3, crossOrigin3);
        mMappingMap.put(mapping3, mappingHandler3);

        Mapping mapping4 = new Mapping();
        Path path4 = new Path();
        path4.addRule("/updatePassword");
        path4.addRule("/updatePassword/");
        mapping4.setPath(path4);
        Method method4 = new Method();
        method4.addRule("POST");
        mapping4.setMethod(method4);
        Addition addition4 = new Addition();
        CrossOrigin crossOrigin4 = null;
        UserControllerUpdatePasswordHandler mappingHandler4 = new UserControllerUpdatePasswordHandler(mHost, mapping4, addition4, crossOrigin4);
        mMappingMap.put(mapping4, mappingHandler4);
    }

    @Override
    protected Map<Mapping, RequestHandler> getMappingMap() {
        return mMappingMap;
    }

    @Override
    protected UserController getHost() {
        return mHost;
    }
}
