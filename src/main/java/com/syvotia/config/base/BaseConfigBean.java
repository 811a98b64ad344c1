package com.syvotia.config.base;

import java.util.List;

/**
 * The main module's part of the module config: its ad positions.
 */
public class BaseConfigBean {

    private List<AdConfig> adConfigs;

    public List<AdConfig> getAdConfigs() {
        return adConfigs;
    }

    @Override
    public String toString() {
        return "BaseConfigBean{adConfigs=" + adConfigs + '}';
    }
}
