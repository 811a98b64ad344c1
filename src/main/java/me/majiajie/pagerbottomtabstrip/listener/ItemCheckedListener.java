/*
 * Callback that receives one boolean, the new checked state.
 */
package me.majiajie.pagerbottomtabstrip.listener;

public interface ItemCheckedListener {
    void onCheckedChanged(boolean isChecked);
}
