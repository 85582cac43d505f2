/*
 * Registers the five note endpoints with AndServer's mapping machinery. One shared NoteController
 * is built first. For each endpoint, a Mapping pairs path rules with one HTTP method and is
 * wrapped in its own handler, keyed in a table by that Mapping. The framework reads the table
 * through getMappingMap and the controller through getHost, so every handler built here calls into
 * the same controller instance. The list and search routes accept only GET, while add, delete and
 * update accept only POST.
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

public final class NoteControllerAdapter extends MappingAdapter {

    /**
     * The single controller instance handed to every handler below, so any state it keeps is
     * shared by all five routes.
     */
    private NoteController mHost;
    /**
     * A LinkedHashMap keeps insertion order, so iterating the table yields the routes in the order
     * they are registered in the constructor.
     */
    private Map<Mapping, RequestHandler> mMappingMap;


    /**
     * Each braced block builds one route independently: a Path, a Method, an empty Addition and a
     * null CrossOrigin, then the handler that binds them to mHost.
     */
    public NoteControllerAdapter() {
        mHost = new NoteController();
        mMappingMap = new LinkedHashMap<>();
        {
            Mapping mapping = new Mapping();
            Path path = new Path();
            // Both the bare and the trailing-slash spelling are registered so /getNoteList and
            // /getNoteList/ reach the same handler; removing one rule leaves that spelling
            // unmatched by this Mapping.
            path.addRule("/getNoteList");
            path.addRule("/getNoteList/");
            mapping.setPath(path);
            Method method = new Method();
            // Only GET is added, so a POST to this path does not satisfy this Mapping's method
            // rule.
            method.addRule("GET");
            mapping.setMethod(method);
            Addition addition = new Addition();
            // The handler receives null for its CrossOrigin argument on this and every other route
            // in this adapter.
            CrossOrigin crossOrigin = null;
            NoteControllerGetNoteListHandler handler = new NoteControllerGetNoteListHandler(mHost, mapping, addition, crossOrigin);
            mMappingMap.put(mapping, handler);
        }
        {
            Mapping mapping = new Mapping();
            Path path = new Path();
            // The same two spellings as the other routes, only listed with the trailing slash
            // first.
            path.addRule("/searchNote/");
            path.addRule("/searchNote");
            mapping.setPath(path);
            Method method = new Method();
            method.addRule("GET");
            mapping.setMethod(method);
            Addition addition = new Addition();
            CrossOrigin crossOrigin = null;
            NoteControllerSearchNoteHandler handler = new NoteControllerSearchNoteHandler(mHost, mapping, addition, crossOrigin);
            mMappingMap.put(mapping, handler);
        }
        {
            Mapping mapping = new Mapping();
            Path path = new Path();
            path.addRule("/addNote");
            path.addRule("/addNote/");
            mapping.setPath(path);
            Method method = new Method();
            // Add, delete and update register POST as their only method, so their parameters may
            // arrive in a form body as well as the query string.
            method.addRule("POST");
            mapping.setMethod(method);
            Addition addition = new Addition();
            CrossOrigin crossOrigin = null;
            NoteControllerAddNoteHandler handler = new NoteControllerAddNoteHandler(mHost, mapping, addition, crossOrigin);
            mMappingMap.put(mapping, handler);
        }
        {
            Mapping mapping = new Mapping();
            Path path = new Path();
            path.addRule("/deleteNote");
            path.addRule("/deleteNote/");
            mapping.setPath(path);
            Method method = new Method();
            method.addRule("POST");
            mapping.setMethod(method);
            Addition addition = new Addition();
            CrossOrigin crossOrigin = null;
            NoteControllerDeleteNoteHandler handler = new NoteControllerDeleteNoteHandler(mHost, mapping, addition, crossOrigin);
            mMappingMap.put(mapping, handler);
        }
        {
            Mapping mapping = new Mapping();
            Path path = new Path();
            path.addRule("/updateNote/");
            path.addRule("/updateNote");
            mapping.setPath(path);
            Method method = new Method();
            method.addRule("POST");
            mapping.setMethod(method);
            Addition addition = new Addition();
            CrossOrigin crossOrigin = null;
            NoteControllerUpdateNoteHandler handler = new NoteControllerUpdateNoteHandler(mHost, mapping, addition, crossOrigin);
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

    /**
     * The narrowed return type lets callers get the NoteController without a cast.
     */
    @Override
    protected NoteController getHost() {
        return mHost;
    }

}
