/*
 * Holds one falling sprite's bitmap, position, scale and motion, with helpers that rederive speed
 * and angle from base settings. updateSpeed uses the random field when boost is on, and
 * updateAngle uses it when the direction is random, so it must be set before either is called in
 * those modes.
 */
package com.syvotia.scratch;

import android.graphics.Bitmap;

import java.util.Random;

public class FallingItem {

    /**
     * 角度
     */
    public float angle;
    public int angleDegrees;
    public float posX;
    public float posY;
    public int columns = 0;
    /**
     * 速率
     */
    public float speed; //当前速度
    public int baseSpeed; //基础速度
    public boolean hasBoost;
    public boolean randomDirection;

    public boolean enabled;

    public int count = 0;

    public float scale;

    public Bitmap bitmap;
    public FallingItemState state;
    public Random random;

    /***
     * 更新下落速度
     * 开启加速时在基础速度上随机上浮
     */
    public final void updateSpeed() {
        if (hasBoost) {
            // Boost multiplies by 1.1, 1.2 or 1.3 from nextInt(3); baseSpeed 10 gives 11, 12 or
            // 13.
            speed = baseSpeed * (float) (0.1 * (random.nextInt(3) + 1) + 1.0f);
        } else {
            speed = (float) baseSpeed;
        }
    }

    /***
     * 由 angleDegrees 得到角度（可随机方向），并限制在[-π/2, π/2]内
     */
    public final void updateAngle() {
        float tmpAngle = 0.0f;
        if (randomDirection) {
            float r = random.nextBoolean() ? -1 : 1;
            // Gives a magnitude in [0, angleDegrees/50) with a random sign; the sign comes from
            // the random field, the magnitude from Math.random.
            tmpAngle = (float) (Math.random() * (r) * angleDegrees / (50));
        } else {
            tmpAngle = angleDegrees / 50.0F;
        }
        this.angle = tmpAngle;
        // Clamped to ±π/2: angleDegrees 100 gives 2.0, which is cut to about 1.571.
        if (angle > Math.PI / 2) {
            angle = (float) (Math.PI / 2);
        } else if (angle < -Math.PI / 2) {
            angle = (float) (-Math.PI / 2);
        }
    }

    public static final class FallingItemState {
    }
}
