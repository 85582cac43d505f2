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

/**
 * Routes the six security-question endpoints to their handlers. All handlers share the one
 * controller instance created below, and the framework finds them through getMappingMap.
 */
public final class SecurityQuestionControllerAdapter extends MappingAdapter {
    /**
     * One controller object serves every route here, so any state it keeps is shared across all
     * six endpoints and all concurrent requests.
     */
    private SecurityQuestionController host = new SecurityQuestionController();
    /**
     * LinkedHashMap keeps the routes in the order they are registered in the constructor.
     */
    private Map<Mapping, RequestHandler> mappingMap = new LinkedHashMap<>();

    public SecurityQuestionControllerAdapter() {
        Mapping mapping = null;
        Path path = null;
        Method method = null;
        Addition addition = null;
        CrossOrigin crossOrigin = null;
        
        mapping = new Mapping();
        path = new Path();
        // Both the slash-terminated and the bare path are registered, so "/getSecurityQuestion/"
        // and "/getSecurityQuestion" reach the same handler.
        path.addRule("/getSecurityQuestion/");
        path.addRule("/getSecurityQuestion");
        mapping.setPath(path);
        method = new Method();
        // The three lookups accept only GET. The add, update and reset routes further down accept
        // only POST.
        method.addRule("GET");
        mapping.setMethod(method);
        addition = new Addition();
        // Passing a null CrossOrigin gives this route no cross-origin settings of its own. The
        // same holds for every route below.
        crossOrigin = null;
        // Each handler gets its own Mapping instance, because the shared locals are replaced with
        // new objects before every registration.
        SecurityQuestionControllerGetSecurityQuestionHandler getSecurityQuestionHandler = new SecurityQuestionControllerGetSecurityQuestionHandler(host, mapping, addition, crossOrigin);
        mappingMap.put(mapping, getSecurityQuestionHandler);
        
        mapping = new Mapping();
        path = new Path();
        path.addRule("/getQuestions/");
        path.addRule("/getQuestions");
        mapping.setPath(path);
        method = new Method();
        method.addRule("GET");
        mapping.setMethod(method);
        addition = new Addition();
        crossOrigin = null;
        SecurityQuestionControllerGetQuestionsHandler getQuestionsHandler = new SecurityQuestionControllerGetQuestionsHandler(host, mapping, addition, crossOrigin);
        mappingMap.put(mapping, getQuestionsHandler);
        
        mapping = new Mapping();
        path = new Path();
        path.addRule("/verifyQuestions/");
        path.addRule("/verifyQuestions");
        mapping.setPath(path);
        method = new Method();
        method.addRule("GET");
        mapping.setMethod(method);
        addition = new Addition();
        crossOrigin = null;
        SecurityQuestionControllerVerifyQuestionsHandler verifyQuestionsHandler = new SecurityQuestionControllerVerifyQuestionsHandler(host, mapping, addition, crossOrigin);
        mappingMap.put(mapping, verifyQuestionsHandler);
        
        mapping = new Mapping();
        path = new Path();
        path.addRule("/addSecurityQuestions/");
        path.addRule("/addSecurityQuestions");
        mapping.setPath(path);
        method = new Method();
        method.addRule("POST");
        mapping.setMethod(method);
        addition = new Addition();
        crossOrigin = null;
        SecurityQuestionControllerAddSecurityQuestionsHandler addSecurityQuestionsHandler = new SecurityQuestionControllerAddSecurityQuestionsHandler(host, mapping, addition, crossOrigin);
        mappingMap.put(mapping, addSecurityQuestionsHandler);
        
        mapping = new Mapping();
        path = new Path();
        path.addRule("/updateSecurityQuestion/");
        path.addRule("/updateSecurityQuestion");
        mapping.setPath(path);
        method = new Method();
        method.addRule("POST");
        mapping.setMethod(method);
        addition = new Addition();
        crossOrigin = null;
        SecurityQuestionControllerUpdateSecurityQuestionHandler updateSecurityQuestionHandler = new SecurityQuestionControllerUpdateSecurityQuestionHandler(host, mapping, addition, crossOrigin);
        mappingMap.put(mapping, updateSecurityQuestionHandler);
        
        mapping = new Mapping();
        path = new Path();
        path.addRule("/resetPassword");
        path.addRule("/resetPassword/");
        mapping.setPath(path);
        method = new Method();
        method.addRule("POST");
        mapping.setMethod(method);
        addition = new Addition();
        crossOrigin = null;
        SecurityQuestionControllerResetPasswordHandler resetPasswordHandler = new SecurityQuestionControllerResetPasswordHandler(host, mapping, addition, crossOrigin);
        mappingMap.put(mapping, resetPasswordHandler);
        
    }

    /**
     * This returns the map itself, not a copy, so any later change to it would change routing.
     */
    @Override
    protected Map<Mapping, RequestHandler> getMappingMap() {
        return mappingMap;
    }

    @Override
    protected SecurityQuestionController getHost() {
        return host;
    }
}
