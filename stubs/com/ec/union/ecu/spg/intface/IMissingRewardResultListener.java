// Stand-in for the channel SDK (com.ec.union), which no registry serves.
package com.ec.union.ecu.spg.intface;

import com.ec.union.ecu.spg.model.PaymentResultInfo;

public interface IMissingRewardResultListener {

    void onSuccess(PaymentResultInfo result);

    void onFailure(String errMsg);
}
