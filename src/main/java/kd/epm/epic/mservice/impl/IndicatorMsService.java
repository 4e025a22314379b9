/*
 * Serves indicator definitions and data over the microservice: paged listing, lookup by id or
 * number, value queries and dimension attribution. Each method delegates to a helper instance
 * obtained through get().
 */
package kd.epm.epic.mservice.impl;

import java.util.List;
import java.util.Objects;

import kd.epm.epbs.common.annotation.SDKMsService;
import kd.epm.epic.business.attribution.DimensionAttributionResult;
import kd.epm.epic.business.attribution.DimensionAttributionServiceHelper;
import kd.epm.epic.business.indicator.IndicatorQueryServiceHelper;
import kd.epm.epic.business.indicator.IndicatorServiceHelper;
import kd.epm.epic.business.indicator.QueryDataParam;
import kd.epm.epic.business.indicator.api.IndicatorInfoBean;
import kd.epm.epic.business.indicator.api.QueryResult;

@SDKMsService(alias = "IndicatorMsService")
public class IndicatorMsService {
    /**
     *  指标服务
     * @param pageIndex 分页， 从1开始
     * @param pageSize  分页， 页大小
     * @return
     */
    public List<IndicatorInfoBean> indicators(int pageIndex, int pageSize) {
        // 页码默认值处理
        if (pageIndex <= 0) {
            // Non-positive page numbers fall back to the first page.
            pageIndex = 1;
        }

        // 分页大小默认值
        if (pageSize <= 0) {
            // For example, a pageSize of -5 becomes 100.
            pageSize = 100;
        }
        // Callers pass a 1-based page, and the helper receives a 0-based index. For example,
        // pageIndex 0 becomes 1 above and then 0 here.
        return IndicatorServiceHelper.get().findBeansByPage(pageIndex - 1, pageSize);
    }

    /**
     * 通过 id 获取指标定义
     * @param id
     * @return
     */
    public IndicatorInfoBean getIndicatorById(Long id) {
        return IndicatorServiceHelper.get().findInfoBeanById(id);
    }

    /**
     * 查询指标值
     * @param param
     * @return
     */
    public QueryResult queryData(QueryDataParam param) {
        // A null param fails here with a NullPointerException, while attribution passes its param
        // through unchecked.
        return IndicatorQueryServiceHelper.get().query(Objects.requireNonNull(param));
    }

    /**
     * 数据集基础属性归因
     * @param param
     * @return
     */
    public DimensionAttributionResult attribution(QueryDataParam param) {
        return DimensionAttributionServiceHelper.get().query(param);
    }


    /**
     * 获取指标定义
     * @param number
     * @return
     */
    public IndicatorInfoBean indicator(String number) {
        return IndicatorServiceHelper.get().findInfoBeanByNumber(number);
    }
}
