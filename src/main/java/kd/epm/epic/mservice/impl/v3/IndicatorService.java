/*
 * Offers indicator queries under the alias IndicatorService. Paged listing, detail by number, data
 * queries and dimension attribution go through a new IndicatorMsService, while dataset lookups use
 * the IndicatorServiceHelper instance from get(). Map input becomes a QueryDataParam by
 * serialising it to JSON and parsing it back, and bean results are returned as Maps via
 * JSONUtils.toMap. The methods match IndicatorV3Service one for one, but without logging.
 */
package kd.epm.epic.mservice.impl.v3;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.epm.epbs.common.annotation.SDKMsService;
import kd.epm.epbs.common.util.JSONUtils;
import kd.epm.epbs.common.util.MapInitHelper;
import kd.epm.epic.business.attribution.DimensionAttributionResult;
import kd.epm.epic.business.indicator.IndicatorServiceHelper;
import kd.epm.epic.business.indicator.QueryDataParam;
import kd.epm.epic.business.indicator.api.IndicatorInfoBean;
import kd.epm.epic.business.indicator.api.QueryResult;
import kd.epm.epic.mservice.impl.IndicatorMsService;

@SDKMsService(alias = "IndicatorService")
public class IndicatorService {

    /**
     * 指标分页列表查询
     *
     * @param pageIndex 页码
     * @param pageSize  每页条数
     * @return 指标列表
     */
    public List<Map<String, Object>> indicators(Integer pageIndex, Integer pageSize) {
        // A null page number defaults to 1 and a null size to 100, so indicators(null, null) asks
        // for the first 100 rows. Explicit values, including zero or negatives, pass through
        // unchecked.
        pageIndex = pageIndex == null ? 1 : pageIndex;
        pageSize = pageSize == null ? 100 : pageSize;

        List<IndicatorInfoBean> beans = new IndicatorMsService().indicators(pageIndex, pageSize);

        return beans.stream().map(JSONUtils::toMap).collect(Collectors.toList());
    }

    /**
     * 通用查询，查询指标对应的成员分值
     *
     * @param params 查询参数
     * @return 查询结果
     */
    public Map<String, Object> queryData(Map<String, Object> params) {
        // Going through a JSON string lets a plain Map from the caller bind by name to the fields
        // of QueryDataParam.
        QueryDataParam param = JSONUtils.parse(JSONUtils.toJson(params), QueryDataParam.class);
        QueryResult result = new IndicatorMsService().queryData(param);

        return JSONUtils.toMap(result);
    }

    /**
     * 指标口径拆解维度，查询拆解到指定维度的所有成员分值
     *
     * @param params 查询参数
     * @return 查询结果
     */
    public Map<String, Object> attribution(Map<String, Object> params) {
        // Attribution takes the same parameter type and binding as queryData; only the delegate
        // method and the result type differ.
        QueryDataParam param = JSONUtils.parse(JSONUtils.toJson(params), QueryDataParam.class);
        DimensionAttributionResult result = new IndicatorMsService().attribution(param);

        return JSONUtils.toMap(result);
    }

    /**
     * 指标详情查询
     *
     * @param number 指标编码
     * @return 指标详情
     */
    public Map<String, Object> indicator(String number) {
        IndicatorInfoBean bean = new IndicatorMsService().indicator(number);

        return JSONUtils.toMap(bean);
    }

    /**
     * 按业务编码查询数据集
     *
     * @param bizNumber 业务编码
     * @return 含 datasetId 的 Map
     */
    public Map<String, Object> queryDatasetByBizNumber(String bizNumber) {
        // The dataset id found for the business number is wrapped in a single-entry Map under the
        // key datasetId.
        return MapInitHelper.ofMap("datasetId", IndicatorServiceHelper.get().queryDatasetByBizNumber(bizNumber));
    }

    /**
     * 查询全部数据集
     *
     * @return 数据集列表
     */
    public List<Map<String, String>> listDatasets() {
        return IndicatorServiceHelper.get().listDatasets();
    }
}
