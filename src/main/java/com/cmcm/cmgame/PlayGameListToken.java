/*
 * Gson type token for List<PlayGameBean>, used by LastPlayManager when it parses stored play
 * records.
 */
package com.cmcm.cmgame;

import com.cmcm.cmgame.bean.PlayGameBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class PlayGameListToken extends TypeToken<List<PlayGameBean>> {
    // Type token for List<PlayGameBean>
}
