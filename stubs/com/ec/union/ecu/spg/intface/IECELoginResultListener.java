// Stand-in for the channel SDK (com.ec.union), which no registry serves.
package com.ec.union.ecu.spg.intface;

import com.ec.union.ecu.spg.model.UserInfo;

public interface IECELoginResultListener {

    void onSuccess(UserInfo data);

    void onFailure(String errMsg);
}
