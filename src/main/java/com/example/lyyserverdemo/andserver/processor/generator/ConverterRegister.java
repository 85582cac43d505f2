/*
 * Chooses the MessageConverter for a server group and sets it on the Register. The only entry is
 * an AppMessageConverter under "default", so any group name without its own entry falls back to
 * it.
 */
package com.example.lyyserverdemo.andserver.processor.generator;

import android.content.Context;

import com.example.lyyserverdemo.component.AppMessageConverter;
import com.yanzhenjie.andserver.framework.MessageConverter;
import com.yanzhenjie.andserver.register.OnRegister;
import com.yanzhenjie.andserver.register.Register;

import java.util.HashMap;
import java.util.Map;

public final class ConverterRegister implements OnRegister {
    private Map<String, MessageConverter> mMap = new HashMap<>();

    public ConverterRegister() {
        this.mMap.put("default", new AppMessageConverter());
    }

    @Override
    public void onRegister(Context context, String group, Register register) {
        // For a group such as "admin", the lookup returns null, so the "default" converter is
        // used.
        MessageConverter messageConverter = this.mMap.get(group);
        if (messageConverter == null) {
            messageConverter = this.mMap.get("default");
        }
        // This test only fails if "default" is removed from the map, which leaves the Register's
        // converter unset.
        if (messageConverter != null) {
            register.setConverter(messageConverter);
        }
    }
}
