/*
 * Three paged record queries that all take a FlowInput and answer through the shared LoadCallback.
 */
package com.jalvonex.apps.valnodex.dataApi.remote;

import com.jalvonex.apps.valnodex.dataApi.FlowInput;

/**
 * 流水记录接口
 */
public interface IFlowApi extends IBaseApi {
    void getAccountFlow(FlowInput flowInput, LoadCallback loadCallback);

    void getGiftFlow(FlowInput flowInput, LoadCallback loadCallback);

    void getScoreFlow(FlowInput flowInput, LoadCallback loadCallback);
}
