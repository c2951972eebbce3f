// Stand-in for the tinet SDK's custom message UI registry: an event name mapped to the layout and
// the provider that draw it in the chat list.
package com.tinet.oskit.manager;

import android.view.View;

import com.tinet.oslib.model.message.OnlineMessage;

import java.util.LinkedHashMap;
import java.util.Map;

public class TUiManager {

    private static final Map<String, UIConfig> UI_CONFIGS = new LinkedHashMap<>();

    /**
     * Draws the messages of this event with the config's layout from now on.
     */
    public static void addUiConfig(String event, UIConfig config) {
        UI_CONFIGS.put(event, config);
    }

    public static boolean hasUiConfig(String event) {
        return event != null && UI_CONFIGS.containsKey(event);
    }

    public static UIConfig getUIConfig(String event) {
        return UI_CONFIGS.get(event);
    }

    public static UIConfig getUiConfigByLayoutId(int layoutId) {
        for (UIConfig config : UI_CONFIGS.values()) {
            if (config.getLayoutId() == layoutId) {
                return config;
            }
        }
        return null;
    }

    /**
     * Fills the views of a custom message layout.
     */
    public interface UIProvider {
        void bind(View itemView, OnlineMessage message);
    }

    public static class UIConfig {
        private final int layoutId;
        private final UIProvider provider;

        public UIConfig(int layoutId, UIProvider provider) {
            this.layoutId = layoutId;
            this.provider = provider;
        }

        public int getLayoutId() {
            return layoutId;
        }

        public UIProvider getProvider() {
            return provider;
        }
    }
}
