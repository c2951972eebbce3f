// Stand-in for the tinet SDK's label click callback.
package com.tinet.oskit.listener;

import com.tinet.oslib.model.bean.LabeInfo;

public interface LabelListener {

    void onClick(LabeInfo label);
}
