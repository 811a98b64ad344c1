package com.dalrira.news.initial;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;

/**
 * The news module's part of the module-strategy config, as handed to NewsModuleInit.onInit.
 * infoflowTasks is the red envelope task list of the news page.
 */
@Keep
public class ModuleData {
    public int moduleStrategyId;
    public int taskStrategyId;
    public JsonElement infoflowTasks;
}
