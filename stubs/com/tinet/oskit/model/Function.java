// Stand-in for the tinet SDK's chat function entry (camera, video, file, end chat, to agent).
package com.tinet.oskit.model;

import android.graphics.drawable.Drawable;

public class Function {

    private final int type;
    private final int typeId;
    private final String title;
    private final Drawable logo;

    public Function(int type, int typeId, String title, Drawable logo) {
        this.type = type;
        this.typeId = typeId;
        this.title = title;
        this.logo = logo;
    }

    public int getType() {
        return type;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getLogo() {
        return logo;
    }
}
