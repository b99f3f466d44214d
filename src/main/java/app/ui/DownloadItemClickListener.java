package app.ui;

import android.view.View;

import kotlin.jvm.functions.Function1;

/**
 * 下载项点击事件监听器。
 * <p>
 * 用于下载管理页中每个列表项的点击响应：
 * <ul>
 *   <li>点击已完成项的删除按钮</li>
 *   <li>点击已完成项</li>
 *   <li>点击失败项：重试下载</li>
 *   <li>点击失败项的删除按钮：删除失败的下载项</li>
 * </ul>
 * <p>
 * 各模式都将当前下载项交给 {@link Function1#invoke}。
 *
 * @see DownloadItemUi 下载项的数据模型
 */
public final class DownloadItemClickListener implements View.OnClickListener {

    /** 接收下载项的回调函数 */
    public final Function1 action;

    /** 当前点击的下载项数据 */
    public final DownloadItemUi item;

    /** 点击行为模式：0=删除已完成项 1=点击已完成项 2=重试 其余=删除失败项 */
    public final int mode;

    /**
     * @param action 回调函数，接收用户操作的下载项作为参数
     * @param item   被点击的下载项数据
     * @param mode   区分点击类型的模式标识
     */
    public DownloadItemClickListener(Function1 action, DownloadItemUi item, int mode) {
        this.action = action;
        this.item = item;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // Every mode makes the same call. The mode only records the role the listener was built
        // for, so the action passed in decides the effect.
        switch (mode) {
            case 0 -> {
                /* 点击删除按钮 → 删除该下载项 */
                action.invoke(item);
            }
            case 1 -> {
                /* 点击已完成项 */
                action.invoke(item);
            }
            case 2 -> {
                /* 点击失败项 → 重试下载 */
                action.invoke(item);
            }
            default -> {
                /* 点击失败项的删除按钮 → 删除失败项 */
                action.invoke(item);
            }
        }
    }
}
