package me.majiajie.pagerbottomtabstrip.listener;

/**
 * Tabbar监听
 */
public interface TabSelectionListener {

    /**
     * item被选中
     *
     * @param index     下标
     * @param old       先前被选中的下标
     * @param fromUser  是否由用户操作引起
     */
    void onSelected(int index, int old, boolean fromUser);

    /**
     * 重复选择一个item
     *
     * @param index     下标
     */
    void onRepeat(int index);

}
