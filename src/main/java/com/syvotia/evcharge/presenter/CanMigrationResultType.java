/*
 * Subclasses Gson's TypeToken so getType() gives the full generic
 * ResponseBaseBean<ResultCanMigrationResult>, which MigrationPresent passes to requestWithTypes.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.result.ResultCanMigrationResult;
import com.google.gson.reflect.TypeToken;

public class CanMigrationResultType extends TypeToken<ResponseBaseBean<ResultCanMigrationResult>> {

    public CanMigrationResultType(MigrationPresent present) {
        super();
    }
}
