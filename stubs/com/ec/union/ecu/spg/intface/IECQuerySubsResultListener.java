// Stand-in for the channel SDK (com.ec.union), which no registry serves.
package com.ec.union.ecu.spg.intface;

import com.ec.union.ecu.spg.model.EPSubscriptionInfo;

import java.util.List;

public interface IECQuerySubsResultListener {

    void onSuccess(List<EPSubscriptionInfo> data);

    void onFailure(String errMsg);
}
