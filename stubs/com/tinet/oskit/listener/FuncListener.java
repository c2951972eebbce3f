// Stand-in for the tinet SDK's function-entry click callback.
package com.tinet.oskit.listener;

import com.tinet.oskit.model.Function;

public interface FuncListener {

    void onClick(Function function);
}
