/*
 * Maps each module TYPE to a fixed numeric id and back again; the two methods must stay in step,
 * so changing one id means changing it in both.
 */
package com.syvotia.wrapper;

public class BKModule {
    public static enum TYPE {
        VIDEO,
        NEWS,
        GAME,
        NOVEL,
        WELFARE,
        SEARCH,
        SCRATCH
    }

    public static int toModuleId(TYPE type) {
        if (type == TYPE.VIDEO) {
            return 6;
        } else if (type == TYPE.NEWS) {
            return 7;
        } else if (type == TYPE.GAME) {
            return 10;
        } else if (type == TYPE.WELFARE) {
            return 3;
        } else if (type == TYPE.NOVEL) {
            return 11;
        } else if (type == TYPE.SEARCH) {
            return 9;
        } else if (type == TYPE.SCRATCH) {
            return 4;
        } else {
            // Also reached for a null type, since no comparison matches.
            return -1;
        }
    }

    public static TYPE fromModuleId(int id) {
        if (id == 6) {
            return TYPE.VIDEO;
        } else if (id == 7) {
            return TYPE.NEWS;
        } else if (id == 10) {
            return TYPE.GAME;
        } else if (id == 3) {
            return TYPE.WELFARE;
        } else if (id == 11) {
            return TYPE.NOVEL;
        } else if (id == 9) {
          return TYPE.SEARCH;
        } else if (id == 4) {
          return TYPE.SCRATCH;
        } else {
            // Any id outside the seven known values, such as 5, gives null.
            return null;
        }
    }
}
