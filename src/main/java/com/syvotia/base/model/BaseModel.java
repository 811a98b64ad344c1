package com.syvotia.base.model;

/**
 * Data source behind a view model. The view model releases it when the view goes away.
 */
public abstract class BaseModel {

    /**
     * Cancels pending work and drops held resources.
     */
    public abstract void release();
}
