package me.majiajie.pagerbottomtabstrip.listener;

/**
 * 切换Tabbar监听
 */
public interface TabSwitchListener {

    /**
     * 点击item触发
     *
     * @param index     下标
     * @param old       先前被选中的下标
     * @param fromUser  是否由用户操作引起
     */
    void onSwitch(int index, int old, boolean fromUser);

}
