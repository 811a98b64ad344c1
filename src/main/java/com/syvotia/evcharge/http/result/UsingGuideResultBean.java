/*
 * Response wrapper for the usage guide text.
 */
package com.syvotia.evcharge.http.result;

import java.util.List;

/*使用说明*/

/**
 * 充电桩计费单元-电桩部分8  使用说明
 * <p>
 * "data": ["1、微信扫描充电桩二维码或微信搜索小程序，选择充电桩，按照提示进行充电。\n2、关注公众号可随时查询充电进度，节省排队时间。","在小程序中，点击微信绑定，个人信息填写完整后可以充值和充电，有问题请联系客服。"
 * ]
 */
public class UsingGuideResultBean extends ResultBaseBean {
    /**
     * Each element is one guide block, and a block can contain embedded line breaks, as the first
     * sample entry shows.
     */
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
