/*
 * FileProvider subclass with no added behaviour; all file sharing comes from FileProvider.
 */
package com.syvotia.evcharge.database;

import androidx.core.content.FileProvider;

public class FeedbackProvider extends FileProvider {

}
