package com.mineza.fui.baseui.widget.ext;

/**
 * 数据分页显示辅助接口
 */
public interface IDataPagedView {

    /**
     * 设置额外的分页、加载数据请求相关信息
     *
     * @param pageSize  分页长度
     * @param totalSize 数据总数
     * @param totalPage 总页码数
     * @param callback  请求回调函数
     */
    void setAddtionalDataInfo(int pageSize, int totalSize, int totalPage, FDataPager.IPageDataCallback callback);

    /**
     * @return 获取单页的数据总数
     */
    int getDataTotalCountInPage();

    /**
     * @return 获取当前页码
     */
    int getCurrentPagedNum();

    /**
     * 通知页面加载结果
     *
     * @param num     页码
     * @param success 加载结果
     */
    void notifyLoadDataResult(int num, boolean success);
}
