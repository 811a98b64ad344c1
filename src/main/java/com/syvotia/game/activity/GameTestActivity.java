/*
 * Provides a test screen for the game module. Its buttons open each task dialog mode and the coin
 * dialog with fixed sample values, print the loaded game config, and play the coin animation with
 * a substituted amount. onCreate binds the three views that the clicks use. The animation JSON is
 * read from a raw resource on first use and cached.
 */
package com.syvotia.game.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.syvotia.common.utils.BLog;
import com.syvotia.game.R;
import com.syvotia.game.config.response.GameCard;
import com.syvotia.game.config.response.GameConfigResponseBean;
import com.syvotia.game.config.response.GameTask;
import com.syvotia.game.config.response.GameTaskInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import app.game.GameManager;

public class GameTestActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String TAG = "GameTestActivity";
    public TextView appNameText;
    public TextView resultText;
    /**
     * Read once by loadAnimationJson and reused; its placeholder text is replaced on each play.
     */
    public String animationJson;
    public LottieAnimationView animationView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_activity_test);
        appNameText = findViewById(R.id.game_test_app_tv);
        appNameText.setText(GameManager.getSdkInfo(this));
        resultText = findViewById(R.id.game_test_config_tv);
        animationView = findViewById(R.id.game_red_animationview);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.game_test_task_time) {
            // Sample values are 100 coins, a limit of 5 and a play time of 50. The dialog divides
            // the limit by 60 with a floor of 1, so it shows 1 minute.
            GameTaskDialogActivity.startWithTime(v.getContext(), 100, 5, 50);
        } else if (id == R.id.game_test_task_num) {
            GameTaskDialogActivity.startWithNum(v.getContext(), 200, 5, "liujiaoxiaochunew");
        } else if (id == R.id.game_test_task) {
            // Uses the first task of the first card. Any Throwable, such as one from a missing
            // config or an empty list, is caught, and the click then does nothing.
            try {
                GameCard gameCard = GameManager.getGameConfig().getGameCards().get(0);
                List<GameTaskInfo> tasks = gameCard.getTasks();
                GameTaskInfo gameTaskInfo = tasks.get(0);
                GameTaskDialogActivity.startWithTask(v.getContext(), gameTaskInfo);
            } catch (Throwable e) {
            }
        } else if (id == R.id.game_test_confirm) {
            GameDialogActivity.start(v.getContext(), 300, "1343");
        } else if (id == R.id.game_test_query_config) {
            GameConfigResponseBean gameConfig = GameManager.getGameConfig();
            if (gameConfig != null) {
                // Shows the config's toString, or "no data" when no config is loaded.
                String temp = gameConfig.toString();
                resultText.setText(temp);
                BLog.d(TAG, "onClick: getGameCards=" + gameConfig.getGameCards());
            } else {
                resultText.setText("no data");
            }
        } else if (id == R.id.game_test_ani) {
            // Substitutes the amount into the JSON, then passes the same text as Lottie's cache
            // key for this animation.
            String coin = formatCoin("+250￥");
            animationView.setAnimationFromJson(coin, "+250￥");
            animationView.playAnimation();
        } else if (id == R.id.game_test_task_activity) {
            GameTaskActivity.start(v.getContext());
        }
    }

    /**
     * Replaces every "+321" in the cached JSON with the given text. The JSON is loaded on the
     * first call, so later calls only cost the replace.
     */
    private String formatCoin(String coin) {
        BLog.d(TAG, "setCoin: value=" + coin);
        if (animationJson == null) {
            animationJson = loadAnimationJson();
        }
        return animationJson.replace("+321", coin);
    }

    /**
     * Reads the raw resource line by line and joins the lines without the separators that readLine
     * drops. On an IOException it returns the text read so far, and the reader is closed either
     * way.
     */
    private String loadAnimationJson() {
        BufferedReader reader;
        InputStream inputStream = getResources().openRawResource(R.raw.game_red_coin_open);
        reader = new BufferedReader(new InputStreamReader(inputStream));
        // do reading, usually loop until end of file reading
        StringBuilder mLine = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                mLine.append(line);
            }
        } catch (IOException e) {
            BLog.e(TAG, "getAnimationJson: ", e);
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                BLog.e(TAG, "getAnimationJson: ", e);
            }
        }
        BLog.d("getAnimationJson", mLine.toString());
        return mLine.toString();
    }
}
