// Stand-in for the ByteDance content (DP) SDK (not served): makes content widgets.
package com.bytedance.sdk.dp;

public interface IDPWidgetFactory {
    IDPWidget createDraw(DPWidgetDrawParams params);
}
