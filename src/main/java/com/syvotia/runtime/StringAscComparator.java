/*
 * Orders strings ascending by String.compareTo, which is case-sensitive; a null element throws
 * NullPointerException.
 */
package com.syvotia.runtime;

import java.util.Comparator;

final class StringAscComparator implements Comparator<String> {

        @Override
        public int compare(String o1, String o2) {
            return o1.compareTo(o2);
        }
    }
