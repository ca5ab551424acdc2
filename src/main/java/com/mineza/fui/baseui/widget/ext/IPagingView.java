package com.mineza.fui.baseui.widget.ext;

/**
 * 支持分页显示效果
 */
public interface IPagingView {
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
     * 页码
     * @return 返回总页码数
     */
    int getPageTotalCount();

    /**
     * @return 当前页码
     */
    int getCurrentPage();

    /**
     * 滚动到指定页
     * @param page 指定页码
     */
    void smoothScorllToPage(int page);

    /**
     * @param enable true 允许检测 开始或者结束时 的事件
     */
    void setClampStartAndEndEvent(boolean enable);

    /**
     * Reports whether loading the given page succeeded, matching notifyLoadDataResult in
     * IDataPagedView.
     */
    void notifyLoadDataResult(int currentPage, boolean success);
}
