package com.dalrira.news.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks members that are called from outside the news module (by name or through a wrapper), so
 * they must keep their names and signatures.
 */
@Retention(RetentionPolicy.CLASS)
public @interface KeepSource {
}
