/*
 * Base class for requests that add no entries; it returns the inherited mParams unchanged.
 */
package com.priratra.finance.param;

import java.util.Map;

/**
 * 不需要添加额外的参数
 *
 *
 */
public abstract class NoExtraParam extends BaseParam {

    @Override
    public Map<String, String> toGetParamMap() {
        return mParams;
    }

}
