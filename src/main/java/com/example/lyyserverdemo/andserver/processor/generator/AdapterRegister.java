/*
 * Hands the app's five controller handler adapters to AndServer's registry: the constructor files
 * them all under the group "default", and onRegister adds each adapter of the requested group to
 * the given Register.
 */
package com.example.lyyserverdemo.andserver.processor.generator;

import android.content.Context;

import com.example.lyyserverdemo.controller.FileControllerAdapter;
import com.example.lyyserverdemo.controller.NoteControllerAdapter;
import com.example.lyyserverdemo.controller.PageControllerAdapter;
import com.example.lyyserverdemo.controller.SecurityQuestionControllerAdapter;
import com.example.lyyserverdemo.controller.UserControllerAdapter;
import com.yanzhenjie.andserver.framework.handler.HandlerAdapter;
import com.yanzhenjie.andserver.register.OnRegister;
import com.yanzhenjie.andserver.register.Register;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdapterRegister implements OnRegister {
    /**
     * Maps a group name to the adapters registered for it; it is filled once in the constructor
     * and only read afterwards.
     */
    private Map<String, List<HandlerAdapter>> mMap = new HashMap<>();

    public AdapterRegister() {
        List<HandlerAdapter> list = new ArrayList<>();
        list.add(new FileControllerAdapter());
        list.add(new NoteControllerAdapter());
        list.add(new PageControllerAdapter());
        list.add(new SecurityQuestionControllerAdapter());
        list.add(new UserControllerAdapter());
        this.mMap.put("default", list);
    }

    @Override
    public void onRegister(Context context, String group, Register register) {
        List<HandlerAdapter> list = this.mMap.get(group);
        // A group with no entry, or with an empty list, registers nothing rather than failing, so
        // any group other than "default" is a no-op.
        if (list != null && !list.isEmpty()) {
            for (HandlerAdapter adapter : list) {
                register.addAdapter(adapter);
            }
        }
    }
}
